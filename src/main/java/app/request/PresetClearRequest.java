/*
 * Clears the presets of one device for an account via a URL from ApiUrls, with no extra headers.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class PresetClearRequest extends RequestTask {
	private String url;

	public PresetClearRequest(String userAccount, String uid) {
		super("ClearPresetResultEntity", 0, 0);
		url = ApiUrls.buildClearPresetUrl(userAccount, uid);
	}

	@Override
	public Map getHeaders() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		Logger.info("TAG", "result=" + result.toString());
		// Returns null whether or not the call succeeded. The reply is only logged and passed to
		// isSuccess.
		isSuccess(result);
		return null;
	}

	@Override
	public String getApiName() {
		return "user_ipc_setting_v3_0.preset.clear";
	}

	@Override
	public String getUrl() {
		return url;
	}

}
