/*
 * Binds an email or phone number to the account. The given params go to ApiUrls to build the
 * request. On a successful reply, parseResponse copies the bound email, phone and third-party
 * account from data into the Account singleton and persists it to shared preferences.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class BindRelationSetter extends RequestTask {
    private String tag = "SetBindRelationEntity";
    private ApiRequest mParam;

    /**
     * 绑定邮箱手机号
     */
    public BindRelationSetter(Map params) {
        super("SetBindRelationEntity", 0, 0);
        this.mParam = ApiUrls.setBindRelationRequest(params);
    }

    /**
     * Fields that are missing or null in data are written as empty strings, so an unbound value
     * clears the stored one. A missing data object throws JSONException before Account is touched.
     */
    private void saveAccountInfo(JSONObject result) throws JSONException {
        JSONObject jsonObject = result.getJSONObject("data");
        String email = "";
        String phone = "";
        String thirdAccount = "";
        if (!jsonObject.isNull("email")) {
            email = jsonObject.getString("email");
        }
        if (!jsonObject.isNull("phone")) {
            phone = jsonObject.getString("phone");
        }

        if (!jsonObject.isNull("thirdAccount")) {
            thirdAccount = jsonObject.getString("thirdAccount");
        }
        Account account = Account.getInstance();
        account.setEmail(email);
        account.setBindingphoneNo(phone);
        account.setThirdAccount(thirdAccount);
        // Persisting after all three setters keeps the saved preferences in step with the
        // in-memory Account.
        account.writeSharePreference(ZendevoApplication.getInstance());
    }

    @Override
    public Map getParams() {
        return this.mParam.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (!isSuccess(result)) {
            return null;
        }
        try {
            saveAccountInfo(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Integer.valueOf(0);
    }

    @Override
    public String getApiName() {
        return "user.set_bind_relation";
    }

    @Override
    public String getUrl() {
        return this.mParam.url;
    }
}
