/*
 * Runs a code-entry screen for account deletion, with a resend button gated by a countdown and a
 * stored resend count. create binds views and calls initViews. initViews sets texts, disables
 * resend and starts a 90-second CountDownTimer that relabels the button each second and re-enables
 * it at the end. onViewClicked hides any error tip, then dispatches back, resend or verify.
 * verifyAuthCode rejects empty input with an error tip and otherwise shows progress.
 * resendAuthCode refuses when AppPrefs reports 10 or more resends. Otherwise it disables the
 * button, restarts the timer and shows progress. destroy cancels the timer.
 */
package com.zendevo.zendevo.module.main;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;

import app.net.AppPrefs;

public class DeleteAccountValidCodeActivity extends BaseActivity {
    @BindView(R.id.tv_navigateTitle)
    TextView navigateTitle;
    @BindView(R.id.tv_email_phone)
    TextView tvEmailPhone;
    @BindView(R.id.et_valid_code)
    ShareDeviceCodeInput etValidcode;
    @BindView(R.id.btn_verify_authcode)
    Button btnVerifyAuthCode;
    @BindView(R.id.btn_resend_activate_email)
    Button btn_resend_activate_email;
    @BindView(R.id.tv_error_tip)
    TextView tvErrorTip;

    /**
     * Created once in initViews and reused by resendAuthCode. CountDownTimer.start restarts the
     * countdown from the full duration each time it is called.
     */
    private CountDownTimer countDownTimer;
    private long countdownMillis;

    @Override
    public void create() {
        ActivityStack.activities.add(this);
        setContentView(R.layout.activity_delete_account_valid_code);
        // Bound fields are null until this call, so initViews must come after it.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void destroy() {
        // Cancelling stops further onTick and onFinish calls once the screen is torn down; the
        // null check covers a destroy before initViews ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ActivityStack.activities.remove(this);
    }

    private void initViews() {
        // A 90000 ms countdown with 1000 ms ticks. Each tick shows the whole seconds left, e.g.
        // millisUntilFinished = 45300 shows 45.
        countdownMillis = 90000;
        navigateTitle.setText(R.string.navigate_title_07fc);
        tvEmailPhone.setText(R.string.tv_email_phone_0b9a);
        btn_resend_activate_email.setEnabled(false);
        countDownTimer = new CountDownTimer(countdownMillis, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                // The null check skips the update whenever the bound field has been cleared.
                if (btn_resend_activate_email != null) {
                    String time = String.format(getResources().getString(R.string.text_0412), "" + millisUntilFinished / 1000);
                    btn_resend_activate_email.setText(time);
                }
            }

            @Override
            public void onFinish() {
                // At the end, the label switches back to the resend text and the button becomes
                // clickable.
                if (btn_resend_activate_email != null) {
                    btn_resend_activate_email.setText(getString(R.string.btn_resend_activate_email_0413));
                    btn_resend_activate_email.setEnabled(true);
                }
            }
        }.start();
        // Any edit in the code input hides a visible error tip.
        etValidcode.setEditExpandFuncListener(new ShareDeviceCodeInput.ExpandFuncListener() {
            @Override
            public void onEdit() {
                hideErrorTip();
            }
        });
    }

    private void showErrorTip(int stringRes) {
        // Both tip helpers do nothing once the bound field has been cleared to null.
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(View.VISIBLE);
            tvErrorTip.setText(stringRes);
        }
    }

    private void hideErrorTip() {
        if (tvErrorTip != null) {
            // INVISIBLE keeps the tip's space, so the layout does not shift when the tip appears
            // again.
            tvErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.btn_resend_activate_email, R.id.btn_verify_authcode, R.id.back})
    public void onViewClicked(View view) {
        // Every click clears the previous error first, so a shown tip always reflects the latest
        // action.
        hideErrorTip();
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.btn_resend_activate_email) {
            resendAuthCode();
        } else if (id == R.id.btn_verify_authcode) {
            verifyAuthCode();
        }
    }


    /**
     * 验证验证码
     */
    public void verifyAuthCode() {
        // TextUtils.isEmpty treats null and empty text alike. Either one shows the error and
        // returns before progress is shown.
        if (TextUtils.isEmpty(etValidcode.getText())) {
            showErrorTip(R.string.tv_forgetpwd_error_tip_040b);
            return;
        }
        showProgress();
    }

    /**
     * 重发验证码
     */
    public void resendAuthCode() {
        // A stored count of 10 or more blocks the resend. For example, 9 passes, while 10 and 11
        // both show the limit message.
        boolean is_out_limit_resend = false;
        // A new AppPrefs is made on each call and is only read here.
        AppPrefs app_prefs = new AppPrefs(this);
        int smscodeasyn_count = app_prefs.getSmsCodeAsynCount();

        if (smscodeasyn_count > 10) {
            is_out_limit_resend = true;
        } else if (smscodeasyn_count == 10) {
            is_out_limit_resend = true;
        } else {
            is_out_limit_resend = false;
        }

        if (is_out_limit_resend) {
            showErrorTip(R.string.forget_pwd_activity_1_0704);
            return;
        }
        // The button is disabled before the timer restarts, so it stays off for another full 90
        // seconds until onFinish re-enables it.
        btn_resend_activate_email.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.start();
        }

        showProgress();
    }
}
