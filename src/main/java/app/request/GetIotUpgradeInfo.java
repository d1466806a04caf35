/*
 * Gets firmware upgrade information for an IoT device and copies the reply's data object into an
 * IOTFirmwareUpgradeInfo. Each field is copied only when present and not null. state and mode are
 * nested objects, and only their value string is kept. Success with data returns the entity;
 * missing data, any parse exception or a failed call returns null.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeInfo;
import org.json.JSONObject;

import java.util.Map;

public class GetIotUpgradeInfo extends RequestTask {
    
 
	private String url;
	
	public GetIotUpgradeInfo(String iDeviceId) {
		super("get_iot_upgrade_info", 0, 0);
		url = ApiUrls.buildIotUpgradeInfoUrl(iDeviceId);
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

				
	
				// Without data no entity is built, and control reaches the null return after the
				// try block.
				if(!result.isNull("data")){
					IOTFirmwareUpgradeInfo entity=new IOTFirmwareUpgradeInfo();
					 JSONObject data=result.getJSONObject("data");
					 
					 // The string fields below each follow the same pattern, so an absent key
					 // leaves the entity's default for that field.
					 if(!data.isNull("id")){
							entity.setId(data.getString("id"));
					 }
					 if(!data.isNull("deviceId")){
							entity.setDeviceId(data.getString("deviceId"));
					 }
					 if(!data.isNull("deviceName")){
							entity.setDeviceName(data.getString("deviceName"));
					 }
					 if(!data.isNull("productId")){
							entity.setProductId(data.getString("productId"));
					 }
					 if(!data.isNull("firmwareId")){
							entity.setFirmwareId(data.getString("firmwareId"));
					 }
					 if(!data.isNull("version")){
							entity.setVersion(data.getString("version"));
					 } 
					 if(!data.isNull("versionOrder")){
							entity.setVersionOrder(data.getString("versionOrder"));
					 }
					 if(!data.isNull("taskId")){
							entity.setTaskId(data.getString("taskId"));
					}
					
					 if(!data.isNull("taskName")){
							entity.setTaskName(data.getString("taskName"));
					}
	
					 // progress and timeoutSeconds are read with getInt, and the two auto-upgrade
					 // flags with getBoolean. A value that cannot be converted throws and discards
					 // the whole entity.
					 if(!data.isNull("progress")){
							entity.setProgress(data.getInt("progress"));
					}
	
					 if(!data.isNull("firmwareDescription")){
							entity.setFirmwareDescription(data.getString("firmwareDescription"));
					}
					
					 if(!data.isNull("firmwareSupportAutoUpgrade")){
							entity.setFirmwareSupportAutoUpgrade(data.getBoolean("firmwareSupportAutoUpgrade"));
					}
	
					 if(!data.isNull("timeoutSeconds")){
							entity.setTimeoutSeconds(data.getInt("timeoutSeconds"));
					}
					 			 
	
					 if(!data.isNull("userAutoUpgradeSwitch")){
							entity.setUserAutoUpgradeSwitch(data.getBoolean("userAutoUpgradeSwitch"));
					}
					 
					 // state is expected as an object holding a value key, and only that string is
					 // stored. If state is not an object, the call throws and the result is null.
					 if(!data.isNull("state")){
						 JSONObject stateNode = data.getJSONObject("state");
						 if(!stateNode.isNull("value")){
							 entity.setState(stateNode.getString("value"));
						 }
					 }
					 // mode has the same nested value shape as state and is handled the same way.
					 if(!data.isNull("mode")){
						 JSONObject modeNode = data.getJSONObject("mode");
						 if(!modeNode.isNull("value")){
							 entity.setMode(modeNode.getString("value"));
						 }
					 }
					 return entity;
				}
				
				
			} catch (Exception e) {
				// The exception is logged and the method returns null, so a partly filled entity
				// is never handed to the caller.
				Logger.error("", e.getMessage());
			}
			return null;
		} else {
			return null;
		}
	}

	@Override
	public String getApiName() {
		return "upgradeInfo";
	}

	@Override
	public String getUrl() {
		return url;
	}
	

}
