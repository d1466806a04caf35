/*
 * Reads whether family-member shielding is on. data must be an integer where 1 means shielded, and
 * the answer is returned as a Boolean.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class FamilyShieldQuery extends RequestTask {
    private String url;
    public FamilyShieldQuery() {
        super("GetFamilyMemberShieldEntity", 0, 0);
        this.url = ApiUrls.getFamilyMemberShieldUrl();
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        Logger.debug("", "result=" + result.toString());
        // A failed request or null data gives null, so callers can tell "no answer" from false.
        if (!isSuccess(result) || result.isNull("data")) {
            return null;
        }
        boolean shielded = false;
        try {
            if(result.getInt("data") == 1){
                shielded = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shielded;
    }

    @Override
    public String getApiName() {
        return "GetFamilyMemberShieldEntity";
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}
