/*
 * Cancels camera sharing for one guest user. The constructor builds an ApiRequest whose params and
 * url are served by getParams and getUrl. parseResponse turns a successful reply into the Integer
 * 0 and any other reply into null.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class CancelSharedCameraEntity extends RequestTask {

	private ApiRequest request;

	public CancelSharedCameraEntity(String guestUserId){
		super("", 0, 0);

		this.request=ApiUrls.buildCancelSharedCameraRequest(guestUserId);
	}

	@Override
	public Map getParams() {
		return this.request.params;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		if(RequestTask.isSuccess(result)){
			return 0;
		}
		return null;
	}

	@Override
	public String getApiName() {
		return "share-device.cancel-sharedCamera";
	}

	@Override
	public String getUrl() {
		return this.request.url;
	}

}
