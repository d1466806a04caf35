/*
 * Sends a second-step authentication code check built by ApiUrls and reports the outcome. Endpoint
 * and headers both come from that one prebuilt request.
 */
package app.request;

import app.log.Logger;
import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import org.json.JSONObject;

import java.util.Map;

/**
 * Checks the second-step authentication code; with updateAuthentication it also switches the second step.
 */
public class AuthenticationCodeSubdeviceCheck extends RequestTask {
	private String logTag = "CheckAuthenticationCodeSubdeviceEntity";
	private ApiRequest request;

	public AuthenticationCodeSubdeviceCheck(String updateAuthentication, String authCode) {
		super("CheckAuthenticationCodeSubdeviceEntity", 0, 0);
		request = ApiUrls.checkAuthenticationCodeRequest(updateAuthentication, authCode);
	}

	@Override
	public String getEndpoint() {
		return request.endpoint;
	}

	@Override
	public String getApiName() {
		return "check_authentication_code";
	}

	@Override
	public Map headers() {
		return request.headers;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		// The whole reply is logged at error level on every call, even on success. Success then
		// maps to 0 and anything else maps to null.
		Logger.error(logTag, result.toString());
		if (isSuccess(result)) {
			return 0;
		}
		return null;
	}
}
