/*
 * Shows the second registration step. It reads the country, zone, account and password passed in
 * the intent, then shows the phone-code layout when the account is a valid phone number and the
 * email layout otherwise. It also starts a countdown, 90 s for a phone and 120 s otherwise, and
 * both resend buttons stay disabled until it finishes. Resending the activation email builds an
 * AccountResendEmail request that reports through the shared callback field. A typed code reaches
 * verifyAuthCode either when input completes or through the verify button. Returning to login
 * writes the account to preferences and to Account before opening LoginActivity.
 */
package com.zendevo.zendevo.module.login;

import app.log.Logger;
import api.SignedJsonRequest;
import app.net.AppPrefs;
import app.request.AccountResendEmail;
import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.StrCrypto;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.VerificationCodeInput;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.RegisterCountry;

public class RegisterActivity_2 extends BaseActivity {
    /**
     * Log tag used when the code input reports completion.
     */
    private final String tag = "Register_2";
    @BindView(R.id.btn_register_return_login)
    TextView btn_register_return_login;

    @BindView(R.id.btn_resend_regitser_activate_email)
    Button btn_resend_regitser_activate_email;

    @BindView(R.id.navigate_title)
    TextView navigate_title;


    @BindView(R.id.btn_navigate_left)
    View  navigate_left;

    @BindView(R.id.et_validcode)
    VerificationCodeInput et_validcode;

    @BindView(R.id.tv_forgetpwd_error_tip)
    TextView tv_register2_error_tip;

    @BindView(R.id.btn_verify_auth_code)
    Button btn_verify_auth_code;


    @BindView(R.id.btn_resend_activate_email)
    Button btn_resend_activate_email;

    @BindView(R.id.register2)
    LinearLayout register2;

    @BindView(R.id.register1)
    RelativeLayout register1;

    /**
     * One timer serves both resend buttons; onViewClicked restarts it and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Chosen in initData from the account type and passed to the timer once, when the timer is
     * built.
     */
    private long countDownMillis;

    private RegisterCountry registerCountry;
    /**
     * 重新发送激活邮件Tag
     */
    private String resendEmailTag = "resend_email_tag";
    /**
     * Account string from the register_email extra. initData tests it as a phone number to choose
     * the layout, and it is also the resend address and the saved login name.
     */
    private String email = null;
    private String password = null;
    private String zone = null;
    private String cachedAuthCode = null;
    private String registerTag = "Register_2_Tag";

    /**
     * Used by resendActivationEmail. Both outcomes hide the progress first, and a failure picks
     * its toast by error code.
     */
    RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(RequestTask xmlCommand, Object result) {
            hideProgress("");
            ToastUtils.showToast(R.string.cloud_server_check_result_email_had_been_send);
        }

        @Override
        public void onFailure(RequestTask xmlCommand, int errorCode, String errorMessage) {
            hideProgress("");
            switch (errorCode) {
                // Code 1244, like a failure with no message, shows a toast that depends on whether
                // the device currently has a network connection.
                case 1244:
                    if (CommonUtils.isNetworkConnected(RegisterActivity_2.this)) {
                        ToastUtils.showToast(R.string.device_cloud_server_connect_fail);
                    } else {
                        ToastUtils.showToast(R.string.cloud_server_connect_fail);
                    }

                    break;

                // Code 20012 is reported with the same toast as a success.
                case 20012:
                    ToastUtils.showToast(R.string.cloud_server_check_result_email_had_been_send);
                    break;
                default:
                    if (TextUtils.isEmpty(errorMessage)) {
                        if (CommonUtils.isNetworkConnected(RegisterActivity_2.this)) {
                            ToastUtils.showToast(R.string.device_cloud_server_connect_fail);
                        } else {
                            ToastUtils.showToast(R.string.cloud_server_connect_fail);
                        }
                    } else {
                        // Any other failure that carries a message shows a generic error tip, not
                        // the server's text.
                        ToastUtils.showMessage(R.string.app_error_tip);
                    }
                    break;
            }

        }
    };


    /**
     * Must run after ButterKnife.bind, because it touches the bound layouts, buttons and code
     * input.
     */
    private void initData() {
        Intent intent = this.getIntent();
        registerCountry = (RegisterCountry)intent.getSerializableExtra("RegisterCountry");
        zone = intent.getStringExtra("register_zone");
        email = intent.getStringExtra("register_email");
        password = intent.getStringExtra("register_pwd");
        // Example: a phone-number account shows register2 and counts 90000 ms, while an email
        // account shows register1 and counts 120000 ms.
        if (CommonUtils.isValidPhoneNumber(email)) {
            register2.setVisibility(View.VISIBLE);
            register1.setVisibility(View.GONE);
            countDownMillis = 90000;
        } else {
            countDownMillis = 120000;
            register2.setVisibility(View.GONE);
            register1.setVisibility(View.VISIBLE);
        }
        navigate_left.setVisibility(View.VISIBLE);
        navigate_title.setText(R.string.app_call_auth_code_mgs);
        // Both resend buttons stay disabled until the timer's onFinish enables them again.
        btn_resend_regitser_activate_email.setEnabled(false);
        btn_resend_activate_email.setEnabled(false);
        // Ticks every 1000 ms. The label shows whole seconds, truncated. For example,
        // millisUntilFinished = 89500 gives "89".
        countDownTimer = new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The binding's unbind can null these views while the timer is still running, so
                // both callbacks check each button before use.
                if (btn_resend_regitser_activate_email != null) {
                    String formatStr = String
                            .format(getResources().getString(R.string.regetverify_countdowntime), millisUntilFinished / 1000 + "");
                    btn_resend_regitser_activate_email.setText(formatStr);
                }
                if (btn_resend_activate_email != null) {
                    String formatStr = String
                            .format(getResources().getString(R.string.regetverify_countdowntime), millisUntilFinished / 1000 + "");
                    btn_resend_activate_email.setText(formatStr);
                }
            }

            @Override
            public void onFinish() {
                // At zero, each button gets its idle label back and becomes clickable.
                if (btn_resend_regitser_activate_email != null) {
                    btn_resend_regitser_activate_email.setText(getString(R.string.setting_about_item_getversioninfo));
                    btn_resend_regitser_activate_email.setEnabled(true);
                }
                if (btn_resend_activate_email != null) {
                    btn_resend_activate_email.setText(getString(R.string.setting_about_item_getversioninfo));
                    btn_resend_activate_email.setEnabled(true);
                }
            }
        }.start();
        // Any edit clears a shown error tip, and a complete code goes straight to verifyAuthCode.
        et_validcode.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onInputChanged() {
                hideErrorTip();
            }

            @Override
            public void onInputComplete(String authcode) {
                Logger.debug(tag, "完成输入："+authcode);
                verifyAuthCode(authcode);
            }
        });

    }

    /**
     * 重发验证邮件
     */
    private void resendActivationEmail() {
        // With no account there is nothing to send to, so the method returns before showing
        // progress or building a request.
        if (TextUtils.isEmpty(email)) {
            return;
        }

        showProgress();
        AccountResendEmail request = new AccountResendEmail(email, zone);
        // The request reports through the shared callback field, and the tag files it under
        // resendEmailTag in the request manager.
        SignedJsonRequest xmlCommand = RequestManager.newDefaultJsonCommand(callback, request)
                .buildRequest();
        RequestManager.getInstance().addRequestWithTag(xmlCommand, resendEmailTag);
    }

    private void showErrorTip(int  tip_content){
        if(tv_register2_error_tip != null){
            // tip_content is a string resource id, not literal text.
            tv_register2_error_tip.setVisibility(View.VISIBLE);
            tv_register2_error_tip.setText(tip_content);
        }
    }

    private void hideErrorTip(){
        if(tv_register2_error_tip != null){
            // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift when
            // the tip toggles.
            tv_register2_error_tip.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 验证码为空时提示错误，否则显示进度
     */
    private void verifyAuthCode(String input_authcode) {
        // Only emptiness is checked here; a non-empty code just shows the progress indicator.
        if (TextUtils.isEmpty(input_authcode)){
            tv_register2_error_tip.setVisibility(View.VISIBLE);
            tv_register2_error_tip.setText(R.string.sign_sms_code_error);
        } else {
            showProgress();
        }
    }

    @Override
    public void create() {
        // The activity is added to ActivityStack before its layout is set, and destroy removes it.
        ActivityStack.activities.add(this);
        setContentView(R.layout.activity_register_2);
        // Binding must come before initData, which reads the bound fields.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks from reaching the views after teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // Hides any progress still showing when the screen leaves the foreground.
        hideProgress("");
        super.onStop();
    }

    @OnClick({R.id.btn_register_return_login, R.id.btn_resend_regitser_activate_email, R.id.btn_navigate_left,R.id.btn_verify_auth_code,R.id.btn_resend_activate_email})
    public void onViewClicked(View view) {
        // Whatever was clicked, the toast, error tip and keyboard are cleared first.
        ToastUtils.dismissToast();
        hideErrorTip();
        CommonUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.btn_register_return_login:
                // The account, encrypted by StrCrypto, is saved as the cloud username with an
                // empty password and the remember flag set.
                String pwd = StrCrypto.encrypt(email);
                new AppPrefs(this).setCloudUsername(pwd);
                new AppPrefs(this).setCloudPassword("");
                new AppPrefs(this).setCloudRememberPwd(true);
                // The cache flag and the logged-out Account state are written before navigating to
                // LoginActivity.
                ZendevoApplication.getInstance().putCache("is_from_forget_pwd_to_login", true);
                Account mAccount = Account.getInstance();
                mAccount.setUserName(email);
                mAccount.setIsLogin(false);
                mAccount.writeSharePreference(this);
                ActivityNavigator.startActivity(RegisterActivity_2.this, LoginActivity.class,  true,true);

                break;
            case R.id.btn_resend_regitser_activate_email:
                // Calling start on the running timer restarts it from its full length, for example
                // 90 s again for a phone account. Its ticks relabel both resend buttons.
                btn_resend_regitser_activate_email.setEnabled(false);
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                showProgress();
                resendActivationEmail();
                break;

            case R.id.btn_resend_activate_email:
                // A stored count of 10 or more shows the limit tip and returns with the button and
                // timer untouched; a count of 9 still passes.
                final int smsCodeAsynCount = new AppPrefs(this).getSmsCodeAsynCount();
                if(smsCodeAsynCount >= 10){
                    showErrorTip(R.string.sign_sms_code_max_send_tip);
                    return;
                }
                btn_resend_activate_email.setEnabled(false);
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                showProgress();
                break;
            case R.id.navigate_left:
                onBackPressed();
                break;
            case R.id.btn_verify_auth_code:
                // Runs the same check as input completion, on whatever has been typed so far.
                verifyAuthCode(et_validcode.getCurrentInputContent());
                break;
            default:
                break;
        }
    }

}
