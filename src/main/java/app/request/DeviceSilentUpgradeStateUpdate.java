/*
 * Reports the silent-upgrade state of a device with a new version through a request prebuilt by
 * ApiUrls, passing its endpoint and headers through. parseResponse logs the reply and maps success
 * to true and everything else to false, so it never returns null.
 */
package app.request;

import app.log.Logger;
import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import org.json.JSONObject;

import java.util.Map;

public class DeviceSilentUpgradeStateUpdate extends RequestTask {

	ApiRequest request;

	public DeviceSilentUpgradeStateUpdate(String deviceUid, String newVersion) {
		super("UpdateDeviceSilentUpgradeStateEntity", 0, 0);
		request = ApiUrls.updateSilentUpgradeRequest(deviceUid, newVersion);
	}

	@Override
	public String getEndpoint() {
		return request.endpoint;
	}

	@Override
	public String getApiName() {
		return null;
	}

	@Override
	public Map headers() {
		return request.headers;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		Logger.info("UpdateDeviceSilentUpgradeStateEntity", "UpdateDeviceSilentUpgradeStateEntity resultJson=" + result.toString());
		if (isSuccess(result))
			return true;
		return false;
	}
}
