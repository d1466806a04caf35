package app.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;

import app.log.Logger;

/**
 * Logs the app's usage events to Firebase Analytics. An event carries the caller's parameters
 * and, when the event concerns a camera, the camera's model and MAC address.
 */
public final class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";
    private static final String PARAM_VALUE = "value";
    private static final String PARAM_PRODUCT = "product_name";
    private static final String PARAM_MAC = "mac_addr";

    private static volatile AnalyticsTracker instance;

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker();
                }
            }
        }
        return instance;
    }

    /** Logs {@code event} with the given parameters (may be null) for {@code camera} (may be null). */
    public void track(String event, Bundle params, Camera camera) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        if (camera != null) {
            if (!TextUtils.isEmpty(camera.getProductName())) {
                bundle.putString(PARAM_PRODUCT, camera.getProductName());
            }
            if (!TextUtils.isEmpty(camera.getMacAddr())) {
                bundle.putString(PARAM_MAC, camera.getMacAddr());
            }
        }
        try {
            FirebaseAnalytics.getInstance(ZendevoApplication.getInstance()).logEvent(event, bundle);
        } catch (RuntimeException e) {
            Logger.error(TAG, "logEvent " + event + " failed: " + e.getMessage());
        }
    }

    /** Logs {@code event} with one text value (may be null). */
    public void logEvent(String event, String value, Camera camera) {
        Bundle params = null;
        if (value != null) {
            params = new Bundle();
            params.putString(PARAM_VALUE, value);
        }
        track(event, params, camera);
    }

    public void trackEvent(String event, Bundle params, Camera camera) {
        track(event, params, camera);
    }

    public void trackEvent(String event, Bundle params) {
        track(event, params, null);
    }

    public void trackCameraEvent(String event, Bundle params, Camera camera) {
        track(event, params, camera);
    }

    public void report(String event, Bundle params, Camera camera) {
        track(event, params, camera);
    }

}
