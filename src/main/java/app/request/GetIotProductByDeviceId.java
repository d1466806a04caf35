/*
 * Looks up the product for an IoT device id. On success it returns the reply's data field as a
 * string. Every other case, including missing data or a read error, returns null.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import org.json.JSONObject;

import java.util.Map;

public class GetIotProductByDeviceId extends RequestTask {
    
	
	private String url;

	public GetIotProductByDeviceId(String iDeviceId) {
		super("getIotProductByDeviceId", 0, 0);
		url = ApiUrls.buildProductByDeviceIdUrl(iDeviceId);
	}

	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {

		
		Logger.debug("TAG", "result="+result.toString());
		boolean ret = isSuccess(result);
		if (ret) {
			try {
				// A missing or null data field skips the read and falls through to the null
				// return.
				if(!result.isNull("data")){

		          String data=result.getString("data");
		          return data;
				}
			} catch (Exception e) {
				// Exceptions are dropped without logging, so a read failure looks the same as a
				// missing data field.
				return null;
			}
			return null;
		} else {
			return null;
		}
	}

	@Override
	public String getApiName() {
		return "getIotProductByDeviceId";
	}

	@Override
	public String getUrl() {
		return url;
	}
	

}
