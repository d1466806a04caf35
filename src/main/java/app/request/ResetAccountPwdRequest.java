/*
 * Resets an account password with a verify code. On success, parseResponse updates the Account
 * singleton: it stores the user name, marks the account as not logged in, replaces the auto key
 * with StrCrypto.deriveKey(password), and writes shared preferences. The constructor keeps
 * userName and password in fields because parseResponse needs them after the request completes.
 */
package app.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONObject;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.util.StrCrypto;

import java.util.Map;

public class ResetAccountPwdRequest extends RequestTask {
    private ApiRequest request;
    /**
     * Held only so that parseResponse can derive the new key from it once the server accepts the
     * reset.
     */
    private String password;
    private String userName;

    public ResetAccountPwdRequest(String userName, String password, String verifyCode) {
        super("ResetAccountPwdEntity",0,0);
          this.request = ApiUrls.resetPasswordRequest(userName, password, verifyCode);
        this.userName = userName;
        this.password = password;
    }

    @Override
    public String getApiName() {
        return "user.resetpwd";
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public  Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            Account account = Account.getInstance();
            account.setUserName(userName);
            // Login is cleared before the preferences write, so the saved state records the
            // account as logged out.
            account.setIsLogin(false);
            account.setAutoEncryptKey(StrCrypto.deriveKey(password));
            // Written after all three setters, so the persisted snapshot includes the new name,
            // the login flag and the key together.
            account.writeSharePreference(ZendevoApplication.getInstance());
            return 0;
        }
        return null;
    }

}
