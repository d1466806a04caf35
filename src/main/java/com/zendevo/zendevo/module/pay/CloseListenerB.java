/*
 * Receives the rich-media grant result started by ActivateCallback, reading that callback's
 * activity and finishAfter flag.
 */
package com.zendevo.zendevo.module.pay;

import api.BinderCallback;

class CloseListenerB implements BinderCallback {
    final ActivateCallback activateCallback;

    CloseListenerB(ActivateCallback activateCallback) {
        this.activateCallback = activateCallback;
    }

    @Override
    public void onSuccess() {
        // Either outcome leaves the page only when finishAfter was set, so with both listeners the
        // exit can run once per grant.
        if (this.activateCallback.finishAfter) {
            this.activateCallback.activity.onBackPressedOnAndroid();
        }
    }

    @Override
    public void onFailure() {
        if (this.activateCallback.finishAfter) {
            this.activateCallback.activity.onBackPressedOnAndroid();
        }
    }
}
