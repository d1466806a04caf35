/*
 * Turns on message optimization with a request that takes no parameters and goes to a fixed URL.
 * It returns 0 on success and null otherwise.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import org.json.JSONObject;

import java.util.Map;

//开启消息优化
public class EnableMsgOptimize extends RequestTask {

	private String url="";

	public EnableMsgOptimize() {
		super("EnableMsgOptimizeEntity", 0, 0);
		// The URL takes no arguments, so every instance targets the same endpoint.
		url = ApiUrls.enableMsgOptimizeUrl();
	}

	@Override
	public Map<String, String> getParams() {
		
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		Logger.debug("", "result="+result.toString());
		boolean ret = isSuccess(result);
		// Only success matters; no field of the reply is read.
		if (ret) {
			return 0;
		}
		return null;
	}

	@Override
	public String getApiName() {
		return "EnableMsgOptimizeEntity";
	}

	@Override
	public String getUrl() {
		return url;
	}

}
