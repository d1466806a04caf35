/*
 * Reads a user's message filter setting from the server as an integer. The request carries no
 * parameters and no API name.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class MessageFilterRequest extends RequestTask {
    private String url;

    public MessageFilterRequest(String userId) {
        super("GetMessageFilterEntity", 0, 0);
        this.url = ApiUrls.getMessageFilterUrl(userId);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // Returns the integer in data on success. It returns 0 when data exists but cannot be read
        // as an int, and null when the call failed or data is absent or JSON null.
        if (RequestTask.isSuccess(response)) {
            if (!response.isNull("data")) {
                int value = 0;
                try {
                    value = response.getInt("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return value;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public String getApiName() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
