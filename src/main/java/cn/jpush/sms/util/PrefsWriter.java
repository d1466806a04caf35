/*
 * Stores one key-value pair in the private preferences file PREFS_NAME, choosing the typed put
 * from the value's runtime class; Long, Integer, Boolean and Float keep their type, and anything
 * else, such as a Double or Short, is saved as its toString text.
 */
package cn.jpush.sms.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes one value into the SDK's preferences; the value's class picks the stored type.
 */
public final class PrefsWriter {
    static final String PREFS_NAME = "cn.jpush.sms.prefs";

    private PrefsWriter() {
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so put returns without waiting for the write.
        editor.apply();
    }
}
