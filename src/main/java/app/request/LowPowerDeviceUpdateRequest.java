/*
 * Asks the server to update the low-power devices of one gateway. The ApiRequest built from the
 * gateway id supplies the headers and URL. Success is logged and returns 0, failure returns null,
 * and getApiName gives an empty string.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class LowPowerDeviceUpdateRequest extends RequestTask {
	private ApiRequest params;

	public LowPowerDeviceUpdateRequest(String gwId) {
		super("UpdateLowPowerDeviceEntity", 0, 0);
		params = ApiUrls.updateLowPowerDeviceRequest(gwId);
	}

	@Override
	public Map getHeaders() {
		return params.headers;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		if (isSuccess(result)) {
			Logger.info("UpdateLowPowerDevice",
					"UpdateLowPowerDeviceEntity result=" + result);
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
		return params.url;
	}
}
