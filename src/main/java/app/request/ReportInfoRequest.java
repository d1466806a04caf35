/*
 * Reports a language code and a type code to the server via the ApiRequest from ApiUrls. It
 * returns 0 on a successful reply and null otherwise.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class ReportInfoRequest extends RequestTask {
	private ApiRequest request;

	public ReportInfoRequest(int language, int type) {
		super("report_info", 0, 0);
		request = ApiUrls.reportUserInfoRequest(language, type);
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
		return "report_info";
	}

	@Override
	public String getUrl() {
		return request.url;
	}

}
