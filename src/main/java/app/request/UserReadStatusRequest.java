/*
 * Fetches the user's protocol read-status entries and returns them as a list of ProtocolInfo, each
 * holding a URL and a protocol type. The URL is taken from the ApiRequest returned by
 * ApiUrls.getAudioRequest. parseResponse maps each element of the "data" array.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.zendevo.zendevo.entity.ProtocolInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserReadStatusRequest extends RequestTask {
    private String url;
    private String tag = "GetUserReadStatusEntity";

    public UserReadStatusRequest() {
        // The base RequestTask receives an empty name here, unlike the sibling requests.
        super("", 0, 0);
        this.url = ApiUrls.getAudioRequest().url;
    }

    @Override
    public String getApiName() {
        return "user.get_read_status";
    }

    @Override
    public String getRequestUrl() {
        return this.url;
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        if (RequestTask.isSuccess(responseJson)) {
            try {
                // A successful response without "data" returns null, unlike SystemMessageRequest,
                // which returns an empty list.
                if (!responseJson.isNull("data")) {
                    List<ProtocolInfo> list = new ArrayList<>();
                    JSONArray jsonArray = responseJson.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject entryJson = jsonArray.getJSONObject(i);
                        String type = "";
                        String url = "";
                        if (!entryJson.isNull("protocolType"))
                            type = entryJson.getString("protocolType");
                        if (!entryJson.isNull("url"))
                            url = entryJson.getString("url");
                        // Absent keys become empty strings. Note that the constructor takes the
                        // URL first and the type second.
                        ProtocolInfo protocolInfo = new ProtocolInfo(url, type);
                        list.add(protocolInfo);
                    }
                    return list;
                }
            } catch (Exception e) {
                Logger.e(tag, e.getMessage());
            }
        }
        // null covers a failed status, a missing "data" array and any parse error.
        return null;
    }
}
