/*
 * Shows the failure view when the phone has not joined the gateway SSID within the connect
 * timeout.
 */
package com.zendevo.zendevo.module.add;

class ConnectFailRunnable implements Runnable {
    final AddGatewayWifiSettingActivity activity;

    ConnectFailRunnable(AddGatewayWifiSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showFailedState();
    }
}
