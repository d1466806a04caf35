/*
 * Requests a signature from the cloud and stores it in the Account singleton. On success, a
 * top-level "subsign" is saved when present, independently of "data". Then "sign" and "expire" are
 * read from "data", each defaulting to "". The method returns 0 only when "data" exists; a success
 * without "data" returns null even though subsign may already have been saved.
 */
package app.request;

import com.zendevo.zendevo.entity.Account;

import org.json.JSONObject;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import java.util.Map;

public class CloudServerTokenRequest extends RequestTask {
    private String logTag = "GetCloudServerInfoEntity";
    private String url;

    public CloudServerTokenRequest() {
        super("GetCloudServerToken",0,0);
        // The URL is built once here; the request sends no params.
        this.url = ApiUrls.buildCloudTokenUrl();
    }

    @Override
    public String getApiName() {
        return "center.getSign";
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public  Object parseResponse(JSONObject resultJson) {
                if (isSuccess(resultJson)) {
            try {
                // This check runs before the "data" check, so a saved subsign persists even when
                // the method later returns null.
                if (!resultJson.isNull("subsign")){
                    //保存签名获取的subSign
                    String subSign = resultJson.getString("subsign");
                    Account.getInstance().setSubsign(subSign);
                    Logger.info(logTag, "获取subSign成功");

                }

                if (!resultJson.isNull("data")) {
                    JSONObject dataJson = resultJson.getJSONObject("data");
                    String sign = "";
                    if (!dataJson.isNull("sign")) {
                        sign = dataJson.getString("sign");
                    }
                    String expire = "";
                    if (!dataJson.isNull("expire")) {
                        expire = dataJson.getString("expire");
                    }
                    // Both are always overwritten on this path, with "" for any key that is
                    // missing or null.
                    Account.getInstance().setSign(sign);
                    Account.getInstance().setExpire(expire);
                    return 0;
                }
            } catch (Exception e) {
                // A parse failure is logged only, and the method returns null; subsign may already
                // be stored by then.
                Logger.debug(logTag,e.getMessage());
            }
        }
        return null;
    }

}
