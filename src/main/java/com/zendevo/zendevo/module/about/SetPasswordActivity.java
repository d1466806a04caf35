/*
 * Lets a user who forgot the password pick a new one: both fields are checked locally, the new
 * password is sent in a SetPasswordRequest, and on success the stored credentials are reset and
 * the app goes to LoginActivity with every stacked activity closed. create lays out the screen,
 * binds the views through ButterKnife and only then wires the field listeners. onClick drives
 * validation and submission. validateNewPassword sets the error styles on the two fields and the
 * edit listeners clear them, so the two fields share one error state.
 */
package com.zendevo.zendevo.module.about;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.StrCrypto;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.login.LoginActivity;

import java.util.ArrayList;

import app.request.SetPasswordRequest;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

import app.net.AppPrefs;

/**
 * 忘记密码---设置新密码
 */

public class SetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_account_new_password)
    CommonEditText et_account_new_password;
    @BindView(R.id.et_account_reenter_new_password)
    CommonEditText et_account_reenter_new_password;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @Override
    public void destroy() {
    }

    /**
     * Sets the title and makes clearing either field remove the error style from both, because a
     * mismatch error marks both fields.
     */
    private void initEditListeners() {
        navigateTitle.setText(R.string.set_password);

        et_account_new_password.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
            @Override
            public void onClear(boolean isEmpty) {    //清除内容
                et_account_new_password.clearErrorStyle();
                et_account_reenter_new_password.clearErrorStyle();
            }

            @Override
            public void onTextChanged(String text) {

            }

            @Override
            public void onComplete() {   //点击完成
                // Finishing the first field clears only the re-entry field's error; the first
                // field's own style stays until the next validation.
                et_account_reenter_new_password.clearErrorStyle();
            }
        });
        et_account_reenter_new_password.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
            @Override
            public void onClear(boolean isEmpty) {
                et_account_new_password.clearErrorStyle();
                et_account_reenter_new_password.clearErrorStyle();
            }

            @Override
            public void onTextChanged(String text) {

            }

            @Override
            public void onComplete() {
                et_account_new_password.clearErrorStyle();
            }
        });
    }

    //验证新密码
    private boolean validateNewPassword() {
        String password = et_account_new_password.getText();
        String secondPassword = et_account_reenter_new_password.getText();
        // Rejects anything outside 6 to 50 characters from the allowed set, and any password made
        // of a single class. Example: "abc123" passes all four tests, "123456" fails as digits
        // only, and "abc" fails the length.
        if (!password.matches("[0-9a-zA-Z~!@$#%^*()_+={}:\"|<>?`\\-;'\\,./]{6,50}")//密码由6-50位字母、数字、特殊字符'~!@$#%^*()_+={}:\"|<>?`-;'\,./'组成
                || password.matches("^[0-9]{1,}$")//密码不能为纯数字
                || password.matches("^[a-zA-Z]{1,}$")//密码不能是纯字母
                || password.matches("^[~!@$#%^*()_+={}:\"|<>?`\\-;'\\\\,./]{1,}$")//密码不能是纯特殊符号
                ) {
            et_account_new_password.requestFocus();
            et_account_new_password.setInputErrorEditStyle(R.string.invalid_pwd);
            return false;
        }
        // Runs only after the format check passes, so a mismatch is reported only for a
        // well-formed password; both fields are marked and focus moves to the re-entry field.
        if (!password.equals(secondPassword)) {
            et_account_new_password.showErrorStyle();
            et_account_reenter_new_password.requestFocus();
            et_account_reenter_new_password.setInputErrorEditStyle(R.string.password_not_equal);
            return false;
        }
        // On success only the first field's error is cleared; the re-entry field keeps whatever
        // style it had.
        et_account_new_password.clearErrorStyle();
        return true;
    }

    @Override
    public void create() {
        setContentView(R.layout.act_set_new_password);
        ButterKnife.bind(this);
        initEditListeners();
    }

    @OnClick({R.id.rl_back, R.id.bt_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.bt_submit:
                if (validateNewPassword()) {
                    showProgress();

                    // Validation has just read this same text, so the request carries the password
                    // that was checked.
                    String pwd = et_account_new_password.getText();

                    SetPasswordRequest request = new SetPasswordRequest(pwd);

                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

                        @Override
                        public void onFailure(RequestTask request, int errCode,
                                      String msg) {
                            // Every failure shows the same network error, whatever errCode is.
                            hideProgress(0);
                            popwindow.show(ly_include, R.string.network_error);
                        }

                        @Override
                        public void onSuccess(RequestTask request, Object data) {
                            // These steps read the account's username, so they run before
                            // cleanAccountInfo at the end of the callback. The encrypted username
                            // is stored and the preference keyed by the plain username is emptied.
                            if (!TextUtils.isEmpty(Account.getInstance().getUserName())) {
                                new AppPrefs(SetPasswordActivity.this).setCloudUsername(StrCrypto.encrypt(Account.getInstance().getUserName()));
                                new AppPrefs(SetPasswordActivity.this).setStringPreference(Account.getInstance().getUserName(), "");
                            }
                            // The saved password is emptied but remember-password is set, and the
                            // cache flag marks that the next login follows a password reset.
                            new AppPrefs(SetPasswordActivity.this).setCloudPassword("");
                            new AppPrefs(SetPasswordActivity.this).setCloudRememberPwd(true);
                            ZendevoApplication.getInstance().putCache("is_from_forget_pwd_to_login", Boolean.TRUE);
                            CommonUtils.releaseSemaphore(null);
                            ActivityNavigator.startActivity(SetPasswordActivity.this, LoginActivity.class, true);
                            // After LoginActivity is started, every activity still held in
                            // ActivityStack is finished and the list is emptied, so the old
                            // screens close behind the login screen.
                            for (Activity activity : (ArrayList<Activity>) ActivityStack.activities) {
                                activity.finish();
                            }
                            ActivityStack.activities.clear();
                            Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
                        }

                    }, request).build());
                }
                break;
            default:
                break;
        }
    }
}
