package notification;

import android.app.Activity;
import android.app.AlertDialog;

import com.zendevo.zendevo.R;

import app.util.CommonUtils;

/**
 * Guides the user to the system's notification settings for this app after the notification
 * permission was refused.
 */
public final class NotificationSettingsHelper {

    private NotificationSettingsHelper() {
    }

    /** Asks whether to open the app's notification settings, and opens them on confirm. */
    public static void showSettingsGuide(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_message_push)
                .setMessage(R.string.permission_unauthorized)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> CommonUtils.openAppNotificationSettings(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
