/*
 * Logs in with a phone number and an SMS code. The number field enables the login button only
 * while its trimmed text is a valid phone number. The code button validates the number and sends
 * an SMS request; on success it starts a 90 s countdown, and the button stays disabled until the
 * countdown ends. Login checks the number and then the code and sends OneClickCloudAuthorize. On
 * success it queues a cloud server info request, opens MainActivity and finishes all activities.
 * The left arrow is visible only when the ISONKEYLOGIN extra is true and returns result code 6,
 * while the back button just finishes.
 */
package com.zendevo.zendevo.module.login;

import app.net.AppPrefs;
import api.SignedJsonRequest;
import app.request.CloudServerInfoRequest2;
import app.request.OneClickCloudAuthorize;
import app.request.SendVerificationCodeBySmsRequest;
import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.StatusBarHelper;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.VariableButton01;
import com.zendevo.zendevo.common.userwidget.VariableTextView;

public class VerificationCodeLoginActivity extends BaseActivity {

    @BindView(R.id.ei_username)
    CommonEditText ei_username;

    @BindView(R.id.login_verification_code)
    EditText login_verification_code;

    @BindView(R.id.get_verification_code)
    VariableTextView get_verification_code;

    @BindView(R.id.btn_login)
    VariableButton01 btn_login;

    @BindView(R.id.tv_login_error_tip)
    TextView tv_login_error_tip;

    @BindView(R.id.ly_login_verification_code)
    LinearLayout ly_login_verification_code;

    @BindView(R.id.iv_left_arrow)
    ImageView iv_left_arrow;

    /**
     * Set by startCountDown; destroy cancels it and clears it.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.ly_bg)
    View ly_bg;

    /**
     * Taken from the ISONKEYLOGIN extra, default false; it decides whether the left arrow is
     * visible.
     */
    private boolean fromKeyLogin;

    @Override
    public void create() {
        // themeStyle 0 gets the green status bar color; any other value gets the white login
        // background color.
        if(ActivityStack.AppSkin.themeStyle == 0){
            StatusBarHelper.setStatusBar(this, true, R.color.status_bar_color_green);
        } else {
            StatusBarHelper.setStatusBar(this, false, R.color.pad_skin_login_white_bg);
        }
        // Added to ActivityStack before the layout is inflated; destroy removes it.
        ActivityStack.activities.add(this);
        setContentView(R.layout.activity_verification_code_login);
        // initViews reads the bound fields, so binding must come first.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void destroy() {
        // Cancelling stops further ticks and onFinish from touching the views after teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        ActivityStack.activities.remove(this);
    }

    private void initViews() {
        // The background follows the same themeStyle rule as the status bar.
        if(ActivityStack.AppSkin.themeStyle == 0){
            ly_bg.setBackgroundResource(R.mipmap.login_background);
        }else{
            ly_bg.setBackgroundResource(R.color.pad_skin_login_white_bg);
        }
        Intent intent = this.getIntent();
        fromKeyLogin = intent.getBooleanExtra("ISONKEYLOGIN", false);
        if (fromKeyLogin) {
            iv_left_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_left_arrow.setVisibility(View.GONE);
        }

        ei_username.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
            @Override
            public void onTextSubmitted(String text) {
                // Each change of the number: login is enabled while its trimmed text is a valid
                // phone number.
                btn_login.setEnabled(CommonUtils.isValidPhoneNumber(text.trim()));
            }

            @Override
            public void onEditCleared() {

            }

            @Override
            public void onFocusChanged(boolean hasFocus) {
                // Reported when the field turns filled or empty (hasFocus is whether it holds
                // text): a filled field is checked as on each change, an emptied one disables login.
                if (hasFocus) {
                    if (CommonUtils.isValidPhoneNumber(ei_username.getText().trim())){
                        btn_login.setEnabled(true);
                    }else{
                        btn_login.setEnabled(false);
                    }
                } else {
                    btn_login.setEnabled(false);
                }
            }
        });

        login_verification_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The container's selected state mirrors the code field's focus.
                ly_login_verification_code.setSelected(hasFocus);
            }
        });
    }

    @OnClick({R.id.get_verification_code, R.id.btn_login, R.id.button_back, R.id.iv_left_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_verification_code:
                sendVerificationCode();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.button_back:
                finish();
                break;
            case R.id.iv_left_arrow:
                // The caller receives result code 6 with an empty intent.
                Intent newIntent = new Intent();
                this.setResult(6,newIntent);
                finish();
                break;
        }
    }

    /**
     * 发送验证码到手机
     */
    private void sendVerificationCode() {
        String account = ei_username.getText().trim();
        // Empty and malformed numbers get the same toast, and no request is sent.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showMessage(R.string.enter_correct_phone);
            return;
            
        } else if (!CommonUtils.isValidPhoneNumber(account)){
            ToastUtils.showMessage(R.string.enter_correct_phone);
            return;
        }
        showProgress();
        // Disabled before sending so repeated taps cannot queue another request; only a failure or
        // the end of the countdown enables it again.
        get_verification_code.setEnabled(false);
        SendVerificationCodeBySmsRequest request = new SendVerificationCodeBySmsRequest(account);
        SignedJsonRequest xmlCommand = RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask xmlCommand, Object result) {
                hideProgress("");
                // Starts a 90000 ms countdown, and the button stays disabled until it ends.
                startCountDown(90000);
            }

            @Override
            public void onFailure(RequestTask xmlCommand, int errorCode, String errorMessage) {
                // When the button is still bound, a failure hides the progress, enables the button
                // for another try and shows a send-failed toast.
                if(get_verification_code != null){
                    hideProgress("");
                    get_verification_code.setEnabled(true);
                    ToastUtils.showMessage(R.string.rebind_send_verification_code_failed);
                }

            }
        }, request).buildRequest();
        RequestManager.getInstance().addRequest(xmlCommand);
    }

    /**
     * 开始倒计时
     */
    private void startCountDown(long count) {
        // Replaces the timer field, so destroy cancels only the latest timer. The label shows
        // whole seconds with "S", for example millisUntilFinished = 89500 gives "89S".
        countDownTimer = new CountDownTimer(count, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (get_verification_code != null) {
                    get_verification_code.setText((millisUntilFinished / 1000) + "S");
                }

            }

            @Override
            public void onFinish() {
                // At zero, the button returns to its idle label and is enabled again.
                if (get_verification_code != null) {
                    get_verification_code.setText(getString(R.string.setting_about_item_getversioninfo));
                    get_verification_code.setEnabled(true);
                }

            }
        }.start();
    }


    /**
     * 发送验证码登录
     */
    private void login(){
        String account = ei_username.getText().trim();
        String code = login_verification_code.getText().toString().trim();
        // Checks run in order, number first and then code. For example, a valid number with a code
        // of only spaces trims to empty and gets the SMS-code error.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showMessage(R.string.enter_correct_phone);
            return;
        } else if (!CommonUtils.isValidPhoneNumber(account)){
            ToastUtils.showMessage(R.string.enter_correct_phone);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showMessage(R.string.sign_sms_code_error);
            return;
        }
        showProgress();
        // The number and the code are sent together in one authorization request.
        OneClickCloudAuthorize oneClickCloudAuthorize = new OneClickCloudAuthorize(account,code);
        SignedJsonRequest xmlCommand = RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask xmlCommand, Object result) {
                hideProgress("");
                // On success, the third-party-login flag is cleared in app preferences.
                new AppPrefs(ZendevoApplication.getInstance()).setThirdPartyLoginNew(false);

                CloudServerInfoRequest2 cloudServerInfoRequest2 = new CloudServerInfoRequest2();
                // Built with a null callback, so its result is not handled here; it is queued
                // before navigation starts.
                SignedJsonRequest cloudCommand = RequestManager.newDefaultJsonCommand(null, cloudServerInfoRequest2).buildRequest();
                RequestManager.getInstance().addRequest(cloudCommand);
                // MainActivity is opened before all activities are finished.
                ActivityNavigator.startActivity(VerificationCodeLoginActivity.this, MainActivity.class, true,true);
                CommonUtils.finishAllActivities();
            }

            @Override
            public void onFailure(RequestTask xmlCommand, int errorCode, String errorMessage) {
                hideProgress("");

                // Every failure, whatever its code, shows the same credentials-error toast.
                ToastUtils.showMessage(R.string.cloud_email_or_password_error);
            }
        }, oneClickCloudAuthorize).buildRequest();
        RequestManager.getInstance().addRequest(xmlCommand);
    }
}
