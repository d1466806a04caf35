/*
 * Updates a device's pedestrian-detection license status through a prebuilt request. It returns 0
 * when the server reports success and null otherwise, and reads nothing from the reply body.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import org.json.JSONObject;

import java.util.Map;

public class SetHumanDetectLicenseStatus extends RequestTask {

	private String tag="SetHumanDetectLicenseStatusEntity";
	private ApiRequest req;
	
	public SetHumanDetectLicenseStatus(String deviceId,String licenseStatus){
		super("", 0, 0);
		// The device id and new status are fixed here, so one instance always sends the same
		// update.
		req = ApiUrls.updatePedestrianLicenseStatusRequest(deviceId, licenseStatus);
	}
	
	@Override
	public Map<String, String> getParams() {
		return req.params;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		boolean ret = isSuccess(result);
		if (ret) {
			return 0;
		} else {
			return null;
		}
	}

	@Override
	public String getApiName() {
		return "pedestrian_detect.updateLicenseStatus";
	}

	@Override
	public String getUrl() {
		return req.url;
	}
	

}
