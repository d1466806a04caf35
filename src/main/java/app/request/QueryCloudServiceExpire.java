/*
 * Queries the cloud storage expiry for a camera identified by MAC address and ivid, and copies
 * data into a CloudServiceExpiredInfo. On success an entity is returned even when data is absent.
 * A parse exception or a failed call returns null.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import org.json.JSONObject;

import java.util.Map;

public class QueryCloudServiceExpire extends RequestTask {

	private String tag="QueryCloudServiceExpireEntity";
	private String url="";

	public QueryCloudServiceExpire(String ipcMac, String ivid){
		super("query_store_expire_time", 0, 0);
		url = ApiUrls.getCloudServiceExpireTimeUrl(ipcMac,ivid);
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
				// The entity is created before data is checked, so success without data still
				// returns an unfilled entity and not null.
				CloudServiceExpiredInfo entity=new CloudServiceExpiredInfo();
              
				if (!result.isNull("data")) {
					JSONObject dataNode = result.getJSONObject("data");
					// Each missing or null field falls back to "" for text and 0 for the two long
					// values. For example, a reply without leftSeconds stores 0.
					entity.setIpcMac(!dataNode.isNull("macAddr")?dataNode.getString("macAddr"):"");
					entity.setExpireTime(!dataNode.isNull("expireTime")?dataNode.getLong("expireTime"):0);
					entity.setLeftSeconds(!dataNode.isNull("leftSeconds")?dataNode.getLong("leftSeconds"):0);
					entity.setProductName(!dataNode.isNull("productName")?dataNode.getString("productName"):"");
				}
				return entity;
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
		return "permission.query_store_expire_time";
	}

	@Override
	public String getUrl() {
		return url;
	}
	

}
