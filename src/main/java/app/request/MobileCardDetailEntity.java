/*
 * Fetches the details of the SIM card bound to a gateway and maps "data" into a BindCardInfo with
 * iccid, mark, expiredTime and platformUrl. A successful response always yields a BindCardInfo,
 * even when "data" is missing or only partly parsed. Only an unsuccessful response yields null.
 */
package app.request;

import com.zendevo.zendevo.entity.BindCardInfo;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 获取绑卡信息实体类
 */
public class MobileCardDetailEntity extends RequestTask {
    private String url;
    private String tag = "GetMobileCardDetailEntity";

    public MobileCardDetailEntity(String _gwId) {
        super("get_mobile_card_detail", 0, 0);
        url = ApiUrls.buildBindCardUrl(_gwId);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            // Created before the try block so the catch can still return it.
            BindCardInfo mCardInfo = new BindCardInfo();

            try {

                // With a null "data", the object returned has all its fields at their defaults.
                if (!resultJson.isNull("data")) {
                    JSONObject cardObj = resultJson.getJSONObject("data");
                    if (!cardObj.isNull("iccid")){
                        mCardInfo.setIccid(cardObj.getString("iccid"));
                    }
                    if (!cardObj.isNull("mark")){
                        // getBoolean accepts JSON booleans or the strings "true"/"false"; any
                        // other value throws and ends parsing.
                        mCardInfo.setMark(cardObj.getBoolean("mark"));
                    }
                    if (!cardObj.isNull("expiredTime")){
                        mCardInfo.setExpiredTime(cardObj.getLong("expiredTime"));
                    }

                    if (!cardObj.isNull("platformUrl")){
                        mCardInfo.setPlatformUrl(cardObj.getString("platformUrl"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The fields set before the failing one are kept. For example, a non-numeric
                // expiredTime leaves iccid and mark set and platformUrl unset.
                return mCardInfo;
            }
            return mCardInfo;
        }
        return null;
    }

    @Override
    public String getPath() {
        return "data_card.get_bind_card";
    }

    @Override
    public String getUrl() {
        return url;
    }
}
