/*
 * Sends labels for one user through a request prepared by ApiUrls.addLabels and returns 0 on
 * success or null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

/**
 * 增加Labels
 */
public class AddLabelsEntity extends RequestTask {

	private ApiRequest request;

	public AddLabelsEntity(String user_id, String labels) {
		super("AddLabelsEntity", 0, 0);
		request = ApiUrls.addLabels(user_id, labels);
	}

	@Override
	public String getMethod() {
		return "";
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Map getParams() {
		return request.params;
	}

	@Override
	public String getUrl() {
		return request.url;
	}

	@Override
	public Object parseResponse(JSONObject result) {

		if (isSuccess(result)) {
			// The whole response JSON is logged only on the success path; a rejected response
			// returns null without any log line.
			Logger.info("AddLabelsEntity", "AddLabelsEntity result=" + result);
			return 0;
		}
		return null;
	}

}
