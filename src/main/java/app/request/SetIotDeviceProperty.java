/*
 * Sets one property, named by obj, to a string value on the IoT device with the given ivid. It
 * returns 0 on success and null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import org.json.JSONObject;

import java.util.Map;

public class SetIotDeviceProperty extends RequestTask {
	private String tag="SetIotDevicePropertyEntity";
    private ApiRequest req;
		
	public SetIotDeviceProperty(String ivid,String obj,String value) {
		super("setIotDeviceProperty", 0, 0);
		// All three arguments go into the prebuilt request, whose URL is also logged when the
		// reply arrives.
		req = ApiUrls.buildSetIotPropertyRequest(ivid, obj, value);
	}
	//请求参数
	@Override
	public Map<String, String> getParams() {
		return req.params;
	}
	@Override
	public Object parseResponse(JSONObject result) {
		// Every reply, success or not, is logged at error level together with the request URL.
		Logger.error(tag, result.toString() +" url="+req.url);
		if (isSuccess(result)) {
			return 0;
		}

		return null;
	}
	@Override
	public String getApiName() {
		return "setIotDeviceProperty";
	}
	@Override
	public String getUrl() {
		return req.url;
	}

	
}
