package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A strip under the title bar that shows a notice or an error. Notices (showTip) stay until
 * hideTip; errors (showErrorRes, showErrorText) go away by themselves after a few seconds. stop
 * cancels the pending hide and hides the strip.
 */
public class TitleErrorTipText extends AppCompatTextView {

    private static final long ERROR_SHOW_MILLIS = 3000;

    private final Runnable hideRunnable = () -> setVisibility(GONE);

    public TitleErrorTipText(Context context) {
        super(context);
    }

    public TitleErrorTipText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleErrorTipText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showTip(int resId) {
        showTip(getContext().getString(resId));
    }

    public void showTip(String text) {
        removeCallbacks(hideRunnable);
        setText(text);
        setSelected(true);
        setVisibility(VISIBLE);
    }

    public void hideTip() {
        removeCallbacks(hideRunnable);
        setVisibility(GONE);
    }

    public void showErrorRes(int resId) {
        showErrorText(getContext().getString(resId));
    }

    public void showErrorText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        showTip(text);
        postDelayed(hideRunnable, ERROR_SHOW_MILLIS);
    }

    public void stop() {
        hideTip();
    }
}
