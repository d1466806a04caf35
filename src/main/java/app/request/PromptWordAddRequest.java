/*
 * Builds its request with ApiUrls.deletePromptWordRequest from the user id and content, and passes
 * that request's headers and URL to the task. A successful reply is logged and returns 0, any
 * other returns null, and getApiName is empty.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class PromptWordAddRequest extends RequestTask {
	private ApiRequest request;

	public PromptWordAddRequest(String userId, String addPromptContent) {
		super("addPromptWordEntity", 0, 0);
		request = ApiUrls.deletePromptWordRequest(userId, addPromptContent);
	}

	@Override
	public Map getHeaders() {
		return request.headers;
	}

	@Override
	public Object parseResponse(JSONObject result) {

		if (isSuccess(result)) {
			Logger.info("delPromptWordEntity", "delPromptWordEntity result=" + result);
			return 0;
		}
		return null;
	}

	@Override
	public String getApiName() {
		return "";
	}

	@Override
	public String getUrl() {
		return request.url;
	}
}
