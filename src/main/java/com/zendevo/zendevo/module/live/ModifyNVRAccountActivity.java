/*
 * Edits the login username and password of the NVR held in the application cache. Submitting first
 * validates the form and then sends the change to the device. Only after the device accepts does
 * it refresh the device's base info and send the same credentials to the server, where the outcome
 * decides what the user sees. The resumed flag, set by onResume and on submit and cleared by
 * onStop, decides whether the server result is shown with messages or only ends the progress. Back
 * and the left navigation both close the secondary activities and this one.
 */
package com.zendevo.zendevo.module.live;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrOperations;
import app.camera.sdk.NvrResultListener;

import app.request.UpdateNvrUserPwdRequest;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.login.LoginActivity;

public class ModifyNVRAccountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.et_username)
    CommonEditText et_username;
    @BindView(R.id.et_password1)
    CommonEditText et_password1;
    @BindView(R.id.et_password2)
    CommonEditText et_password2;

    private NVR nvr;
    /**
     * Server callbacks read this; when false they only hide the progress, with no message and no
     * finish.
     */
    private boolean resumed = false;
    private NvrOperations accountApi ;
    @Override
    public void create() {
        setContentView(R.layout.activity_setting_modify_account);
        initViews();
    }

    private void initViews() {
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr",false);
        // Bound here rather than in create, which is why this comes before any field access; the
        // content view was set just before.
        ButterKnife.bind(this);
        accountApi = new NvrOperationsImpl();
         // The two NVR kinds tested here get an editable, empty username; any other kind is fixed
         // to admin and locked.
         if(nvr.isLTNVR()||nvr.isHHNVR()) {
             et_username.setHint(getString(R.string.username));
        }
        else {
            et_username.setText("admin");
            et_username.setEnabled(false);
        }
        navigate_title.setText(R.string.modify_account);
        btn_navigate_right.setVisibility(View.VISIBLE);
    }

    @OnClick({ R.id.ly_navigate_left, R.id.btn_navigate_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
            case R.id.btn_navigate_left2:
            case R.id.ly_navigate_left:
                // Same exit sequence as onBackPressed: cancel any toast, close the secondary
                // activities, then this screen.
                ToastUtils.cancelToast();

                CommonUtils.finishSecondaryActivities();
                finish();
                break;
            case R.id.btn_navigate_right:
                // With no cached NVR the submit is silently ignored.
                if (nvr == null) {
                    return;
                }
                submitChange();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void submitChange() {
        if (checkInput()) {
            // Marks the screen active so the server result is reported to the user.
            resumed = true;
            showEnbleProgress();
            // The trimmed values are captured as finals for the callbacks and match the text
            // checkInput just validated.
            final String username = et_username.getText().trim();
            final String password = et_password1.getText().trim();
            accountApi.modifyAccount(nvr, username, password, new NvrResultListener() {

                @Override
                public void onSuccess(Object reply) {
                    if (nvr == null) {
                        hideProgress("");
                        return;
                    }
                    // Requested with no listener once the device has accepted; its result is not
                    // awaited before the server call.
                    accountApi.getNvrBaseInfo(nvr,null);
                    // The server record is sent the same username and password the device just
                    // accepted.
                    UpdateNvrUserPwdRequest request = new UpdateNvrUserPwdRequest(nvr,username,password);

                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                        @Override
                        public void onSuccess(RequestTask task, Object result) {
                            if (resumed) {
                                // Pauses the callback's thread for one second before hiding
                                // progress and closing.
                                SystemClock.sleep(1000);
                                hideProgress(0);
                                finish();
                            } else {
                                hideProgress("");
                            }
                        }

                        @Override
                        public void onError(RequestTask task, int errorCode, String errorMessage) {
                            if (resumed) {
                                // Codes 66 and 1244 show their own messages; 30041 is treated as
                                // unauthorized and also clears the stored account and opens login;
                                // any other code shows a plain failure.
                                if ((errorCode == 66)) {
                                    hideProgress(R.string.repeat_request);
                                } else if ((errorCode == 1244)) {
                                    hideProgress(R.string.def_failed_tip);
                                } else {
                                    if ((errorCode == 30041)) {
                                        hideProgress(R.string.unauthorized_operation);
                                        Account.getInstance().cleanAccountInfo(ModifyNVRAccountActivity.this);
                                        ActivityNavigator.open(ModifyNVRAccountActivity.this, LoginActivity.class, true);
                                    } else {
                                        hideProgress(R.string.fail);
                                    }
                                }
                            } else {
                                hideProgress("");
                            }
                        }
                    },request).buildRequest());

                }

                @Override
                public void onProgress(Object result, int progress) {
                    // Progress reports only hide the indicator.
                    hideProgress("");
                }

                @Override
                public void onError(Object result, int errorcode) {
                    // A device refusal shows a failure and its error code; the server request is
                    // never sent.
                    hideProgress(R.string.fail);
                    ToastUtils.showError("change fali errorCode=" + errorcode);

                }

            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Set together with onStop so that results arriving while the screen is stopped stay
        // quiet.
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }


    @Override
    public void onBackPressed() {
        // Back behaves exactly like the left navigation button.
        ToastUtils.cancelToast();
        CommonUtils.finishSecondaryActivities();
        finish();
    }

    /**
     * Checks the rules in order and stops at the first failure with a warning. The username needs
     * 1 to 20 characters from letters, digits and _ - @ $ *. The password must be non-empty, match
     * the confirmation, and be 6 to 12 allowed characters. It must also not be only digits, only
     * letters or only symbols. For example, abc123 passes, 123456 fails as digits only, and a
     * 13-character password fails on length.
     */
    private boolean checkInput() {
        Resources resources =this.getResources();
        boolean isPass = false;
        String username = et_username.getText().trim();
        String password1 = et_password1.getText().trim();
        String password2 = et_password2.getText().trim();
        // The text is trimmed first, so whitespace alone counts as empty.
        if (username.equals("")) {
            et_username.requestFocus();
            ToastUtils.showWarning(R.string.input_user_name);
        } else if (!username.matches("^(?i)([0-9a-zA-Z_\\-@$*]{1,20})$")) {
            et_username.requestFocus();
            ToastUtils.showWarning(R.string.username_error);
        } else if (password1.equals("")) {
            et_password1.requestFocus();
            ToastUtils.showWarning(R.string.input_password);
        } else if (!password1.equals(password2)) {
            et_password1.requestFocus();
            ToastUtils.showWarning(R.string.password_differ);
        } else if (!password1.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
            ToastUtils.showWarning(resources.getString(R.string.password_error)+"\"");
        } else if (password1.matches("^[0-9]{1,}$")||password1.matches("^[a-zA-Z]{1,}$")||password1.matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {     //6-12位,数字,字母,符号组合,不能数字,字母,符号
            ToastUtils.showWarning(resources.getString(R.string.pwd_6_all_types));
        }
        else {
            isPass = true;
        }
        return isPass;
    }

    @Override
    public void destroy() {

    }
}
