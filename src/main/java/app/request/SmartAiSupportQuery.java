/*
 * Asks the server whether the user's zone supports the smart AI service, and records the answer on
 * the shared Account singleton. The URL is fixed at construction.
 */
package app.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import app.log.Logger;
import api.RequestTask;
import api.ApiUrls;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class SmartAiSupportQuery extends RequestTask {

	private String requestKey;

	public SmartAiSupportQuery() {
		super("GetSupportSmartAiEntity", 0, 0);
		requestKey = ApiUrls.queryUserZoneSmartAiUrl();
	}

	@Override
	public String getEndpoint() {
		return requestKey;
	}

	@Override
	public String getApiName() {
		return "fcmall.user_zone_support_smart_ai";
	}

	@Override
	public Map headers() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		Logger.info("TAG", "result=" + result.toString());
		if (!isSuccess(result))
			return null;
		// A success reply with null or absent "data" returns null and leaves the account as it
		// was.
		if (!result.isNull("data")) {
			boolean isSupportSmartAi = false;
			// A boolean "data" value is set on the Account and persisted to shared preferences
			// through the application instance. If "data" is not a boolean, getBoolean throws
			// before the account is touched. The exception is swallowed and false is returned.
			try {
				isSupportSmartAi = result.getBoolean("data");
				Account account = Account.getInstance();
				account.setSupportSmartService(isSupportSmartAi);
				account.writeSharePreference(ZendevoApplication.getInstance());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return isSupportSmartAi;
		}
		return null;
	}
}
