/*
 * Writes debug and error lines to Logcat under the one tag SmsSdk; logCodeInfo logs a CodeInfo at
 * debug level through its string form.
 */
package cn.jpush.sms.util;

import android.util.Log;

import cn.jpush.sms.http.CodeInfo;

public final class SmsLogger {
    private static final String TAG = "SmsSdk";

    private SmsLogger() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logCodeInfo(CodeInfo codeInfo) {
        debug("codeInfo = " + codeInfo);
    }
}
