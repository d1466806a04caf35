package util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import wifi.WifiUtils;

/** Whether the phone is on a Wi-Fi network, and the way to the system's Wi-Fi settings. */
public class WlanManager {

    private final Context context;

    public WlanManager(Context context) {
        this.context = context;
    }

    public boolean isWlanConnected() {
        return WifiUtils.isWifiConnected(context);
    }

    public void openWlanSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
