/*
 * Runs once the disconnect issued by LoginCheckCallback has completed. On success it calls
 * loginNVR again with the parent's NVR, whose password was just replaced. Errors and failures are
 * ignored.
 */
package com.zendevo.zendevo.module.live;

import app.camera.sdk.NvrResultListener;

class LoginRetryCallback implements NvrResultListener {
    final LoginCheckCallback parent;

    LoginRetryCallback(LoginCheckCallback loginCheckCallback) {
        this.parent = loginCheckCallback;
    }

    @Override
    public void onSuccess(Object result) {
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
