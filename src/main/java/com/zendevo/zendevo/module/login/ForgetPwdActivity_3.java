/*
 * Final step of a password reset: it takes the account identifier and verification code from the
 * launching Intent, lets the user type a new password twice, checks it locally and sends one of
 * two reset requests. create() registers the activity in ActivityStack, reads the extras, inflates
 * the layout and binds views before initViews() wires the listeners, so the bound fields can be
 * used only after that order. A click on the change button runs checkPassword(); if it passes,
 * onClick shows progress and queues a request whose result arrives in requestCallback. On success
 * the callback stores the identifier in AppPrefs and opens LoginActivity; on failure it hides
 * progress and shows a toast chosen by task name and error number.
 */
package com.zendevo.zendevo.module.login;

import app.net.AppPrefs;
import app.request.ResetAccountPwdRequest;
import app.request.ResetPwdBySmsRequest;
import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.StrCrypto;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;

public class ForgetPwdActivity_3 extends BaseActivity implements View.OnClickListener {

    final String tag = "ForgetPwd3";

    /**
     * Tag passed to RequestManager.addRequestWithTag for both reset request types.
     */
    private String resetAccountTag = "ForgetPwdThreeResetAccount";

    private String activeCodeTag = "ForgetPwdThreeGetActiveCode";

    @BindView(R.id.et_pwd1) CommonEditText et_pwd1;

    @BindView(R.id.et_pwd2) CommonEditText et_pwd2;

    @BindView(R.id.tv_forgetpwd_error_tip) TextView tv_forgetpwd_error_tip;

    @BindView(R.id.navigate_title) TextView navigate_title;

    @BindView(R.id.navigate_left) View navigate_left;

    @BindView(R.id.btn_chgpwd) Button btn_chgpwd;

    /**
     * Read from the "forget_cloud_validcode" extra in create(); it is sent only with
     * ResetAccountPwdRequest, when email is not a valid phone number.
     */
    private String validCode = null;

    /**
     * create() replaces this empty default with the "forget_cloud_email" extra, which is null if
     * the extra is absent; whether it passes as a phone number decides which request onClick
     * sends.
     */
    private String email = "";

    private void initViews() {

        navigate_title.setText(R.string.reset_pwd_title);
        navigate_left.setVisibility(View.VISIBLE);

        navigate_left.setOnClickListener(this);

        // The 50-character cap matches the upper bound of the length check in checkPassword; only
        // the first field gets this filter.
        InputFilter.LengthFilter lengthfilter = new InputFilter.LengthFilter(50);
        InputFilter[] filters = { lengthfilter };
        et_pwd1.editText.setFilters(filters);

        btn_chgpwd.setOnClickListener(this);

        et_pwd1.setText("");
        // All three callbacks of both listeners are empty, so typing or state changes in the
        // fields trigger nothing in this activity.
        et_pwd1.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
            @Override
            public void onExpandClicked() {

            }

            @Override
            public void onStateChanged(boolean bChanged) {

            }

            @Override
            public void onTextInput(String string) {

            }
        });
        et_pwd2.setText("");
        et_pwd2.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
            @Override
            public void onExpandClicked() {

            }

            @Override
            public void onStateChanged(boolean bChanged) {

            }

            @Override
            public void onTextInput(String string) {

            }
        });

    }

    /**
     * Runs its checks in order and stops at the first failure, marking a field and showing a tip:
     * empty first field, then mismatch, then allowed characters and length, then a single
     * character class. Example: "abc12" fails the length rule with edit_newpwd_tip, "abcdef" fails
     * the last rule with pwd_weak_tip, and "abc123" returns true.
     */
    private boolean checkPassword() {
        // 检测密码
        String strNewPwd1 = et_pwd1.getText().trim();
        String strNewPwd2 = et_pwd2.getText().trim();

        if (TextUtils.isEmpty(strNewPwd1)) {
            et_pwd1.showError();
            showErrorTip(R.string.edit_newpwd_tip);

            return false;
        }

        if (!strNewPwd1.equals(strNewPwd2)) {
            et_pwd1.showError();
            showErrorTip(R.string.reset_pwd_tip_not_match);

            return false;
        }

        // The whole string must be 6 to 50 characters from digits, letters and the listed symbols,
        // so a space inside the password fails here.
        if (!strNewPwd1.matches("[0-9a-zA-Z~!@$#%^*()_+={}:\"|<>?`\\-;'\\,./]{6,50}")) {
            et_pwd2.showError();
            showErrorTip(R.string.edit_newpwd_tip);

            return false;
        }

        // Rejects a password made only of digits, only of letters or only of symbols; any mix of
        // two classes passes, e.g. "123456" fails and "12345a" passes.
        if (strNewPwd1.matches("^[0-9]{1,}$") || strNewPwd1.matches("^[a-zA-Z]{1,}$")
                || strNewPwd1.matches("^[~!@$#%^*()_+={}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            et_pwd1.showError();
            showErrorTip(R.string.pwd_weak_tip);

            return false;
        }

        return true;
    }

    /**
     * Returns without effect when the tip view is not bound.
     */
    private void showErrorTip(int resid) {
        if (tv_forgetpwd_error_tip == null) {
            return;
        }
        tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
        tv_forgetpwd_error_tip.setText(resid);
    }

    /**
     * Also clears the error state of both fields, but only when the tip view is bound.
     */
    private void hideErrorTip() {
        if (tv_forgetpwd_error_tip == null) {
            return;
        }
        et_pwd1.clearError();
        et_pwd2.clearError();

        tv_forgetpwd_error_tip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void create() {

        // Adds the activity to the shared ActivityStack list; destroy() removes it again.
        ActivityStack.activities.add(this);

        Intent intent = getIntent();
        email = intent.getStringExtra("forget_cloud_email");
        validCode = intent.getStringExtra("forget_cloud_validcode");

        setContentView(R.layout.activity_forgetpwd_3);
        ButterKnife.bind(this);

        initViews();
    }

    @Override public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @Override
    public void onClick(View v) {
        // Every click first cancels any toast, clears field errors and hides the keyboard, so an
        // earlier error never stays visible next to a new one.
        ToastUtils.cancelToast();

        hideErrorTip();
        CommonUtils.hideKeyboard(this);

        switch (v.getId()) {
            case R.id.navigate_left:
                this.onBackPressed();
                break;
            case R.id.btn_chgpwd:
                if (checkPassword()) {
                    showProgress();

                    // A phone-number identifier gets the SMS reset with identifier and password
                    // only; any other identifier gets the account reset, which also carries
                    // validCode.
                    if (CommonUtils.isValidPhoneNumber(email)) {
                        String pwd = et_pwd1.getText().trim();
                        ResetPwdBySmsRequest resetPwdBySmsRequest =
                                new ResetPwdBySmsRequest(email, pwd);
                        RequestManager.getInstance()
                                .addRequestWithTag(RequestManager.newDefaultJsonCommand(
                                        requestCallback, resetPwdBySmsRequest).buildRequest(),
                                        resetAccountTag);
                    } else {
                        String pwd = et_pwd1.getText().trim();
                        ResetAccountPwdRequest resetAccountPwdRequest =
                                new ResetAccountPwdRequest(email, pwd, validCode);
                        RequestManager.getInstance()
                                .addRequestWithTag(RequestManager.newDefaultJsonCommand(
                                        requestCallback, resetAccountPwdRequest).buildRequest(),
                                        resetAccountTag);
                    }
                }
                break;
        }
    }

    /**
     * Shared by both reset request types, so its handling cannot tell them apart except by task
     * name.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onSuccess(RequestTask task, Object result) {
            hideProgress("");
            // Saves the encrypted identifier, an empty password and the remember flag, then sets
            // the "is_from_forget_pwd_to_login" cache entry before LoginActivity is started.
            new AppPrefs(ForgetPwdActivity_3.this).setCloudUsername(StrCrypto.encrypt(email));
            new AppPrefs(ForgetPwdActivity_3.this).setCloudPassword("");
            new AppPrefs(ForgetPwdActivity_3.this).setCloudRememberPwd(true);
            ZendevoApplication.getInstance().putCache("is_from_forget_pwd_to_login", true);
            ActivityNavigator.startActivity(ForgetPwdActivity_3.this, LoginActivity.class, true, true);
        }

        @Override
        public void onFailure(RequestTask task, int errorNo, String errorMsg) {
            hideProgress("");
            // For error number 1244 the server text is ignored and only the resource string
            // appears; for other numbers a non-empty server message is shown instead. Task names
            // other than the two checked produce no toast.
            if (1244 != errorNo) {
                if (task.getName().equals("GetActivateCodeEntity")) {
                    if (TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showRes(R.string.send_activecode_error);
                    } else {
                        ToastUtils.showText(errorMsg);
                    }
                } else if (task.getName().equals("ResetAccountPwdEntity")) {
                    if (TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showRes(R.string.resetpwd_error);
                    } else {
                        ToastUtils.showText(errorMsg);
                    }
                }
            } else {
                if (task.getName().equals("GetActivateCodeEntity")) {
                    ToastUtils.showRes(R.string.send_activecode_error);
                } else if (task.getName().equals("ResetAccountPwdEntity")) {
                    ToastUtils.showRes(R.string.resetpwd_error);
                }
            }
        }
    };
}
