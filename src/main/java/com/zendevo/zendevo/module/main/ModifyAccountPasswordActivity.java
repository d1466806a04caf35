/*
 * Lets the signed-in user change the account password. Saving first checks the new password
 * locally against composition rules and against the re-entered copy, then sends the old and new
 * passwords to the server. On success it clears the stored cloud password, stores the encrypted
 * user name, and sets a cache flag for the login screen. It then opens the login screen, finishes
 * every activity in ActivityStack and wipes the account info, so the user must sign in again.
 * Listeners on the two new-password fields clear error styling as the user edits.
 */
package com.zendevo.zendevo.module.main;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import app.util.StrCrypto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.net.AppPrefs;
import app.request.ModifyAccountPasswordRequest;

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
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.login.LoginActivity;

public class ModifyAccountPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_account_old_password)
    CommonEditText et_account_old_password;
    @BindView(R.id.et_account_new_password)
    CommonEditText et_account_new_password;
    @BindView(R.id.et_account_reenter_new_password)
    CommonEditText et_account_reenter_new_password;


    @Override
    public void create() {
        setContentView(R.layout.activity_modifiy_account_password);
        ButterKnife.bind(this);
        initEditListeners();
    }

    @Override
    public void destroy() {

    }


    @Override
    @OnClick({R.id.back_btn, R.id.btn_save_password})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.btn_save_password:
                AnalyticsTracker.getInstance().trackEvent("T_mo_chge_Pas_sum", null, null);
                // When validation fails nothing is sent and no progress is shown;
                // validateNewPassword has already marked the offending field.
                if (validateNewPassword()) {
                    showProgress();
                    String oldPassword = et_account_old_password.getText();
                    String newPassword = et_account_new_password.getText();
                    final ModifyAccountPasswordRequest request = new ModifyAccountPasswordRequest(oldPassword, newPassword);
                    RequestCallback resultCallback = new RequestCallback() {
                        @Override
                        public void onSuccess(RequestTask requestTask, Object result) {
                            hideProgress(0);
                            // A non-Integer reply leaves the screen with progress hidden and no
                            // message.
                            if (result instanceof Integer) {
                                int code = (int) result;
                                if (code == 0) {
                                    // The remembered user name is stored encrypted, and the
                                    // preference keyed by the plain user name is reset to an empty
                                    // string. Both steps are skipped when there is no user name.
                                    if (!TextUtils.isEmpty(Account.getInstance().getUserName())) {
                                        new AppPrefs(ModifyAccountPasswordActivity.this).setCloudUsername(StrCrypto.encrypt(Account.getInstance().getUserName()));
                                        new AppPrefs(ModifyAccountPasswordActivity.this).setStringPreference(Account.getInstance().getUserName(), "");
                                    }
                                    // Clearing the saved password while keeping remember-password
                                    // on leaves stored credentials with the user name but an empty
                                    // password.
                                    new AppPrefs(ModifyAccountPasswordActivity.this).setCloudPassword("");
                                    new AppPrefs(ModifyAccountPasswordActivity.this).setCloudRememberPwd(true);
                                    // Cache flag for the login screen, set before navigation so it
                                    // already exists when LoginActivity starts.
                                    ZendevoApplication.getInstance().putCache("is_from_forget_pwd_to_login", true);
                                    CommonUtils.releaseSemaphore(null);
                                    // Navigation comes first; then every activity in the stack is
                                    // finished, the stack list is cleared, and the account info is
                                    // wiped last.
                                    ActivityNavigator.navigate(ModifyAccountPasswordActivity.this, LoginActivity.class, true);
                                    for (Activity entry : ActivityStack.activities) {
                                        entry.finish();
                                    }
                                    ActivityStack.activities.clear();
                                    Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
                                } else if (code == 20030) {
                                    et_account_old_password.requestFocus();
                                    et_account_old_password.showErrorStyle();
                                    Context context = ModifyAccountPasswordActivity.this;
                                    ToastUtils.show(context, context.getString(R.string.current_CameraPassword_not_correct));
                                } else {
                                    popwindow.show(ly_include, R.string.modify_Account_failed);
                                }
                            }
                        }

                        @Override
                        public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
                            hideProgress(0);
                            popwindow.show(ly_include, R.string.modify_Account_failed);
                        }
                    };
                    RequestManager.JsonCommand command = RequestManager.newDefaultJsonCommand(resultCallback, request);
                    RequestManager.getInstance().addRequest(command.buildRequest());

                }
                break;
        }
    }

    private void initEditListeners() {
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.setting_camera_page_header_acc_pwd);
        // Each listener clears the other field's error style when editing finishes, and clears
        // both fields' styles on any focus change. A mismatch error therefore disappears once the
        // user starts correcting either field.
        et_account_new_password.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
            @Override
            public void onEditDone() {
                et_account_reenter_new_password.clearErrorStyle();
            }

            @Override
            public void onTextChanged(String text) {

            }

            @Override
            public void onFocusChanged(boolean hasFocus) {
                et_account_new_password.clearErrorStyle();
                et_account_reenter_new_password.clearErrorStyle();
            }
        });
        et_account_reenter_new_password.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
            @Override
            public void onEditDone() {
                et_account_new_password.clearErrorStyle();
            }

            @Override
            public void onTextChanged(String text) {

            }

            @Override
            public void onFocusChanged(boolean hasFocus) {
                et_account_new_password.clearErrorStyle();
                et_account_reenter_new_password.clearErrorStyle();
            }
        });
    }

    private boolean validateNewPassword() {
        final String newPassword = et_account_new_password.getText();
        String reenterNewPassword = et_account_reenter_new_password.getText();

        // The new password must be 6 to 50 characters from digits, letters and the listed symbols,
        // and must not consist only of digits, only of letters, or only of symbols. For example,
        // "abc" fails the length check, "123456" fails the all-digit check, "abcdef" fails the
        // all-letter check, and "abc123" passes.
        if (!newPassword.matches("[0-9a-zA-Z~!@$#%^*()_+={}:\"|<>?`\\-;'\\,./]{6,50}") ||
                newPassword.matches("^[0-9]{1,}$") ||
                newPassword.matches("^[a-zA-Z]{1,}$") ||
                newPassword.matches("^[~!@$#%^*()_+={}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            et_account_new_password.requestFocus();
            et_account_new_password.setInputErrorEditStyle(R.string.setting_bypass_scan);
            return false;
        } else if (!newPassword.equals(reenterNewPassword)) {
            et_account_new_password.showErrorStyle();
            et_account_reenter_new_password.requestFocus();
            et_account_reenter_new_password.setInputErrorEditStyle(R.string.password_not_equals);
            return false;
        } else {
            // Clears the new-password field's error style; the re-entry field is cleared by the
            // listeners.
            et_account_new_password.clearErrorStyle();
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
