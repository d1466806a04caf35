/*
 * Second step of password recovery: it shows where the code was sent, collects the code, checks it
 * with the server for an email address, and on result 0 opens step 3 with the email and the code.
 * A countdown controls the resend button, which stays disabled until the timer finishes and is
 * re-armed by each successful resend. The email from the intent, the last entered code and the
 * countdown length are fields shared by the view setup, the click handler and the request
 * callbacks. onDestroy cancels the live timer.
 */
package com.zendevo.zendevo.module.login;

import util.ActivityNavigator;
import app.util.CommonUtils;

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
import com.zendevo.zendevo.common.userwidget.VerificationCodeInput;
import com.zendevo.zendevo.common.userwidget.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import app.log.Logger;
import app.net.AppPrefs;
import app.request.ActivateCodeCheck;
import app.request.ActivateCodeEntity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class ForgetPwdActivity_2 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tvEmailPhone)
    TextView tvEmailPhone;
    @BindView(R.id.et_validcode)
    VerificationCodeInput et_validcode;
    @BindView(R.id.tv_forgetpwd_error_tip)
    TextView tv_forgetpwd_error_tip;
    @BindView(R.id.btn_verify_auth_code)
    Button btn_verify_auth_code;
    @BindView(R.id.btn_resend_activate_email)
    Button btn_resend_activate_email;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_left)
    View navigate_left;

    /**
     * Queue tags that separate the resend request from the code-check request.
     */
    private String getCodeTag = "ForgetPwdTwoGetActiveCode";

    private String checkCodeTag = "ForgetPwdTwoCheckActiveCode";

    /**
     * Latest timer; each startCountDown call replaces it, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    /**
     * 90000 ms for a phone number and 120000 ms otherwise; reused when a resend succeeds.
     */
    private long countdownMillis;

    /**
     * Code last submitted to checkValidCode, forwarded to step 3 on success.
     */
    private String validCode = null;
    private String email = "";

    private void initView() {
        this.navigate_title.setText(R.string.navigate_title_040d);
        this.navigate_left.setVisibility(View.VISIBLE);
        this.navigate_left.setOnClickListener(this);

        // May be null if the extra is absent; TextUtils.isEmpty below treats null as empty.
        email = getIntent().getStringExtra("forget_cloud_email");
        et_validcode.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onInputChanged() {
                tv_forgetpwd_error_tip.setVisibility(View.INVISIBLE);
                TextUtils.isEmpty(et_validcode.getCurrentInputContent());
            }

            @Override
            public void onInputComplete(String content) {
                // Completing the input triggers the check, so the verify button is not required.
                Logger.info("", "完成输入：" + content);
                checkValidCode(content);
            }
        });

        this.btn_verify_auth_code.setOnClickListener(this);
        this.btn_resend_activate_email.setOnClickListener(this);
        // Resending stays disabled until the first countdown finishes.
        this.btn_resend_activate_email.setEnabled(false);

        // With no email, the locale's country decides: "CN" gets 90 s and the phone text, and any
        // other country gets 120 s and the email text. Otherwise a valid phone number gets 90 s
        // and the phone text, and anything else gets 120 s and the email text.
        if (TextUtils.isEmpty(email)) {
            if (this.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                countdownMillis = 90000;
                this.tvEmailPhone.setText(R.string.tv_email_phone_0b9a);
            } else {
                countdownMillis = 120000;
                this.tvEmailPhone.setText(R.string.tv_email_phone_0b99);
            }
        } else if (CommonUtils.isValidPhoneNumber(this.email)) {
            countdownMillis = 90000;
            this.tvEmailPhone.setText(R.string.tv_email_phone_0b9a);
        } else {
            countdownMillis = 120000;
            this.tvEmailPhone.setText(R.string.tv_email_phone_0b99);
        }

        startCountDown(countdownMillis);

    }

    /**
     * Ticks each 1000 ms and shows whole seconds left; integer division drops the remainder, so
     * 119500 ms shows 119. The null checks skip views that unbind has cleared.
     */
    private void startCountDown(long countdownMillis) {
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_resend_activate_email != null) {
                    String text = String.format(getResources().getString(R.string.text_0412), "" +
                            millisUntilFinished / 1000);
                    btn_resend_activate_email.setText(text);
                }
            }

            @Override
            public void onFinish() {
                if (btn_resend_activate_email != null) {
                    btn_resend_activate_email.setText(getString(R.string.btn_resend_activate_email_0413));
                    btn_resend_activate_email.setEnabled(true);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Empty content shows a tip. Otherwise the code is stored, progress is shown, and
     * ActivateCodeCheck is sent only when the email is not a phone number.
     */
    private void checkValidCode(String content) {
        if (TextUtils.isEmpty(content)) {
            tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
            tv_forgetpwd_error_tip.setText(R.string.tv_forgetpwd_error_tip_040b);
        } else {
            showProgress();
            validCode = content;
            if (!CommonUtils.isValidPhoneNumber(email)) {
                ActivateCodeCheck activateCode = new ActivateCodeCheck(validCode, email);
                RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand
                        (requestListener, activateCode).buildRequest(), checkCodeTag);

            }
        }
    }


    @Override
    public void create() {
        // Same registration and bind-before-initView order as step 1.
        ActivityStack.activities.add(this);

        setContentView(R.layout.activity_forget_pwd_2);

        ButterKnife.bind(this); // 初始化注入框架

        this.initView();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @Override
    public void onClick(View v) {
        ToastUtils.dismiss();
        // INVISIBLE keeps the tip's layout space, unlike GONE in step 1.
        tv_forgetpwd_error_tip.setVisibility(View.INVISIBLE);
        CommonUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.navigate_left:
                this.onBackPressed();
                return;
            case R.id.btn_resend_activate_email:
                // Resend acts only with a non-empty email. A phone number only checks the SMS
                // count, which here blocks above 10, so a count of 10 passes here though step 1
                // blocks it. An email address re-sends ActivateCodeEntity.
                if (!TextUtils.isEmpty(email)) {
                    showProgress();
                    if (CommonUtils.isValidPhoneNumber(email)) {
                        AppPrefs appPrefs = new AppPrefs(this);
                        int count = appPrefs.getSmsCodeAsynCount();
                        if (count > 10) {
                            hideProgress("");
                            tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                            tv_forgetpwd_error_tip.setText(R.string.forget_pwd_activity_1_0704);
                            return;
                        }
                    } else {
                        ActivateCodeEntity tmp = new ActivateCodeEntity(email);
                        RequestManager.getInstance().addRequestWithTag(RequestManager.newDefaultJsonCommand
                                (requestListener, tmp).buildRequest(), getCodeTag);
                    }
                }
                return;
            case R.id.btn_verify_auth_code:
                // Checks whatever is currently typed, which may be incomplete.
                this.checkValidCode(this.et_validcode.getCurrentInputContent());
        }
    }

    /**
     * A successful resend shows a toast, disables the button and restarts the countdown with the
     * same duration. For a check, the param is unboxed to int, so it must be a non-null Integer: 0
     * opens step 3, and 1244 and 20060 show tips.
     */
    RequestCallback requestListener = new RequestCallback() {
        @Override
        public void onSuccess(RequestTask task, Object param) {
            switch (task.getRequestName()) {
                case "GetActivateCodeEntity":
                    ForgetPwdActivity_2.this.hideProgress("");
                    ToastUtils.show(R.string.forget_pwd_activity_2_0409);
                    ForgetPwdActivity_2.this.btn_resend_activate_email.setEnabled(false);
                    startCountDown(countdownMillis);
                    break;
                case "CheckActivateCode":
                    int result = (int) param;
                    if (result == 0) {
                        hideProgress("");
                        Map<String, String> map = new HashMap<>();
                        map.put("forget_cloud_email", ForgetPwdActivity_2.this.email);
                        map.put("forget_cloud_validcode", ForgetPwdActivity_2.this.validCode);
                        ActivityNavigator.startActivity(ForgetPwdActivity_2.this, ForgetPwdActivity_3.class, true, map, true);
                    } else if (result == 1244) {
                        hideProgress("");
                        ForgetPwdActivity_2.this.tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                        ForgetPwdActivity_2.this.tv_forgetpwd_error_tip.setText(R.string.tv_forgetpwd_error_tip_040c);
                    } else if (result == 20060) {
                        hideProgress("");
                        ForgetPwdActivity_2.this.tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                        ForgetPwdActivity_2.this.tv_forgetpwd_error_tip.setText(R.string.tv_forgetpwd_error_tip_0415);
                    }
                    break;
            }
        }

        @Override
        public void onError(RequestTask task, int errorCode, String msg) {
            ForgetPwdActivity_2.this.hideProgress("");
            switch (errorCode) {
                case 1244:
                    if (task.getRequestName().equals("GetActivateCodeEntity")) {
                        ToastUtils.show(R.string.forget_pwd_activity_1_0411);
                    } else if (task.getRequestName().equals("CheckActivateCode")) {
                        ForgetPwdActivity_2.this.tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                        ForgetPwdActivity_2.this.tv_forgetpwd_error_tip.setText(R.string.tv_forgetpwd_error_tip_040c);
                    }
                    break;
                case 66:
                    if (task.getRequestName().equals("CheckActivateCode")) {
                        ForgetPwdActivity_2.this.tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                        ForgetPwdActivity_2.this.tv_forgetpwd_error_tip.setText(msg);
                    }
                    break;
                case 20062:
                    if (task.getRequestName().equals("CheckActivateCode")) {
                        ForgetPwdActivity_2.this.tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                        ForgetPwdActivity_2.this.tv_forgetpwd_error_tip.setText(msg);
                    }
                    break;
                default:
                    if (task.getRequestName().equals("GetActivateCodeEntity")) {
                        if (TextUtils.isEmpty(msg)) {
                            ToastUtils.show(R.string.forget_pwd_activity_1_0411);
                        } else {
                            ToastUtils.show(msg);
                        }
                    } else if (task.getRequestName().equals("CheckActivateCode")) {
                        ForgetPwdActivity_2.this.tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(msg)) {
                            ForgetPwdActivity_2.this.tv_forgetpwd_error_tip.setText(R.string.tv_forgetpwd_error_tip_040c);
                        } else {
                            ForgetPwdActivity_2.this.tv_forgetpwd_error_tip.setText(msg);
                        }
                    }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
