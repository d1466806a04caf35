package com.zendevo.zendevo.module.pay;

import api.BinderCallback;

/**
 * Closes the H5 screen when the grant succeeds or fails, but only when the request asked to close on finish.
 */
class BackOnDismissCallbackA implements BinderCallback {
    final CameraPurchaseCallback callback;

    BackOnDismissCallbackA(CameraPurchaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (callback.closeOnFinish) {
            callback.activity.onBackPressedOnAndroid();
        }
    }

    @Override
    public void onFailure() {
        if (callback.closeOnFinish) {
            callback.activity.onBackPressedOnAndroid();
        }
    }
}
