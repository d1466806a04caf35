/*
 * Cancels sharing for the user identified by userMac on the given account, using the request
 * ApiUrls builds. The task carries an empty name; a successful reply returns 0 and any other
 * returns null.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class ShareUserCancelRequest extends RequestTask {
	private ApiRequest request;

	public ShareUserCancelRequest(String userAccount, String userMac) {
		super("", 0, 0);
		request = ApiUrls.cancelSharedUserRequest(userAccount, userMac);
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
		return "share-user.cancel";
	}

	@Override
	public String getUrl() {
		return request.url;
	}
}
