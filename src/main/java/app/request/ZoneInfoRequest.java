/*
 * Looks up the cloud zone an account belongs to. When the account exists, parseResponse stores the
 * zone string, caches the "data" object under a key chosen by that zone, and returns 0 for status
 * 1 with a zone. Other existing accounts return the cancelled-account string id. A missing account
 * returns UNREGISTERD_ACCOUNT, and a failed call or parse error returns null.
 */
package app.request;

import android.text.TextUtils;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.EFosCloudZone;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class ZoneInfoRequest extends RequestTask {
	private String logTag = "ZoneInfoRunnable";
	/**
	 * Holds the zone from the last parsed reply. It is empty until parseResponse sets it, so
	 * getZone returns null before then.
	 */
	private String zone = "";
	private ApiRequest params;

	public ZoneInfoRequest(String userAccount, boolean isBoolean) {
		super("GetZoneInfo", 0, 0);
		params = ApiUrls.buildUserZoneInfo(userAccount, isBoolean);
	}

	@Override
	public Map getHeaders() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		if (isSuccess(result)) {
			try {
				JSONObject jsonObj = result.getJSONObject("data");
				if (jsonObj.getBoolean("exists")) {
					int status = jsonObj.getInt("status");
					zone = "";
					if (!jsonObj.isNull("zone")) {
						zone = jsonObj.getString("zone");
					}
					// A zone that maps to anything other than CN, or no zone at all, is cached
					// under "com_account".
					if (getZone() == EFosCloudZone.CN) {
						ZendevoApplication.getInstance().putCache("cn_account", jsonObj);
					} else {
						ZendevoApplication.getInstance().putCache("com_account", jsonObj);
					}
					// Example: status 1 with zone "CN" returns 0. Status 0, or status 1 with no
					// zone, returns the cancelled-account string id.
					if (status == 1 && !TextUtils.isEmpty(zone)) {
						return 0;
					} else {
						ZendevoApplication.getInstance().getCache("cn_account");
						ZendevoApplication.getInstance().getCache("com_account");
						return R.string.zone_account_cancellated;
					}

				} else {
					ZendevoApplication.getInstance().getCache("cn_account");
					ZendevoApplication.getInstance().getCache("com_account");
					// 该账号不存在
					return R.string.UNREGISTERD_ACCOUNT;
				}
			} catch (Exception e) {
				ZendevoApplication.getInstance().getCache("cn_account");
				ZendevoApplication.getInstance().getCache("com_account");
				Logger.error(logTag, e.getMessage());
			}
		}
		ZendevoApplication.getInstance().getCache("cn_account");
		ZendevoApplication.getInstance().getCache("com_account");
		return null;
	}

	@Override
	public String getApiName() {
		return null;
	}

	@Override
	public String getUrl() {
		return params.url;
	}

	/**
	 * Maps the stored zone string through EFosCloudZone.getZoneOf, or returns null when it is
	 * empty.
	 */
	public EFosCloudZone getZone() {
		if (!TextUtils.isEmpty(zone)) {
			return EFosCloudZone.getZoneOf(zone);
		}
		return null;
	}
}
