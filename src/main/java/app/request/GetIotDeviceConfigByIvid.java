/*
 * Fetches an IoT device's configuration by ivid and product id, logging the reply. Success gives
 * the data object; success without data, or a parse error, gives 0; failure gives null.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import org.json.JSONObject;

import java.util.Map;

public class GetIotDeviceConfigByIvid extends RequestTask {

	private String tag = "GetIOTDeviceConfigByIvidEntity";
	private String url = "";
	public GetIotDeviceConfigByIvid(String ivid, String productId) {
		super("GetIOTDeviceConfigByIvidEntity", 0, 0);
		url = ApiUrls.buildIotDeviceConfigUrl(ivid, productId);
	}

	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		// The null check means a null reply skips the log and still reaches isSuccess.
		if (result != null) {

			Logger.debug(tag, "result=" + result.toString());

		}
		boolean ret = isSuccess(result);
		if (ret) {
			try {

				JSONObject data = null;
				if (!result.isNull("data")) {
					data = result.getJSONObject("data");
					return data;
				}
			} catch (Exception e) {
				Logger.error(tag, e.getMessage());
			}

			// Callers must check the type: a JSONObject means a config was found, while Integer 0
			// means success without usable data.
			return 0;
		} else {
			return null;
		}
	}

	@Override
	public String getApiName() {
		return "iot_app.device_config";
	}

	@Override
	public String getUrl() {
		return url;
	}

}
