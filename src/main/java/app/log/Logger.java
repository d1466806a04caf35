package app.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The app's log: every call goes to android.util.Log under the given tag. The levels are named
 * in two ways across the code (debug/d, info/i, warn/w, error/e, verbose/log); each pair
 * writes the same level. Debug and verbose output is dropped once init() has found a release
 * (non-debuggable) build.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "Zendevo";

    private static volatile boolean verboseEnabled = true;

    private Logger() {
    }

    /** Reads from the application whether debug and verbose output should be written. */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        ApplicationInfo info = context.getApplicationInfo();
        verboseEnabled = info == null || (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static String tag(String tag) {
        return tag == null || tag.length() == 0 ? DEFAULT_TAG : tag;
    }

    private static String text(Object msg) {
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        return String.valueOf(msg);
    }

    public static void verbose(String tag, Object msg) {
        if (verboseEnabled) {
            Log.v(tag(tag), text(msg));
        }
    }

    public static void log(String tag, Object msg) {
        verbose(tag, msg);
    }

    public static void log(Object msg) {
        verbose(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, Object msg) {
        if (verboseEnabled) {
            Log.d(tag(tag), text(msg));
        }
    }

    public static void debug(Object msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object msg) {
        debug(tag, msg);
    }

    /** Debug text followed by the throwable. */
    public static void d(String tag, Object msg, Throwable tr) {
        debug(tag, msg + " " + tr);
    }

    public static void info(String tag, Object msg) {
        Log.i(tag(tag), text(msg));
    }

    public static void i(String tag, Object msg) {
        info(tag, msg);
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag(tag), text(msg));
    }

    public static void w(String tag, Object msg) {
        warn(tag, msg);
    }

    public static void error(String tag, Object msg) {
        Log.e(tag(tag), text(msg));
    }

    public static void error(Object msg) {
        error(DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), msg, tr);
    }

    public static void e(String tag, Object msg) {
        error(tag, msg);
    }
}
