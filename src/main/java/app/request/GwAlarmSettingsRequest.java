/*
 * Sends alarm settings for one gateway of an account, using the ApiRequest built by ApiUrls for
 * headers and URL. The reply becomes 0 on success and null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class GwAlarmSettingsRequest extends RequestTask {

	private ApiRequest request;

	public GwAlarmSettingsRequest(String userAccount, String gatewayId) {
		super("GwAlarmSettingsEntity", 0, 0);
		request = ApiUrls.alarmSettingsRequest(userAccount, gatewayId);
	}

	@Override
	public Map getHeaders() {
		return request.headers;
	}

	@Override
	public Object parseResponse(JSONObject result) {

		if (isSuccess(result)) {
			return 0;
		}
		return null;
	}

	@Override
	public String getApiName() {
		return "alarm_settings";
	}

	@Override
	public String getUrl() {
		return request.url;
	}
}
