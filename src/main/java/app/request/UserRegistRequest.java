/*
 * Registers a new user and, on success, stores the returned identity in the shared Account. The
 * zone string decides the path: COM uses the email-contact register request and any other zone
 * uses the phone register request. The stored account zone follows the same split. The constructor
 * applies the zone through CommonUtils before building the request.
 */
package app.request;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.util.CommonUtils;
import db.ZendevoDao;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class UserRegistRequest extends RequestTask {

	private boolean isCom;
	private ApiRequest request;

	public UserRegistRequest(String phoneOrEmail, String pwd, String pwdHash,
							 String language, String sign, boolean isContactWithEmail, String zone, boolean isContactWithSMS) {
		super("UserReg", 0, 0);
		// Any zone string other than COM's name, including null, counts as non-COM.
		isCom = EFosCloudZone.COM.toString().equals(zone);

		CommonUtils.applyCloudZone(EFosCloudZone.getZoneOf(zone));
		if (isCom) {
			request = ApiUrls.buildRegisterRequest(phoneOrEmail, pwd, pwdHash,
					language, sign, isContactWithEmail);
		} else {
			request = ApiUrls.buildRegisterWithPhoneRequest(phoneOrEmail, pwd, pwdHash,
					language, sign, isContactWithSMS);
		}
	}

	private void parseUserInfo(JSONObject result) throws JSONException {
		JSONObject jsonObj = result.getJSONObject("data");
		String userId = "";
		if (!jsonObj.isNull("userId"))
			userId = jsonObj.getString("userId");
		String userName = "";
		if (!jsonObj.isNull("username"))
			userName = jsonObj.getString("username");
		String country = "";
		if (!jsonObj.isNull("country"))
			country = jsonObj.getString("country");
		Account account = Account.getInstance();

		// The stored zone is reduced to two values: any non-COM zone passed to the constructor is
		// saved as CN.
		if (isCom) {
			account.setZone(EFosCloudZone.COM);
		} else {
			account.setZone(EFosCloudZone.CN);
		}

		account.setUserName(userName);
		account.setUserId(userId);
		account.setCountryCode(country);
		account.writeSharePreference(ZendevoApplication.getInstance());
		// The database save is queued on ActivityStack's pool after the preferences write, so it
		// can complete after parseResponse returns.
		ActivityStack.ThreadPool.submit(new Runnable() {

			@Override
			public void run() {
				ZendevoDao.saveAccountInfo();
			}
		});
	}

	@Override
	public Map getHeaders() {
		return request.headers;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		// A JSON exception while storing user info is only printed, and 0 is still returned. So 0
		// means the server accepted the registration, not that Account was updated.
		if (isSuccess(result)) {
			try {
				parseUserInfo(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return 0;
		}
		return null;
	}

	@Override
	public String getApiName() {
		return "user.regist_v2";
	}

	@Override
	public String getUrl() {
		return request.url;
	}

}
