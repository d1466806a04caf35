package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link FlowLayout} of words. {@link #setItems(List, boolean)} shows the words either plain or,
 * in selection mode, as check boxes that can be ticked together (every tick change is reported);
 * {@link #setData(List)} shows them as tappable tags that report the tapped position.
 * {@link #checkBoxMap} holds the check boxes of selection mode by position.
 */
public class AIFlowLayout extends FlowLayout {

    /** The check boxes of selection mode, by position. */
    public Map<Integer, CheckBox> checkBoxMap = new LinkedHashMap<>();
    private OnCheckChangeListener checkListener;

    public AIFlowLayout(Context context) {
        super(context);
    }

    public AIFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.checkListener = listener;
    }

    /**
     * A word was ticked, unticked or tapped. The screens name the report in two ways; both are
     * defaults, so a screen overrides the name it uses.
     */
    public interface OnCheckChangeListener {
        default void onCheckChanged(View view, int position) {
            onCheckChange(view, position);
        }

        default void onCheckChange(View view, int position) {
        }
    }

    /** Shows the words; with {@code checkable} each one is an unticked check box. */
    public void setItems(List<String> words, boolean checkable) {
        removeAllViews();
        checkBoxMap.clear();
        if (words == null) {
            return;
        }
        for (int i = 0; i < words.size(); i++) {
            final int position = i;
            if (checkable) {
                CheckBox box = new CheckBox(getContext());
                box.setText(words.get(i));
                box.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (checkListener != null) {
                        checkListener.onCheckChanged(buttonView, position);
                    }
                });
                checkBoxMap.put(position, box);
                addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            } else {
                addView(newTag(words.get(i)), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /** Shows the words as tags; tapping one reports its position. */
    public void setData(List<String> words) {
        removeAllViews();
        checkBoxMap.clear();
        if (words == null) {
            return;
        }
        for (int i = 0; i < words.size(); i++) {
            final int position = i;
            TextView tag = newTag(words.get(i));
            tag.setOnClickListener(v -> {
                if (checkListener != null) {
                    checkListener.onCheckChanged(v, position);
                }
            });
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Ticks or clears every check box of selection mode. */
    public void setAllChecked(boolean checked) {
        for (CheckBox box : checkBoxMap.values()) {
            box.setChecked(checked);
        }
    }

    private TextView newTag(String word) {
        TextView tag = new TextView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tag.setPadding(pad, pad / 2, pad, pad / 2);
        tag.setText(word);
        return tag;
    }
}
