/*
 * Adds extra information to a gateway sub-device by pairing its device id with an IoT id. It
 * returns 0 on success and null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import org.json.JSONObject;

import java.util.Map;

//添加子设备扩展信息
public class SetGwSubDeviceInfo extends RequestTask {

	private ApiRequest req;

	public SetGwSubDeviceInfo(String deviceId, String iotId) {
		super("SetGwSubDeviceInfoEntity", 0, 0);
		// Both ids go into the prebuilt request, which getUrl and getParams then read.
		req= ApiUrls.addSubExtraInfo(deviceId, iotId);
	}

	@Override
	public Map<String, String> getParams() {
		return req.params;
	}
	@Override
	public Object parseResponse(JSONObject result) {
		// Only success matters; nothing is read from the reply.
		if (isSuccess(result)) {
		
			return 0;
		}
		return null;
	}
	@Override
	public String getApiName() {
		return "add_sub_extra_info";
	}

	@Override
	public String getUrl() {
		return req.url;
	}
	

}
