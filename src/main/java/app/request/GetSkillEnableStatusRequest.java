/*
 * Queries whether the Alexa skill is enabled, copies the boolean into the shared Account as its
 * Alexa link flag, saves it to shared preferences and returns it. A failed success check or a null
 * data field returns null without touching the account.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetSkillEnableStatusRequest extends RequestTask {

    private String url;
    private String tag = "getSkillEnableStatusEntity";

    public GetSkillEnableStatusRequest() {
        super("getSkillEnableStatusEntity", 0, 0);
        url = ApiUrls.getAlexaSkillStatusUrl();
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        Logger.debug(tag, "result=" + jsonObject.toString());
        if (isSuccess(jsonObject)) {

            if (!jsonObject.isNull("data")) {
                // If data is not a boolean, the exception is printed, the account is left
                // unchanged, and this default of false is still returned.
                boolean state = false;
                try {
                    state = jsonObject.getBoolean("data");
                    Account account = Account.getInstance();
                    account.setAlexaLink(state);
                    account.writeSharePreference(ZendevoApplication.getInstance());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return state;
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "alexa.skillEnableStatus";
    }

    @Override
    public String getUrl() {
        return url;
    }
}
