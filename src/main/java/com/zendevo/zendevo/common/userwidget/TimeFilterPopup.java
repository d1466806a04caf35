/*
 * Builds a bottom sheet in code with two hour pickers and an OK button. The pickers are linked, so
 * the end hour can never be set at or before the start. Confirming formats the two hours,
 * dismisses the sheet and passes the text to the listener. dimBackground remembers an activity and
 * lowers its window alpha. The dismiss listener sets that alpha back to 1, whichever way the sheet
 * closes.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Locale;

/**
 * A bottom sheet for the message list's time filter: a start hour and an end hour. Confirming
 * gives the listener the range as "HH:00-HH:00" (the end after the start, up to 24) and closes the
 * sheet. The activity behind can be dimmed while it shows.
 */
public class TimeFilterPopup extends PopupWindow {

    public interface OnTimeSetListener {
        void onTimeSet(String timeString);
    }

    private final NumberPicker startPicker;
    private final NumberPicker endPicker;
    private OnTimeSetListener listener;
    private Activity dimmedActivity;

    public TimeFilterPopup(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        startPicker = new NumberPicker(context);
        startPicker.setMinValue(0);
        startPicker.setMaxValue(23);
        endPicker = new NumberPicker(context);
        // The end picker starts at 1, so even with the start at 0 the end is at least one hour
        // later.
        endPicker.setMinValue(1);
        endPicker.setMaxValue(24);
        // By default the sheet offers the whole day, 00:00 to 24:00.
        endPicker.setValue(24);
        TextView dash = new TextView(context);
        dash.setText("-");
        dash.setPadding(pad, 0, pad, 0);
        pickers.addView(startPicker);
        pickers.addView(dash);
        pickers.addView(endPicker);
        // The end hour always stays after the start hour.
        startPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Setting the minimum raises the end value to that minimum if it was lower. For
                // example, with start 10 and end 5, the end becomes 11. A start of 23 leaves 24 as
                // the only end.
                endPicker.setMinValue(newVal + 1);
            }
        });
        root.addView(pickers, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            // Locale.US keeps the digits ASCII, and two digits are padded with a zero. For
            // example, hours 8 and 20 become "08:00-20:00".
            String range = String.format(Locale.US, "%02d:00-%02d:00", startPicker.getValue(), endPicker.getValue());
            // Dismissing first restores the window alpha through the dismiss listener before the
            // listener runs.
            dismiss();
            if (listener != null) {
                listener.onTimeSet(range);
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let a touch outside the sheet or the back key dismiss
        // it. The transparent background is needed for that on older platforms.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(() -> applyAlpha(1f));
    }

    public void setOnTimeSetListener(OnTimeSetListener listener) {
        this.listener = listener;
    }

    /** Dims the activity's window to alpha while the sheet shows. */
    public void dimBackground(Activity activity, float alpha) {
        // Kept so the dismiss listener knows which window to restore.
        dimmedActivity = activity;
        applyAlpha(alpha);
    }

    private void applyAlpha(float alpha) {
        // Without a call to dimBackground there is no window to change. Both dimming and restoring
        // then do nothing.
        if (dimmedActivity == null) {
            return;
        }
        Window window = dimmedActivity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
