/*
 * Asks the server for the playback URL of one cloud clip and wraps it in a CloudVideoURL. The
 * constructor reads the device's KVS flag and builds the URL from the account, uid and clip.
 * parseResponse reads the stream URL from "data" for KVS devices or "secureUrl" otherwise, plus
 * the optional "secureIFrameUrl".
 */
package app.request;

import android.util.Log;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.CloudVideoURL;
import com.zendevo.zendevo.entity.FosVideo;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.util.CommonUtils;

import org.json.JSONObject;

import java.util.Map;

public class CloudRecordUrlRequest extends RequestTask {
	private String logTag = "GetCloudRecodeURLEntity";
	boolean supportsKvs = false;
	private String url;

	public CloudRecordUrlRequest(String userAccount, String uid,
			FosVideo cloudVideo) {
		super("GetCloudRecodeURL", 0, 0);
		// The flag found here decides both the URL format and which response key parseResponse
		// reads.
		BaseDevice device = CommonUtils.findCameraByMac2(userAccount);
		if (device != null) {
			supportsKvs = (1 == device.getSupportKvs());
		}

		url = ApiUrls.buildCloudVideoUrl(userAccount, uid, cloudVideo,
				supportsKvs);
		Log.e("adasdas",url);

	}

	@Override
	public Map getHeaders() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {

		if (isSuccess(result)) {
			try {
				// Absent keys leave empty strings, so a successful reply still yields a
				// CloudVideoURL, possibly with empty URLs. null comes only from a failed reply or
				// a JSON exception.
				String M3U8 = "";
				if (supportsKvs) {
					if (!result.isNull("data"))
						M3U8 = result.getString("data");
				} else {
					if (!result.isNull("secureUrl"))
						M3U8 = result.getString("secureUrl");
				}

				String M3U8KeyFrame = "";
				if (!result.isNull("secureIFrameUrl"))
					M3U8KeyFrame = result.getString("secureIFrameUrl");
				Log.e("adasdas",M3U8);
				CloudVideoURL cloud = new CloudVideoURL(M3U8, M3U8KeyFrame);

				return cloud;
			} catch (Exception e) {
				Logger.error(logTag, e.getMessage());
			}
		}
		return null;
	}

	@Override
	public String getApiName() {
		return "record.play";
	}

	@Override
	public String getUrl() {
		return url;
	}
}
