/*
 * Fetches the sharing details of one device for an account and turns the JSON reply into a
 * CameraShareInfo. The URL is built once in the constructor. parseResponse walks the "members"
 * array and builds one Member per entry, which it hands to setMembers. It then copies expireTime,
 * leftDays and shareCode. Absent or null fields fall back to defaults instead of failing, so only
 * malformed types or a non-success reply lead to null.
 */
package app.request;

import com.zendevo.zendevo.entity.CameraShareInfo;
import com.zendevo.zendevo.entity.Member;
import app.log.Logger;
import api.RequestTask;
import api.ApiUrls;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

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
			// A success reply whose "data" is null or absent ends at the final return null. A
			// failed reply and a caught exception also give null.
			if (!result.isNull("data")) {
				JSONObject objData = result.getJSONObject("data");
				CameraShareInfo shareInfo = new CameraShareInfo();
				if (!objData.isNull("members")) {
					JSONArray membersArray = objData.getJSONArray("members");
					for (int i = 0; i < membersArray.length(); i++) {
						JSONObject memberJson = membersArray.getJSONObject(i);
						String nickName = "";
						if (!memberJson.isNull("sharedNickname"))
							nickName = memberJson.getString("sharedNickname");
						String shareAccount = "";
						if (!memberJson.isNull("sharedUsername"))
							shareAccount = memberJson.getString("sharedUsername");
						String shareAccountId = "";
						if (!memberJson.isNull("sharedUserId"))
							shareAccountId = memberJson.getString("sharedUserId");
						int days = 0;
						if (!memberJson.isNull("days"))
							days = memberJson.getInt("days");
						boolean familyMember = false;
						// Only the exact role string "family" marks a member as family. Any other
						// role, or none, leaves it false.
						if (!memberJson.isNull("role"))
							if ("family".equals(memberJson.getString("role")))
								familyMember = true;
						// inviteStatus defaults to 2, not 0, when the entry omits it.
						int inviteStatus = 2;
						if (!memberJson.isNull("inviteStatus"))
							inviteStatus = memberJson.getInt("inviteStatus");
						Member member = new Member(shareAccountId, nickName, shareAccount, inviteStatus, days,
								familyMember);
						shareInfo.setMembers(member);
					}
				}
				// The top-level fields are read after the members loop. If a member entry throws,
				// no ShareInfo is returned at all.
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
		return null;
	}
}
