package com.zendevo.zendevo.module.pay;

import api.BinderCallback;

/**
 * Same rule as BackOnDismissCallbackA, but registered for the rich-media grant rather than the
 * cloud-recording grant.
 */
class BackOnDismissCallbackB implements BinderCallback {
    final CameraPurchaseCallback callback;

    BackOnDismissCallbackB(CameraPurchaseCallback callback) {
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
