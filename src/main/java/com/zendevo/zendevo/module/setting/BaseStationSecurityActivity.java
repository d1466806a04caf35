/*
 * Lets the user change a base station's login name and password. The station is read from the
 * application cache when the screen is created. On save, validateInput checks the current
 * credentials against the station and the new ones against format rules, and
 * settingsController.modifyUserInfo then changes them on the device. Once the device accepts, the
 * station object takes the new values, is released and logged in again, and a StationUserUpdate
 * request reports the change to the server before the screen closes. Every asynchronous callback
 * does nothing while isVisible is false; onResume and onStop maintain that flag.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.BaseStationOperationsImpl;

import app.camera.sdk.ResultListener;

import util.ActivityNavigator;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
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

public class BaseStationSecurityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_station_username)
    CommonEditText et_station_username;
    @BindView(R.id.et_station_password)
    CommonEditText et_station_password;
    @BindView(R.id.et_station_username_new)
    CommonEditText et_station_username_new;
    @BindView(R.id.et_station_password_new1)
    CommonEditText et_station_password_new1;
    @BindView(R.id.et_station_password_new2)
    CommonEditText et_station_password_new2;
    /**
     * Created in initViews and used twice: to change the credentials and to log the station back
     * in with them.
     */
    private BaseStationOperationsImpl settingsController;
    private BaseStation station;
    /**
     * True between onResume and onStop. Callbacks that arrive outside that window return early and
     * leave the progress indicator as it was.
     */
    private boolean isVisible = false;

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.account_edit_scurity_title));
        settingsController = new BaseStationOperationsImpl();
        // May be null if nothing is cached under this key. onClick checks for null before
        // validating, because validateInput dereferences station.
        station = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station", false);
    }

    /**
     * Returns true only if the entered current username and password equal the station's stored
     * ones and the new values pass each check in turn. The first failing check focuses or flags
     * its own field and stops there.
     */
    private boolean validateInput() {
        if (station.getUser().equals(et_station_username.getText()) && station.getPwd().equals(et_station_password.getText())) {
            if (et_station_username_new.getText().equals("")) {
                et_station_username_new.requestFocus();
                et_station_username_new.setInputErrorEditStyle(R.string.please_enter_new_basestation_username);
                return false;
            } else if (!et_station_username_new.getText().matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
                et_station_username_new.requestFocus();
                et_station_username_new.setInputErrorEditStyle(R.string.username_invalid_character);
                return false;
            } else if (et_station_password_new1.getText().equals("")) {
                et_station_password_new1.requestFocus();
                et_station_password_new1.setInputErrorEditStyle(R.string.camera_password_enter_password);
                return false;
            } else if (!et_station_password_new1.getText().matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
                et_station_password_new1.requestFocus();
                et_station_password_new1.setInputErrorEditStyle(R.string.camera_password_hint);
                return false;
            } else if (et_station_password_new1.getText().matches("^[0-9]{1,}$") || et_station_password_new1.getText().matches("^[a-zA-Z]{1,}$") || et_station_password_new1.getText().matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
                et_station_password_new1.requestFocus();
                et_station_password_new1.setInputErrorEditStyle(R.string.password_complexity);
                return false;
            } else if (!et_station_password_new1.getText().equals(et_station_password_new2.getText())) {
                ToastUtils.show(this, getResources().getString(R.string.the_two_newpwd_are_not_consistent));
                return false;
            }
            return true;
        } else {
            // Both current-credential fields are flagged with 0 instead of a message resource. The
            // toast appears only when popwindow exists.
            et_station_username.setInputErrorEditStyle(0);
            et_station_password.setInputErrorEditStyle(0);
            if (popwindow != null) {
                ToastUtils.show(this, getResources().getString(R.string.user_error));
            }
            return false;
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.settings_basestation_security_activity);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back buttons close the screen with a reverse slide animation. Ids other than the two
        // save ids fall through and do nothing.
        if (id == R.id.btn_back || id == R.id.btn_navigate_left) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id != R.id.btn_save && id != R.id.security_setting_activity_0121) {
        } else {
            if (station == null) {
                return;
            }
            if (validateInput()) {
                showProgress();
                final String newUsername = et_station_username_new.getText().trim();
                final String newPassword = et_station_password_new1.getText().trim();
                // The device is changed first. Only on its success is the local station updated
                // and the server told, so a device failure leaves both unchanged.
                settingsController.modifyUserInfo(station, newUsername, newPassword, new ResultListener() {
                    @Override
                    public void onSuccess(Object data) {
                        if (station == null) {
                            return;
                        }
                        station.setUser(newUsername);
                        station.setPwd(newPassword);
                        // Releases the old session and starts a new login with the new
                        // credentials. The listener is null, so the outcome of that login is not
                        // awaited.
                        station.release();
                        settingsController.login(station, null);
                        StationUserUpdate stationUpdate = new StationUserUpdate(station);
                        RequestManager.getInstance().enqueue(RequestManager.createTask(new RequestCallback() {
                            @Override
                            public void onResponse(RequestTask task, Object data) {
                                if (!isVisible) {
                                    return;
                                }
                                // Pauses one second before closing; hideProgress(0) here passes no
                                // message.
                                SystemClock.sleep(1000);
                                hideProgress(0);
                                finish();
                            }

                            @Override
                            public void onError(RequestTask task, int errorCode, String errorMsg) {
                                if (!isVisible) {
                                    return;
                                }
                                // Server error codes map to distinct messages. 30041 also clears
                                // the stored account and sends the user to the login screen, and
                                // any unlisted code shows the generic failure text.
                                switch (errorCode) {
                                    case 66:
                                        hideProgress(R.string.system_error);
                                        break;
                                    case 1244:
                                        hideProgress(R.string.token_invalid);
                                        break;
                                    case 30041:
                                        hideProgress(R.string.Session_is_invalid);
                                        Account.getInstance().cleanAccountInfo(BaseStationSecurityActivity.this);
                                        ActivityNavigator.navigate(BaseStationSecurityActivity.this, LoginActivity.class, true);
                                        break;
                                    default:
                                        hideProgress(R.string.fail);
                                        break;
                                }
                            }
                        },stationUpdate).build());
                    }

                    @Override
                    public void onFailure(Object data, int errorCode) {
                        // Device-side failure and device error are handled alike, both showing the
                        // login_failed tip.
                        if (!isVisible) {
                            return;
                        }
                        hideProgress(0);
                        popwindow.showTip(ly_include,R.string.login_failed);
                    }

                    @Override
                    public void onError(Object data, int errorCode) {
                        if (!isVisible) {
                            return;
                        }
                        hideProgress(0);
                        popwindow.showTip(ly_include,R.string.login_failed);
                    }
                });
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared in onStop rather than onPause, so callbacks still act while the screen is only
        // partly covered.
        isVisible = false;
    }

}
