/*
 * Wraps the delayed account-deletion call as a RequestTask. The constructor takes a prebuilt
 * ApiRequest, and the getters return its headers and URL. parseResponse logs the raw reply, then
 * returns 0 on success and null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class AccountDeleteDelayRequest extends RequestTask {
	private String logTag = "DeleteAccountDelayEntity";
	private ApiRequest request;

	public AccountDeleteDelayRequest() {
		super("DeleteAccountDelayEntity", 0, 0);
		request = ApiUrls.deleteAccountDelayRequest();
	}

	@Override
	public Map getHeaders() {
		return request.headers;
	}

	@Override
	public Object parseResponse(JSONObject result) {

		// The reply is logged before isSuccess runs, so result must be non-null here.
		Logger.error(logTag, result.toString());
		if (isSuccess(result)) {

			return 0;
		}
		return null;
	}

	@Override
	public String getApiName() {
		return "delete_account_delay";
	}

	@Override
	public String getUrl() {
		return request.url;
	}

}
