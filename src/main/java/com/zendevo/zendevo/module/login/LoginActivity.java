/*
 * Runs the login screen: it validates the typed account and password, asks AccountZoneHandle for
 * the account's zone, then sends a LoginCloudRequest whose result loginTaskListener turns into
 * either a second-check dialog or a jump to MainActivity. The isUsernameFilled, isPasswordFilled
 * and isAgreeChecked flags are shared state, recomputed by the focus listeners,
 * restoreSavedAccount, restoreLoginState and the agree checkbox to decide when the login button is
 * enabled. The fingerprint, gesture and verification-code screens are started for a result, and
 * onActivityResult reloads the stored credentials and logs in automatically. destroy and the
 * loading dialog's dismissal both cancel requests under the tag and getZoneTag keys.
 */
package com.zendevo.zendevo.module.login;

import app.net.AppPrefs;
import app.request.AccountInfoEntity;
import app.request.CloudServerInfoRequest2;
import app.request.GetAuthenticationCodeRequest;
import app.request.LoginCloudRequest;
import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import app.util.StatusBarHelper;
import app.util.StrCrypto;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.VariableButton01;
import com.zendevo.zendevo.common.userwidget.VariableButton02;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.module.main.LoginAuthenticationCodeActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;

import state.AppState;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.ei_username)
    CommonEditText ei_username;//用户名
    @BindView(R.id.pi_pwd)
    CommonEditText pi_pwd;//密码
    @BindView(R.id.btn_login)
    VariableButton01 btn_login;//登录按钮
    @BindView(R.id.btn_register)
    VariableButton02 btn_register;//注册按钮
    @BindView(R.id.btn_forget)
    TextView btn_forget;//忘记密码按钮
    @BindView(R.id.tv_login_error_tip)
    TextView tv_login_error_tip;//登录错误提示

    @BindView(R.id.tv_login_with_other_way)
    TextView tv_login_with_other_way;//使用其他方式登录

    /**
     * Never assigned here, so it stays false; it is only forwarded as the ISONKEYLOGIN extra to
     * VerificationCodeLoginActivity.
     */
    private boolean isOnKeyLogin;
    /**
     * tag用于请求取消
     **/
    private String tag = "loginTag";
    /**
     * Second cancel key, always cancelled together with tag in destroy and in the loading dialog's
     * dismiss listener.
     */
    private String getZoneTag = "getZoneTag";
    /**
     * Created lazily by showLoadingDialog and then reused, so its dismiss listener is attached
     * only once.
     */
    private LoadingDialog progressDialog = null;
    @BindView(R.id.ly_verification_code_login)
    LinearLayout ly_verification_code_login;
    @BindView(R.id.iv_left_arrow)
    ImageView iv_left_arrow;
    @BindView(R.id.chk_agree)
    CheckedTextView chk_agree;
    @BindView(R.id.btn_privacy_notices)
    TextView btn_privacy_notices;
    @BindView(R.id.btn_protocol)
    TextView btn_protocol;
    @BindView(R.id.ly_protocol)
    View ly_protocol;

    /**
     * Credentials for the current attempt, set either from the trimmed input fields on a button
     * click or from decrypted preferences in onActivityResult.
     */
    private String username = "";
    private String password = "";
    /**
     * Login-button gating flags; the button is enabled only when both are true.
     */
    private boolean isUsernameFilled = false;
    private boolean isPasswordFilled = false;
    private boolean isAgreeChecked = false;//是否勾选同意注册协议
    @BindView(R.id.ly_bg)
    View ly_bg;
    /**
     * Account that has an unlock method enabled; the "other way" link is shown only when the typed
     * username equals it exactly.
     */
    private String lastUsername = "";

    /**
     * setContentView must run before ButterKnife.bind, because binding looks views up in the
     * inflated layout, and setupViews needs the bound fields.
     */
    @Override
    public void create() {
        // themeStyle 0 gives a light status bar on white; any other value gives a dark bar on the
        // night colour.
        if(ActivityStack.AppSkin.themeStyle == 0){
            StatusBarHelper.setStatusBarStyle(this, true, R.color.white);
        }else {
            StatusBarHelper.setStatusBarStyle(this, false, R.color.home_left_menu_night);
        }
        ActivityStack.activities.add(this);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setupViews();
        // Reset to false in destroy.
        AppState.inForeground = true;
    }

    private void setupViews() {
        if(ActivityStack.AppSkin.themeStyle == 0){
            ly_bg.setBackgroundResource(R.drawable.login_bg);
        }else {
            ly_bg.setBackgroundResource(R.color.home_left_menu_night);
        }
        btn_login.setOnClickListener(this);
        btn_forget.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        iv_left_arrow.setOnClickListener(this);
        ly_verification_code_login.setOnClickListener(this);
        btn_protocol.setOnClickListener(this);
        btn_privacy_notices.setOnClickListener(this);
        chk_agree.setOnClickListener(this);
        // The agreement row is always hidden here, so chk_agree is not visible on this screen.
        ly_protocol.setVisibility(View.GONE);
        btn_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//下划线，抗锯齿
        btn_privacy_notices.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_login_with_other_way.setOnClickListener(this);
        // Must be read before restoreSavedAccount, which compares the restored username against
        // it.
        lastUsername = new AppPrefs(ZendevoApplication.getInstance()).getEnableUnlockUser();
        restoreSavedAccount();//恢复上次保存的账号信息。
        // The focus value drives the flag: gaining focus sets isUsernameFilled to true and losing
        // it sets it to false, whatever the text is.
        ei_username.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                isUsernameFilled = hasFocus;
                // When both flags are true the button is enabled and the password text is cleared;
                // otherwise the button is disabled and the link hidden.
                if(hasFocus && isPasswordFilled) {
                    btn_login.setEnabled(true);
                    if(pi_pwd != null){
                        pi_pwd.editText.setText("");
                    }
                } else {
                    btn_login.setEnabled(false);
                    updateOtherWayVisibility(false);
                }
                if(hasFocus){
                    //当帐号为启用手势解锁的帐号时，才显示"更改登录方式"
                    if(!TextUtils.isEmpty(lastUsername) && lastUsername.equals(ei_username.editText.getText().toString())){
                        updateOtherWayVisibility(true);
                    }else {
                        updateOtherWayVisibility(false);
                    }
                }
                hideErrorTip();

            }

            @Override
            public void onTextChanged(String newText) {

            }

            @Override
            public void onEditCancel() {

            }


        });

        // Same focus-driven gating for the password; the button needs isUsernameFilled already
        // true.
        pi_pwd.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                isPasswordFilled = hasFocus;
                if(hasFocus && isUsernameFilled) {
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                }
                hideErrorTip();
            }

            @Override
            public void onTextChanged(String newText) {

            }

            @Override
            public void onEditCancel() {

            }


        });

    }

    /**
     * 恢复保存的用户名，并清空密码
     */
    private void restoreSavedAccount() {
        // The username is stored encrypted and decrypted before being shown.
        String userName = new AppPrefs(ZendevoApplication.getInstance()).getCloudUsername();
        userName = StrCrypto.decrypt(userName);
        ei_username.editText.setText(userName);
        // The password is always cleared, so isPasswordFilled becomes false and this method never
        // enables the button by itself.
        pi_pwd.editText.setText("");
        isUsernameFilled = !TextUtils.isEmpty(ei_username.editText.getText().toString());
        isPasswordFilled = !TextUtils.isEmpty(pi_pwd.editText.getText().toString());
        isAgreeChecked = chk_agree.isChecked();
        if(isUsernameFilled && isPasswordFilled) {
            btn_login.setEnabled(true);
        }
        //当帐号为启用手势解锁的帐号时，才显示"更改登录方式"
        if(!TextUtils.isEmpty(lastUsername) && lastUsername.equals(ei_username.editText.getText().toString())){
            updateOtherWayVisibility(true);
        }
    }

    /**
     * Cancelling both tags stops zone and login callbacks from reaching an activity that is going
     * away.
     */
    @Override
    public void destroy() {
        AppState.inForeground = false;
        ActivityStack.activities.remove(this);
        RequestManager.getInstance().cancelRequests(getZoneTag);
        RequestManager.getInstance().cancelRequests(tag);
    }

    public void showToastById(int resId) {
        ToastUtils.showById(resId);
    }

    public void showToast(String text) {
        ToastUtils.show(text);
    }

    public void hideErrorTip(){
        if(tv_login_error_tip != null){
            tv_login_error_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Any dismissal, including dismissProgress after success or error, cancels requests under both
     * tags.
     */
    public void showLoadingDialog(String text) {
        if(progressDialog == null) {
            progressDialog = new LoadingDialog(this,false);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    RequestManager.getInstance().cancelRequests(getZoneTag);
                    RequestManager.getInstance().cancelRequests(tag);
                }

            });
        }
        progressDialog.setMessage(text);
        progressDialog.show();

    }

    public void dismissProgress() {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    /**
     * Request codes 1, 3 and 5 come from onClick (fingerprint, gesture and verification-code
     * screens); result 2 or 4 triggers an automatic login with stored credentials, and result 6
     * hides the back arrow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(1 == requestCode || 3 == requestCode || requestCode == 5) {
            if(2 == resultCode || 4 == resultCode) {
                username = new AppPrefs(ZendevoApplication.getInstance()).getCloudUsername();
                username = StrCrypto.decrypt(username);
                password = new AppPrefs(ZendevoApplication.getInstance()).getCloudPassword();
                password = StrCrypto.decrypt(password);
                // Set before doLogin so loginTaskListener skips the second-check dialog and
                // persists the login state.
                isAutoLogin = true;
                doLogin(username,password);
            }else if (6 == resultCode){
                iv_left_arrow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first clears toasts, hides the error tip and closes the keyboard, before the
        // per-view handling.
        ToastUtils.cancelAll();//点击任意按钮时，清除所有Toast
        hideErrorTip();//隐藏错误提示
        CommonUtils.hideKeyboard(LoginActivity.this);
        switch (v.getId()) {
            case R.id.btn_login://登录
                username = ei_username.editText.getText().toString().trim();
                password = pi_pwd.editText.getText().toString().trim();
                isAutoLogin = false;
                doLogin(username,password);
                break;

            case R.id.btn_forget://忘记密码
                // The current username is passed under forget_pwd_username so the next screen can
                // reuse it.
                Map<String, String> maps = new HashMap<>();
                maps.put("forget_pwd_username", ei_username.editText.getText().toString().trim());
                ActivityNavigator.startActivityWithParams(this, ForgetPwdActivity_1.class, false, maps,true);
                break;
            case R.id.btn_register://注册
                ActivityNavigator.startActivity(LoginActivity.this,LocationActivity.class,false,true);
                AnalyticsTracker.getInstance().trackEvent("Login_Registration", null, null);
                break;
            case R.id.btn_privacy_notices: {//隐私声明
                Map<String, String> params = new HashMap<>();
                // Domestic mode requests the URL with false, any other mode with true.
                String redirectUrl = ActivityNavigator.isDomesticMode() ? ApiUrls.privacyNoticeUrl(false) : ApiUrls.privacyNoticeUrl(true);
                params.put("redirectUrl", redirectUrl);
                params.put("extar_third_web_tittle", getString(R.string.login_activity_084e));

                ActivityNavigator.startActivityWithExtras(LoginActivity.this, ThirdWebActivity.class, false, params);
                break;
            }
            case R.id.btn_protocol: {//声明协议
                Map<String, String> params = new HashMap<>();
                String redirectUrl = ActivityNavigator.isDomesticMode() ? ApiUrls.userProtocolUrl(false) : ApiUrls.userProtocolUrl(true);
                params.put("redirectUrl", redirectUrl);
                params.put("extar_third_web_tittle", getString(R.string.login_activity_0b6d));

                ActivityNavigator.startActivityWithExtras(LoginActivity.this, ThirdWebActivity.class, false, params);
                break;
            }
            case R.id.chk_agree://同意声明协议
                // CheckedTextView does not toggle on click by itself, so the state is flipped
                // here.
                chk_agree.setChecked(!chk_agree.isChecked());
                // Checking recomputes both flags from the actual text and may enable the button;
                // unchecking only clears isAgreeChecked and leaves the button as it is.
                if(chk_agree.isChecked()) {
                    isAgreeChecked = true;
                    isUsernameFilled = !TextUtils.isEmpty(ei_username.editText.getText().toString());
                    isPasswordFilled = !TextUtils.isEmpty(pi_pwd.editText.getText().toString());
                    if(isUsernameFilled && isPasswordFilled) {
                        btn_login.setEnabled(true);
                    }
                }else {
                    isAgreeChecked = false;
                }
                break;
            case R.id.ly_verification_code_login://验证码登录
                Intent intent = new Intent(this,VerificationCodeLoginActivity.class);
                intent.putExtra("ISONKEYLOGIN",isOnKeyLogin);
                startActivityForResult(intent,5);
                break;
            case R.id.tv_login_with_other_way:
                // With a reachable network the fingerprint screen is opened with code 1, otherwise
                // the gesture screen with code 3; onActivityResult handles both.
                if(CommonUtils.isNetworkReachable()) {
                    startActivityForResult(new Intent(LoginActivity.this, FingerprintUnlockActivity.class),1);
                }else {
                    startActivityForResult(new Intent(LoginActivity.this, GestureUnlockActivity.class),3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog(){
        final Dialog dialog = new Dialog(this, R.style.NoFrameDialogTheme);
        dialog.setContentView(R.layout.dialog_common);
        dialog.show();
        final TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        final TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
        final TextView tv_text_tip = (TextView) dialog.findViewById(R.id.tv_text_tip);
        btn_ok.setText(R.string.exit);
        btn_cancel.setText(R.string.cancel);
        tv_text_tip.setText(R.string.msg_exit_tip);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 需要强制认证时显示的对话框
     */
    private void showAuthCodeDialog() {
        final Dialog dialog = new Dialog(this, R.style.NoFrameDialogTheme);
        dialog.setContentView(R.layout.dialog_common);
        dialog.show();
        final TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        final TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
        final TextView tv_text_tip = (TextView) dialog.findViewById(R.id.tv_text_tip);
        btn_ok.setText(R.string.authentication);
        btn_cancel.setText(R.string.cancel);
        if(!CommonUtils.isValidPhoneNumber(Account.getInstance().getUserName())) {
            tv_text_tip.setText(R.string.email_need_verification);
        }else {
            tv_text_tip.setText(R.string.phone_number_need_verification);
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog is dismissed before the code request so it does not stay over the
                // progress indicator.
                requestAuthCode();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 保持实例数据，一般在横竖屏切换时会调用
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("saved_username", ei_username.editText.getText().toString());
        outState.putString("saved_password", pi_pwd.editText.getText().toString());
    }

    /**
     * 恢复上次保存的输入内容
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the text that onSaveInstanceState stored, including the password.
        ei_username.editText.setText(savedInstanceState.getString("saved_username"));
        pi_pwd.editText.setText(savedInstanceState.getString("saved_password"));
    }

    /**
     * True only for logins started from onActivityResult, false for the login button.
     */
    private boolean isAutoLogin;

    /**
     * 登录接口监听
     */
    RequestCallback loginTaskListener = new RequestCallback() {


        @Override
        public void onSuccess(RequestTask task, Object data) {
            // Only the login task name is acted on; any other task name is ignored.
            switch (task.getName()) {
                //登录
                case "LoginFosCloud":
                    new AppPrefs(ZendevoApplication.getInstance()).setThirdPartyLoginNew(false);
                    //存储用户名
                    new AppPrefs(ZendevoApplication.getInstance()).setUsername(StrCrypto.encrypt(ei_username.editText.getText().toString().trim()));
                    Account.getInstance().setUserName(ei_username.editText.getText().toString().trim());
                    // Both follow-up requests are sent with a null callback, so their results are
                    // not handled in this class.
                    CloudServerInfoRequest2 request = new CloudServerInfoRequest2();
                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null,request).buildRequest());
                    //登录成功之后请求一下账户信息
                    AccountInfoEntity request2 = new AccountInfoEntity();
                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(null,request2).buildRequest());
                    //是否需要二次校验
                    boolean isShow = Account.getInstance().getAuthentication() == 2;
                    if(isShow && !isAutoLogin) {
                        dismissProgress();
                        //需要二次校验时，弹出二次校验对话框
                        showAuthCodeDialog();
                    }else {
                        //解锁后自动登录时，保存登录状态
                        if(isAutoLogin) {
                            Account account = Account.getInstance();
                            account.setIsLogin(true);
                            account.writeSharePreference(ZendevoApplication.getInstance());
                        }
                        onLoginSuccess();//跳转到主界面
                    }
                    break;
            }
        }

        @Override
        public void onError(RequestTask task, int errorCode, String errorMsg) {
            dismissProgress();
            handleLoginError(errorCode,errorMsg);
        }
    };

    /**
     * 请求二次校验验证码
     */
    private void requestAuthCode() {
        if(!CommonUtils.isValidPhoneNumber(Account.getInstance().getUserName())){
            showProgress();
            GetAuthenticationCodeRequest request = new GetAuthenticationCodeRequest();
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask task, Object data) {
                    hideProgress("");
                    ActivityNavigator.startActivity(LoginActivity.this,LoginAuthenticationCodeActivity.class,false,true);
                }

                @Override
                public void onError(RequestTask task, int errorCode, String errorMsg) {
                    hideProgress("");
                    handleLoginError(R.string.sent_fail,errorMsg);
                }
            },request).buildRequest());
        }else {
            showProgress();
        }

    }

    /**
     * 登录成功通用操作
     */
    private void onLoginSuccess(){
        dismissProgress();
        ActivityNavigator.startActivity(LoginActivity.this,MainActivity.class,true,true);
        CommonUtils.finishAllActivities();
    }


    /**
     * Stops without any request if validation fails; the validators show their own toast.
     */
    private void doLogin(String username, String pwd) {

        if(!isValidAccount(username) || !isPasswordValid(pwd)){
            return;
        }
        showLoadingDialog("");
        // Zone result codes: 0 sends the login request with Account's stored zone (not the zone
        // argument), 2 opens AccountsActivity, and any other value is used as a string resource id
        // for a toast after the account info is cleared.
        AccountZoneHandle accountZoneHandle = new AccountZoneHandle(new AccountZoneHandle.AccountZoneCallback() {
            @Override
            public void onZoneResult(final EFosCloudZone zone, int errorMsg) {
                if(errorMsg == 0){
                    LoginCloudRequest request = new LoginCloudRequest(LoginActivity.this,username, pwd, Account.getInstance().getZone(),"1");
                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(loginTaskListener,request).buildRequest());
                }else if(errorMsg == 2){
                    dismissProgress();
                    ActivityNavigator.startActivity(LoginActivity.this,AccountsActivity.class,false,true);
                }else {
                    Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
                    dismissProgress();
                    showToast(getString(errorMsg));
                    // With a zone available the resend screen opens, prefilled with the typed
                    // email and the zone's string form.
                    if(zone    != null) {
                        Map<String, String> params = new HashMap<>();
                        params.put("register_email", ei_username.editText.getText().toString().trim());
                        params.put("register_zone",zone.toString());
                        ActivityNavigator.startActivityWithParams(LoginActivity.this, AccountResendActivity.class, false, params,true);
                    }

                }
            }

            // Zone lookup failures reuse the login error mapping with an empty message.
            @Override
            public void onZoneError(final int errorMsg) {
                dismissProgress();
                handleLoginError(errorMsg,"");
            }
        });
        accountZoneHandle.queryZones(username);
    }

    /**
     * Only emptiness is checked; no length or character rules apply.
     */
    private boolean isPasswordValid(String pwd){
        if(TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.pwd_not_null));
            return false;
        }
        return true;
    }

    /**
     * Empty input and input that is neither an email nor a valid phone number each show a
     * different toast and return false.
     */
    private boolean isValidAccount(String username){
        if(TextUtils.isEmpty(username)) {
            showToast(getString(R.string.tip_account_not_null));
        } else {
            String emailRegEx = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
            if(username.matches(emailRegEx) || CommonUtils.isValidPhoneNumber(username) ) {
                return true;
            } else {
                showToastById(R.string.enter_reco_capacity);
            }
        }
        return false;
    }

    /**
     * The failure code is reported to analytics before it is mapped to a toast; unknown codes fall
     * to the generic wrong-username-or-password message.
     */
    private void handleLoginError(int errorCode,String errorMsg) {
        //上报登录失败的错误码
        Bundle bundle = new Bundle();
        bundle.putInt("LoginFailResult",errorCode);
        AnalyticsTracker.getInstance().trackEvent("Login_EnterFail",bundle,null);
        switch (errorCode) {
            case 20010:
            case 30060:
            case 30061:
                showToast(getString(R.string.login_activity_041d));
                break;
            case 30080:
                showToast(getString(R.string.access_token_is_invaild));
                break;
            // A resource id used as an error code, matched only when requestAuthCode passes it in.
            case R.string.sent_fail:
                showToastById(R.string.sent_fail);
                break;
            case 30094:
            case 30095:
                try {
                    // For these codes errorMsg carries Base64-encoded JSON; any decode or parse
                    // failure is rethrown as an unchecked exception.
                    String jsonStr = new String(Base64.decode(errorMsg, Base64.DEFAULT));
                    JSONObject jo = new JSONObject(jsonStr);

                    // Missing keys leave the value at 0, so an empty object gives failedAttempts 0
                    // and the plain incorrect-credentials toast.
                    int maxTime = 0;
                    int failedAttempts = 0;
                    int remainingAttempts = 0;
                    int remainLockTimeMin = 0;

                    if (jo.has("maxTime"))
                        maxTime = jo.getInt("maxTime");

                    if (jo.has("failedAttempts"))
                        failedAttempts = jo.getInt("failedAttempts");

                    if (jo.has("remainingAttempts"))
                        remainingAttempts = jo.getInt("remainingAttempts");


                    if (jo.has("remainLockTimeMin"))
                        remainLockTimeMin = jo.getInt("remainLockTimeMin");

                    // Up to 6 failures give the plain message, 7 to 9 show remainingAttempts (e.g.
                    // 8 failures with 2 remaining gives "2"), and 10 or more show
                    // remainLockTimeMin.
                    if (failedAttempts <= 6) {
                        showToastById(R.string.user_name_or_password_incorrect);
                    } else if (failedAttempts <= 9) {
                        showToast(getString(R.string.user_name_or_password_incorrect_and_lock_account_tips, remainingAttempts + ""));
                    } else {
                        showToast(getString(R.string.account_has_been_locked, remainLockTimeMin + ""));
                    }
                    break;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            default:
                showToast(getString(R.string.tip_username_pwd_is_wrong));
                break;
        }
    }

    /**
     * Runs on every resume, so hints and button state are rebuilt each time the screen returns.
     */
    public void restoreLoginState(){
        //根据地区判断是否显示登录控件
        if(ActivityNavigator.isDomesticMode()){
            ei_username.editText.setHint(getString(R.string.phone_number_or_email_hint));
            // Domestic mode hides verification-code login and accepts a phone or an email; other
            // modes keep it and hint email only.
            ly_verification_code_login.setVisibility(View.GONE);
        }else {
            //仅提示邮箱
            ei_username.editText.setHint(getString(R.string.email_hint));
        }
        Object cacheFromForgetPwd = ZendevoApplication.getInstance().getCache("is_from_forget_pwd_to_login");
        Object cacheFromRegister = ZendevoApplication.getInstance().getCache("is_from_register_to_login");
        // A missing cache entry counts as false; a non-Boolean value would fail the cast.
        boolean isFromForgetPwd = cacheFromForgetPwd == null ? false : (boolean)cacheFromForgetPwd;
        boolean isFromRegister = cacheFromRegister == null ? false : (boolean)cacheFromRegister;
        if(isFromForgetPwd || isFromRegister) {
            restoreSavedAccount();
        }
        //从注册界面跳转过来，自动带入邮箱
        if(isFromRegister) {
            Object emailCache = ZendevoApplication.getInstance().getCache("register_email", false);
            Object passwordCache = ZendevoApplication.getInstance().getCache("register_pwd");
            // The register email is filled in only when both the email and password entries are
            // cached; the password itself is not used.
            if(emailCache != null && passwordCache != null) {
                ei_username.editText.setText((String)emailCache);
            }
        }
        isUsernameFilled = !TextUtils.isEmpty(ei_username.editText.getText().toString());
        isPasswordFilled = !TextUtils.isEmpty(pi_pwd.editText.getText().toString());
        isAgreeChecked = chk_agree.isChecked();
        // Like restoreSavedAccount, this only enables the button and never disables it.
        if(isUsernameFilled && isPasswordFilled) {
            btn_login.setEnabled(true);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        restoreLoginState();
    }

    @Override
    public void onStop() {
        // Dismissing here also triggers the dismiss listener, which cancels pending requests when
        // the screen stops.
        dismissProgress();
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always opens the exit dialog. Other keys go to default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            // Returning true consumes Back, so the activity closes only through the dialog's
            // confirm button.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 更新其它验证方式的显示
     * */
    private void updateOtherWayVisibility(boolean isShow){

        // Returns early if the view is not bound.
        if(tv_login_with_other_way == null)
            return;

        if (isShow) {
            tv_login_with_other_way.setVisibility(View.VISIBLE);

            // A reachable network offers fingerprint login; offline, gesture login is offered only
            // if preferences hold a non-empty string keyed by lastUsername, otherwise the link is
            // hidden.
            if(CommonUtils.isNetworkReachable()){
                tv_login_with_other_way.setText(R.string.login_with_fingerprint);
            }
            else{
                String un = new AppPrefs(ZendevoApplication.getInstance()).getStringOrEmpty(lastUsername);
                if(TextUtils.isEmpty(un)){
                    tv_login_with_other_way.setVisibility(View.GONE);
                }
                else{
                    tv_login_with_other_way.setText(R.string.login_with_gesture);
                }
            }
        }
        else
            tv_login_with_other_way.setVisibility(View.GONE);
    }
}
