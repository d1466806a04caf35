/*
 * Reads a device's pedestrian-detection license status from a URL built from the device id and
 * status. On success it returns the data field as an int; it returns 0 when reading throws and
 * null when the call fails.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import org.json.JSONObject;

import java.util.Map;

public class GetHumanDetectLicenseStatus extends RequestTask {

	private String tag="GetHumanDetectLicenseStatusEntity";
	private String url="";
	
	public GetHumanDetectLicenseStatus(String deviceId,String licenseStatus){
		super("", 0, 0);
		url = ApiUrls.getPedestrianDetectLicenseStatusUrl(deviceId, licenseStatus);
	}
	
	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		boolean ret = isSuccess(result);
		if (ret) {
			try {

				// getInt throws when data is missing or cannot be converted to a number. That
				// falls through to return 0, so 0 also covers an unreadable value.
				int data=result.getInt("data");
              
			
				return data;
			} catch (Exception e) {
				Logger.error(tag, e.getMessage());
			}

			return 0;
		} else {
			return null;
		}
	}

	@Override
	public String getApiName() {
		return "pedestrian_detect.getLicenseStatus";
	}

	@Override
	public String getUrl() {
		return url;
	}
	

}
