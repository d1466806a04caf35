/*
 * Lets the user set a new user name and password on the current base station. After local
 * validation, the credentials go to the station through BaseStationOperations. On success, the
 * station object is updated and logged in again, and a StationUserUpdate request reports the
 * change to the server; its reply closes the screen or shows an error. The resumed flag is set on
 * resume and on submit and cleared on stop, so late server replies do nothing once the screen is
 * no longer visible.
 */
package com.zendevo.zendevo.module.add;

import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.ResultListener;
import app.camera.sdk.BaseStationOperationsImpl;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.login.LoginActivity;

import app.request.StationUserUpdate;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

public class ModifyStationAccountActivity extends BaseActivity implements View.OnClickListener {
    private BaseStationOperations accountService;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.et_password1)
    CommonEditText et_password1;
    @BindView(R.id.et_password2)
    CommonEditText et_password2;
    @BindView(R.id.et_username)
    CommonEditText et_username;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    /**
     * Taken from ActivityStack.currentStation when the views are set up; the next button does
     * nothing while it is null.
     */
    private BaseStation station;
    private boolean resumed = false;

    private void initViews() {
        // Binding must come first: the annotated fields are null until ButterKnife has run the
        // generated view binding.
        ButterKnife.bind(this);
        this.accountService = new BaseStationOperationsImpl();
        this.navigate_title.setText(R.string.station_upgrade_modification_of_name_and_password);
        this.et_username.setHint(getString(R.string.fullbattery_state_newdevice_enter_user_hint));
        this.btn_navigate_right.setVisibility(View.GONE);
        this.station = ActivityStack.currentStation;
    }

    private void submitChange() {
        if (validateInput()) {
            // Set here as well, so the server reply is handled even if onResume has not run since
            // the last stop.
            this.resumed = true;
            showProgress();
            // Both values are trimmed, so surrounding spaces are not sent; the same trimmed values
            // are stored in the station on success.
            String userName = this.et_username.getText().trim();
            String password = this.et_password1.getText().trim();
            this.accountService.setCredentials(this.station, userName, password, new ResultListener() {
                @Override
                public void onError(Object result, int errorCode) {
                    // A failure from the station only hides the progress with a generic failure
                    // message; the server request is made only after the station reports success.
                    ModifyStationAccountActivity.this.hideProgress(R.string.operator_fail);
                    ToastUtils.showDebug("change fali errorCode=" + errorCode);
                }

                @Override
                public void onProgress(Object result, int progress) {
                }

                @Override
                public void onSuccess(Object result) {
                    if (ModifyStationAccountActivity.this.station == null) {
                        return;
                    }
                    // The station's old session is released before the new credentials are set,
                    // and a fresh login is started without a listener.
                    ModifyStationAccountActivity.this.station.release();
                    ModifyStationAccountActivity.this.station.setUser(userName);
                    ModifyStationAccountActivity.this.station.setPwd(password);
                    ModifyStationAccountActivity.this.accountService.login(ModifyStationAccountActivity.this.station, null);
                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                        @Override
                        public void onResponse(RequestTask requestTask, Object response) {
                            if (ModifyStationAccountActivity.this.resumed) {
                                // Waits one second before hiding the progress and closing, on
                                // whatever thread delivers this reply.
                                SystemClock.sleep(1000L);
                                ModifyStationAccountActivity.this.hideProgress(0);
                                ModifyStationAccountActivity.this.finish();
                            }
                        }

                        @Override
                        public void onFailure(RequestTask requestTask, int errorCode, String message) {
                            if (ModifyStationAccountActivity.this.resumed) {
                                // Maps server error codes to messages: 66 and 1244 have their own
                                // hints, and 30041 also clears the saved account and opens the
                                // login screen. Any other code shows the generic failure.
                                if (errorCode == 66) {
                                    ModifyStationAccountActivity.this.hideProgress(R.string.sdcard_no_sdcard_forbid_modifying_account_password_hint);
                                } else if (errorCode == 1244) {
                                    ModifyStationAccountActivity.this.hideProgress(R.string.operator_not_support);
                                } else if (errorCode != 30041) {
                                    ModifyStationAccountActivity.this.hideProgress(R.string.operator_fail);
                                } else {
                                    ModifyStationAccountActivity.this.hideProgress(R.string.user_login_otherdeviceaccess_hint);
                                    Account.getInstance().cleanAccountInfo(ModifyStationAccountActivity.this);
                                    ActivityNavigator.openActivity(ModifyStationAccountActivity.this, LoginActivity.class, true);
                                }
                            }
                        }
                    }, new StationUserUpdate(ModifyStationAccountActivity.this.station)).buildRequest());
                }
            });
        }
    }

    /**
     * Checks run in order, and the first failure shows one message and returns false. Names allow
     * 1 to 20 letters, digits and _ - @ $ *. Admin and admin-1 fail, because the case-insensitive
     * look-ahead rejects admin followed by a word boundary. admin_1 passes, because underscore is
     * a word character.
     */
    private boolean validateInput() {
        String userName = this.et_username.getText().trim();
        String password = this.et_password1.getText().trim();
        String confirmPassword = this.et_password2.getText().trim();
        if (userName.equals("")) {
            this.et_username.requestFocus();
            ToastUtils.showMessage(R.string.verify_account_input_hint);
        } else if (!userName.matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
            this.et_username.requestFocus();
            ToastUtils.showMessage(R.string.station_upgrade_username_rule);
        } else if (password.equals("")) {
            this.et_password1.requestFocus();
            ToastUtils.showMessage(R.string.verify_password_input_hint);
        } else if (!password.equals(confirmPassword)) {
            this.et_password1.requestFocus();
            ToastUtils.showMessage(R.string.verify_password_not_same_hint);
        } else if (!password.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
            ToastUtils.showText(getResources().getString(R.string.verify_password_input_hint_format_two) + "\"");
        } else if (password.matches("^[0-9]{1,}$") || password.matches("^[a-zA-Z]{1,}$") || password.matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            ToastUtils.showText(getResources().getString(R.string.iot_password_security_hint));
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_modify_station_account);
        initViews();
    }

    @Override
    public void onBackPressed() {
        ToastUtils.cancel();
        // Back and the left-navigation button do the same thing: cancel any toast, close the
        // secondary activities, then finish this one.
        CommonUtils.finishSecondaryActivities();
        finish();
    }

    @Override
    @OnClick({R.id.btn_navigate_left, R.id.btn_navigate_next})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_navigate_left) {
            ToastUtils.cancel();
            CommonUtils.finishSecondaryActivities();
            finish();
        } else if (id == R.id.btn_navigate_next && this.station != null) {
            submitChange();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.resumed = false;
    }

    @Override
    public void destroy() {
    }
}
