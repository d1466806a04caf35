/*
 * Deletes labels for a device under the given uid. ApiUrls builds the request, and the getters
 * return its headers and URL. A successful reply is logged and becomes 0, a failed one null;
 * getApiName gives an empty string.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class LabelDeleteRequest extends RequestTask {

	private ApiRequest request;

	public LabelDeleteRequest(String uid, String deviceId) {
		super("DelLabelsEntity", 0, 0);
		request = ApiUrls.deleteLabelsRequest(uid, deviceId);
	}

	@Override
	public Map getHeaders() {
		return request.headers;
	}

	@Override
	public Object parseResponse(JSONObject result) {

		if (isSuccess(result)) {
			Logger.info("DelLabelsEntity", "DelLabelsEntity result=" + result);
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
