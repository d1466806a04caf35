/*
 * Sends a new family-member shield state through a request from ApiUrls and passes its endpoint
 * and headers through. getApiName reuses the log tag as the API name.
 */
package app.request;

import app.log.Logger;
import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import org.json.JSONObject;

import java.util.Map;

public class FamilyMemberShieldUpdate extends RequestTask {
	private String logTag = "UpdateFamilyMemberShieldEntity";

	private ApiRequest request;

	public FamilyMemberShieldUpdate(int shieldState) {
		super("UpdateFamilyMemberShieldEntity", 0, 0);

		request = ApiUrls.updateFamilyMemberShieldRequest(shieldState);
	}

	@Override
	public String getEndpoint() {
		return request.endpoint;
	}

	@Override
	public String getApiName() {
		return logTag;
	}

	@Override
	public Map headers() {
		return request.headers;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		Logger.info("", "result=" + result.toString());
		if (!isSuccess(result))
			return null;
		try {
			// On success the "data" value comes back as a string. If "data" is null or absent, or
			// reading it throws, control falls through to return the integer 0. A failed reply
			// returns null instead.
			if (!result.isNull("data")) {
				return result.getString("data");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(logTag, e.getMessage());
		}
		return 0;
	}
}
