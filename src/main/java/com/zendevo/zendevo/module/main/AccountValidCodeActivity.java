/*
 * Screen where the user enters a verification code, in one of two modes read from the application
 * cache: email binding or a phone flow. create binds the views and calls setupCountdown, which
 * sets the title, hint and countdown length and starts a timer that keeps the resend button
 * disabled. In email mode, resend posts a SetBindRelationRequest for the cached email, and verify
 * posts a BindRelationSetter with the email and code, closing the screen on success. Server errors
 * appear in the error tip, which every click hides first.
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

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;
import com.zendevo.zendevo.common.userwidget.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import app.net.AppPrefs;
import app.request.BindRelationSetter;
import app.request.SetBindRelationRequest;
import app.util.CommonUtils;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class AccountValidCodeActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_email_phone)
    TextView tvEmailPhone;
    @BindView(R.id.et_validcode)
    ShareDeviceCodeInput etValidcode;
    @BindView(R.id.btn_verifyAuthCode1)
    Button btnVerifyAuthCode;
    @BindView(R.id.btn_resend_activate_email)
    Button btn_resend_activate_email;
    @BindView(R.id.tv_error_tip)
    TextView tvErrorTip;

    /**
     * Countdown length: 120000 ms in email mode, 90000 ms otherwise.
     */
    private long countDownMillis;
    private CountDownTimer countDownTimer;
    /**
     * Defaults to email mode when the cache holds no value.
     */
    private boolean isBindEmail = true;
    /**
     * Email taken from the cache, empty if none; it is sent with both resend and verify in email
     * mode.
     */
    private String registerEmail = "";


    private void setupCountdown() {
        // Cached values are cast directly, so the isbingemil entry must be a Boolean and
        // register_email a String.
        Object iscache = ZendevoApplication.getInstance().getCache("isbingemil", false);
        if (iscache != null)
            isBindEmail = (boolean) iscache;

        Object cache = ZendevoApplication.getInstance().getCache("register_email", false);
        if (cache != null)
            registerEmail = (String) cache;

        if (isBindEmail) {
            navigateTitle.setText(R.string.reg_emailbingding);
            tvEmailPhone.setText(R.string.reg_emailbingtip);
            countDownMillis = 120 * 1000;
        } else {
            countDownMillis = 90 * 1000;
            navigateTitle.setText(R.string.register);
            tvEmailPhone.setText(R.string.forget_phone_tip);
        }

        // Resend stays disabled until the timer's onFinish re-enables it.
        btn_resend_activate_email.setEnabled(false);

        // Ticks every 1000 ms, updating the resend button's countdown text.
        countDownTimer = new CountDownTimer(countDownMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The null check guards against ticks arriving after the bound views have been
                // cleared.
                if (btn_resend_activate_email != null) {
                    String formatStr = getResources().getString(R.string.forget_pwd_time_txt);
                    // Integer division truncates: with 119600 ms left, the button shows 119.
                    String time = "" + millisUntilFinished / 1000;
                    String resendTime = String.format(formatStr, time);
                    btn_resend_activate_email.setText(resendTime);
                }
            }

            @Override
            public void onFinish() {
                if (btn_resend_activate_email != null) {
                    btn_resend_activate_email.setText(getString(R.string.main_home_resend));
                    btn_resend_activate_email.setEnabled(true);
                }
            }
        };
        countDownTimer.start();

        // Hides a shown error whenever the code input reports onExpand.
        etValidcode.setEditExpandFuncListener(new ShareDeviceCodeInput.ExpandFuncListener() {
            @Override
            public void onExpand() {
                hideErrorTip();
            }
        });
    }

    private void showErrorRes(int res) {
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(View.VISIBLE);
            tvErrorTip.setText(res);
        }
    }

    private void showErrorText(String text) {
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(View.VISIBLE);
            tvErrorTip.setText(text);
        }

    }

    private void hideErrorTip() {
        if (tvErrorTip != null) {
            // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift as
            // errors come and go.
            tvErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restarting the timer resets the full countdown and disables the button again, so resends are
     * spaced by countDownMillis.
     */
    public void resendCode() {
        if (isBindEmail) {
            btn_resend_activate_email.setEnabled(false);
            if (countDownTimer != null) {
                countDownTimer.start();
            }
            showProgress();
            SetBindRelationRequest request = new SetBindRelationRequest(registerEmail);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

                @Override
                public void onSuccess(RequestTask task, Object result) {
                    hideProgress("");
                    ToastUtils.show(R.string.main_smscode_success);
                }

                @Override
                public void onError(RequestTask task, int errorCode, String errorMsg) {
                    hideProgress("");
                        // The server's own error message is shown as text.
                        showErrorText(errorMsg);
                }
            }, request).buildRequest());
        } else {
            int smsCodeAsynCount = new AppPrefs(this).getSmsCodeAsynCount();
            // A count of 10 or more blocks resending before the button or timer is touched; 9
            // still passes.
            if (smsCodeAsynCount > 10 || smsCodeAsynCount == 10) {
                showErrorRes(R.string.main_smscode_outrange);
                return;
            }
            btn_resend_activate_email.setEnabled(false);
            if (countDownTimer != null) {
                countDownTimer.start();
            }
            showProgress();
        }
    }


    /**
     * Reads the typed code; an empty one shows a prompt and sends nothing.
     */
    public void verifyCode() {
        String smsCode = etValidcode.getText();
        if (TextUtils.isEmpty(smsCode)) {
            showErrorRes(R.string.SMSLoginInput);
            return;
        }
        if (isBindEmail) {
            showProgress();
            // The request body pairs the cached email with the typed code under the keys email and
            // passCode.
            Map<String, String> params = new HashMap<>();
            params.put("email", registerEmail);
            params.put("passCode", smsCode);
            BindRelationSetter command = new BindRelationSetter(params);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask task, Object result) {
                    hideProgress("");
                    // Success leaves through onBackPressedOnAndroid, which also closes the
                    // secondary activities.
                    onBackPressedOnAndroid();
                }

                @Override
                public void onError(RequestTask task, int errorCode, String errorMsg) {
                    hideProgress("");
                        showErrorText(errorMsg);
                }
            }, command).buildRequest());
        } else {
            showProgress();
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_account_validcode);
        ButterKnife.bind(this);
        setupCountdown();
    }

    @Override
    public void destroy() {
        // Removes this screen from ActivityStack and cancels the timer so no tick or finish
        // callback runs after destroy.
        ActivityStack.activities.remove(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void onBackPressedOnAndroid() {
        Object iscache = ZendevoApplication.getInstance().getCache("isbingemil");
        Object cache = ZendevoApplication.getInstance().getCache("register_email");
        // Closes the secondary activities before finishing this one.
        CommonUtils.finishSecondaryActivities();
        this.finish();
    }

    @OnClick
    public void onViewClicked(View view) {
        // Any click first hides the previous error.
        hideErrorTip();
        switch (view.getId()) {
            case R.id.btn_navigate_back:
                this.finish();
                break;
            case R.id.btn_verifyAuthCode1:
                verifyCode();
                break;
            case R.id.btn_resend_activate_email:
                resendCode();
                break;
        }
    }
}
