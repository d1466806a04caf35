/*
 * Sends a grant request for the given uid through the ApiRequest built by ApiUrls, whose headers
 * and URL go to the task runner. parseResponse returns 0 on success and null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class GrantBpiFreeRequest extends RequestTask {
	private ApiRequest request;
	private String logTag = "GrantBpiFreeEntity";

	public GrantBpiFreeRequest(String uid) {
		super("GrantBpiFree", 0, 0);
		request = ApiUrls.grantBpiFreeRequest(uid);
	}

	@Override
	public Map getHeaders() {
		return request.headers;
	}

	@Override
	public Object parseResponse(JSONObject result) {

		if (isSuccess(result)) {
			return 0;
		}
		return null;
	}

	@Override
	public String getApiName() {
		return "fcmall.grant_bpi_free";
	}

	@Override
	public String getUrl() {
		return request.url;
	}
}
