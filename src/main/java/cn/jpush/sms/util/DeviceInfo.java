/*
 * Holds one shared instance that reads the app key from the manifest meta-data and caches it once
 * found, and builds a new JSON object of device facts on each call. Both read SmsStorage.context;
 * while it is unset the key comes back empty and the package is left out of the facts.
 */
package cn.jpush.sms.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app key the code service knows this app by (manifest meta-data "JPUSH_APPKEY") and the
 * device facts sent as "extra" with each code request.
 */
public final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();
    private String appKey;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two threads cannot look up and assign the key at the same time.
     */
    public synchronized String getAppKey() {
        // The lookup runs only while no key is cached; a key missing from the meta-data leaves
        // appKey null, so later calls try again.
        if (appKey == null && SmsStorage.context != null) {
            try {
                ApplicationInfo info = SmsStorage.context.getPackageManager()
                        .getApplicationInfo(SmsStorage.context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null) {
                    appKey = metaData.getString("JPUSH_APPKEY");
                }
            } catch (PackageManager.NameNotFoundException e) {
                SmsLogger.error("app key not found: " + e.getMessage());
            }
        }
        // Callers get an empty string, never null.
        return appKey == null ? "" : appKey;
    }

    public JSONObject getExtraInfo() throws JSONException {
        JSONObject extra = new JSONObject();
        extra.put("model", Build.MODEL);
        extra.put("manufacturer", Build.MANUFACTURER);
        extra.put("os_version", Build.VERSION.RELEASE);
        if (SmsStorage.context != null) {
            extra.put("package", SmsStorage.context.getPackageName());
        }
        return extra;
    }
}
