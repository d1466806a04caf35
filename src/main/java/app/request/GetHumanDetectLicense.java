/*
 * Requests a pedestrian-detection license for a device, sending its id, a license status and a
 * driver info JSON string. On success it returns the license string from data, or "" when data has
 * no license. It returns Integer 0 when data is missing or parsing throws, and null when the call
 * fails.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import org.json.JSONObject;

import java.util.Map;

public class GetHumanDetectLicense extends RequestTask {

	private String tag="GetHumanDetectLicenseEntity";
	
	private ApiRequest req;
	
	
	public GetHumanDetectLicense(String deviceId,String licenseStatus,String driverInfoJson){
		super("", 0, 0);
		req = ApiUrls.pedestrianDetectLicenseRequest(deviceId, licenseStatus, driverInfoJson);
	}
	
	@Override
	public Map<String, String> getParams() {
		return req.params;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		boolean ret = isSuccess(result);
		if (ret) {
			try {

				String data="";
              
				// When data is present, the method returns here even if license is absent, giving
				// "".
				if (!result.isNull("data")) {
					JSONObject dataNode = result.getJSONObject("data");
					if (!dataNode.isNull("license")) {
						data = dataNode.getString("license");
					}
					return data;
				}
			} catch (Exception e) {
				Logger.error(tag, e.getMessage());
			}

			// Reached when data is absent or parsing threw, so callers get Integer 0 instead of a
			// String.
			return 0;
		} else {
			return null;
		}
	}

	@Override
	public String getApiName() {
		return "pedestrian_detect.license";
	}

	@Override
	public String getUrl() {
		return req.url;
	}
	

}
