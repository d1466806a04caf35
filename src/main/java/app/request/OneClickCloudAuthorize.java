/*
 * Performs a one-click cloud authorization for a device and, on success, signs the app in with the
 * returned credentials. The constructor takes its url and headers from an ApiRequest built by
 * ApiUrls.authorizeOneClick. parseResponse delegates to saveLoginResult, which fills the shared
 * Account singleton and persists it to shared preferences, a background database save and an
 * encrypted cloud username, then sets the global login flags. It returns 0 when saving succeeds
 * and null on a failed response or any exception.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.net.AppPrefs;
import app.util.AnalyticsTracker;
import app.util.StrCrypto;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import db.ZendevoDao;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class OneClickCloudAuthorize extends RequestTask {

    private ApiRequest urlInfo;

    public OneClickCloudAuthorize(String redirectUri, String deviceId) {
        super("AuthorizeOneClickCloudEntity", 0, 0);
        // The second argument to authorizeOneClick is passed as null.
        this.urlInfo = ApiUrls.authorizeOneClick(redirectUri, null, deviceId);
    }

    @Override
    public Map headers() {
        return urlInfo.headers;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if (RequestTask.isSuccess(response)) {
            try {
                saveLoginResult(response);
            } catch (Exception e) {
                Logger.error("AuthorizeOneClickCloudEntity", e.getMessage());
                // Any exception, including a missing data object, returns null. Account fields
                // already set before the failure stay changed.
                return null;
            }

            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "oauth.authorizeOneClick";
    }

    @Override
    public String getEndpoint() {
        return this.urlInfo.url;
    }

    /**
     * 处理登陆回调数据
     *
     * @param resultJson
     */
    private void saveLoginResult(JSONObject resultJson) throws JSONException {
        Logger.info("", "loginSuccessToDo");
        JSONObject data = resultJson.getJSONObject("data");

        String openId = data.isNull("openId") ? "" : data.getString("openId");
        String accessToken = data.isNull("accessToken") ? "" : data.getString("accessToken");
        String refreshToken = data.isNull("refreshToken") ? "" : data.getString("refreshToken");
        // Missing values take defaults: expiresIn becomes -1, betaStatus "0", firstLogin false,
        // passwordChanged 0, and the strings become empty.
        int tokenExpires = data.isNull("expiresIn") ? -1 : data.getInt("expiresIn");
        String betaStatus = data.isNull("betaStatus") ? "0" : data.getString("betaStatus");
        String countryCode = data.isNull("country") ? "" : data.getString("country");
        String nickname = data.isNull("nickname") ? "" : data.getString("nickname");
        boolean showtip = data.isNull("firstLogin") ? false : data.getBoolean("firstLogin");
        String username = data.isNull("username") ? "" : data.getString("username");
        int passwordChanged = data.isNull("passwordChanged") ? 0 : data.getInt("passwordChanged");

        Account account = Account.getInstance();
        account.setOpenID(openId);
        // The tag of the account signed in before is not this one's; the new one comes with the server info.
        account.setUserTag("");
        account.setPasswordChanged(passwordChanged);
        account.setAccessToken(accessToken);
        account.setRefreshToken(refreshToken);
        account.setTokenExpires(tokenExpires);
        account.setIsLogin(true);
        account.setBetaStatus(betaStatus);
        account.setNickName(nickname);
        account.setCountryCode(countryCode);
        // The zone is always set to EFosCloudZone.CN, whatever country the server returns.
        account.setZone(EFosCloudZone.CN);
        account.setUserName(username);

        String cloudNameEnc = StrCrypto.encrypt(username);
        AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
        prefs.setCloudUsername(cloudNameEnc);
        // Preferences are written on the calling thread, while the database save runs later on
        // ActivityStack.threadPool, so it may finish after this method returns.
        account.writeSharePreference(ZendevoApplication.getInstance());
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                ZendevoDao.saveAccountInfo();
            }
        });
        new AppPrefs(ZendevoApplication.getInstance()).setHasLoginApp(true);
        ActivityStack.loggedIn = true;
        // Only a true firstLogin triggers the Login_First analytics event.
        if (showtip == true) { // 如果为第一次登陆
            // 第一次登陆才统计的登陆
            AnalyticsTracker.getInstance().trackEvent("Login_First", null, null);
        }
    }
}
