/*
 * Lets the user rename either an NVR or a camera, chosen by the device_type intent extra. initView
 * fills the name field from the cached NVR or camera, and the save button validates the trimmed
 * text and sends a rename request through RequestManager. For a camera, a successful server update
 * is followed by writing the name to the device itself before the screen closes. Errors keep the
 * screen open and show a tip. deviceType, camera and nvr are set once in initView and read by the
 * save paths.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrOperations;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;

import app.request.NvrNameUpdateRequest;
import app.request.UpdateDeviceNameEntity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class DeviceUsageSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_name)
    TextView tv_camera_name;
    @BindView(R.id.tv_ipc_setting_name_tip)
    TextView tv_ipc_setting_name_tip;
    @BindView(R.id.et_camera_name)
    EditText et_camera_name;
    private final String tag = DeviceUsageSettingActivity.class.getSimpleName();
    /**
     * Value from the device_type extra, -1 when absent; any value other than the NVR value takes
     * the camera path.
     */
    private int deviceType;
    private Camera camera;
    /**
     * Name loaded in initView; it stays empty when no device is cached.
     */
    private String deviceName = "";
    private NvrOperations settingApi;
    private NVR nvr;

    /**
     * Hides the spinner that showProgress opens in both rename paths.
     */
    private void dismissProgress() {
        hideProgress("");
    }

    private void initView() {
        findViewById(R.id.ly_navigate_rightsave).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.device_usage_setting_activity_0900));
        deviceType = getIntent().getIntExtra("device_type", -1);
        settingApi = new NvrOperationsImpl();
        // Only the cached object matching the type is loaded, so camera stays null on the NVR path
        // and nvr stays null otherwise.
        if (deviceType == EDeviceType.NVR.getValue()) {
            tv_ipc_setting_name_tip.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_name)).setText(getResources().getString(R.string.device_usage_setting_activity_07c7));
            nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
            if (nvr != null) {
                deviceName = nvr.getDeviceName();
                et_camera_name.setText(nvr.getDeviceName());
            }
        } else {
            tv_ipc_setting_name_tip.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_name)).setText(getResources().getString(R.string.device_usage_setting_activity_0229));
            camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
            if (camera != null) {
                deviceName = camera.getDeviceName();
                et_camera_name.setText(camera.getDeviceName());
            }
        }
    }

    private void saveCameraName() {
        if (camera == null) return;
        // Renaming is refused unless the camera's check-handle value is 2; in that case the tip is
        // shown and no request is made.
        if (2 != camera.getcheckHandle()) {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.device_usage_setting_activity_02fb);
            }
            return;
        }
        // Trimmed input; an empty or all-whitespace name stops here with a toast.
        String emptyRegion = et_camera_name.getText().toString().trim();
        if (TextUtils.isEmpty(emptyRegion)) {
            ToastUtils.show(R.string.gateway_version_num_activity_0230);
            return;
        }
        // The pattern applies only when minor-language mode is off: 1 to 20 characters of letters,
        // digits, whitespace, plus, underscore, hyphen, or characters from U+4E00 to U+9FA5. For
        // example, 'Door+1' passes, while a 21-character name or one containing '#' is rejected.
        if (!CommonUtils.isMinorLanguageEnabled(camera) && !emptyRegion.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
            ToastUtils.show(R.string.gateway_version_num_activity_01cb);
            return;
        }
        updateCameraName(CommonUtils.isMinorLanguageEnabled(camera), emptyRegion);
    }

    /**
     * Sends the server rename with the camera's id and ivid; camera is non-null here because
     * saveCameraName returns early otherwise.
     */
    private void updateCameraName(final boolean minorLanguageEnabled, final String newName) {
        showProgress();
        UpdateDeviceNameEntity updateDeviceNameEntity = new UpdateDeviceNameEntity(camera.getId(), newName, camera.getIvid());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object entity) {
                // Once the server accepts the name, it is also written to the device. Names that
                // match the narrower pattern, which has no plus sign and no U+4E00 to U+9FA5
                // characters, go through setDevNameAscii with the handler number. Other names
                // reach the device only in minor-language mode, via setDevName; with that mode
                // off, a name like 'Door+1' is saved on the server but not sent to the device.
                if (minorLanguageEnabled) {
                    if (newName.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                        new CameraApiImpl().setDevNameAscii(camera.getHandlerNO(), newName, null);
                    } else {
                        new CameraApiImpl().setDevName(camera, newName, null);
                    }
                } else {
                    if (newName.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                        new CameraApiImpl().setDevNameAscii(camera.getHandlerNO(), newName, null);
                    }
                }
                // The device writes pass a null callback, so the screen closes without waiting for
                // their result.
                dismissProgress();
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }

            @Override
            public void onError(RequestTask task, int errorCode, String errorMessage) {
                dismissProgress();
                // Error code 20216 gets its own tip, and any other code gets the general failure
                // tip; the screen stays open either way.
                if (errorCode == 20216) {
                    if (popwindow != null) {
                        popwindow.showTip(ly_include, R.string.device_usage_setting_activity_0223);
                    }
                    return;
                }
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.gateway_version_num_activity_0232);
                }
            }
        }, updateDeviceNameEntity).buildRequest());
    }

    /**
     * Unlike the camera path, there is no handle check, and the pattern always applies, with no
     * minor-language exception.
     */
    private void saveNvrName() {
        String nvrName = et_camera_name.getText().toString().trim();
        // A missing NVR shows the same empty-name toast as blank input.
        if (!TextUtils.isEmpty(nvrName) && this.nvr != null) {
            if (!nvrName.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
                ToastUtils.show(R.string.gateway_version_num_activity_01cb);
                return;
            }
            showProgress();
            // The request carries the NVR's current device usage, unchanged, alongside the new
            // name.
            NvrNameUpdateRequest nvrNameUpdateRequest = new NvrNameUpdateRequest(nvr, nvrName, nvr.getDeviceUsage());
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask task, Object entity) {
                    // Success closes the screen; nothing is written to the NVR device from here.
                    dismissProgress();
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                }

                @Override
                public void onError(RequestTask task, int errorCode, String errorMessage) {
                    dismissProgress();
                    if (errorCode == 20216) {
                        if (popwindow != null) {
                            popwindow.showTip(ly_include, R.string.device_usage_setting_activity_0223);
                        }
                        return;
                    }
                    if (popwindow != null) {
                        popwindow.showTip(ly_include, R.string.gateway_version_num_activity_0232);
                    }
                }
            }, nvrNameUpdateRequest).buildRequest());
        } else {
            ToastUtils.show(R.string.gateway_version_num_activity_0230);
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
    public void create() {
        this.setContentView(R.layout.item_device_usage_setting_activity);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_navigate_rightsave})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
            case R.id.ibtn_back: {
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
            // Ends the close cases so that they do not fall through into the save case.
            break;
            case R.id.ly_navigate_rightsave:
                if (deviceType == EDeviceType.NVR.getValue()) {
                    saveNvrName();
                } else {
                    // The analytics event is logged on every camera save tap, before any
                    // validation, so rejected attempts are counted too.
                    AnalyticsTracker.getInstance().logEvent("mo_cainfo", null, camera);
                    saveCameraName();
                }
                break;
        }
    }
}
