package app.request;

import com.zendevo.zendevo.entity.CameraShareInfo;
import com.zendevo.zendevo.entity.Member;
import app.log.Logger;
import api.RequestTask;
import api.ApiUrls;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Reads the share details of one device: its members, expiry, remaining days and share code.
 */
public class CameraShareInfoQuery extends RequestTask {
	private String logTag = "GetCameraShareInfoEntity";

	private String requestKey;

	public CameraShareInfoQuery(String accountId, String deviceId) {
		super("GetCameraShareInfoEntity", 0, 0);
		requestKey = ApiUrls.buildCameraShareInfoUrl(accountId, deviceId);
	}

	@Override
	public String getEndpoint() {
		return requestKey;
	}

	@Override
	public String getApiName() {
		return "share-device.getSharedCamerInfo";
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
				JSONObject objData = result.getJSONObject("data");
				CameraShareInfo shareInfo = new CameraShareInfo();
				if (!objData.isNull("members")) {
					// Each member is passed to setMembers in turn. A missing members array adds
					// none.
					JSONArray jarr = objData.getJSONArray("members");
					for (int i = 0; i < jarr.length(); i++) {
						JSONObject jusr = jarr.getJSONObject(i);
						String nickName = "";
						if (!jusr.isNull("sharedNickname"))
							nickName = jusr.getString("sharedNickname");
						String shareAccount = "";
						if (!jusr.isNull("sharedUsername"))
							shareAccount = jusr.getString("sharedUsername");
						String shareAccountId = "";
						if (!jusr.isNull("sharedUserId"))
							shareAccountId = jusr.getString("sharedUserId");
						int days = 0;
						if (!jusr.isNull("days"))
							days = jusr.getInt("days");
						// Only the exact role "family" marks a family member; any other or absent
						// role does not.
						boolean familyMember = false;
						if (!jusr.isNull("role"))
							if ("family".equals(jusr.getString("role")))
								familyMember = true;
						// inviteStatus is 2 when the field is absent.
						int inviteStatus = 2;
						if (!jusr.isNull("inviteStatus"))
							inviteStatus = jusr.getInt("inviteStatus");
						Member member = new Member(shareAccountId, nickName, shareAccount, inviteStatus, days,
								familyMember);
						shareInfo.setMembers(member);
					}
				}
				// Missing scalar fields default to "" or 0, so the setters are always called.
				String expireTime = "";
				if (!objData.isNull("expireTime"))
					expireTime = objData.getString("expireTime");
				shareInfo.setExpireTime(expireTime);
				int leftDays = 0;
				if (!objData.isNull("leftDays"))
					leftDays = objData.getInt("leftDays");
				shareInfo.setLeftDays(leftDays);
				String shareCode = "";
				if (!objData.isNull("shareCode"))
					shareCode = objData.getString("shareCode");
				shareInfo.setShareCode(shareCode);
				return shareInfo;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(logTag, e.getMessage());
		}
		// Null covers a failed request, absent data or a parse error.
		return null;
	}
}
