package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Colours the status bar and tells whether the device draws a navigation bar.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * Gives the status bar the colour {@code colorRes}, with dark icons when {@code darkIcons}
     * (for light colours).
     */
    public static void setStatusBar(Activity activity, boolean darkIcons, int colorRes) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        setDarkIcons(window, darkIcons);
    }

    public static void setStatusBarColor(Activity activity, boolean darkIcons, int colorRes) {
        setStatusBar(activity, darkIcons, colorRes);
    }

    public static void setStatusBarStyle(Activity activity, boolean darkIcons, int colorRes) {
        setStatusBar(activity, darkIcons, colorRes);
    }

    public static void applyStatusBarColor(Activity activity, boolean darkIcons, int colorRes) {
        setStatusBar(activity, darkIcons, colorRes);
    }

    /** Lays the screen out behind a transparent status bar, as the splash-like screens need. */
    public static void apply(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Draws the status bar icons dark in day mode and light in night mode. */
    public static void refresh(Activity activity) {
        int night = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        setDarkIcons(activity.getWindow(), night != Configuration.UI_MODE_NIGHT_YES);
    }

    private static void setDarkIcons(Window window, boolean darkIcons) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** The status bar's height in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the device shows an on-screen navigation bar (no hardware menu and back keys). */
    public static boolean hasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return context.getResources().getBoolean(id);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    public static boolean isNavigationBarTintEnabled(Context context) {
        return hasNavigationBar(context);
    }

    public static boolean supportsNavigationBarColor(Context context) {
        return hasNavigationBar(context);
    }
}
