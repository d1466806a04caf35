package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text field with a function button at its end and an error line below it.
 * <p>
 * The button shows while the field holds text; a tap clears the field and tells the
 * {@link EditExpandListener}. The listener also learns each text change and each change between an
 * empty and a filled field. The error style tints the field red and shows an optional message.
 */
public class CommonEditText extends LinearLayout {

    private static final int ERROR_COLOR = Color.parseColor("#F44336");

    /** The field itself; screens set hints, filters and watchers on it directly. */
    public final EditText editText;
    private final ImageView expandButton;
    private final TextView errorText;

    private EditExpandListener expandListener;
    private EditActionDownListener actionDownListener;
    private boolean hasText;
    private boolean errorStyle;
    private int errorMessageRes;

    public CommonEditText(Context context) {
        this(context, null);
    }

    public CommonEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context, attrs);
        editText.setId(View.NO_ID);
        editText.setSingleLine(true);
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        expandButton = new ImageView(context);
        expandButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        expandButton.setVisibility(GONE);
        row.addView(expandButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        errorText = new TextView(context);
        errorText.setTextColor(ERROR_COLOR);
        errorText.setVisibility(GONE);
        addView(errorText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        expandButton.setOnClickListener(v -> {
            editText.setText("");
            if (expandListener != null) {
                expandListener.onExpandFuncClick();
            }
        });
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && actionDownListener != null) {
                actionDownListener.onActionDown();
            }
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                boolean filled = text.length() > 0;
                updateButton();
                if (expandListener != null) {
                    expandListener.onInputTextChanged(text);
                }
                if (filled != hasText) {
                    hasText = filled;
                    if (expandListener != null) {
                        expandListener.onInputStateChanged(filled);
                    }
                }
            }
        });
        applyStyle();
    }

    private void updateButton() {
        expandButton.setVisibility(isEnabled() && editText.length() > 0 ? VISIBLE : GONE);
    }

    private void applyStyle() {
        if (errorStyle) {
            if (editText.getBackground() != null) {
                editText.getBackground().mutate().setColorFilter(ERROR_COLOR, PorterDuff.Mode.SRC_ATOP);
            }
            if (errorMessageRes != 0) {
                errorText.setText(errorMessageRes);
                errorText.setVisibility(VISIBLE);
            } else {
                errorText.setVisibility(GONE);
            }
        } else {
            if (editText.getBackground() != null) {
                editText.getBackground().mutate().clearColorFilter();
            }
            errorText.setVisibility(GONE);
        }
        updateButton();
    }

    // ------------------------------------------------------------ text

    /** The field's text, never null. */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        updateButton();
    }

    // ------------------------------------------------------------ error style

    /** Shows the error style with the message {@code messageRes}; 0 shows the style alone. */
    public void setInputErrorEditStyle(int messageRes) {
        errorStyle = true;
        errorMessageRes = messageRes;
        applyStyle();
    }

    public void showError() {
        setInputErrorEditStyle(0);
    }

    public void showErrorState() {
        setInputErrorEditStyle(0);
    }

    public void showErrorStyle() {
        setInputErrorEditStyle(0);
    }

    public void setErrorStyle() {
        setInputErrorEditStyle(0);
    }

    public void clearErrorStyle() {
        errorStyle = false;
        errorMessageRes = 0;
        applyStyle();
    }

    public void clearError() {
        clearErrorStyle();
    }

    public void clearErrorState() {
        clearErrorStyle();
    }

    public void setNormalStyle() {
        clearErrorStyle();
    }

    public void resetStyle() {
        clearErrorStyle();
    }

    /** Redraws the field from its current text and style, for example when a screen resumes. */
    public void refreshView() {
        hasText = editText.length() > 0;
        applyStyle();
    }

    public void refresh() {
        refreshView();
    }

    public void refreshState() {
        refreshView();
    }

    // ------------------------------------------------------------ listeners

    public void setEditExpandFuncListener(EditExpandListener listener) {
        expandListener = listener;
    }

    public void setEditActionDownListener(EditActionDownListener listener) {
        actionDownListener = listener;
    }

    /**
     * What the field reports. The screens name the three reports in several ways; each name of a
     * report is a default method that the report reaches, so a screen overrides the name it uses.
     */
    public interface EditExpandListener {

        /** The function button was tapped (the field has just been cleared). */
        default void onExpandFuncClick() {
            onExpandClick();
            onExpandClicked();
            onClear();
            onComplete();
            onEditCancel();
            onEditCleared();
            onEditCollapsed();
            onEditDone();
        }

        /** The field changed between empty and filled; {@code hasText} is its new state. */
        default void onInputStateChanged(boolean hasText) {
            onStateChanged(hasText);
            onClear(!hasText);
            onExpandChanged(hasText);
            onFocusChange(hasText);
            onFocusChanged(hasText);
            onEditFocusChanged(hasText);
        }

        /** The text changed. */
        default void onInputTextChanged(String text) {
            onTextChanged(text);
            onEditTextChanged(text);
            onTextInput(text);
            onTextSubmitted(text);
        }

        default void onExpandClick() {
        }

        default void onExpandClicked() {
        }

        default void onClear() {
        }

        default void onComplete() {
        }

        default void onEditCancel() {
        }

        default void onEditCleared() {
        }

        default void onEditCollapsed() {
        }

        default void onEditDone() {
        }

        default void onStateChanged(boolean hasText) {
        }

        default void onClear(boolean isEmpty) {
        }

        default void onExpandChanged(boolean hasText) {
        }

        default void onFocusChange(boolean hasText) {
        }

        default void onFocusChanged(boolean hasText) {
        }

        default void onEditFocusChanged(boolean hasText) {
        }

        default void onTextChanged(String text) {
        }

        default void onEditTextChanged(String text) {
        }

        default void onTextInput(String text) {
        }

        default void onTextSubmitted(String text) {
        }
    }

    /** A finger went down on the field. */
    public interface EditActionDownListener {
        void onActionDown();
    }
}
