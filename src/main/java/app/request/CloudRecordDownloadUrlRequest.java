/*
 * Requests a download link for one recorded video and returns it, paired with the video's start
 * time, as a CloudRecordEntry. Each constructor builds the URL through ApiUrls.getVideoDownloadUrl
 * and remembers the video's start time. parseResponse reads "secureUrl" from a successful
 * response.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.util.DeviceUtils;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.CloudRecordEntry;
import com.zendevo.zendevo.entity.FosVideo;

import org.json.JSONObject;

import java.util.Map;

public class CloudRecordDownloadUrlRequest extends RequestTask {
    private String url;

    private String tag = "GetCloudRecodeDownloadURLEntity";

    /**
     * Package-private and set only by the two-argument constructor. The three-argument constructor
     * always builds its URL with false.
     */
    boolean supportKvs = false;
    private long startTime;

    public CloudRecordDownloadUrlRequest(String bsNo, String cameraNo, FosVideo video) {
        super("GetCloudRecodeDownloadURL", 0, 0);
        this.url = ApiUrls.getVideoDownloadUrl(bsNo, cameraNo, video, supportKvs);

        if (video != null) {
            startTime = video.getStartTime();

        }
    }

    public CloudRecordDownloadUrlRequest(String cameraNo, FosVideo video) {
        super("GetCloudRecodeDownloadURL", 0, 0);

        // The KVS flag comes from the locally known camera with this MAC. If no camera is found,
        // the flag stays false.
        BaseDevice camera = DeviceUtils.findCameraByMac2(cameraNo);
        if (camera != null) {
            supportKvs = 1 == camera.getSupportKvs();
        }

        this.url = ApiUrls.getVideoDownloadUrl(cameraNo, null, video, supportKvs);
        // With a null video, startTime stays 0, and that 0 is what the returned entry carries.
        if (video != null) {
            startTime = video.getStartTime();

        }
    }

    public Object parseResponse(JSONObject responseJson) {

        if (RequestTask.isSuccess(responseJson)) {
            try {
                String downloadUrl = "";
                // A missing "secureUrl" produces an entry with an empty URL rather than null. Only
                // a failed status or an exception yields null.
                if (!responseJson.isNull("secureUrl"))
                    downloadUrl = responseJson.getString("secureUrl");

                return new CloudRecordEntry(downloadUrl, startTime);
            } catch (Exception e) {
                Logger.e(tag, e.getMessage());
            }
        }
        return null;
    }

    public String getApiName() {
        return "record.download";
    }

    public String getRequestUrl() {
        return this.url;
    }

    @Override
    public Map getParams() {
        return null;
    }
}
