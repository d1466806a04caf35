/*
 * Builds one full-width text banner in the constructor and reuses it for every tip. Each show path
 * ends in showText, which sets the text, shows or refreshes the popup below the anchor and
 * schedules autoDismiss on the main-thread handler. Each close path ends in closePopupWindow,
 * which cancels that pending callback before dismissing. Since both paths remove the callback
 * first, at most one dismissal timer is pending at a time.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short tip that drops down under an anchor view (usually the title bar) and goes away by
 * itself after a moment. showTip, showMessage, show, showAt and init all show a tip;
 * closePopupWindow, dismissPopup, dismissTip and hide all take it away.
 */
public class TipPopupWindow extends PopupWindow {

    /**
     * How long a tip stays up after its latest showText; a new tip restarts the count.
     */
    private static final long SHOW_MILLIS = 2000;

    private final Context context;
    private final TextView textView;
    /**
     * Bound to the main looper so autoDismiss runs on the UI thread, where the popup is dismissed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks cancels exactly the dismissal posted earlier.
     */
    private final Runnable autoDismiss = this::closePopupWindow;

    public TipPopupWindow(Context context) {
        super(context);
        this.context = context;
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // 10 dp converted to pixels for this screen, e.g. 20 px at density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        textView.setPadding(pad, pad, pad, pad);
        textView.setBackgroundColor(Color.parseColor("#E6F05A4A"));
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the outside-touch setting on the next line takes effect
        // and a tap outside closes the tip.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Not focusable, so the screen underneath keeps key events and focus while the tip shows.
        setFocusable(false);
    }

    /** Shows the text of resId just under anchor. */
    public void showTip(View anchor, int resId) {
        showText(anchor, context.getString(resId));
    }

    public void showMessage(View anchor, int resId) {
        showTip(anchor, resId);
    }

    public void show(View anchor, int resId) {
        showTip(anchor, resId);
    }

    public void showAt(View anchor, int resId) {
        showTip(anchor, resId);
    }

    public void init(View anchor, int resId) {
        showTip(anchor, resId);
    }

    private void showText(View anchor, CharSequence text) {
        // Cancels any earlier timer first, so a new tip gets the full SHOW_MILLIS.
        handler.removeCallbacks(autoDismiss);
        textView.setText(text);
        // Without a window token the anchor is not attached, so showing would fail; the text is
        // still set, but nothing is shown or scheduled.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // A tip already on screen only takes the new text, instead of being shown a second time.
        if (isShowing()) {
            update();
        } else {
            showAsDropDown(anchor);
        }
        handler.postDelayed(autoDismiss, SHOW_MILLIS);
    }

    public void closePopupWindow() {
        handler.removeCallbacks(autoDismiss);
        // The isShowing check makes repeated calls, or calls with nothing up, do nothing beyond
        // cancelling the timer.
        if (isShowing()) {
            try {
                dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window of the anchor is already gone
            }
        }
    }

    public void dismissPopup() {
        closePopupWindow();
    }

    public void dismissTip() {
        closePopupWindow();
    }

    public void hide() {
        closePopupWindow();
    }
}
