package com.zendevo.zendevo.module.add.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.log.Logger;

/**
 * Holds one EZLink pairing session while a new camera joins the Wi-Fi: the UID, the Wi-Fi name,
 * password and encrypt type from the start intent's extras. The session ends on an
 * {@link #ACTION_STOP} broadcast (sent once the device was found or the user left) or after 90 s.
 * Sending the credentials over the air is the camera maker's pairing protocol, which no library
 * here provides, so the device receives them from the QR or sound code the screens show.
 */
public class EZLinkService extends Service {

    private static final String TAG = "EZLinkService";

    public static final String ACTION_STOP = "com.zendevo.zendevo.action.EZLINK_STOP";

    private static final long SESSION_MILLIS = 90000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            Logger.info(TAG, "pairing session timed out");
            stopSelf();
        }
    };
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    private String deviceUid;
    private String wifiSsid;
    private String wifiPassword;
    private byte encryptType = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(ACTION_STOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stopReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stopReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            deviceUid = intent.getStringExtra("add_device_uid");
            wifiSsid = intent.getStringExtra("add_wifi_ssid");
            wifiPassword = intent.getStringExtra("add_wifi_pwd");
            encryptType = intent.getByteExtra("add_wifi_encrypt_type", (byte) -1);
        }
        Logger.info(TAG, "pairing session for " + deviceUid + " on " + wifiSsid + ", encrypt type " + encryptType
                + (wifiPassword == null || wifiPassword.isEmpty() ? ", open network" : ""));
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, SESSION_MILLIS);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(timeout);
        unregisterReceiver(stopReceiver);
        wifiPassword = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
