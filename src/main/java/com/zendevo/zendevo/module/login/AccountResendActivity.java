/*
 * Shows the email address that a new account was registered with and lets the user ask the server
 * to send the verification email again. initViews reads the email and zone from the launching
 * Intent, and a click on the resend button calls resendVerification. A successful request starts a
 * two-minute CountDownTimer that keeps the button disabled and shows the seconds left on it. The
 * fields remainingMillis and countDownTimer carry the countdown across onPause, onResume and
 * onStop, so it continues from where it stopped instead of starting over.
 */
package com.zendevo.zendevo.module.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;

import app.request.AccountResendEmail;
import app.util.CommonUtils;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class AccountResendActivity extends BaseActivity implements View.OnClickListener{

    private final String tag = "VerifyAccountFragment";

    /**
     * Filled from the "register_email" extra in initViews; it can become null there if the extra
     * is absent, and resendVerification then does nothing.
     */
    private String email = "";

    /**
     * Tag under which the resend request is queued, so that destroy can cancel it by the same
     * name.
     */
    private String resendEmailTag = "resend_email_tag";
    private String zone = "";

    /**
     * 2 * 60 * 1000 = 120000 ms, the length of one full cooldown between resends.
     */
    private final long timeoutMillis = 2 * 60 * 1000L;
    private CountDownTimer countDownTimer;
    /**
     * Time left on the countdown; onTick keeps it current so a restart after onPause resumes from
     * this value, and it goes back to timeoutMillis after a success or when the timer finishes.
     */
    private long remainingMillis = timeoutMillis;

    @BindView(R.id.btn_resend_verification)
    Button btn_resend_verification;
    @BindView(R.id.tv_verify_account)
    TextView tv_verify_account;
    @BindView(R.id.navigate_left)
    View navigate_left;
    @BindView(R.id.navigateTitle)
    TextView navigateTitle;



    /**
     * 初始化视图
     */
    private void initViews() {
        navigateTitle.setText(R.string.cloud_email_verification);
        navigate_left.setVisibility(View.VISIBLE);
        navigate_left.setOnClickListener(this);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, which TextUtils.isEmpty in
        // resendVerification treats the same as an empty string.
        email = intent.getStringExtra("register_email");
        zone = intent.getStringExtra("register_zone");
        btn_resend_verification.setOnClickListener(this);
        tv_verify_account.setText(email);
    }

    /**
     * 重新发送验证邮件
     */
    private void resendVerification() {

        // Without an email there is nothing to send, so no progress indicator is shown and no
        // request is made.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        showProgress();
        AccountResendEmail request = new AccountResendEmail(email, zone);
        // Queued with resendEmailTag so a pending request is cancelled in destroy and its callback
        // never reaches a finished screen.
        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand(new RequestCallback() {

            @Override
            public void onSuccess(RequestTask rt, Object data) {
                hideProgress("");
                ToastUtils.show(R.string.resend_successfully);
                // Resets to the full 120000 ms so each successful resend starts a fresh two-minute
                // cooldown, even if a previous countdown was still running.
                remainingMillis = timeoutMillis;
                startCountDown();

            }

            @Override
            public void onFailure(RequestTask rt, int responseCode, String errorMsg) {
                hideProgress("");
                // Code 1244 and an empty errorMsg both pick their message from the current
                // connectivity; a non-empty errorMsg shows the generic unknown-error text instead
                // of the server's message.
                switch (responseCode){
                    case 1244:{
                        if (CommonUtils.isNetworkConnected(AccountResendActivity.this)) {
                            ToastUtils.show(R.string.request_error);
                        } else {
                            ToastUtils.show(R.string.request_nonet_error);
                        }
                    }
                    break;


                    // Code 20012 shows the same success toast as onSuccess but starts no
                    // countdown, so the button stays enabled.
                    case 20012:{
                        ToastUtils.show(R.string.resend_successfully);
                    }
                    break;
                    default:{
                        if(TextUtils.isEmpty(errorMsg)){
                            if(CommonUtils.isNetworkConnected(AccountResendActivity.this)){
                                ToastUtils.show(R.string.request_error);
                            }else{
                                ToastUtils.show(R.string.request_nonet_error);
                            }
                        }else
                            ToastUtils.showFailure(R.string.unknown_error);
                    }
                    break;
                }

            }

        }, request).buildRequest(), resendEmailTag);
    }

    private void startCountDown() {
        // Cancels any running timer first so two timers never update the button at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (btn_resend_verification != null) {
            btn_resend_verification.setEnabled(false);
        }
        // Counts down from remainingMillis in one-second steps, e.g. 120000 ms after a success, or
        // 75000 ms when resumed with 75 seconds left.
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                if (btn_resend_verification != null) {
                    String unFormatStr = getResources().getString(R.string.resend_code_countdown);
                    // Integer division drops the fraction, so 119600 ms shows as "119".
                    String translateStr = String.format(unFormatStr, millisUntilFinished / 1000 + "");
                    btn_resend_verification.setText(translateStr);
                }
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                // Clearing the timer here also stops onResume from restarting a countdown that has
                // already ended.
                remainingMillis = timeoutMillis;
                if (btn_resend_verification != null) {
                    btn_resend_verification.setText(R.string.forgot_password_error4);
                    btn_resend_verification.setEnabled(true);
                }
            }
        }.start();
    }

    @Override
    public void create() {
        ActivityStack.activities.add(this);
        setContentView(R.layout.fragment_verify_account);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
        // Drops any resend request still pending for this screen, so its callback does not run
        // after the activity is gone.
        RequestManager.getInstance().cancelRequests(resendEmailTag);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Hides a toast that is still showing before the click shows its own.
        ToastUtils.cancel();
        switch (v.getId()){
            case R.id.navigate_left:{
                onBackPressed();
            }
            break;

            case R.id.btn_resend_verification:{
                resendVerification();
            }
            break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (countDownTimer != null) {
            // Continues the countdown with the time left before onPause.
            startCountDown();
        }
    }
    @Override
    public void onStop() {
        hideProgress("");
        if (countDownTimer != null) {
            // Stops any running timer; onResume continues it with the time left.
            countDownTimer.cancel();
        }
        super.onStop();
    }

}
