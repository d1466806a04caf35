/*
 * Queries the latest offline push messages with a URL built from a timeout value and returns the
 * parsed data object, whose msgList array holds the messages.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class GetAllDeviceOfflineMessageEntity extends RequestTask {

	private String url;

	private String tag = "GetAllDeviceOfflineMessageEntity";

	public GetAllDeviceOfflineMessageEntity(long timeout) {
		super("get_offline_message_all", 0, 0);
		url = ApiUrls.getMessageByIdUrl(timeout);
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getMethod() {
		return "push-msg.queryLatest";
	}

	@Override
	public Map getParams() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		if (isSuccess(result)) {
			try {
				// data is read as text and parsed again into a JSONObject. An empty or missing
				// value ends in null.
				String msg = result.getString("data");
				if (!TextUtils.isEmpty(msg)) {
					JSONObject objData = new JSONObject(msg);
					// msgList is fetched here only to log its length, but a missing msgList throws
					// and turns the whole result into null.
					JSONArray offlineMsgArr = objData.getJSONArray("msgList");
					Logger.debug(tag, "offlineMsgArr.length() = " + offlineMsgArr.length());
					return objData;
				}
			} catch (Exception e) {
				Logger.error(tag, e.getMessage());
			}
		}
		return null;
	}
}
