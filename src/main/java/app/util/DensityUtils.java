package app.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels, and small helpers of the settings screens.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** {@code dp} in pixels on the given context's screen, rounded. */
    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** {@code dp} in pixels on the app's screen. */
    public static int dp2px(float dp) {
        return dp2px(dp, com.zendevo.zendevo.ZendevoApplication.getInstance());
    }

    public static int dip2px(float dp, Context context) {
        return dp2px(dp, context);
    }

    public static int dpToPx(float dp, Context context) {
        return dp2px(dp, context);
    }

    public static int toPixels(float dp, Context context) {
        return dp2px(dp, context);
    }

    public static int toPx(float dp, Context context) {
        return dp2px(dp, context);
    }

    /** Reads a string of '0' and '1' characters as a binary number, the first character highest. */
    public static long binaryToLong(String binary) {
        return Long.parseLong(binary, 2);
    }

    /**
     * Escapes a value for the "[S:ssid][P:password]" sound-wave text: a backslash goes before each
     * '\', '[' and ']' so that the value cannot end its field. Null gives "".
     */
    public static String escape(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '[' || c == ']') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
