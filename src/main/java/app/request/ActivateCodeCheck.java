/*
 * Asks the server whether a password-reset verification code is valid for an account, and turns
 * the reply into a result code. The constructor builds the request once through ApiUrls, and
 * getEndpoint reads it. parseResponse expects "data" to be a JSON string that holds a "yes"
 * boolean.
 */
package app.request;

import android.text.TextUtils;

import app.log.Logger;
import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import org.json.JSONObject;

import java.util.Map;

public class ActivateCodeCheck extends RequestTask {
	private String logTag = "CheckActivateCodeEntity";
	private ApiRequest request;
	private  String activateCode;// 忘记密码验证码
	private  String accountName;// 忘记密码，用户固定的邮箱或手机

	public ActivateCodeCheck(String activateCode, String accountName) {
		super("CheckActivateCode", 0, 0);
		request = ApiUrls.isResetPasswordCodeValidRequest(activateCode, accountName);
		this.activateCode = activateCode;
		this.accountName = accountName;
	}

	@Override
	public String getEndpoint() {
		return request.endpoint;
	}

	@Override
	public String getApiName() {
		return "user.is_resetpwd_code_valid";
	}

	@Override
	public Map headers() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		if (!isSuccess(result))
			return null;
		try {
			String dataValue = result.getString("data");
			// Empty "data" text yields 1244 without parsing. A "yes" of true yields 0 and false
			// yields 20060. A missing "data" or "yes" key throws, is logged and yields null.
			if (!TextUtils.isEmpty(dataValue)){
				JSONObject dataObj = new JSONObject(dataValue);
				// 无效的verification_code
				if (dataObj.getBoolean("yes")){
					return 0;
				}else{					
					return 20060;
				}
			}else{
				return 1244;
			}
		} catch (Exception e) {
			Logger.error(logTag, e.getMessage());
			return null;
		}
	}
}
