/*
 * Shows the screen where a just-logged-in user enters a verification code, sent either by email or
 * by phone. The flow is chosen from the stored account user name, and it also sets the titles and
 * the resend countdown. Every click goes through onViewClicked, which clears the error tip and
 * then dispatches to resend, verify or back. On the email path, resend and verify queue signed
 * JSON requests on RequestManager; their callbacks hide the progress indicator and then show a
 * toast or an error tip, or leave the screen. The countdown timer is built in initView, restarted
 * by resend and cancelled in destroy.
 */
package com.zendevo.zendevo.module.main;

import util.ActivityNavigator;
import api.SignedJsonRequest;
import app.util.CommonUtils;
import app.request.AuthenticationCodeSubdeviceCheck;
import app.request.GetAuthenticationCodeRequest;
import app.net.AppPrefs;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;

public class LoginAuthenticationCodeActivity extends BaseActivity{

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_email_phone) TextView tvEmailPhone;
    @BindView(R.id.et_validcode)
    ShareDeviceCodeInput etValidcode;
    @BindView(R.id.btn_verify_auth_code)
    Button btnVerifyAuthCode;
    @BindView(R.id.btn_resend_activate_email) Button btn_resend_activate_email;
    @BindView(R.id.tv_error_tip) TextView tvErrorTip;
    /**
     * Intent extra passed with the code to the check request; when it is empty, a successful check
     * enters the main page, otherwise the activity only finishes.
     */
    String updateAuthentication;

    /**
     * Starts true and is cleared in initView only when the user name passes the phone-number
     * check.
     */
    private boolean isEmailVerify = true;   //用户是否是邮箱
    private String userName = "";
    private CountDownTimer countDownTimer;
    /**
     * Set once in initView: 2*60*1000 = 120000 ms for email, 1*90*1000 = 90000 ms for phone; the
     * timer ticks every 1000 ms.
     */
    private long countdownMillis; //倒计时时长
    @Override
    public void create() {
        setContentView(R.layout.login_authentication_code);
        // Binding must come before initView, which writes text into the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void destroy() {
        // Cancelling the timer stops onTick and onFinish from touching the resend button after the
        // screen is gone.
        ActivityStack.activityList.remove(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    /**
     * Marks the account as logged in and saves it before navigating, then finishes all activities
     * so the login screens are cleared.
     */
    private void enterMainPage() {
        hideProgress("");
        Account.getInstance().setIsLogin(true);
        Account.getInstance().writeSharePreference(ZendevoApplication.getInstance());

        ActivityNavigator.goTo(this, MainActivity.class, true, true);
        CommonUtils.finishAllActivities();

    }

    private void initView() {
        userName = Account.getInstance().getUserName();
        updateAuthentication = this.getIntent().getStringExtra("updateAuthentication");

        // A user name that passes the phone check switches to the phone texts and the 90-second
        // countdown; anything else keeps the email flow.
        if (CommonUtils.isValidPhoneNumber(userName)) {
            isEmailVerify = false;
        }
        if (isEmailVerify) {
            navigateTitle.setText(R.string.email_verify);
            tvEmailPhone.setText(R.string.validation_verify_describe);
            countdownMillis = 2 * 60 * 1000;
        }else{
            countdownMillis = 1 * 90 * 1000;
            navigateTitle.setText(R.string.phone_verify);
            tvEmailPhone.setText(R.string.validation_verify_describe_phone);
        }

        // Resend stays disabled until the countdown's onFinish turns it back on.
        btn_resend_activate_email.setEnabled(false);

        countDownTimer = new CountDownTimer(countdownMillis,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_resend_activate_email != null) {
                    // Remaining seconds come from integer division, so 89500 ms left is shown as
                    // 89.
                    String resend = String.format(LoginAuthenticationCodeActivity.this.getResources().getString(R.string.resend_activate_email_time),millisUntilFinished/1000+"");
                    btn_resend_activate_email.setText(resend);
                }

            }

            @Override
            public void onFinish() {
                // The view fields may be null once the bindings are cleared, so the timer
                // callbacks check before using them.
                if (btn_resend_activate_email != null) {
                    btn_resend_activate_email.setText(getString(R.string.resend));
                    btn_resend_activate_email.setEnabled(true);
                }
            }
        }.start();
        // Any error tip is hidden as soon as the code input reports its expand callback.
        etValidcode.setEditExpandFuncListener(new ShareDeviceCodeInput.ExpandFuncListener() {
            @Override
            public void onExpand() {
                hideErrorTip();
            }
        });


    }

    private void showErrorTipRes(int resId) {
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(View.VISIBLE);
            tvErrorTip.setText(resId);
        }
    }
    private void showErrorTipText(String text) {
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(View.VISIBLE);
            tvErrorTip.setText(text);
        }
    }
    private void hideErrorTip() {
        if (tvErrorTip != null) {
            // INVISIBLE keeps the tip's space in the layout, so showing and hiding it does not
            // shift the other views.
            tvErrorTip.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * The email path disables resend, restarts the countdown and requests a new code; the phone
     * path first checks the stored SMS send count.
     */
    public void onResendClicked() {
        if (isEmailVerify) {
            btn_resend_activate_email.setEnabled(false);
            if (countDownTimer != null) {
                // start() runs the same timer again from its full duration, so the button text
                // counts down from the beginning.
                countDownTimer.start();
            }

            showProgress();

            GetAuthenticationCodeRequest request = new GetAuthenticationCodeRequest();
            SignedJsonRequest task = RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask request, Object result) {
                    hideProgress("");
                    ToastUtils.show(R.string.ctrw_set_msg_success);
                }

                @Override
                public void onError(RequestTask request, int errorCode, String errorMsg) {
                    hideProgress("");
                    showErrorTipText(errorMsg);
                }
            }, request).buildRequest();
            RequestManager.getInstance().addRequest(task);
        }else{
            int sendCount = new AppPrefs(LoginAuthenticationCodeActivity.this).getSmsCodeAsynCount();
            // Works as sendCount >= 10: a count of 9 goes on, 10 or more shows the limit message
            // and returns without disabling the button or restarting the timer.
            if (sendCount > 10 || sendCount == 10) {
                showErrorTipRes(R.string.login_phonecode_toomuch);
                return;
            }

            btn_resend_activate_email.setEnabled(false);
            if (countDownTimer != null) {
                countDownTimer.start();
            }

            showProgress();
        }

    }

    public void onVerifyClicked() {
        // An empty code shows a hint and sends nothing.
        String code = etValidcode.getText();

        if (TextUtils.isEmpty(code)) {
            showErrorTipRes(R.string.forget_hint1);
            return;
        }
        if (isEmailVerify) {
            showProgress();
            AuthenticationCodeSubdeviceCheck request = new AuthenticationCodeSubdeviceCheck(updateAuthentication,code);
            SignedJsonRequest task = RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask request, Object result) {
                    hideProgress("");

                    if (TextUtils.isEmpty(updateAuthentication)) {
                        enterMainPage();
                    }else{
                        finish();
                    }

                }

                @Override
                public void onError(RequestTask request, int errorCode, String errorMsg) {
                    hideProgress("");
                    // Every failure shows the same fixed message rather than the server's
                    // errorMsg, unlike the resend callback.
                    showErrorTipRes(R.string.login_multiple_wrong);
                }
            }, request).buildRequest();
            RequestManager.getInstance().addRequest(task);
        }else{
            showProgress();
        }


    }


    @OnClick({R.id.btn_resend_activate_email, R.id.btn_verify_auth_code,R.id.btn_back})
    public void onViewClicked(View view) {
        // Clearing first means a stale error never stays on screen next to the result of a new
        // click.
        hideErrorTip();
        switch (view.getId()) {
            case R.id.btn_resend_activate_email:
                onResendClicked();
                break;
            case R.id.btn_verify_auth_code:
                onVerifyClicked();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
