package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.ActivityStack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetBehaviorLastBlockIdEntity extends RequestTask {

	private String tag="GetBehaviorLastBlockIdEntity";
	private String mUrl;
	
	public GetBehaviorLastBlockIdEntity() {
		super("GetBehaviorLastBlockIdEntity", 0, 0);
		mUrl=ApiUrls.buildLastBlockIdUrl();
	}

	@Override
	public Map getParams() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		long lastBlockId = 0;
		if (RequestTask.isSuccess(result)) {
			Logger.debug(tag, "GetBehaviorLastBlockIdEntity getResponseValue=" + result);
			try {
				// A null "data" field is treated as id 0, not as a failure.
				if(result.isNull("data"))
				{
					lastBlockId=0;
				}else
				{
					// Parsed as an int, so values above Integer.MAX_VALUE throw
					// NumberFormatException. Only JSONException is caught here, so that exception
					// propagates.
					lastBlockId = Integer.parseInt(result.getString("data"));
				}
			} catch (JSONException e) {
				Logger.error(tag, e.getMessage());
				return null;
			}
			ActivityStack.lastBlockId = lastBlockId;
			// Records go to numbered files after the server's last block (-1: it has none yet, the
			// files start at 10000); while the limit stays 0 every record asks for the block again.
			ActivityStack.logFileLimit = lastBlockId == 0 ? -1 : lastBlockId;
			return lastBlockId;
		}
		return null;
	}

	@Override
	public String getApiName() {
		return "user-behavior.get_last_blockId";
	}

	@Override
	public String getUrl() {
		return mUrl;
	}

}
