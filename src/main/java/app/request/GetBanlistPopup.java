/*
 * Reads an integer switch value from the response's data key and stores it on the Account
 * singleton as its disable-promotion-ad value when an account exists, then returns that value. An
 * unsuccessful response, a missing data key or a non-integer value returns null.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetBanlistPopup extends RequestTask {
    private String url;

    public GetBanlistPopup() {
        super("function_banlist.get_popup", 0, 0);
        url = ApiUrls.getPromotionSwitchUrl();
    }

    @Override
    public String getApiName() {
        return "function_banlist.get_popup";
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if(RequestTask.isSuccess(result)) {
            try {
                if (!result.isNull("data")) {
                    // getInt throws JSONException on a value it cannot convert. The catch below
                    // turns that into a null return and leaves the account unchanged.
                    int switchValue  = result.getInt("data");
                    Account account = Account.getInstance();
                    if(account!=null){
                        account.setDisable_promotion_ad(switchValue);
                    }
                    // The value is returned even when Account.getInstance gave null and nothing
                    // was stored.
                    return switchValue;
                }
            }  catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    @Override
    public String getUrl() {
        return url;

    }
}
