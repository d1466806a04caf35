/*
 * Reads from the preferences file named by PrefsWriter.PREFS_NAME, choosing getLong, getInt,
 * getBoolean or getFloat by the default value's class, and getString for anything else.
 */
package cn.jpush.sms.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads one value from the SDK's preferences; the default value's class picks the stored type.
 */
public final class PrefsReader {
    private PrefsReader() {
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(PrefsWriter.PREFS_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Long) {
            // The result comes back boxed, so callers cast it to the default's type.
            return prefs.getLong(key, (Long) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        // Any other default, including null, reads a string; a non-null default is passed as its
        // toString().
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
