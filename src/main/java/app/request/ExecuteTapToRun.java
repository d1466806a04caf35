/*
 * Runs one saved tap-to-run scene, identified by its id, in a single request. It reports 0 on
 * success or null on failure.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import org.json.JSONObject;

import java.util.Map;

//情景模式一键执行
public class ExecuteTapToRun extends RequestTask {

	private String tag="ExecuteTapToRunEntity";
	private ApiRequest req;
	
	public ExecuteTapToRun(String tapToRunId){
		super("Execute_tap_to_run", 0, 0);
		// The id is fixed into the prebuilt request, so sending this instance always triggers that
		// same scene.
		req = ApiUrls.executeTapToRunRequest(tapToRunId);
	}
	
	@Override
	public Map<String, String> getParams() {
		return req.params;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		boolean ret = isSuccess(result);
		if (ret) {
			return 0;
		} else {
			return null;
		}
	}

	@Override
	public String getApiName() {
		return "smart_ctrl_app.execute_one_click";
	}

	@Override
	public String getUrl() {
		return req.url;
	}
	

}
