/*
 * Static access to one private preferences file named "huntivison", reached through the given
 * context or, when it is null, through ZendevoApplication.getInstance(). Each read catches any
 * exception, prints it and returns the caller's default, so reading a key stored as another type
 * yields the default instead of failing. Each write opens a fresh editor, puts one value and calls
 * apply(), which updates the in-memory values at once and saves to disk in the background. Writes
 * do not catch exceptions.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendevo.zendevo.ZendevoApplication;

public abstract class SharedPrefs {
    public static boolean readBoolean(Context context, String key, boolean def) {
        try {
            return getPreferences(context).getBoolean(key, def);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        // The same null-context fallback as getPreferences, so reads and writes always use the
        // same file.
        return context == null ? getPreferences(ZendevoApplication.getInstance()).edit() : getPreferences(context).edit();
    }

    public static int readInt(Context context, String key, int def) {
        try {
            return getPreferences(context).getInt(key, def);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    public static long readLong(Context context, String key, long def) {
        try {
            return getPreferences(context).getLong(key, def);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            // Needs the application instance to exist by the time a null context reaches here.
            return ZendevoApplication.getInstance().getSharedPreferences("huntivison", Context.MODE_PRIVATE);
        }
        return context.getSharedPreferences("huntivison", Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String key, String def) {
        try {
            return getPreferences(context).getString(key, def);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    public static void writeBoolean(Context context, String key, boolean flag) {
        // apply() returns without waiting for the disk write, so a read right after already sees
        // the new value.
        getEditor(context).putBoolean(key, flag).apply();
    }

    public static void writeInt(Context context, String key, int result) {
        getEditor(context).putInt(key, result).apply();
    }

    public static void writeLong(Context context, String key, long result) {
        getEditor(context).putLong(key, result).apply();
    }

    public static void writeString(Context context, String key, String accessToken) {
        getEditor(context).putString(key, accessToken).apply();
    }
}
