/*
 * Wraps a single numeric EditText rather than one box per digit. The LengthFilter caps it at
 * CODE_LENGTH characters, and one TextWatcher reports to the listener after each edit; with no
 * listener set, edits are simply not reported.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The field for a verification code of {@link #CODE_LENGTH} digits. The listener hears every
 * change and, once all digits are in, the whole code.
 */
public class VerificationCodeInput extends LinearLayout {

    /**
     * Also the cap of the length filter, so the field never holds more characters than this.
     */
    public static final int CODE_LENGTH = 6;

    public interface OnCompleteListener {
        void onInputChanged();

        void onInputComplete(String content);
    }

    private final EditText editText;
    private OnCompleteListener listener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setGravity(Gravity.CENTER);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // Half an em of spacing spreads the characters apart.
        editText.setLetterSpacing(0.5f);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                // Called on every change, deletions included, and before any completion call.
                listener.onInputChanged();
                // Fires whenever the text is exactly CODE_LENGTH long after an edit, e.g. typing
                // the sixth digit of 123456 reports "123456". Replacing one character in a full
                // field fires it again.
                if (s.length() == CODE_LENGTH) {
                    listener.onInputComplete(s.toString());
                }
            }
        });
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    /** The digits entered so far. */
    public String getCurrentInputContent() {
        return editText.getText().toString();
    }
}
