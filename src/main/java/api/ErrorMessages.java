package api;

import android.content.Context;

/**
 * Localized text for an error code of the cloud server: the app's string resource named
 * "error_" + code (for example error_32000), or "" when the app has none for that code.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String getMessage(Context context, int errorCode) {
        if (context == null) {
            return "";
        }
        int id = context.getResources().getIdentifier("error_" + errorCode, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
