/*
 * Runs once LoginCheckCallback's disconnect has completed. On success it switches the NVR to the
 * user admin, with a password generated from its UID, and asks the activity to log in again.
 * Errors and failures are ignored.
 */
package com.zendevo.zendevo.module.live;

import app.camera.sdk.NvrResultListener;

import com.zendevo.zendevo.entity.nvr.NVR;
import com.ivyio.crypto.IvyCryptoJni;

class DefaultAdminLoginCallback implements NvrResultListener {
    final LoginCheckCallback parent;

    DefaultAdminLoginCallback(LoginCheckCallback loginCheckCallback) {
        this.parent = loginCheckCallback;
    }

    @Override
    public void onSuccess(Object result) {
        this.parent.nvr.setUserName("admin");
        NVR nvr = this.parent.nvr;
        nvr.setPassword(IvyCryptoJni.generatePassword(nvr.getUid()));
        LoginCheckCallback callback = this.parent;
        callback.activity.loginNVR(callback.nvr);
    }

    @Override
    public void onError(Object error, int errCode) {
    }

    @Override
    public void onFailure(Object failure, int errCode) {
    }
}
