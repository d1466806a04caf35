/*
 * Deletes one defense schedule identified by an integer that is built into the URL. The request
 * sends no header map, and a reply accepted by isSuccess yields 0 while anything else yields null.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class DeleteDefenseSettingRequest extends RequestTask {

    private String tag = "DeleteDefenseSettingEntity";
    private String url;

    public DeleteDefenseSettingRequest(int schedue) {
        super("DeleteDefenseSettingEntity", 0, 0);
        this.url = ApiUrls.deleteDefenseSettingUrl(schedue);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        if (isSuccess(jsonResponse)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "deleteDefenseSetting";
    }

    @Override
    public String getUrl() {
        return url;
    }

}
