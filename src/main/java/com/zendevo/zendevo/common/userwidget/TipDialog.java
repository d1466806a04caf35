/*
 * Builds the guide dialog's content in code when the dialog is created: a bold title, the
 * explanation text and a "got it" button. The title resource can be given by a subclass through
 * the protected constructor. markSeen chooses which preference records that the guide was seen;
 * ThemedDialog uses both hooks. Only the button calls markSeen and dismisses.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.R;

import app.net.AppPrefs;

/**
 * The guide shown on the detection area screens, explaining how to set the area. Confirming it
 * records that the guide was seen, so the screens stop opening it by themselves (they still open
 * it from their help button).
 */
public class TipDialog extends Dialog {

    /**
     * The string resource shown as the bold title. By default it is R.string.set_alarm_area.
     */
    private final int titleRes;

    public TipDialog(Context context, int themeResId) {
        this(context, themeResId, R.string.set_alarm_area);
    }

    /** For a guide under another title. */
    protected TipDialog(Context context, int themeResId, int titleRes) {
        super(context, themeResId);
        this.titleRes = titleRes;
    }

    /** Records that the guide was seen. */
    protected void markSeen(AppPrefs prefs) {
        // Subclasses override this to record that their own guide was seen under a different
        // preference.
        prefs.setSpecifyDetectionAreaDialog(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Converts 20 dp to pixels. The bottom padding and the space around the text use half of
        // this value.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView message = new TextView(context);
        // The body text is the same for every subclass; only the title changes.
        message.setText(R.string.CamSettingAlarmListDetectionAreaSet);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(message);

        TextView confirm = new TextView(context);
        confirm.setText(R.string.got_it);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(pad, pad / 2, pad, pad / 2);
        confirm.setOnClickListener(v -> {
            // A new AppPrefs is built from the dialog's context each time the button is pressed.
            markSeen(new AppPrefs(getContext()));
            dismiss();
        });
        root.addView(confirm, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // A touch outside does not close the guide. The back key can still cancel it, and in that
        // case markSeen is not called.
        setCanceledOnTouchOutside(false);
    }
}
