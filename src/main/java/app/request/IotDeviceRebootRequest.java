/*
 * Invokes the reboot function on an IoT device identified by type and uid. The ApiRequest from
 * ApiUrls supplies the headers and URL. parseResponse logs the reply and, on success, returns its
 * "data" string. It returns null if the call failed or "data" is missing, because getString throws
 * and the catch falls through.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class IotDeviceRebootRequest extends RequestTask {
	private ApiRequest request;
	private String logTag = "IOTDeviceRebootEntity";

	public IotDeviceRebootRequest(String iotDeviceType, String uid) {
		super("iotDeviceReboot", 0, 0);
		request = ApiUrls.invokeIotDeviceFunctionRequest(iotDeviceType, uid);
	}

	@Override
	public Map getHeaders() {
		return request.headers;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		Logger.error(logTag, result.toString());
		if (isSuccess(result)) {
			try {
				return result.getString("data");
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(logTag, e.getMessage());
			}
		}
		return null;
	}

	@Override
	public String getApiName() {
		return "iotDeviceReboot";
	}

	@Override
	public String getUrl() {
		return request.url;
	}

}
