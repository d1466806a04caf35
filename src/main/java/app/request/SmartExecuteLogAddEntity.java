/*
 * Adds an execution log entry for a smart rule, given its ruleId and operType, through a request
 * from ApiUrls.addSmartExecuteLog.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

/**
 * 增加智能执行日志
 */
public class SmartExecuteLogAddEntity extends RequestTask {

	private ApiRequest request;

	public SmartExecuteLogAddEntity(String ruleId, int operType) {
		super("SmartExecuteLogAdd", 0, 0);
		request = ApiUrls.addSmartExecuteLog(ruleId, operType);
	}

	@Override
	public String getMethod() {
		return "";
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Map getParams() {
		return request.params;
	}

	@Override
	public String getUrl() {
		return request.url;
	}

	@Override
	public Object parseResponse(JSONObject result) {

		if (isSuccess(result)) {
			// The full response is logged only on success. The caller gets 0, or null when
			// isSuccess rejects the response.
			Logger.info("SmartExecuteLogAdd", "SmartExecuteLogAdd result=" + result);
			return 0;
		}
		return null;
	}

}
