/*
 * Fetches which phone, email and third-party account are bound to the current user and stores them
 * in the Account singleton. parseResponse logs the reply, and on success parseBindRelation copies
 * the three fields from "data" and writes the Account to shared preferences. A completed update is
 * reported as 0; failure or bad JSON is reported as null.
 */
package app.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetBindRelationEntity extends RequestTask {

    private String tag = "GetBindRelationEntity";
    private String url;

    public GetBindRelationEntity() {
        super("GetBindRelationEntity", 0, 0);
        this.url = ApiUrls.buildBindRelationUrl();
    }

    /**
     * A field that is absent or JSON null becomes an empty string, so it clears any value
     * previously stored in Account.
     */
    private void parseBindRelation(JSONObject result) throws JSONException {
        String phone = "";
        String thirdAccount = "";
        String email = "";
        JSONObject jsonObj_item = result.getJSONObject("data");
        if (!jsonObj_item.isNull("phone")) {
            phone = jsonObj_item.getString("phone");
        }
        if (!jsonObj_item.isNull("thirdAccount")) {
            thirdAccount = jsonObj_item.getString("thirdAccount");
        }

        if (!jsonObj_item.isNull("email")) {
            email = jsonObj_item.getString("email");
        }


        // All JSON reads happen before these writes, so a JSONException leaves the stored account
        // unchanged.
        Account account = Account.getInstance();
        account.setBindingphoneNo(phone);
        account.setEmail(email);
        account.setThirdAccount(thirdAccount);
        // Persisting here keeps the bound phone, email and third account available after the app
        // restarts.
        account.writeSharePreference(ZendevoApplication.getInstance());

    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        Logger.error(tag, result.toString());
        if (RequestTask.isSuccess(result)) {
            try {
                this.parseBindRelation(result);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "user.get_bind_relation";
    }

    @Override
    public String getUrl() {
        return url;
    }
}
