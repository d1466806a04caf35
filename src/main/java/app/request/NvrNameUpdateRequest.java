/*
 * Renames an NVR on the server and mirrors the new name in the in-memory NVR list. The constructor
 * keeps the NVR id and the new name so parseResponse can apply them, then builds the request from
 * the NVR, name and port.
 */
package app.request;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.nvr.NVR;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class NvrNameUpdateRequest extends RequestTask {
	private ApiRequest params;
	private String logTag = "UpdateNVRNameEntity";
	private String gatewayId;
	private String name;

	public NvrNameUpdateRequest(NVR mNvr, String name,int port) {
		super("UpdateNVRName", 0, 0);
		gatewayId = mNvr.getNVRId();
		this.name = name;
		params = ApiUrls.updateNvrRequest(mNvr, name,port);
	}

	@Override
	public Map getHeaders() {
		return params.headers;
	}

	@Override
	public Object parseResponse(JSONObject result) {

		if (isSuccess(result)) {
			// On success, only the first nvrList entry with a matching id is renamed. If none
			// matches, nothing local changes and 0 is still returned.
			for (int i = 0; i < ActivityStack.nvrList.size(); i++) {
				if (ActivityStack.nvrList.get(i).getNVRId().equals(gatewayId)) {
					ActivityStack.nvrList.get(i).setDeviceName(name);
					break;
				}
			}
			return 0;
		}
		return null;
	}

	@Override
	public String getApiName() {
		return null;
	}

	@Override
	public String getUrl() {
		return params.url;
	}
}
