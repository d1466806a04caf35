/*
 * Sends a coupon code to the server for redemption. The URL is built from the code by
 * ApiUrls.buildCouponRedeemUrl, and parseResponse only reports success (0) or failure (null), with
 * no data read from the body.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

public class CouponRedeemRequest extends RequestTask {

    private String url;
    private String tag = "RedeemCouponEntity";

    public CouponRedeemRequest(String couponCode) {
        super("coupon_redeeem", 0, 0);
        this.url = ApiUrls.buildCouponRedeemUrl(couponCode);
    }


    public Object parseResponse(JSONObject responseJson) {
        if (RequestTask.isSuccess(responseJson)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "coupon.receiveCoupon";
    }

    @Override
    public String getRequestUrl() {
        return this.url;
    }

    @Override
    public Map getParams() {
        return null;
    }
}
