/*
 * Fetches cloud server info for a zone and stores its Alexa-related fields in the shared Account
 * singleton. On success, parseResponse updates Account, copies the account URL into
 * ApiUrls.pushBaseUrl, writes preferences and queues a database save, then returns 0. On failure,
 * it queues a reload of the stored account when a user id is known and returns null.
 */
package app.request;

import android.text.TextUtils;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import db.ZendevoDao;

import org.json.JSONObject;

import java.util.Map;

public class CloudServerInfoRequest extends RequestTask {
	private ApiRequest request;

	public CloudServerInfoRequest(String zone) {
		super("GetCloudServerInfo", 0, 0);
		request = ApiUrls.getCloudServerByArea(zone);
	}

	@Override
	public Map getHeaders() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		Logger.error("", "GetCloudServerInfoByAreaEntity resultJson"
				+ result.toString());
		if (isSuccess(result)) {
			try {
				JSONObject jsonObj = result.getJSONObject("data");
				String alexaUrl = "";
				if (!jsonObj.isNull("alexaUrl"))
					alexaUrl = jsonObj.getString("alexaUrl");
				String securityAlexaUrl = "";
				if (!jsonObj.isNull("securityAlexaUrl"))
					securityAlexaUrl = jsonObj.getString("securityAlexaUrl");
				String plAlexaTag = "";
				if (!jsonObj.isNull("alexaTag"))
					plAlexaTag = jsonObj.getString("alexaTag");
				// Missing fields are stored as empty strings and overwrite whatever the singleton
				// held before.
				Account account = Account.getInstance();
				account.setAlexaUrl(alexaUrl);
				account.setSecurityAlexaUrl(securityAlexaUrl);
				account.setAlexaTag(plAlexaTag);
				// Only the Alexa fields are set above, so pushBaseUrl takes whatever URL the
				// account already held.
				ApiUrls.pushBaseUrl = account.getUrl();
				account.writeSharePreference(ZendevoApplication.getInstance());
				// The database save runs on ActivityStack's pool after the preferences write and
				// may finish after 0 is returned.
				ActivityStack.ThreadPool.submit(new Runnable() {

					@Override
					public void run() {
						ZendevoDao.saveAccountInfo();
					}
				});
				return 0;
			} catch (Exception e) {
				Logger.error("GetCloudServerInfoByAreaEntity", e.getMessage());
			}
		} else {
			// Without a user id there is no row to query, so the fallback load is skipped.
			if (!TextUtils.isEmpty(Account.getInstance().getUserId())) {
				ActivityStack.ThreadPool.submit(new Runnable() {

					@Override
					public void run() {
						ZendevoDao.queryAccountInfo(Account.getInstance()
								.getUserId());
					}
				});
			}
			return null;
		}
		return null;
	}

	@Override
	public String getApiName() {
		return "center.get_secure_serverInfo";
	}

	@Override
	public String getUrl() {
		return request.url;
	}
}
