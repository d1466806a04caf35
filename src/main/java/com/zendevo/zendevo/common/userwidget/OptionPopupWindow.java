/*
 * Builds a full-width bottom sheet in code: an optional bold title, a single-choice list over the
 * given strings and a cancel row, stacked in a white vertical layout. A tap on a row goes through
 * pick, which checks the row, calls whichever listeners are set and then dismisses.
 * setBackgroundAlpha remembers the activity and changes its window alpha. The dismiss listener set
 * in the constructor puts alpha back to 1 on that same activity, so dimming set before the sheet
 * closes is undone on close. Several public methods only forward to one implementation.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A bottom sheet with an optional title and a single-choice list of options. Picking a row marks
 * it, tells the listener its index and closes the sheet. While it shows, the activity behind can
 * be dimmed with setBackgroundAlpha; closing the sheet lifts the dimming.
 */
public class OptionPopupWindow extends PopupWindow {

    /** Told the index of the picked option. */
    public interface OnChannelSelectedListener {
        /**
         * By default the channel callback forwards to onSelected, so an implementer can override
         * either name; overriding onChannelSelected alone means onSelected is never called.
         */
        default void onChannelSelected(int index) {
            onSelected(index);
        }

        default void onSelected(int index) {
        }
    }

    /** Told the index of the picked option. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Never null: a null array from the caller becomes an empty one, which the bounds check in
     * setSelectedIndex relies on.
     */
    private final String[] options;
    private final ListView listView;
    private OnChannelSelectedListener channelListener;
    private OnItemSelectedListener itemListener;
    /**
     * Activity whose window alpha was last changed; while it is null, applyAlpha does nothing, so
     * closing leaves every window as it was.
     */
    private Activity dimmedActivity;

    public OptionPopupWindow(Context context, String[] options) {
        this(context, options, null);
    }

    public OptionPopupWindow(Context context, String[] options, String title) {
        super(context);
        this.options = options == null ? new String[0] : options;
        // Shared padding for the title and cancel rows; 16 dp at density 2 gives 32 px.
        int pad = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, pad);
            root.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        listView = new ListView(context);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_single_choice, this.options));
        // Row taps are routed through pick so that the check mark, both listeners and closing
        // happen in one fixed order.
        listView.setOnItemClickListener((parent, view, position, id) -> pick(position));
        root.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setPadding(pad, pad, pad, pad);
        // Cancel only closes: no selection listener is told, though the dismiss listener still
        // restores the alpha.
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets PopupWindow handle touches outside its content, which with
        // setOutsideTouchable closes the sheet; being focusable lets it take the back key.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        // Runs on every close, whether from a pick, cancel, an outside touch or back, and undoes
        // any dimming.
        setOnDismissListener(() -> applyAlpha(1f));
    }

    private static int dp(Context context, int value) {
        // Scales by the display density and truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private void pick(int position) {
        // The check is set before closing, so the same instance still shows the mark if it is
        // shown again.
        listView.setItemChecked(position, true);
        if (channelListener != null) {
            channelListener.onChannelSelected(position);
        }
        if (itemListener != null) {
            itemListener.onItemSelected(position);
        }
        // Closing comes after the callbacks, so listeners run while the sheet is still showing.
        dismiss();
    }

    public void setOnChannelSelectedListener(OnChannelSelectedListener listener) {
        this.channelListener = listener;
    }

    /**
     * Replaces the same single channel listener as setOnChannelSelectedListener.
     */
    public void setOnSelectedListener(OnChannelSelectedListener listener) {
        setOnChannelSelectedListener(listener);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemListener = listener;
    }

    /** Marks the option at index as the current one; an index outside the list marks none. */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < options.length) {
            listView.setItemChecked(index, true);
            // setSelection also scrolls the list so the marked row is in view.
            listView.setSelection(index);
        } else {
            // A negative or too large index drops any existing mark instead of failing.
            listView.clearChoices();
        }
    }

    public void setSelection(int index) {
        setSelectedIndex(index);
    }

    public void setSelectedPosition(int index) {
        setSelectedIndex(index);
    }

    public void selectItem(int index) {
        setSelectedIndex(index);
    }

    /** Dims the activity's window to alpha while the sheet shows. */
    public void setBackgroundAlpha(Activity activity, float alpha) {
        dimmedActivity = activity;
        applyAlpha(alpha);
    }

    public void dimBackground(Activity activity, float alpha) {
        setBackgroundAlpha(activity, alpha);
    }

    /**
     * Alpha 1 is fully opaque; lower values let what lies behind the activity's window show
     * through.
     */
    private void applyAlpha(float alpha) {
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
