/*
 * Opens the app's screens and prepares their windows. Every public start method, whatever its
 * name, passes its arguments to the private go. That method builds an explicit intent, copies the
 * extras in through putExtras, starts the target, optionally plays the slide transition, and then
 * optionally finishes the caller. setupWindow sets the status bar flags and records the activity's
 * night-mode bits in UI_MODES; restartIfNeeded later compares the current night mode with that
 * record, so it restarts a screen only after setupWindow has run for it. The remaining methods
 * read and set screen brightness and answer zone and language questions from the account singleton
 * and the default locale.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Starts the app's screens and sets up their windows.
 * <p>
 * Every start method takes the calling activity, the screen to open and whether the caller
 * finishes itself afterwards. Optional arguments: a map of extras, each put into the intent under
 * its key with the type of its value, and a flag that plays the slide-in transition that the
 * child screens reverse when they close.
 */
public final class ActivityNavigator {

    /** Night-mode bits of each activity's configuration when its window was set up. */
    private static final WeakHashMap<Activity, Integer> UI_MODES = new WeakHashMap<>();

    /**
     * The class has only static members, so no instance is ever created.
     */
    private ActivityNavigator() {
    }

    // ---------------------------------------------------------------- starting screens

    private static void go(Activity from, Class<?> target, boolean finish, Map<String, ?> extras,
                           boolean animate) {
        // The intent names the target class directly, so it resolves to that activity without any
        // intent filter.
        Intent intent = new Intent(from, target);
        // Extras must be in place before startActivity hands the intent over; a null map adds
        // nothing.
        putExtras(intent, extras);
        from.startActivity(intent);
        // overridePendingTransition has to come right after startActivity to apply to this launch:
        // the target slides in from the right while the caller slides out to the left.
        if (animate) {
            from.overridePendingTransition(R.anim.push_in_from_right, R.anim.push_out_to_left);
        }
        // Finishing after the start keeps the caller visible until the target launches; with
        // finish true the caller leaves the back stack, so Back from the target does not return to
        // it.
        if (finish) {
            from.finish();
        }
    }

    /** Puts each entry into the intent with the putExtra that fits its value's type. */
    static void putExtras(Intent intent, Map<String, ?> extras) {
        // A null map is allowed and leaves the intent without extras.
        if (extras == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : extras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // A null value is still stored, as a null String, so the key is present and
            // getStringExtra returns null for it.
            if (value == null) {
                intent.putExtra(key, (String) null);
            } else if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Integer) {
                // The casts unbox the value so the primitive putExtra overload is chosen rather
                // than the Serializable one that the boxed type would otherwise match.
                intent.putExtra(key, (int) (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) (Boolean) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (long) (Long) value);
            } else if (value instanceof Short) {
                intent.putExtra(key, (short) (Short) value);
            } else if (value instanceof Byte) {
                intent.putExtra(key, (byte) (Byte) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (float) (Float) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (double) (Double) value);
            } else if (value instanceof Character) {
                intent.putExtra(key, (char) (Character) value);
            } else if (value instanceof CharSequence) {
                intent.putExtra(key, (CharSequence) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
            } else if (value instanceof String[]) {
                intent.putExtra(key, (String[]) value);
            } else if (value instanceof int[]) {
                intent.putExtra(key, (int[]) value);
            } else if (value instanceof byte[]) {
                intent.putExtra(key, (byte[]) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            } else {
                // A value of any other type is stored as its String.valueOf text, so the receiver
                // has to read it with getStringExtra rather than as its original type.
                intent.putExtra(key, String.valueOf(value));
            }
        }
    }

    /**
     * This method and every other public start method below only forward to go; the forms without
     * a map pass no extras, and those without an animate flag play no transition.
     */
    public static void startActivity(Activity from, Class<?> target, boolean finish) {
        go(from, target, finish, null, false);
    }

    public static void startActivity(Activity from, Class<?> target, boolean finish, boolean animate) {
        go(from, target, finish, null, animate);
    }

    public static void startActivity(Activity from, Class<?> target, boolean finish, Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void startActivity(Activity from, Class<?> target, boolean finish, Map<String, ?> extras,
                                     boolean animate) {
        go(from, target, finish, extras, animate);
    }

    public static void open(Activity from, Class<?> target, boolean finish) {
        go(from, target, finish, null, false);
    }

    public static void open(Activity from, Class<?> target, boolean finish, boolean animate) {
        go(from, target, finish, null, animate);
    }

    public static void open(Activity from, Class<?> target, boolean finish, Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void open(Activity from, Class<?> target, boolean finish, Map<String, ?> extras,
                            boolean animate) {
        go(from, target, finish, extras, animate);
    }

    public static void navigate(Activity from, Class<?> target, boolean finish) {
        go(from, target, finish, null, false);
    }

    public static void navigate(Activity from, Class<?> target, boolean finish, boolean animate) {
        go(from, target, finish, null, animate);
    }

    public static void navigate(Activity from, Class<?> target, boolean finish, Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void navigate(Activity from, Class<?> target, boolean finish, Map<String, ?> extras,
                                boolean animate) {
        go(from, target, finish, extras, animate);
    }

    public static void start(Activity from, Class<?> target, boolean finish) {
        go(from, target, finish, null, false);
    }

    public static void start(Activity from, Class<?> target, boolean finish, boolean animate) {
        go(from, target, finish, null, animate);
    }

    public static void start(Activity from, Class<?> target, boolean finish, Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void start(Activity from, Class<?> target, boolean finish, Map<String, ?> extras,
                             boolean animate) {
        go(from, target, finish, extras, animate);
    }

    public static void navigateTo(Activity from, Class<?> target, boolean finish) {
        go(from, target, finish, null, false);
    }

    public static void navigateTo(Activity from, Class<?> target, boolean finish, boolean animate) {
        go(from, target, finish, null, animate);
    }

    public static void navigateTo(Activity from, Class<?> target, boolean finish, Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void openActivity(Activity from, Class<?> target, boolean finish) {
        go(from, target, finish, null, false);
    }

    public static void openActivity(Activity from, Class<?> target, boolean finish, Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void launch(Activity from, Class<?> target, boolean finish) {
        go(from, target, finish, null, false);
    }

    public static void launchActivity(Activity from, Class<?> target, boolean finish) {
        go(from, target, finish, null, false);
    }

    public static void jumpToActivity(Activity from, Class<?> target, boolean finish) {
        go(from, target, finish, null, false);
    }

    public static void goToActivity(Activity from, Class<?> target, boolean finish) {
        go(from, target, finish, null, false);
    }

    public static void go(Activity from, Class<?> target, boolean finish) {
        go(from, target, finish, null, false);
    }

    public static void activityTo(Activity from, Class<?> target, boolean finish) {
        go(from, target, finish, null, false);
    }

    public static void goTo(Activity from, Class<?> target, boolean finish, boolean animate) {
        go(from, target, finish, null, animate);
    }

    public static void goWithOptions(Activity from, Class<?> target, boolean finish, boolean animate) {
        go(from, target, finish, null, animate);
    }

    public static void launchWithOption(Activity from, Class<?> target, boolean finish, boolean animate) {
        go(from, target, finish, null, animate);
    }

    public static void navigateToWithFlag(Activity from, Class<?> target, boolean finish, boolean animate) {
        go(from, target, finish, null, animate);
    }

    public static void navigateWithFlags(Activity from, Class<?> target, boolean finish, boolean animate) {
        go(from, target, finish, null, animate);
    }

    public static void navigateWithOptions(Activity from, Class<?> target, boolean finish, boolean animate) {
        go(from, target, finish, null, animate);
    }

    public static void startActivityWithOptions(Activity from, Class<?> target, boolean finish,
                                                boolean animate) {
        go(from, target, finish, null, animate);
    }

    public static void activityToWithExtras(Activity from, Class<?> target, boolean finish,
                                            Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void goWithExtras(Activity from, Class<?> target, boolean finish, Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void launchWithExtras(Activity from, Class<?> target, boolean finish, Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void navigateWithData(Activity from, Class<?> target, boolean finish, Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void navigateWithExtras(Activity from, Class<?> target, boolean finish,
                                          Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void navigateWithParams(Activity from, Class<?> target, boolean finish,
                                          Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void navigateWithParams(Activity from, Class<?> target, boolean finish,
                                          Map<String, ?> extras, boolean animate) {
        go(from, target, finish, extras, animate);
    }

    public static void openActivityWithParams(Activity from, Class<?> target, boolean finish,
                                              Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void openActivityWithParams(Activity from, Class<?> target, boolean finish,
                                              Map<String, ?> extras, boolean animate) {
        go(from, target, finish, extras, animate);
    }

    public static void openWithExtras(Activity from, Class<?> target, boolean finish, Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void openWithExtras(Activity from, Class<?> target, boolean finish, Map<String, ?> extras,
                                      boolean animate) {
        go(from, target, finish, extras, animate);
    }

    public static void openWithParams(Activity from, Class<?> target, boolean finish, Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void startActivityWithArgs(Activity from, Class<?> target, boolean finish,
                                             Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void startActivityWithData(Activity from, Class<?> target, boolean finish,
                                             Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void startActivityWithExtras(Activity from, Class<?> target, boolean finish,
                                               Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void startActivityWithParams(Activity from, Class<?> target, boolean finish,
                                               Map<String, ?> extras) {
        go(from, target, finish, extras, false);
    }

    public static void startActivityWithParams(Activity from, Class<?> target, boolean finish,
                                               Map<String, ?> extras, boolean animate) {
        go(from, target, finish, extras, animate);
    }

    public static void activityToWithOptions(Activity from, Class<?> target, boolean finish,
                                             Map<String, ?> extras, boolean animate) {
        go(from, target, finish, extras, animate);
    }

    public static void launchWithExtrasAndOption(Activity from, Class<?> target, boolean finish,
                                                 Map<String, ?> extras, boolean animate) {
        go(from, target, finish, extras, animate);
    }

    public static void navigateWithDataAndFlags(Activity from, Class<?> target, boolean finish,
                                                Map<String, ?> extras, boolean animate) {
        go(from, target, finish, extras, animate);
    }

    public static void navigateWithExtrasOption(Activity from, Class<?> target, boolean finish,
                                                Map<String, ?> extras, boolean animate) {
        go(from, target, finish, extras, animate);
    }

    public static void navigateWithParamsFlag(Activity from, Class<?> target, boolean finish,
                                              Map<String, ?> extras, boolean animate) {
        go(from, target, finish, extras, animate);
    }

    public static void openWithParamsAndFlag(Activity from, Class<?> target, boolean finish,
                                             Map<String, ?> extras, boolean animate) {
        go(from, target, finish, extras, animate);
    }

    public static void startActivityWithFlags(Activity from, Class<?> target, boolean finish,
                                              Map<String, ?> extras, boolean animate) {
        go(from, target, finish, extras, animate);
    }

    public static void startActivityWithParamsAndFlag(Activity from, Class<?> target, boolean finish,
                                                      Map<String, ?> extras, boolean animate) {
        go(from, target, finish, extras, animate);
    }

    /** Closes the screen; the caller plays its own closing transition. */
    public static void back(Activity activity) {
        // The activity is only finished here; no transition is overridden, so the default close
        // animation plays unless the caller sets its own.
        activity.finish();
    }

    /**
     * Same effect as back.
     */
    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    // ---------------------------------------------------------------- windows

    /**
     * Sets up the status bar of a screen.
     *
     * @param immersive  the content is laid out behind a transparent status bar
     * @param darkIcons  the status bar icons are drawn dark, for light backgrounds
     */
    public static void setupWindow(Activity activity, boolean immersive, boolean darkIcons) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Starting from the decor's current flags keeps every bit this method does not touch, such
        // as navigation bar bits.
        int flags = decor.getSystemUiVisibility();
        // setStatusBarColor only takes effect when the window draws its system bar backgrounds,
        // and FLAG_TRANSLUCENT_STATUS is cleared because it would override the chosen color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (immersive) {
            // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps
            // the reported insets fixed when bars show or hide; the transparent color lets that
            // content show through.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else {
            // Clearing both bits undoes an earlier immersive setup on the same window; the status
            // bar color is not changed in this branch.
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (darkIcons) {
            // LIGHT_STATUS_BAR draws dark icons for light backgrounds; clearing it gives light
            // icons.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // All flag changes are applied together in this one call.
        decor.setSystemUiVisibility(flags);
        // The recorded night bits, for example UI_MODE_NIGHT_YES, are the baseline that
        // restartIfNeeded compares against; the weak keys let an entry drop once its activity is
        // no longer referenced.
        UI_MODES.put(activity, nightMode(activity));
    }

    /**
     * Delegates to setupWindow, as do the other window methods up to applyDefaults.
     */
    public static void initStatusBar(Activity activity, boolean immersive, boolean darkIcons) {
        setupWindow(activity, immersive, darkIcons);
    }

    public static void initWindow(Activity activity, boolean immersive, boolean darkIcons) {
        setupWindow(activity, immersive, darkIcons);
    }

    public static void initWindowStyle(Activity activity, boolean immersive, boolean darkIcons) {
        setupWindow(activity, immersive, darkIcons);
    }

    public static void setStatusBar(Activity activity, boolean immersive, boolean darkIcons) {
        setupWindow(activity, immersive, darkIcons);
    }

    public static void setStatusBarStyle(Activity activity, boolean immersive, boolean darkIcons) {
        setupWindow(activity, immersive, darkIcons);
    }

    public static void applyDefaults(Activity activity, boolean immersive, boolean darkIcons) {
        setupWindow(activity, immersive, darkIcons);
    }

    /**
     * Returns whether the night mode of the activity differs from {@code storedMode}; when it does,
     * the window is set up again for the new mode.
     */
    public static boolean checkUiMode(Activity activity, int storedMode, boolean immersive, boolean darkIcons) {
        int current = nightMode(activity);
        // Only the night bits of storedMode are compared, so a full uiMode value that still
        // carries its type bits can be passed unmasked.
        if ((storedMode & Configuration.UI_MODE_NIGHT_MASK) == current) {
            return false;
        }
        // On a change the flags are applied again rather than the screen restarted; setupWindow
        // also replaces the UI_MODES entry with the new mode.
        setupWindow(activity, immersive, darkIcons);
        return true;
    }

    /** Restarts the screen when its night mode changed since its window was set up. */
    public static void restartIfNeeded(Activity activity, Class<?> target) {
        // A missing entry means setupWindow never ran for this activity, so the method returns
        // without restarting it.
        Integer before = UI_MODES.get(activity);
        int current = nightMode(activity);
        // before is unboxed for the comparison, so equal modes are treated as unchanged.
        if (before == null || before == current) {
            return;
        }
        // The entry is dropped before relaunching, so this instance cannot trigger a second
        // restart; the new instance records its own entry when it calls setupWindow.
        UI_MODES.remove(activity);
        // A fresh intent for target is built and only the old extras are copied over, so the
        // restarted screen gets the same arguments but not the old intent's action or flags.
        Intent intent = new Intent(activity, target);
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        // overridePendingTransition(0, 0) after the start suppresses both animations, so the
        // restart looks like an in-place redraw in the new mode.
        activity.finish();
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    private static int nightMode(Context context) {
        // Masking leaves only the night bits: UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
        // UI_MODE_NIGHT_UNDEFINED.
        return context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    // ---------------------------------------------------------------- screen brightness

    /** The system brightness mode: 1 automatic, 0 manual. */
    public static int getBrightnessMode(Activity activity) {
        try {
            // The system-wide setting is read through the content resolver; when it is absent,
            // manual mode is reported.
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            return Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        }
    }

    /** The system brightness, 0 to 255. */
    public static int getBrightness(Activity activity) {
        // 255 is returned when the setting is absent.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * Sets this screen's brightness: a level from 0 to 1, or a system level above 1 (up to 255)
     * as {@link #getBrightness} returns it.
     */
    public static void setBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Values above 1 are taken as the 0 to 255 system scale: 128 becomes 128 / 255 ≈ 0.502,
        // and 300 is clamped to 255, giving 1.0. Values of 1 or less pass through unchanged, so
        // BRIGHTNESS_OVERRIDE_NONE (-1) hands control back to the system setting.
        lp.screenBrightness = brightness > 1f ? Math.min(brightness, 255f) / 255f : brightness;
        // The level is written into this window's attributes only; no system setting is changed,
        // and the override lasts while the window is shown.
        window.setAttributes(lp);
    }

    // ---------------------------------------------------------------- region and language

    /** Whether the account is served from the China zone. */
    public static boolean isDomesticMode() {
        // The account singleton's zone is compared by identity with the CN constant of
        // EFosCloudZone.
        return Account.getInstance().getZone() == EFosCloudZone.CN;
    }

    /** Whether the English voice prompts fit the device language (every language but Chinese). */
    public static boolean isEnglishLanguage() {
        // Only the language code is checked: "en" or "de" gives true, while "zh" gives false for
        // any Chinese region or script.
        return !"zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * Same result as isEnglishLanguage.
     */
    public static boolean isPrimaryLanguage() {
        return isEnglishLanguage();
    }

}
