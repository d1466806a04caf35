/*
 * Updates the integer status of a device under a gateway, addressed by ivid and device id. It
 * reports 0 on success or null on failure.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import org.json.JSONObject;

import java.util.Map;

public class SetGwDeviceStatus extends RequestTask {

	private ApiRequest req;

	public SetGwDeviceStatus(String ivid, String deviceId, int status) {
		super("SetGwDeviceStatusEntity", 0, 0);
		// status is passed through as given; no range is checked here.
		req= ApiUrls.updateDeviceStatus(ivid, deviceId, status);
	}

	@Override
	public Map<String, String> getParams() {

		
		return req.params;
	}
	@Override
	public Object parseResponse(JSONObject result) {
		// The reply body is not read, only its success flag.
		if (isSuccess(result)) {
		
			return 0;
		}
		return null;
	}
	@Override
	public String getApiName() {
		return "updateDeviceStatus";
	}

	@Override
	public String getUrl() {
		return req.url;
	}
	

}
