/*
 * Shows the failure view when WifiUtils.performConnect reports the connect attempt could not
 * start.
 */
package com.zendevo.zendevo.module.add;

class PerformConnectFailRunnable implements Runnable {
    final AddGatewayWifiSettingActivity activity;

    PerformConnectFailRunnable(AddGatewayWifiSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showFailedState();
    }
}
