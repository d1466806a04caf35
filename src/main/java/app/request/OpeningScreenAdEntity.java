/*
 * Fetches the opening screen ad and copies each non-null field of the data object onto a new
 * CloudAdInfo. Each field is checked on its own, so a response with some keys missing still
 * produces an object with the rest filled in. A rejected response gives null. Otherwise a
 * CloudAdInfo is returned even when data is absent.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.CloudAdInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.Map;

public class OpeningScreenAdEntity extends RequestTask {

	private String url;

	public OpeningScreenAdEntity() {
		super("GetOpeningScreenAdEntity", 0, 0);
		url = ApiUrls.getOpeningScreenAdUrl();
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getMethod() {
		return null;
	}

	@Override
	public Map getParams() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		Logger.info("TAG", "result=" + result.toString());

		if (isSuccess(result)) {
			CloudAdInfo info = new CloudAdInfo();
			// A JSONException stops filling at the failing field and is then swallowed. The
			// returned object keeps every field set before that point and defaults for the rest.
			try {
				if (!result.isNull("data")) {
					JSONObject dataObj = result.getJSONObject("data");
					if (!dataObj.isNull("id")) {
						info.setId(dataObj.getString("id"));
					}
					if (!dataObj.isNull("oemCode")) {
						info.setOemCode(dataObj.getString("oemCode"));
					}
					if (!dataObj.isNull("activityName")) {
						info.setActivityName(dataObj.getString("activityName"));
					}
					if (!dataObj.isNull("activityCode")) {
						info.setActivityCode(dataObj.getString("activityCode"));
					}
					if (!dataObj.isNull("startTime")) {
						info.setStartTime(dataObj.getLong("startTime"));
					}
					if (!dataObj.isNull("endTime")) {
						info.setEndTime(dataObj.getLong("endTime"));
					}
					if (!dataObj.isNull("status")) {
						info.setStatus(dataObj.getInt("status"));
					}
					if (!dataObj.isNull("activityType")) {
						info.setActivityType(dataObj.getInt("activityType"));
					}
					if (!dataObj.isNull("syncPurchasePage")) {
						info.setSyncPurchasePage(dataObj.getInt("syncPurchasePage"));
					}
					if (!dataObj.isNull("agreementProductNo")) {
						info.setAgreementProductNo(dataObj.getString("agreementProductNo"));
					}
					if (!dataObj.isNull("updateTime")) {
						info.setUpdateTime(dataObj.getLong("updateTime"));
					}

					if (!dataObj.isNull("location")) {
						// location is URL-decoded before it is stored, so %2F becomes /. The
						// single-argument URLDecoder.decode uses the platform default charset.
						info.setLocation(URLDecoder.decode(dataObj.getString("location")));
					}
					if (!dataObj.isNull("landPageType")) {
						info.setLandPageType(dataObj.getInt("landPageType"));
					}
					if (!dataObj.isNull("url")) {
						info.setUrl(dataObj.getString("url"));
					}
					if (!dataObj.isNull("showTime")) {
						info.setShowTime(dataObj.getInt("showTime"));
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}
		return null;
	}

}
