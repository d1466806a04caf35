/*
 * Thin static wrappers that pass bytes and flags unchanged to android.util.Base64 and return its
 * result.
 */
package cn.jpush.sms.util;

import android.util.Base64;

/**
 * Base64 with android.util.Base64 flags (NO_WRAP, URL_SAFE, ...).
 */
public final class Base64Util {
    private Base64Util() {
    }

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
