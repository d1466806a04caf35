/*
 * Typed get and put layer between AppPrefs and SharedPrefs. Getters without a default supply one
 * (false, -1, 0 or an empty string) and pass the stored context along. Each put writes one key at
 * once.
 */
package app.net;

import android.content.Context;

public abstract class PrefsBase {
    /**
     * May be null; SharedPrefs then falls back to the application instance.
     */
    protected Context context;

    public PrefsBase(Context context) {
        this.context = context;
    }

    /**
     * Boolean, Integer and Long results are boxed, but never null, since SharedPrefs returns
     * primitives and primitive fallbacks.
     */
    public Boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }

    public Boolean getBooleanOrDefault(String key, boolean def) {
        return SharedPrefs.readBoolean(context, key, def);
    }

    /**
     * Unset ints read as -1, unlike longs, which read as 0.
     */
    public Integer getInt(String key) {
        return getIntOrDefault(key, -1);
    }

    public Integer getIntOrDefault(String key, int def) {
        return SharedPrefs.readInt(context, key, def);
    }

    public Long getLong(String key) {
        return getLongOrDefault(key, 0);
    }

    public Long getLongOrDefault(String key, long def) {
        return SharedPrefs.readLong(context, key, def);
    }

    public String getString(String key) {
        return getStringOrDefault(key, "");
    }

    public String getStringOrDefault(String key, String def) {
        return SharedPrefs.readString(context, key, def);
    }

    /**
     * 保存布尔值
     */
    public void putBoolean(String key, boolean flag) {
        SharedPrefs.writeBoolean(context, key, flag);
    }

    /**
     * 保存INT
     */
    public void putInt(String key, int result) {
        SharedPrefs.writeInt(context, key, result);
    }

    public void putLong(String key, long result) {
        SharedPrefs.writeLong(context, key, result);
    }


    public void putString(String key, String accessToken) {
        SharedPrefs.writeString(context, key, accessToken);
    }

}
