/*
 * Queries the add information for an IoT device by its id. On success it returns data.id as a
 * string; if either key is missing it returns 0, and a failed call gives null.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import org.json.JSONObject;

import java.util.Map;

public class QueryAddIotDeviceInfo extends RequestTask {

	private String tag="QueryAddIotDeviceInfoEntity";
	private String url="";
	
	public QueryAddIotDeviceInfo(String deviceId){
		super("query_add_iot_device_info", 0, 0);
		url = ApiUrls.getAddIotDeviceInfoUrl(deviceId);
	}
	
	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		if (result != null) {

			Logger.debug(tag, "result=" + result.toString());

		}
		boolean ret = isSuccess(result);
		if (ret) {
			try {

				
				// getJSONObject and getString throw when their key is missing or null. Either case
				// is caught below and ends in 0.
				JSONObject dataNode = result.getJSONObject("data");
				String data=dataNode.getString("id");
				return data;
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(tag, e.getMessage());
			}

			// Callers must tell a String id apart from Integer 0, which marks success without a
			// readable id.
			return 0;
		} else {
			return null;
		}
	}

	@Override
	public String getApiName() {
		return "query_add_iot_device_info";
	}

	@Override
	public String getUrl() {
		return url;
	}
}
