/*
 * Binds an IoT thing by name. The constructor gets an ApiRequest from ApiUrls, and getParams and
 * getUrl hand out its params and url. parseResponse logs the whole reply at error level and, on
 * success, returns its "data" string; otherwise it returns null.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class BindIotDeviceEntity extends RequestTask {
	private String tag="BindIOTDeviceEntity";
	private 	ApiRequest apiRequest;
	
	public BindIotDeviceEntity(String thingName){
		super("iotBindDevice", 0, 0);
		apiRequest=ApiUrls.bindIotDeviceRequest(thingName);
		
	}
	@Override
	public Map getParams() {
		return this.apiRequest.params;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		Logger.error(tag, result.toString());
		if(RequestTask.isSuccess(result)){
			try {
				return result.getString("data");
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(tag, e.getMessage());
				return null;
			}
		}
		return null;
	}

	@Override
	public String getApiName() {
		return "iotBindDevice";
	}

	@Override
	public String getUrl() {
		return apiRequest.url;
	}

}
