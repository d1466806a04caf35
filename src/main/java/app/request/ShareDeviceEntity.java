/*
 * Shares the device identified by uidMac with the shareTo target through a request from
 * ApiUrls.shareDeviceRequest, returning 0 on success and null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

/**
 * 分享设备的Http请求
 */
public class ShareDeviceEntity extends RequestTask {

	private ApiRequest request;

	public ShareDeviceEntity(String uidMac, String shareTo) {
		// An empty task name is passed, unlike the other request classes here.
		super("", 0, 0);
		request = ApiUrls.shareDeviceRequest(uidMac, shareTo);
	}

	@Override
	public String getMethod() {
		return "share-device.share";
	}

	@Override
	public Map getParams() {
		return request.params;
	}

	@Override
	public Object parseResponse(JSONObject result) {

		if (isSuccess(result)) {
			return 0;
		}
		return null;
	}

	@Override
	public String getUrl() {
		return request.url;
	}

}
