package com.zendevo.zendevo.common.userwidget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an input to characters a plain text message can carry: emoji and other characters
 * outside the Basic Multilingual Plane are removed as they are typed or pasted.
 */
public class InputLimitWatcher implements TextWatcher {
    private final EditText editText;

    public InputLimitWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.removeTextChangedListener(this);
        for (int i = s.length() - 1; i >= 0; i--) {
            if (Character.isSurrogate(s.charAt(i))) {
                s.delete(i, i + 1);
            }
        }
        editText.addTextChangedListener(this);
    }
}
