/*
 * Sends an acceptance for one family invitation code. The constructor builds the request once, and
 * the base task reads its URL and parameters from it.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import org.json.JSONObject;

import java.util.Map;

//接受邀请
public class AcceptInvitation extends RequestTask {

	private String tag="AcceptInvitationEntity";
	private ApiRequest req;
	
	public AcceptInvitation(String InvitationCode) {
		super("acceptInvitation", 0, 0);
		// The request is built here, so getUrl and getParams return the same values on every call.
		req = ApiUrls.acceptFamilyInvitationRequest(InvitationCode);
	}
	
	//请求参数
	@Override
	public Map<String, String> getParams() {
		return req.params;
	}
	
	@Override
	public Object parseResponse(JSONObject result) {
		// Returns 0 on success and null otherwise, so callers can only test for null.
		if (isSuccess(result)) {
			return 0;
		}
		return null;
	}

	@Override
	public String getApiName() {
		return "share-user.accept";
	}

	@Override
	public String getUrl() {
		return req.url;
	}
	
}
