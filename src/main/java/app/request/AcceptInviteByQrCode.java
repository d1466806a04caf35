/*
 * Accepts a device-sharing invitation carried by a scanned QR code string. The request is prebuilt
 * in the constructor and read back through getUrl and getParams.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import org.json.JSONObject;

import java.util.Map;

//接受邀请二维码
public class AcceptInviteByQrCode extends RequestTask {

	private String tag="AcceptInviteByQrCodeEntity";
	private ApiRequest req;
	
	public AcceptInviteByQrCode(String QrCode) {
		super("AcceptInviteByQrCodeEntity", 0, 0);
		// The QR string goes into the request once, so one instance always accepts that same code.
		req = ApiUrls.acceptQrInvitationRequest(QrCode);
	}
	
	//请求参数
	@Override
	public Map<String, String> getParams() {
		return req.params;
	}
	
	@Override
	public Object parseResponse(JSONObject result) {
		// Returns 0 on success and null on failure; the reply body is not read.
		if (isSuccess(result)) {
			return 0;
		}
		return null;
	}

	@Override
	public String getApiName() {
		return "share-device.acceptByQrCode";
	}

	@Override
	public String getUrl() {
		return req.url;
	}
	
}
