/*
 * Fetches the defense state list for one ivid, using the URL alone. It returns the reply's data
 * array, or null when the call fails, the field is missing or null, or parsing throws.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class DeviceDefenseState extends RequestTask {

	private String tag = "DeviceDefenseStateEntity";
	private String url;

	public DeviceDefenseState(String ivid) {
		super("DeviceDefenseStateEntity", 0, 0);
		url = ApiUrls.deviceDefenseStateUrl(ivid);
	}

	@Override
	public Map<String, String> getParams() {
		// All request input is in the URL built by the constructor, so no parameter map is
		// supplied.
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		boolean ret = isSuccess(result);
		if (ret) {
			try {

				JSONArray data = null;

				// isNull is true for both a missing key and a JSON null, so data stays null in
				// either case.
				if (!result.isNull("data")) {
					data = result.getJSONArray("data");
					Logger.debug(tag, "result=" + data);
				}

				return data;
			} catch (Exception e) {
				Logger.error(tag, e.getMessage());
			}

			return null;
		} else {
			return null;
		}
	}

	@Override
	public String getApiName() {
		return "deviceStatusLastTime";
	}

	@Override
	public String getUrl() {
		return url;
	}

}
