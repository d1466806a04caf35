/*
 * Reads the defense alarm duration for an ivid as an int from the reply's data field. It returns
 * null when the call fails, when data is missing or null, or when reading throws.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import org.json.JSONObject;

import java.util.Map;

public class QueryDefenseAlarmDuration extends RequestTask {
   
	private String tag = "QueryDefenseAlarmDurationEntity";
	private String url;

	public QueryDefenseAlarmDuration(String ivid) {
		super("QueryDefenseAlarmDurationEntity", 0, 0);
		url = ApiUrls.getDefenseAlarmDurationUrl(ivid);
	}

	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		boolean ret = isSuccess(result);
		if (ret) {
			try {

				// The starting 0 is never returned; only a present data value leaves the try block
				// with a result.
				int data = 0;
				if (!result.isNull("data")) {
					// A value that cannot be converted to an int throws, is logged, and ends in
					// null.
					data = result.getInt("data");
					Logger.debug(tag, "result=" + data);
					return data;
				}
			} catch (Exception e) {
				Logger.error(tag, e.getMessage());
			}

			return null;
		} else {
			return null;
		}
	}

	@Override
	public String getApiName() {
		return "queryDefenseAlarmDuration";
	}

	@Override
	public String getUrl() {
		return url;
	}

}
