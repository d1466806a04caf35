/*
 * Fetches the account's authentication state, stores it in the shared Account instance and writes
 * that to shared preferences before returning it. A failed success check or a null data field
 * yields null and leaves the account untouched.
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

public class GetAuthenticationStateRequest extends RequestTask {

    private String url;

    public GetAuthenticationStateRequest() {
        super("GetAuthenticationStateEntity", 0, 0);
        url = ApiUrls.getAuthenticationStateUrl();
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {

        Logger.debug("TAG", "result=" + jsonObject.toString());
        if (isSuccess(jsonObject)) {

            if (!jsonObject.isNull("data")) {

                // If data is present but is not an int, getInt throws. Nothing is saved, the
                // exception is only printed, and this default of 1 is still returned.
                int state = 1;
                try {
                    state = jsonObject.getInt("data");

                    Account account = Account.getInstance();
                    account.setAuthentication(state);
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
        return "get_authentication_state";
    }

    @Override
    public String getUrl() {
        return url;
    }
}
