/*
 * Signs the user into the cloud with name and password. On success it fills the Account singleton,
 * persists it, and saves the credentials encrypted in AppPrefs. parseResponse first records the
 * user name, then runs handleLoginResult to copy tokens and profile fields from "data". Only if
 * that completes are the credentials saved and 0 returned. A rejected reply or any exception while
 * reading the data gives null, though a user name already set on an accepted reply stays on the
 * account.
 */
package app.request;

import android.content.Context;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.net.AppPrefs;
import app.util.AnalyticsTracker;
import app.util.StrCrypto;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class LoginCloudRequest extends RequestTask {

    /**
     * Needed for AppPrefs and for writing the account to shared preferences.
     */
    private Context context;
    private ApiRequest apiCall;
    private String userName;
    /**
     * Kept in plain form until it is saved, when it is encrypted; it is also used to derive the
     * account's auto-encrypt key.
     */
    private String password;

    public LoginCloudRequest(Context context, String userName,
                                String password, EFosCloudZone zone, String beanName) {
        super("LoginFosCloud", 0, 0);
        this.context = context;
        this.userName = userName;
        this.password = password;
        apiCall = ApiUrls.buildLoginRequest(userName, password, zone, beanName);
    }

    /**
     * Each value is encrypted with StrCrypto before it reaches AppPrefs, and the remember-password
     * flag is always set to true.
     */
    private void saveLoginCredentials() {
        // Remember the user information.记住用户信息
        String userName = StrCrypto.encrypt(this.userName);
        String password = StrCrypto.encrypt(this.password);
        new AppPrefs(context).setCloudUsername(userName);
        new AppPrefs(context).setCloudPassword(password);
        new AppPrefs(context).setCloudRememberPwd(true);
    }

    @Override
    public Map getParams() {
        return apiCall.headers;
    }

    @Override
    public Object parseResponse(JSONObject jsonResponse) {
        if (isSuccess(jsonResponse)) {
            Account.getInstance().setUserName(this.userName);
            try {
                handleLoginResult(jsonResponse);
            } catch (Exception e) {
                Logger.error("LoginFosCloudEntity", e.getMessage());
                return null;
            }
            saveLoginCredentials();// Store user credentials.
            return 0;
        }
        return null;
    }

    /**
     * Missing or JSON null fields keep their defaults: empty strings, expiry -1, beta status "0",
     * first login false and authentication 1. A missing "data" object throws JSONException to the
     * caller.
     */
    private void handleLoginResult(JSONObject resultJson) throws JSONException {
        Logger.debug("", "loginSuccessToDo");

        String accessToken, refreshToken;
        String openId = "";
        int tokenExpires = -1;
        String betaStatus = "0";
        String countryCode = "";
        String nickName = "";
        boolean isFirstLogin = false;
        int authentication = 1;
        JSONObject dataJson = resultJson.getJSONObject("data");

        if (!dataJson.isNull("openId"))
            openId = dataJson.getString("openId");

        if (!dataJson.isNull("accessToken"))
            accessToken = dataJson.getString("accessToken");
        else
            accessToken = "";

        if (!dataJson.isNull("refreshToken"))
            refreshToken = dataJson.getString("refreshToken");
        else
            refreshToken = "";

        if (!dataJson.isNull("expiresIn"))
            tokenExpires = dataJson.getInt("expiresIn");

        if (!dataJson.isNull("betaStatus"))
            betaStatus = dataJson.getString("betaStatus");

        if (!dataJson.isNull("country"))
            countryCode = dataJson.getString("country");

        if (!dataJson.isNull("nickname"))
            nickName = dataJson.getString("nickname");

        if (!dataJson.isNull("firstLogin"))
            isFirstLogin = dataJson.getBoolean("firstLogin");

        if (!dataJson.isNull("authentication"))
            authentication = dataJson.getInt("authentication");

        Account account = Account.getInstance();
        account.setOpenID(openId);
        // The tag of the account signed in before is not this one's; the new one comes with the server info.
        account.setUserTag("");
        account.setAccessToken(accessToken);
        account.setRefreshToken(refreshToken);
        account.setTokenExpires(tokenExpires);
        // Only authentication equal to 1, which is also the default when the field is absent,
        // marks the account logged in; other values leave the login flag as it was.
        if (authentication == 1) {
            account.setIsLogin(true);
        }
        account.setBetaStatus(betaStatus);
        account.setNickName(nickName);
        account.setAutoEncryptKey(StrCrypto.deriveKey(password));
        account.setCountryCode(countryCode);
        account.setAuthentication(authentication);
        account.writeSharePreference(context);
        new AppPrefs(context).setHasLoginApp(true);
        ActivityStack.loggedIn = true;
        // The first-login analytics event is sent with no extra parameters, and only when the
        // server reports a first login.
        if (isFirstLogin) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            String eventLoginFirst = "Login_First";
            analyticsTracker.logEvent(eventLoginFirst, null, null);
        }
    }

    @Override
    public String getApiName() {
        return "authorize";
    }

    @Override
    public String getUrl() {
        return apiCall.url;
    }

}
