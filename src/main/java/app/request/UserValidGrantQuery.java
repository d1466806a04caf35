/*
 * Queries every valid grant the user holds and spreads them onto the cameras and base stations
 * kept in ActivityStack. It also decides the application-wide isHasSmartService flag.
 * parseResponse resets the flag and clears the ActiveGrant of each device. Then, for each entry,
 * it builds a CloudRecordService and files it by the first letter of its permissionCode under the
 * device whose MAC equals ipcMac. An empty array instead strips grants, RTMP info and push config
 * from cameras with a valid UID. It returns 0 when done, and null on failure or on a parse error.
 */
package app.request;

import android.text.TextUtils;
import android.util.Log;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import app.log.Logger;
import state.AppState;
import app.util.CommonUtils;
import api.ApiUrls;
import api.RequestTask;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class UserValidGrantQuery extends RequestTask {
	private String logTag = "QueryUserValidGrantEntity";
	private String requestKey;

	public UserValidGrantQuery() {
		super("QueryUserValidGrant", 0, 0);
		requestKey = ApiUrls.buildValidActiveGrantUrl();
	}

	@Override
	public String getEndpoint() {
		return requestKey;
	}

	@Override
	public String getApiName() {
		return "permission.query_user_ipcs_valid";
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
			// The flag is reset before "data" is checked. A success reply without data therefore
			// leaves it false and every device untouched.
			ZendevoApplication.isHasSmartService = false;// 默认没有购买智能服务，如果获取下来有智能服务，则改为true
			if (!result.isNull("data")) {
				JSONArray array = result.getJSONArray("data");
				// Existing grants are cleared only when at least one entry arrives. An empty array
				// takes the else branch, which only touches cameras.
				if (array.length() > 0) {
					for (BaseStation bs : ActivityStack.baseStations)
						bs.getActiveGrant().clear();
					for (Camera cam : ActivityStack.cameras)
						cam.getActiveGrant().clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						String belongDeviceId = "";
						if (!object.isNull("ipcMac"))
							belongDeviceId = object.getString("ipcMac");
						String grantId = "";
						if (!object.isNull("grantId"))
							grantId = object.getString("grantId");
						String grantStatus = "";
						if (!object.isNull("grantStatus"))
							grantStatus = object.getString("grantStatus");
						String permCode = "";
						if (!object.isNull("permissionCode"))
							permCode = object.getString("permissionCode");
						String permName = "";
						if (!object.isNull("permissionName"))
							permName = object.getString("permissionName");
						String permValue = "";
						if (!object.isNull("permissionValue"))
							permValue = object.getString("permissionValue");
						String userTag = "";
						if (!object.isNull("userTag"))
							userTag = object.getString("userTag");
						String strtamId = "";
						if (!object.isNull("streamId"))
							strtamId = object.getString("streamId");
						int channelCount = 0;
						if (!object.isNull("channelCount"))
							channelCount = object.getInt("channelCount");
						String belongServer = "";
						if (!object.isNull("belongServer"))
							belongServer = object.getString("belongServer");
						CloudRecordService activity = new CloudRecordService(grantId, permCode, permName, permValue,
								grantStatus, userTag, channelCount, belongServer);
						// Entries with an empty permissionCode are built but then skipped, so they
						// reach no device.
						if (TextUtils.isEmpty(permCode))
							continue;
						// The break means only the first base station with a matching MAC gets the
						// entry. Codes starting with "P" or "A" go to the rich-media list, and
						// codes starting with "S" go to the cloud-record list and also set the
						// stream id. Any other prefix is ignored. For example, an "S" code with
						// streamId "x" adds a cloud-record service and sets the stream id to "x".
						for (BaseStation bs : ActivityStack.baseStations) {
							if (belongDeviceId.equals(bs.getMacAddr())) {
								if (permCode.startsWith("P") || permCode.startsWith("A"))
									bs.getActiveGrant().setRichMediaServiceList(activity);
								else if (permCode.startsWith("S")) {
									bs.getActiveGrant().setCloudRecordServiceList(activity);
									bs.getActiveGrant().setStramId(strtamId);
								}
								break;
							}
						}
						// This loop has no break, so every camera sharing the MAC gets the same
						// entry under the same prefix rules.
						for (Camera active : ActivityStack.cameras) {
							if (belongDeviceId.equals(active.getMacAddr())) {
								ActiveGrant grant = active.getActiveGrant();
								if (permCode.startsWith("P") || permCode.startsWith("A")) {
									grant.setRichMediaServiceList(activity);
									// A rich-media grant that reports intelligent recognition
									// counts only when its grant status equals
									// AppState.smartGrantStatus. In that case the camera is marked
									// as having intelligent cloud service, and the global flag
									// becomes true. This loop only ever sets these to true.
									if (activity.isIntelligentRecognition()) {// 判断改active是否支持智能识别
										Logger.info(logTag, "active.isIntelligentRecognition()=" + active.getMacAddr());
										Logger.info(logTag,
												"active.isIntelligentRecognition() grantStatus=" + AppState.smartGrantStatus.equals(activity.get_grantStatus()));
										if (AppState.smartGrantStatus.equals(activity.get_grantStatus())) {// 判断当前状态是否是有效的
											active.setIntelligentCloudService(true);// 当前active设置为支持智能服务
											ZendevoApplication.isHasSmartService = true;
										}
									}
									active.setActiveGrant(grant);
								} else if (permCode.startsWith("S")) {
									grant.setCloudRecordServiceList(activity);
									grant.setStramId(strtamId);
									active.setActiveGrant(grant);
								}
								Log.e("QueryUserValid_camera", active.toString());
							}
						}
					}
				} else {
					// With an empty array, cameras that fail CommonUtils.hasValidUid keep their
					// grants, RTMP info and push config. Base stations keep everything.
					for (Camera active : ActivityStack.cameras)
						if (CommonUtils.hasValidUid(active)) {
							active.getActiveGrant().clear();
							active.setZendevoRtmpInfo(null);
							active.setPushConfigInfo(null);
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
