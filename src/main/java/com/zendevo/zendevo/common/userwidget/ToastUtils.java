/*
 * Every public show method funnels into showToast, directly or through show and shortToast, which
 * resolve string resources through the application instance. Cancel and its aliases funnel into
 * one hide runnable. Both paths do their work on the main thread, posting through MAIN when called
 * elsewhere. They share the static current field, which is read and written only inside those
 * runnables, so a toast on record is cancelled before the next one replaces it.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.zendevo.zendevo.ZendevoApplication;

/**
 * Shows the app's toasts. One toast is shown at a time: a new one replaces the one on screen.
 * The methods may be called from any thread; the toast is shown on the main thread.
 */
public final class ToastUtils {

    /**
     * Handler on the main looper, used to move work off background threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The toast last shown; it is set back to null only by cancel, so it may still point at a
     * toast that has already timed out.
     */
    private static Toast current;

    private ToastUtils() {
    }

    private static Context app() {
        return ZendevoApplication.getInstance();
    }

    private static String text(int resId) {
        return app().getString(resId);
    }

    /** Shows {@code text} with the given gravity (0 keeps the default place) and vertical offset. */
    static void showToast(Context context, CharSequence text, int duration, int gravity, int yOffset) {
        // The application context is used whenever there is one, so the toast does not hold on to
        // an activity; the given context is the fallback.
        final Context ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = () -> {
            if (current != null) {
                current.cancel();
            }
            Toast toast = Toast.makeText(ctx, text, duration);
            // Gravity 0 skips setGravity and keeps the system's default position; yOffset is then
            // ignored.
            if (gravity != 0) {
                toast.setGravity(gravity, 0, yOffset);
            }
            current = toast;
            toast.show();
        };
        // Runs at once on the main thread, else posts; the text was captured before posting, so a
        // resource string is resolved on the caller's thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    private static void shortToast(CharSequence text) {
        showToast(app(), text, Toast.LENGTH_SHORT, 0, 0);
    }

    // ------------------------------------------------------------ by string resource

    public static void show(int resId) {
        shortToast(text(resId));
    }

    public static void showById(int resId) {
        show(resId);
    }

    public static void showError(int resId) {
        show(resId);
    }

    public static void showErrorToast(int resId) {
        show(resId);
    }

    public static void showFailure(int resId) {
        show(resId);
    }

    public static void showMessage(int resId) {
        show(resId);
    }

    public static void showMessageRes(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }

    public static void showShort(int resId) {
        show(resId);
    }

    public static void showShortRes(int resId) {
        show(resId);
    }

    public static void showTip(int resId) {
        show(resId);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void showWarning(int resId) {
        show(resId);
    }

    /** Shows the text at the given gravity, for example {@link Gravity#BOTTOM}. */
    public static void showToast(int resId, int gravity) {
        // The only resource method that lets the caller place the toast; gravity 0 behaves like
        // show(resId).
        showToast(app(), text(resId), Toast.LENGTH_SHORT, gravity, 0);
    }

    // ------------------------------------------------------------ by text

    public static void show(CharSequence text) {
        shortToast(text);
    }

    public static void showError(CharSequence text) {
        show(text);
    }

    public static void showErrorMessage(CharSequence text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showSuccess(CharSequence text) {
        show(text);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showWarning(CharSequence text) {
        show(text);
    }

    public static void showWarningToast(CharSequence text) {
        show(text);
    }

    /** Shows the text only in debuggable builds. */
    public static void showDebug(CharSequence text) {
        // FLAG_DEBUGGABLE comes from the installed package, so a build that is not debuggable
        // shows nothing.
        if ((app().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            show(text);
        }
    }

    public static void showDebugText(CharSequence text) {
        showDebug(text);
    }

    public static void show(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTextWithContext(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showErrorDialog(Context context, CharSequence text) {
        // Shows a toast with LENGTH_LONG, not a dialog.
        showToast(context, text, Toast.LENGTH_LONG, 0, 0);
    }

    /** Shows the text near the bottom, {@code yOffset} pixels above it. */
    public static void showToastWithOffset(Context context, CharSequence text, int yOffset) {
        // Example: yOffset 100 puts the toast 100 pixels above the bottom edge, centred
        // horizontally.
        showToast(context, text, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, yOffset);
    }

    // ------------------------------------------------------------ hiding

    /** Hides the toast on screen, if any. */
    public static void cancel() {
        // Clearing current after cancelling makes a second cancel a no-op and leaves the next show
        // nothing to cancel.
        Runnable hide = () -> {
            if (current != null) {
                current.cancel();
                current = null;
            }
        };
        // Same thread rule as showToast, so a cancel posted to MAIN runs after any show posted
        // there before it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hide.run();
        } else {
            MAIN.post(hide);
        }
    }

    public static void cancelAll() {
        cancel();
    }

    public static void cancelToast() {
        cancel();
    }

    public static void dismiss() {
        cancel();
    }

    public static void dismissToast() {
        cancel();
    }

    public static void hide() {
        cancel();
    }

    public static void cancelCurrent() {
        cancel();
    }
}
