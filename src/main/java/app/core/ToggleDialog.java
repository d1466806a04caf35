/*
 * Builds two full-width, centered text rows in the constructor, ON above OFF, on a white
 * background, and closes the dialog on a tap outside. Neither row is marked until selectOn or
 * selectOff runs. Each of those sets both rows at once, so afterwards exactly one row is selected
 * and colored.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;

/**
 * A choice between on and off. The screen sets what each option does; selectOn and selectOff
 * mark the chosen option, which is drawn in the skin's color.
 */
public class ToggleDialog extends Dialog {

    public final TextView onOption;
    public final TextView offOption;

    public ToggleDialog(Context context, int themeResId) {
        super(context, themeResId);
        // getContext() is the dialog's themed context, and every view here is built with it.
        Context c = getContext();
        // 16 dp in pixels; at density 2.0 it is 32.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                c.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        onOption = option(c, "ON", pad);
        offOption = option(c, "OFF", pad);
        root.addView(onOption, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(offOption, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    private static TextView option(Context c, String text, int pad) {
        TextView view = new TextView(c);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }

    public void selectOn() {
        mark(onOption, true);
        mark(offOption, false);
    }

    public void selectOff() {
        mark(onOption, false);
        mark(offOption, true);
    }

    private static void mark(TextView option, boolean selected) {
        option.setSelected(selected);
        // The selected row parses the skin's color string with Color.parseColor, which throws on a
        // string it cannot parse; the other row is dark gray.
        option.setTextColor(selected ? Color.parseColor(ActivityStack.AppSkin.variableColorNor) : Color.DKGRAY);
    }
}
