/*
 * Logs in to the NVR and, if the account has a user tag, sends a JSON push configuration to the
 * device through CommandSender. The outcome goes to notifiers posted to the owner's handler.
 * Success requires the reply's "ret" field to equal "0". An empty tag, a null reply, a missing or
 * null "ret", or a JSON error leaves success false and leads to the failure notifier. A failed
 * login posts the login-error notifier with its code.
 */
package app.camera.sdk;

import app.util.CommonUtils;

import api.ApiUrls;

import app.log.Logger;

import app.command.CommandSender;

import android.text.TextUtils;

import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.nvr.NVR;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SetPushConfigTask implements Runnable {
    final NvrOperationsImpl owner;
    final NVR nvr;
    final NvrResultListener callback;

    SetPushConfigTask(final NvrOperationsImpl owner, final NVR nvr, final NvrResultListener callback) {
        this.owner = owner;
        this.nvr = nvr;
        this.callback = callback;
    }

    @Override
    public void run() {
        final int loginResult = this.nvr.login();
        // Starts false so that any path that does not confirm success ends in the failure
        // notifier.
        boolean success = false;
        if (loginResult == 0) {
            if (!TextUtils.isEmpty(Account.getInstance().getUserTag())) {
                // each parsed address holds the host at index 0 and the port at index 1
                final Object[] pushAddress;
                final Object[] apiAddress;
                // Whether the base URL equals the API host decides which hosts are parsed. The
                // same test decides whether the security server fields are sent.
                if (ApiUrls.baseUrl.equals(ApiUrls.apiHost)) {
                    pushAddress = CommonUtils.parseHostAndPort("https://security-api.cloud.example", false);
                    apiAddress = CommonUtils.parseHostAndPort("https://api.cloud.example", false);
                } else {
                    pushAddress = CommonUtils.parseHostAndPort("https://api.cloud-cn.example", false);
                    apiAddress = CommonUtils.parseHostAndPort("https://api.cloud-cn.example", false);
                }
                final Map<String, Object> params = new HashMap<String, Object>();
                params.put("isEnable", 1);
                params.put("pushServer", 255);
                params.put("fosTag", Account.getInstance().getUserTag());
                params.put("richMediaEnable", 0);
                params.put("richMediaType", 0);
                params.put("server", apiAddress[0]);
                params.put("port", apiAddress[1]);
                // Only in this branch does the payload carry the security server and port.
                // Otherwise these keys are absent.
                if (ApiUrls.baseUrl.equals(ApiUrls.apiHost)) {
                    params.put("securityServer", pushAddress[0]);
                    params.put("securityPort", pushAddress[1]);
                }
                params.put("supportRichMedia", 0);
                Logger.debug(this.owner.logTag, "setFosPushConfig start.");
                final JSONObject jsonParams = new JSONObject(params);
                JSONObject result = CommandSender.send(nvr.getSDKHandler(), 34019, jsonParams.toString());
                if (result != null) {
                    Logger.debug(this.owner.logTag, "setFosPushConfig result=" + result.toString());
                    if (!result.isNull("ret")) {
                        try {
                            success = result.getString("ret").equals("0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The push success and failure notifiers call the listener without a null check, so
            // this check keeps them from failing. The login-error notifier checks for itself and
            // is posted regardless.
            if (this.callback != null) {
                if (success) {
                    this.owner.handler.post(new PushConfigSuccessNotifier(this));
                } else {
                    this.owner.handler.post(new PushConfigFailureNotifier(this));
                }
            }
        } else {
            Logger.error(this.owner.logTag, "setPushServerAndConfig loginResult=" + loginResult);
            this.owner.handler.post(new PushConfigLoginErrorNotifier(this, loginResult));
        }
    }

}
