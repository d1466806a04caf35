/*
 * Changes the login name and password stored on a camera. The user enters the current credentials,
 * a new name and a new password typed twice. validateInputs checks them in order and stops at the
 * first problem, marking the field or showing a toast. When all checks pass,
 * changeUserNameAndPassword is sent to the camera. On success the new credentials are either
 * queued through RequestManager as an UpdateCameraRequest or, for a hotspot device, saved in
 * AppPrefs as JSON keyed by the camera's MAC address. The resumed flag makes every callback do
 * nothing while the screen is stopped, and the five text fields are saved and restored across
 * recreation.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.net.AppPrefs;
import app.request.UpdateCameraRequest;
import app.util.AnalyticsTracker;

import api.RequestManager;

import android.os.Bundle;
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
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.HotSpotDevice;
import com.google.gson.Gson;

public class SecuritySettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_camera_username)
    CommonEditText et_camera_username;
    @BindView(R.id.et_camera_password)
    CommonEditText et_camera_password;
    @BindView(R.id.et_camera_username_new)
    CommonEditText et_camera_username_new;
    @BindView(R.id.et_camera_password_new1)
    CommonEditText et_camera_password_new1;
    @BindView(R.id.et_camera_password_new2)
    CommonEditText et_camera_password_new2;
    /**
     * Read from the application cache in initCameraInfo; validateInputs and the command callbacks
     * use it directly.
     */
    private Camera camera;
    /**
     * True between onResume and onStop; the command callbacks check it before touching the UI.
     */
    private boolean resumed = false;

    private void initCameraInfo() {
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.security_setting_activity_0aae));
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
    }

    /**
     * Checks run in a fixed order and return false at the first failure, so only one error is
     * shown at a time. The current name and password must equal the camera's stored ones exactly,
     * compared as case-sensitive strings.
     */
    private boolean validateInputs() {
        if (!camera.getUsername().equals(et_camera_username.getText())
                || !camera.getPassword().equals(et_camera_password
                .getText())) {
            // Both current-credential fields are marked because the check does not say which one
            // differs.
            et_camera_username.setInputErrorEditStyle(0);
            et_camera_password.setInputErrorEditStyle(0);
            if (popwindow != null) {
                ToastUtils.show(this, getResources().getString(R.string.security_setting_activity_0a82));
            }
            return false;
        }

        if (et_camera_username_new.getText().equals("")) {
            et_camera_username_new.requestFocus();
            et_camera_username_new.setInputErrorEditStyle(R.string.et_camera_username_new_0673);
            return false;
        }


        // Accepts 1 to 20 characters from letters, digits and _ - @ $ *. The lookahead, made
        // case-insensitive by (?i), rejects a name that begins with admin followed by a non-word
        // character or the end. For example, Admin and admin@1 fail, while admin_1 and admins pass
        // because _ and s are word characters.
        if (!et_camera_username_new.getText().matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
            et_camera_username_new.requestFocus();
            et_camera_username_new.setInputErrorEditStyle(R.string.et_camera_username_new_0a83);
            return false;
        }

        if (et_camera_password_new1.getText().equals("")) {
            et_camera_password_new1.requestFocus();
            et_camera_password_new1.setInputErrorEditStyle(R.string.et_camera_password_new1_0672);
            return false;
        }
        // Requires 6 to 12 characters, each a letter, a digit or one of the listed symbols; a
        // space or a symbol outside the list, such as $ or &, fails.
        if (!et_camera_password_new1.getText().matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
            et_camera_password_new1.requestFocus();
            et_camera_password_new1.setInputErrorEditStyle(R.string.et_camera_password_new1_0683);
            return false;
        }

        // a password made of only digits, only letters or only symbols is rejected
        if (et_camera_password_new1.getText().matches("^[0-9]{1,}$") || et_camera_password_new1
                .getText().matches("^[a-zA-Z]{1,}$") || et_camera_password_new1.getText().matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            et_camera_password_new1.requestFocus();
            et_camera_password_new1.setInputErrorEditStyle(R.string.et_camera_password_new1_08dc);
            return false;
        }

        // Compared only after the first copy has passed every rule, so a mismatch is reported
        // last.
        if (!et_camera_password_new1.getText().equals(et_camera_password_new2.getText())) {
            ToastUtils.show(this, getResources().getString(R.string.security_setting_activity_0a81));
            return false;
        }
        return true;
    }

    @Override
    public void create() {
        // The layout must be set before initCameraInfo looks up the title view.
        setContentView(R.layout.activity_security_setting);
        ButterKnife.bind(this);
        initCameraInfo();
    }

    @Override
    public void destroy() {
    }

    @OnClick({R.id.back_ll, R.id.security_setting_activity_0121})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            case R.id.security_setting_activity_0121:
                AnalyticsTracker.getInstance().logEvent("Securi_con", null, camera);
                // Nothing is sent when validation fails; the field mark or toast set there is the
                // only feedback.
                if (validateInputs()) {
                    showProgress();
                    CameraApiImpl presenter = new CameraApiImpl();
                    // A fresh CameraApiImpl is used for each attempt; the new name and first
                    // password are read from the fields at send time.
                    presenter.changeUserNameAndPassword(camera, et_camera_username_new.getText(), et_camera_password_new1.getText(), new
                            CommandCallback() {
                                @Override
                                public void onResult(Object result) {
                                    // A result arriving while the screen is stopped is dropped, so
                                    // neither the update request nor the local save happens in
                                    // that case.
                                    if (resumed) {
                                        if (!camera.isHotSpotDevice()) {
                                            UpdateCameraRequest request = new UpdateCameraRequest(camera);
                                            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand
                                                    (null, request).buildRequest());
                                            hideProgress(0);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                                        } else {
                                            hideProgress(0);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                                            // The fields are read after finish(), which only
                                            // schedules the activity to close, so their text is
                                            // still available for the saved HotSpotDevice.
                                            AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                                            Gson gson = new Gson();
                                            appPrefs.setHotSpotDevice(camera.getMacAddr(),
                                                    gson.toJson(new HotSpotDevice(et_camera_username_new.getText(), et_camera_password_new1
                                                            .getText(), camera.getIpcUid(), camera.getMacAddr())));
                                        }
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    if (resumed) {
                                        hideProgress(0);

                                        ToastUtils.show(SecuritySettingActivity.this, getResources().getString(R.string.voice_message_method_activity_0a8b));
                                    }
                                }

                                @Override
                                public void onProgress(Object result, int progress) {
                                    if (resumed) {
                                        hideProgress(0);
                                        ToastUtils.show(SecuritySettingActivity.this, getResources().getString(R.string.voice_message_method_activity_0a8b));
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Refills the five fields from the keys written in onSaveInstanceState, so the key strings in
     * both methods must match. The text is set on the inner editText of each CommonEditText.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        et_camera_username.editText.setText(savedInstanceState.getString("et_camera_username_text"));
        et_camera_password.editText.setText(savedInstanceState.getString("et_camera_password_text"));
        et_camera_username_new.editText.setText(savedInstanceState.getString("et_camera_username_new_text"));
        et_camera_password_new1.editText.setText(savedInstanceState.getString("et_camera_password_new1_text"));
        et_camera_password_new2.editText.setText(savedInstanceState.getString("et_camera_password_new2_text"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("et_camera_username_text", et_camera_username.editText.getText().toString());
        outState.putString("et_camera_password_text", et_camera_password.editText.getText().toString());
        outState.putString("et_camera_username_new_text", et_camera_username_new.editText.getText().toString());
        outState.putString("et_camera_password_new1_text", et_camera_password_new1.editText.getText().toString());
        outState.putString("et_camera_password_new2_text", et_camera_password_new2.editText.getText().toString());
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }
}
