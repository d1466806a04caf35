/*
 * Reports the user's disturb-time settings. ApiUrls builds the request from the
 * UserDisturbTimeInfo, and its headers and URL feed the task. A successful reply returns 0 and any
 * other returns null.
 */
package app.request;

import com.zendevo.zendevo.entity.UserDisturbTimeInfo;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class DisturbTimeReportRequest extends RequestTask {
	private ApiRequest request;

	public DisturbTimeReportRequest(UserDisturbTimeInfo info) {
		super("user.report_disturb_time", 0, 0);
		request = ApiUrls.reportDisturbTimeRequest(info);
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
		return "report_disturb_time";
	}

	@Override
	public String getUrl() {
		return request.url;
	}

}
