package com.zendevo.zendevo.module.pay;

import api.BinderCallback;

/**
 * Closes the H5 screen on confirm or cancel, but only when the request asked to close on finish.
 */
class BackOnDismissCallbackA implements BinderCallback {
    final CameraPurchaseCallback callback;

    BackOnDismissCallbackA(CameraPurchaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        if (callback.closeOnFinish) {
            callback.activity.onBackPressedOnAndroid();
        }
    }

    @Override
    public void onCancel() {
        if (callback.closeOnFinish) {
            callback.activity.onBackPressedOnAndroid();
        }
    }
}
