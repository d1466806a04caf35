/*
 * Wraps a single-line EditText in a vertical layout padded 16 dp on every side; setText and
 * getText pass straight through to that input.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The text editor of an IoT property value: one input filling the width; its text is set and
 * read as a plain string.
 */
public class IotTextInputView extends LinearLayout {
    private final EditText input;

    public IotTextInputView(Context context) {
        this(context, null);
    }

    public IotTextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        input = new EditText(context);
        input.setSingleLine(true);
        addView(input, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The view sets its own layout params to fill the parent's width, so a caller that adds it
        // without params still gets full width.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        // A null value shows an empty input.
        input.setText(text == null ? "" : text);
        // Puts the caret after the last character, so editing continues at the end.
        input.setSelection(input.getText().length());
    }

    public String getText() {
        return input.getText().toString();
    }
}
