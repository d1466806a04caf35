package com.zendevo.zendevo.common.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendevo.zendevo.R;

/**
 * The progress dialog of the screens: a spinner with a message and, optionally, a button that
 * cancels the wait. It can end with a result: the spinner gives way to a success or failure mark
 * with a message, and the dialog closes shortly after.
 */
public class LoadingDialog extends Dialog {

    /** How long a result stays on screen before the dialog closes. */
    private static final long RESULT_DELAY_MS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean withClickButton;
    private ProgressBar progressBar;
    private ImageView resultIcon;
    private TextView messageView;
    private Button clickButton;

    private final Runnable dismissTask = this::dismissQuietly;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.withClickButton = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** @param withClickButton whether the dialog shows a button that cancels the wait */
    public LoadingDialog(Context context, boolean withClickButton) {
        super(context);
        this.withClickButton = withClickButton;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Builds the dialog's views; {@link #show()} does it when it has not been done. */
    public void initView() {
        if (messageView != null) {
            return;
        }
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth((int) (120 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        progressBar = new ProgressBar(context);
        root.addView(progressBar);

        resultIcon = new ImageView(context);
        resultIcon.setVisibility(View.GONE);
        root.addView(resultIcon);

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad / 2, 0, 0);
        root.addView(messageView);

        clickButton = new Button(context);
        clickButton.setText(android.R.string.cancel);
        clickButton.setOnClickListener(v -> cancel());
        clickButton.setVisibility(withClickButton ? View.VISIBLE : View.GONE);
        root.addView(clickButton);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setDefaultContent();
    }

    @Override
    public void show() {
        initView();
        handler.removeCallbacks(dismissTask);
        super.show();
    }

    /** Back to the spinner with the default loading message. */
    public void setDefaultContent() {
        initView();
        handler.removeCallbacks(dismissTask);
        progressBar.setVisibility(View.VISIBLE);
        resultIcon.setVisibility(View.GONE);
        messageView.setText(R.string.loading);
        messageView.setVisibility(View.VISIBLE);
    }

    public void resetState() {
        setDefaultContent();
    }

    /** The spinner with the message {@code resId}. */
    public void setContent(int resId) {
        setDefaultContent();
        messageView.setText(resId);
    }

    public void setMessage(CharSequence message) {
        setDefaultContent();
        messageView.setText(message);
    }

    public void hideClickButton() {
        initView();
        clickButton.setVisibility(View.GONE);
    }

    /** Shows a success or failure mark with {@code message}, then closes the dialog. */
    public void showResult(boolean success, CharSequence message) {
        initView();
        progressBar.setVisibility(View.GONE);
        resultIcon.setImageResource(success ? android.R.drawable.checkbox_on_background
                : android.R.drawable.ic_dialog_alert);
        resultIcon.setVisibility(View.VISIBLE);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        clickButton.setVisibility(View.GONE);
        handler.removeCallbacks(dismissTask);
        if (isShowing()) {
            handler.postDelayed(dismissTask, RESULT_DELAY_MS);
        }
    }

    public void dismissWithTip(boolean success, CharSequence message) {
        showResult(success, message);
    }

    public void dismissWithMessage(boolean success, CharSequence message) {
        showResult(success, message);
    }

    public void dismissWithTipRes(boolean success, int resId) {
        showResult(success, getContext().getString(resId));
    }

    public void dismissWithMessageId(boolean success, int resId) {
        showResult(success, getContext().getString(resId));
    }

    private void dismissQuietly() {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The window went away with its activity.
        }
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(dismissTask);
        super.dismiss();
    }
}
