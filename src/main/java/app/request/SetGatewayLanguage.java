/*
 * Sets the language of a gateway identified by id. It returns 0 on success and null on failure.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import org.json.JSONObject;

import java.util.Map;

public class SetGatewayLanguage extends RequestTask {

	private ApiRequest req;
	
	public SetGatewayLanguage(String id,String language) {
		super("SetGatewayLanguageEntity", 0, 0);
		// The URL and parameters are fixed at construction, so getUrl and getParams always match
		// each other.
		req= ApiUrls.updateLanguage(id, language);
	}

	@Override
	public Map<String, String> getParams() {

		
		return req.params;
	}
	@Override
	public Object parseResponse(JSONObject result) {
		// Only success matters; nothing is read from the reply body.
		if (isSuccess(result)) {
		
			return 0;
		}
		return null;
	}
	@Override
	public String getApiName() {
		return "update_language";
	}

	@Override
	public String getUrl() {
		return req.url;
	}
	

}
