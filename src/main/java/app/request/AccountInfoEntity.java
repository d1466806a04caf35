/*
 * Fetches the user's profile and copies it into the shared Account singleton, then saves that
 * singleton to shared preferences. The request sends no parameters of its own, since getParams
 * returns null, and getUrl returns a URL taken from ApiUrls when the object is created.
 * parseResponse acts only on a successful response and reads the "data" object. Each field is
 * applied only when present and non-null, and most only when non-empty or non-zero, so blank
 * server values keep what Account already holds. It returns 0 on success and null on failure or on
 * any parse error.
 */
package app.request;

import android.text.TextUtils;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.util.CommonUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * 获取账户信息
 */
public class AccountInfoEntity extends RequestTask {
    /**
     * Read from ApiUrls once, when the object is created; getUrl logs and returns this value.
     */
    private String url = ApiUrls.getAccountInfoUrl();

    public AccountInfoEntity() {
        super("GetAccountInfo", 0, 0);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse( JSONObject resultJson) {
        Logger.debug("", "GetAccountInfoEntity resultJson:"+resultJson.toString());
        // An unsuccessful response leaves Account untouched and returns null.
        if (isSuccess(resultJson)) {
            try {
                Account account = Account.getInstance();
                JSONObject dataJson = resultJson.getJSONObject("data");

                // isNull is true both for a missing key and for a JSON null. An empty string is
                // also skipped, so a blank value never overwrites a stored user name; the same
                // pattern guards the fields below.
                if (!dataJson.isNull("username")) {
                    String userName = dataJson.getString("username");
                    if (!TextUtils.isEmpty(userName)){
                        account.setUserName(userName);
                    }
                }

                if (!dataJson.isNull("nickname")) {
                    String nickName = dataJson.getString("nickname");
                    if (!TextUtils.isEmpty(nickName)) {
                        account.setNickName(nickName);
                    }
                }

                if (!dataJson.isNull("name")) {
                    String realName = dataJson.getString("name");
                    if (!TextUtils.isEmpty(realName)) {
                        account.setRealName(realName);
                    }
                }

                if (!dataJson.isNull("gender")) {
                    int gender = dataJson.getInt("gender");
                    // A gender of 0 is skipped and the stored gender stays. For example, 2 is
                    // stored but 0 is not.
                    if (gender != 0) {
                        account.setGender(gender);
                    }
                }

                if (!dataJson.isNull("phoneNo")) {
                    String phoneNo = dataJson.getString("phoneNo");
                    if (!TextUtils.isEmpty(phoneNo)) {
                        account.setPhoneNo(phoneNo);
                    }
                }

                // Country and beta status are applied only when CommonUtils.isComZone() is true.
                // In that branch betaStatus is always written and defaults to "0", so a missing
                // key resets it. Country is written even when it is an empty string.
                if (CommonUtils.isComZone()) {
                    String betaStatus = "0";
                    if (!dataJson.isNull("betaStatus")) {
                        betaStatus = dataJson.getString("betaStatus");
                    }

                    if (!dataJson.isNull("country")) {
                        String country = dataJson.getString("country");
                        account.setCountryCode(country);
                    }

                    account.setBetaStatus(betaStatus);
                }

                if (!dataJson.isNull("ipCountry")) {
                    String ipCountry = dataJson.getString("ipCountry");
                    if (!TextUtils.isEmpty(ipCountry)) {
                        account.setIpCountry(ipCountry);
                    }
                }

                if (!dataJson.isNull("subscribeEdm")) {
                    int subscribeEdm = dataJson.getInt("subscribeEdm");
                    // Only the value 1 sets the flag. Any other value leaves the stored flag as it
                    // was, so this response can turn subscription on but never off.
                    if (subscribeEdm == 1) {
                        account.setSubscribeEdm(true);
                    }
                }

                if (!dataJson.isNull("ctime")) {
                    // Stored with no range check, so a 0 here is written as is.
                    long registerTime = dataJson.getLong("ctime");
                    account.setRegisterTime(registerTime);
                }

                if (!dataJson.isNull("area")) {
                    String area = dataJson.getString("area");
                    if (!TextUtils.isEmpty(area)) {
                        account.setArea(area);
                    }
                }

                // Saving runs only after every field is applied. An exception above skips it,
                // leaving the in-memory Account partly updated but not saved.
                account.writeSharePreference(ZendevoApplication.getInstance());
                return 0;
            } catch (Exception e) {
                Logger.error("GetAccountInfoEntity", e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getPath() {
        return "user.get_user_info";
    }

    @Override
    public String getUrl() {
        Logger.debug("", "GetAccountInfoEntity _url:" + url);
        return url;
    }
}
