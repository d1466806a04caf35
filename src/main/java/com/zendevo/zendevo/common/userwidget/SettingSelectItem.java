package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: the item's name (android:text in the layout) on the left and its current value
 * on the right. Tapping the row opens the item's own screen.
 */
public class SettingSelectItem extends LinearLayout {

    private TextView itemName;
    private TextView itemValue;

    public SettingSelectItem(Context context) {
        this(context, null);
    }

    public SettingSelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        itemName = new TextView(context);
        itemValue = new TextView(context);
        itemValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(itemName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(itemValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence name = a.getText(0);
            a.recycle();
            if (name != null) {
                itemName.setText(name);
            }
        }
    }

    public void setItemValue(String value) {
        itemValue.setText(value);
    }
}
