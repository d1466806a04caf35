/*
 * Applies a smart switch change locally once the server accepts it: the switch takes the requested
 * value and the activity's grid redraws. Either outcome closes the progress shown by
 * onSmartSwitchClick.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.entity.SmartSwitch;

import api.RequestCallback;
import api.RequestTask;

class SwitchCallback implements RequestCallback {
    final IntelligentRecognitionActivity activity;
    final SmartSwitch smartSwitch;
    final int value;

    SwitchCallback(IntelligentRecognitionActivity activity, SmartSwitch smartSwitch, int value) {
        this.activity = activity;
        this.smartSwitch = smartSwitch;
        this.value = value;
    }

    @Override
    public void onResponse(RequestTask requestTask, Object data) {
        // The value is set only here, so a failed request leaves the switch unchanged.
        this.smartSwitch.setSwitch_value(this.value);
        this.activity.smartSwitchAdapter.notifyDataSetChanged();
        this.activity.hideProgress("");
    }

    @Override
    public void onError(RequestTask requestTask, int errorCode, String errorMessage) {
        this.activity.hideProgress("");
    }
}
