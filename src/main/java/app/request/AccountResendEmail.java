/*
 * Asks the server to resend the account activation email for an address. The zone chooses the
 * request variant, the raw reply is logged, and the result is 0 on success or null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.EFosCloudZone;
import org.json.JSONObject;

import java.util.Map;

//账号注册重新发送邮箱
public class AccountResendEmail extends RequestTask {

	private final String tag="AccountResendEmailEntity";
	private ApiRequest req;
	
	public AccountResendEmail(String email, String zone) {
		super("UserResendEmail", 0, 0);
		// The flag is true only when the zone string ends with the COM zone constant's text. A
		// null zone throws here.
		req = ApiUrls.resendActivationEmailRequest(email, zone.endsWith(EFosCloudZone.COM.toString()));
	}
	
	@Override
	public Map<String, String> getParams() {
		return req.params;
	}
	@Override
	public Object parseResponse(JSONObject result) {
		// Logs the reply or a null marker before the success check decides the result.
		if(null!=result){
			Logger.debug(tag, "getResponseValue:"+result.toString());
		}else{
			Logger.debug(tag, "getResponseValue:null");
		}
		if (isSuccess(result)) {
			return 0;
		}
		return null;
	}
	@Override
	public String getApiName() {
		return "user.resend_activation_email";
	}
	@Override
	public String getUrl() {
		return req.url;
	}
	

}
