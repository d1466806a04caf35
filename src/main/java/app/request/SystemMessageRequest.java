/*
 * Downloads the system message list and converts each JSON entry into a MessageSystem. The URL
 * comes from ApiUrls.getSystemMessageUrl. parseResponse reads every field with a default for
 * absent keys and builds jump details when a jump type is present. It returns a new list rather
 * than filling ActivityStack.systemMessages, which it only clears.
 */
package app.request;

import android.text.TextUtils;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.MessageSystem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemMessageRequest extends RequestTask {
    private String url;
    private String tag = "GetSystemMessageEntity";

    public SystemMessageRequest() {
        super("GetSystemMessage", 0, 0);
        this.url = ApiUrls.getSystemMessageUrl();
    }

    @Override
    public String getApiName() {
        // Unlike most sibling requests, this one has no API name and returns null.
        return null;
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
        Logger.e("", responseJson.toString());
        if (RequestTask.isSuccess(responseJson)) {
            MessageSystem messageSystemData;
            List<MessageSystem> messagingListData = new ArrayList<MessageSystem>();
            try {
                if (!responseJson.isNull("data")) {
                    // The shared ActivityStack.systemMessages list is emptied as soon as "data" is
                    // present, before parsing. A later parse error therefore still leaves it
                    // empty.
                    ActivityStack.systemMessages.clear();
                    JSONArray jsonArray = responseJson.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject messageJson = jsonArray.getJSONObject(i);
                        // The default id is the string "0", while the other string fields default
                        // to empty strings and the integers default to 0.
                        String id = "0";
                        if (!messageJson.isNull("id"))
                            id = messageJson.getString("id");
                        int valid = 0;
                        if (!messageJson.isNull("valid"))
                            valid = messageJson.getInt("valid");
                        String ipcMac = "";
                        if (!messageJson.isNull("ipcMac"))
                            ipcMac = messageJson.getString("ipcMac");
                        String title = "";
                        if (!messageJson.isNull("title"))
                            title = messageJson.getString("title");
                        String dataParams = "";
                        if (!messageJson.isNull("dataParam"))
                            dataParams = messageJson.getString("dataParam");
                        String description = "";
                        if (!messageJson.isNull("description"))
                            description = messageJson.getString("description");
                        String mac = "";
                        if (!messageJson.isNull("mac"))
                            mac = messageJson.getString("mac");
                        String devName = "";
                        if (!messageJson.isNull("devName"))
                            devName = messageJson.getString("devName");

                        String code = "";
                        if (!messageJson.isNull("code"))
                            code = messageJson.getString("code");
                        int type = 0;
                        if (!messageJson.isNull("type"))
                            type = messageJson.getInt("type");
                        String imgUrl = "";
                        if (!messageJson.isNull("url"))
                            imgUrl = messageJson.getString("url");
                        String jumpType = "";
                        if (!messageJson.isNull("jumpType")) {
                            jumpType = messageJson.getString("jumpType");
                        }
                        // The jump target is the "page" parameter, falling back to "url"
                        String jumpPage = "";
                        // A jump page is read only when a non-empty jumpType and a "params" object
                        // are both present. Otherwise jumpPage stays empty.
                        if (!TextUtils.isEmpty(jumpType) && !messageJson.isNull("params")) {
                            JSONObject params = messageJson.getJSONObject("params");
                            String url = "";
                            if (params != null && !params.isNull("url")) {
                                url = params.getString("url");

                            }
                            // "page" wins when present. Without it, params.url is used, which is
                            // itself empty if absent.
                            if (params != null && !params.isNull("page")) {
                                jumpPage = params.getString("page");
                            } else {
                                jumpPage = url;
                            }
                        }
                        String startTime = "";
                        if (!messageJson.isNull("startTime")) {
                            startTime = messageJson.getString("startTime");
                        }

                        // The overload with jump details is used only when jumpType is non-empty.
                        // Both overloads are called with false in the same position.
                        if (!TextUtils.isEmpty(jumpType)) {
                            messageSystemData = new MessageSystem(startTime, id, valid, ipcMac, title, dataParams, description, mac, devName, code, type, imgUrl, false, jumpType, jumpPage);
                        } else {
                            messageSystemData = new MessageSystem(startTime, id, valid, ipcMac, title, dataParams, description, mac, devName, code, type, imgUrl, false);
                        }

                        messagingListData.add(messageSystemData);
                    }
                }
                // A successful response with no "data" returns an empty list, not null.
                return messagingListData;
            } catch (Exception e) {
                // Any exception during parsing discards the partially built list and ends in the
                // null return.
                e.printStackTrace();
                Logger.e(tag, e.getMessage());
            }
        }
        return null;
    }
}
