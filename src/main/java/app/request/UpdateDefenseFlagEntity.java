/*
 * Updates the account's arming state and voice option. The constructor builds an ApiRequest from
 * the two integers, and getParams and getUrl serve its params and url. parseResponse returns 0
 * when the reply's errorCode is empty, and null otherwise.
 */
package app.request;

import android.text.TextUtils;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class UpdateDefenseFlagEntity extends RequestTask {

    //更新布防参数
    private String tag = "UpdateDefenseFlagEntity";
    private ApiRequest request;

    public UpdateDefenseFlagEntity(int status, int openVoice) {
        super("UpdateDefenseFlagEntity", 0, 0);

        request = ApiUrls.updateDefenseFlagRequest(status, openVoice);
    }

    @Override
    public Map getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        try {
            //更新布防参数
            if (result != null && !TextUtils.isEmpty(result.toString())) {
                // Success is judged by an empty errorCode rather than RequestTask.isSuccess. A
                // reply without errorCode throws, is logged, and yields null.
                if (TextUtils.isEmpty(result.getString("errorCode"))) {
                    return 0;
                }
            }
        } catch (Exception e) {
            Logger.error(tag, e.getMessage());
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "updateDefenseFlag";
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

}
