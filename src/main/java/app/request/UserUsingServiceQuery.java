/*
 * Queries every cloud service the user holds per device and rebuilds the shared service state kept
 * in ActivityStack. parseResponse clears the usingCloudServices map and the service on each
 * camera. Then, for each entry of the "data" array, it builds a UsingCloudService. It stores the
 * service in the map when it is shown, and attaches it to the camera or base station whose MAC
 * equals ipcMac. It returns 0 after a success reply, and null on failure or on a parse error.
 */
package app.request;

import app.log.Logger;
import api.RequestTask;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.UsingCloudService;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.base.BaseDevice;
import api.ApiUrls;
import app.util.CommonUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class UserUsingServiceQuery extends RequestTask {
	private String logTag = "QueryUserUsingServiceEntity";

	private String requestKey;

	public UserUsingServiceQuery() {
		super("QueryUserUsingService", 0, 0);
		requestKey = ApiUrls.getUserServicesUrl();
	}

	@Override
	public String getEndpoint() {
		return requestKey;
	}

	@Override
	public String getApiName() {
		return "permission.query_user_all_services";
	}

	@Override
	public Map headers() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		if (!isSuccess(result))
			return null;
		try {
			if (!result.isNull("data")) {
				// Clearing happens before the array is read. If "data" is not an array or an entry
				// throws, the map and the cameras stay emptied or half rebuilt and null is
				// returned. Base stations are not reset here.
				ActivityStack.usingCloudServices.clear();
				if (ActivityStack.cameras.size() > 0) {
					for (Camera cam : ActivityStack.cameras)
						cam.setUsingCloudService(null);
				}
				JSONArray array = result.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					String deviceId = "";
					if (!object.isNull("ipcMac"))
						deviceId = object.getString("ipcMac");
					// the value is read but not used
					if (!object.isNull("isFree"))
						object.getInt("isFree");
					// isGive stays -1 when absent, which lies outside 1..4 and so counts as
					// hidden.
					int isGive = -1;
					if (!object.isNull("isGive")) {
						isGive = object.getInt("isGive");
					}
					String function = "";
					if (!object.isNull("funList"))
						function = object.getString("funList");
					String productName = "";
					if (!object.isNull("freeProductName"))
						productName = object.getString("freeProductName");
					String desc = "";
					if (!object.isNull("desc"))
						desc = object.getString("desc");
					String p2pProductName = "";
					if (!object.isNull("richMediaProductName"))
						p2pProductName = object.getString("richMediaProductName");
					int isCrv = 0;
					if (!object.isNull("isCrv"))
						isCrv = object.getInt("isCrv");
					long crvEndTime = 0;
					if (!object.isNull("endTime"))
						crvEndTime = object.getLong("endTime");
					int recurring = 0;
					if (!object.isNull("recurring"))
						recurring = object.getInt("recurring");
					String recurringType = "";
					if (!object.isNull("recurringType"))
						recurringType = object.getString("recurringType");
					// Only isGive values 1 through 4 make the service visible. For example 3 shows
					// it, while 0, 5 or the -1 default do not.
					boolean isShow = false;
					if (1 <= isGive && isGive <= 4)
						isShow = true;
					UsingCloudService cloudService = new UsingCloudService(deviceId, isShow, productName, desc,
							p2pProductName, isCrv, function, crvEndTime, isGive, recurring, recurringType);
					// Hidden services stay out of the map but are still attached to a matching
					// device below. When two entries share an ipcMac, the later shown one replaces
					// the earlier in the map.
					if (isShow)
						ActivityStack.usingCloudServices.put(deviceId, cloudService);
					// 找到设备
					BaseDevice findDevice = CommonUtils.findCameraByMac2(deviceId);
					if (findDevice instanceof Camera) {
						Logger.info(logTag, "QueryUserUsingServiceEntity setUsingCloudService:" + false);
						((Camera) findDevice).setUsingCloudService(cloudService);
					}
					if (findDevice instanceof BaseStation) {
						((BaseStation) findDevice).setUsingCloudService(cloudService);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(logTag, e.getMessage());
			return null;
		}

		return 0;
	}
}
