/*
 * Sends a coupon grant activation and turns the reply into an integer error code. The constructor
 * builds the URL and parameters once through ApiUrls. The getters hand them to the RequestTask
 * machinery, which sends the call and then passes the JSON reply to parseResponse.
 */
package app.request;

import android.text.TextUtils;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class ActivateCouponRequest extends RequestTask {

    private ApiRequest spec;
    private String tag = "ActivateCouponCodeGrantEntity";

    public ActivateCouponRequest(long couponId, String couponCode, String userId) {
        super("activatecouponcodegrant", 0, 0);
        spec = ApiUrls.activateCouponRequest(couponId, couponCode, userId);
    }

    @Override
    public Map getParams() {
        return spec.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // returned when the response holds no readable error code
        int errorCode = 883401;
        // A missing errorCode key or a non-numeric value throws into the catch, so the default
        // code is returned. An empty errorCode string counts as success and yields 0.
        try {
            if (response != null && !TextUtils.isEmpty(response.toString())) {
                String err_code = response.getString("errorCode");
                if (!TextUtils.isEmpty(err_code)) {
                    errorCode = Integer.parseInt(err_code);
                } else {
                    errorCode = 0;
                }

            }
        } catch (Exception e) {
            Logger.error(tag, e.getMessage());
        }
        return errorCode;
    }

    @Override
    public String getApiName() {
        return "coupon.couponGrant";
    }

    @Override
    public String getUrl() {
        return spec.url;
    }
}
