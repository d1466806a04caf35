package com.zendevo.zendevo.module.pay;

import api.BinderCallback;

/**
 * Same rule as BackOnDismissCallbackA, but registered as the dismiss handler rather than the
 * cancel handler.
 */
class BackOnDismissCallbackB implements BinderCallback {
    final CameraPurchaseCallback callback;

    BackOnDismissCallbackB(CameraPurchaseCallback callback) {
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
