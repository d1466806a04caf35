/*
 * Sends a smart-device name and region update for one device under a gateway. ApiUrls builds the
 * request from the account, gateway id and device id, and the getters return its headers and URL.
 * A successful reply becomes 0 and any other becomes null.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class AlexaDeviceNameUpdateRequest extends RequestTask {

	private ApiRequest request;
	private String logTag = "UpdateSmartDeviceConfigEntity";

	public AlexaDeviceNameUpdateRequest(String userAccount, String gwDeviceId, String devId) {
		super("UpdateAlexaDeviceNameEntity", 0, 0);
		request = ApiUrls.updateDeviceNameRequest(userAccount, gwDeviceId, devId);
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
		return "user_ipc_setting_v2_0.update_smart_device_name_and_region";
	}

	@Override
	public String getUrl() {
		return request.url;
	}
}
