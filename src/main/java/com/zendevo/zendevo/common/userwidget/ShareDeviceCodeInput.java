package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The field for a verification or share code: one line of text, and a listener told whenever
 * the user changes it (the screens use that to hide their error tip).
 */
public class ShareDeviceCodeInput extends LinearLayout {

    /** Told when the entered code changes (screens implement one of the two). */
    public interface ExpandFuncListener {
        default void onExpand() {
        }

        default void onEdit() {
        }
    }

    private static final int MAX_LENGTH = 32;

    private final EditText editText;
    private ExpandFuncListener listener;

    public ShareDeviceCodeInput(Context context) {
        this(context, null);
    }

    public ShareDeviceCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onExpand();
                    listener.onEdit();
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEditExpandFuncListener(ExpandFuncListener listener) {
        this.listener = listener;
    }

    /** The code entered, without surrounding spaces. */
    public String getText() {
        return editText.getText().toString().trim();
    }
}
