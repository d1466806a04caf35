/*
 * Joins a Wi-Fi network on a shared pool thread and hands the outcome to the callback through a
 * handler bound to the main looper. connect checks first whether the phone is already on the SSID.
 * Only if it is not does it ask WifiUtils to connect, then polls until joined or the wait ends.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zendevo.zendevo.ActivityStack;

import wifi.WifiUtils;

/**
 * Joins a Wi-Fi network (a device's hotspot) and reports, on the main thread, once the phone is
 * on it, or that it did not get there within 15 s.
 */
public class WifiConnector {

    public interface WifiConnectCallback {
        void onConnected();

        void onFailed();
    }

    private static final long WAIT_MILLIS = 15000L;
    private static final long ROUND_MILLIS = 500L;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WifiConnector(Context context) {
        // The application context is kept so that the background wait does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public boolean isWifiEnabled() {
        return WifiUtils.isWifiEnabled(context);
    }

    /** An empty password joins an open network, any other a WPA2 one. */
    public void connect(final String ssid, final String password, final WifiConnectCallback callback) {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                boolean connected = WifiUtils.isConnectedTo(context, ssid);
                // If the connect request itself returns false, no polling happens and the callback
                // gets onFailed.
                if (!connected && WifiUtils.performConnect(context, ssid, password,
                        TextUtils.isEmpty(password) ? 0 : 2, false, true)) {
                    // Elapsed realtime is unaffected by wall-clock changes. Sleeping 500 ms per
                    // round gives at most about 30 checks in the 15 s wait.
                    long end = SystemClock.elapsedRealtime() + WAIT_MILLIS;
                    while (!connected && SystemClock.elapsedRealtime() < end) {
                        SystemClock.sleep(ROUND_MILLIS);
                        connected = WifiUtils.isConnectedTo(context, ssid);
                    }
                }
                final boolean result = connected;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null callback the result is simply dropped, but the connect
                        // attempt still runs.
                        if (callback == null) {
                            return;
                        }
                        if (result) {
                            callback.onConnected();
                        } else {
                            callback.onFailed();
                        }
                    }
                });
            }
        });
    }
}
