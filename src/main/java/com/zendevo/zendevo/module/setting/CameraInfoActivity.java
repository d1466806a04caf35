/*
 * Shows details of the current camera or NVR, taken from the application cache, and lets the user
 * rename a camera. create binds the views and then runs initData, which picks a branch by the
 * device_type extra. Each branch fills the screen from cached values and starts asynchronous loads
 * whose callbacks refresh the network and firmware rows later. The save button checks the edited
 * name, sends a rename request to the server, and on success also writes the name to the device
 * before closing. The QR row hands the camera to the QR view, asking for storage permission first
 * on older Android versions.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;
import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrOperations;
import app.camera.sdk.NvrResultListener;
import app.log.Logger;
import app.request.NvrNameUpdateRequest;
import app.request.UpdateDeviceNameEntity;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import permission.PermissionCallback;
import permission.PermissionRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rationale.PermissionRationale;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.IPCInfoQRCodeView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import java.util.List;

/**
 * Implements View.OnClickListener so one onClick serves the annotation and the binding's listeners
 * for the back, save and QR rows.
 */
public class CameraInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag passed to Logger for the NVR loading traces.
     */
    private static final String TAG = "CameraInfoActivity";
    @BindView(R.id.tv_camera_name)
    TextView tv_camera_name;
    @BindView(R.id.et_camera_name)
    EditText et_camera_name;
    @BindView(R.id.tv_model)
    TextView tv_model;
    @BindView(R.id.tv_model_title)
    TextView tv_model_title;
    @BindView(R.id.tv_uid)
    TextView tv_uid;
    @BindView(R.id.tv_macid)
    TextView tv_macid;

    @BindView(R.id.tv_firmware_version)
    TextView tv_firmware_version;
    @BindView(R.id.tv_firmware_version_title)
    TextView tv_firmware_version_title;

    @BindView(R.id.tv_ipc_firmware_version_title)
    TextView tv_ipc_firmware_version_title;
    @BindView(R.id.tv_ipc_firmware_version)
    TextView tv_ipc_firmware_version;

    @BindView(R.id.tv_ipc_setting_name_tip)
    TextView tv_ipc_setting_name_tip;

    @BindView(R.id.tv_ipc_ip_title)
    TextView tv_ipc_ip_title;
    @BindView(R.id.tv_ipc_ip)
    TextView tv_ipc_ip;

    @BindView(R.id.tv_ipc_Port_title)
    TextView tv_ipc_Port_title;
    @BindView(R.id.tv_ipc_Port)
    TextView tv_ipc_Port;

    @BindView(R.id.ipc_info_qr_code)
    IPCInfoQRCodeView ipc_info_qr_code;

    @BindView(R.id.ly_ipc_save_qrcode)
    View ly_ipc_save_qrcode;

    @BindView(R.id.tv_product_name)
    TextView tv_product_name;
    @BindView(R.id.tv_product_name_title)
    TextView tv_product_name_title;

    /**
     * Only one of these two is set, chosen by deviceType in initData; the other stays null for the
     * life of the activity.
     */
    private Camera currentCamera;
    private NVR currentNvr;
    /**
     * Read from the device_type extra, and a missing extra reads as -1. Only the EDeviceType.NVR
     * value selects the NVR layout and rename path; every other value is handled as a camera.
     */
    private int deviceType;
    /**
     * Name shown when the screen opened. A save with the same trimmed text just finishes without a
     * request. It stays empty when no device was cached.
     */
    private String originalCameraName = "";
    /**
     * Request code given to the storage permission request in onClick.
     */
    private final int storagePermissionRequestCode = 1;

    /**
     * Created in initData for both device types but used only by loadNvrDeviceInfo for the
     * two-step NVR load.
     */
    private NvrOperations deviceInfoLoader;

    /**
     * Binding must come before initData, which reads the bound view fields.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_camera_info);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Asks the camera SDK to refresh network details and, when it answers, shows the IP and port
     * rows. Progress and failure are ignored, so the rows keep whatever initData showed from the
     * cache.
     */
    private void loadCameraNetworkInfo(final Camera camera) {
        if (camera == null) {
            return;
        }
        CameraApiImpl cameraAPIs = new CameraApiImpl();
        cameraAPIs.refreshNetworkInfo(camera, new CommandCallback() {
            @Override
            public void onResult(Object info) {
                // Reads currentCamera rather than the argument; initData passes the same object,
                // so values updated on that object appear here.
                if (!TextUtils.isEmpty(currentCamera.getIp())) {
                    // The bound fields are nulled when the binding is unbound, so a callback that
                    // arrives after that skips the views instead of touching null fields.
                    if (null != tv_ipc_ip_title) {
                        tv_ipc_ip_title.setVisibility(View.VISIBLE);
                        tv_ipc_ip.setVisibility(View.VISIBLE);
                        tv_ipc_ip.setText(currentCamera.getIp());
                    }
                }
                // Concatenating with an empty string never yields empty text, so this check passes
                // for any camera and the port row is shown; port 88, for example, displays as
                // "88".
                if (!TextUtils.isEmpty(currentCamera.getIpPort() + "")) {
                    if (null != tv_ipc_Port_title) {
                        tv_ipc_Port_title.setVisibility(View.VISIBLE);
                        tv_ipc_Port.setVisibility(View.VISIBLE);
                        tv_ipc_Port.setText(currentCamera.getIpPort() + "");
                    }
                }
            }

            @Override
            public void onProgress(Object dataInfo, int progress) {

            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Closes the progress dialog opened by showProgress. Both rename flows call it on success and
     * on failure, before finishing or showing a tip.
     */
    private void dismissProgress() {
        hideProgress("");
    }

    /**
     * Fills the screen once after binding. The NVR branch relabels the rows, hides the name editor
     * and the save button, and starts the NVR info load. The camera branch shows the cached IP,
     * port, versions, IDs and product name first, then starts refreshes whose callbacks overwrite
     * those rows.
     */
    private void initData() {
        // Save button in the title bar; it is shown by default and hidden again below for NVRs.
        findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_save)).setText(getResources().getString(R.string.smart_tv_515));
        deviceType = getIntent().getIntExtra("device_type", -1);
        deviceInfoLoader = new NvrOperationsImpl();
        if (deviceType == EDeviceType.NVR.getValue()) {
            tv_ipc_firmware_version_title.setText(getResources().getString(R.string.camera_415));
            tv_firmware_version_title.setText(getResources().getString(R.string.nvr_version_608));
            ((TextView) findViewById(R.id.tv_camera_name)).setText(getResources().getString(R.string.nvr_name_606));
            // The device comes from the application-wide cache, not from the intent. If nothing is
            // cached, only the labels change and the rows are left as the layout defines them.
            currentNvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
            if (null != currentNvr) {
                originalCameraName = currentNvr.getDeviceName();
                et_camera_name.setText(currentNvr.getDeviceName());

                // This may update the version rows at once from existing device info, or later
                // after the NVR calls return.
                loadNvrDeviceInfo(currentNvr);

                Logger.log(TAG, "currNVR.productType---->" + currentNvr.productType);
                // The model row appears only when device info is already present here; the later
                // load in updateFirmwareVersion does not fill it.
                if (currentNvr.getDevInfo() != null) {
                    tv_model_title.setVisibility(View.VISIBLE);
                    tv_model.setVisibility(View.VISIBLE);
                    tv_model.setText(currentNvr.getDevInfo().productName);
                }

                tv_uid.setText(currentNvr.getUid());
                tv_macid.setText(currentNvr.getMacAddr());
            }
            // NVR names are not editable on this screen: the editor, its tip and the save button
            // are hidden even when an NVR is cached.
            et_camera_name.setVisibility(View.GONE);
            tv_camera_name.setVisibility(View.GONE);
            tv_ipc_setting_name_tip.setVisibility(View.GONE);
            findViewById(R.id.right_layout).setVisibility(View.GONE);
        } else {
            tv_ipc_firmware_version_title.setText(getResources().getString(R.string.ipc_version));
            tv_firmware_version_title.setText(getResources().getString(R.string.common_version));
            ((TextView) findViewById(R.id.tv_camera_name)).setText(getResources().getString(R.string.camera_name));
            currentCamera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
            if (null != currentCamera) {
                // Started before the cached values are written below; its callback runs later and
                // repeats the IP and port update.
                loadCameraNetworkInfo(currentCamera);
                if (!TextUtils.isEmpty(currentCamera.getIp())) {
                    tv_ipc_ip_title.setVisibility(View.VISIBLE);
                    tv_ipc_ip.setVisibility(View.VISIBLE);
                    tv_ipc_ip.setText(currentCamera.getIp());
                }
                if (!TextUtils.isEmpty(currentCamera.getIpPort() + "")) {
                    tv_ipc_Port_title.setVisibility(View.VISIBLE);
                    tv_ipc_Port.setVisibility(View.VISIBLE);
                    tv_ipc_Port.setText(currentCamera.getIpPort() + "");
                }
                originalCameraName = currentCamera.getDeviceName();
                et_camera_name.setText(currentCamera.getDeviceName());

                loadFirmwareVersion(currentCamera);

                // Cached device info is shown now. The callback in loadFirmwareVersion applies the
                // same rules again once the device answers.
                if (currentCamera.getDeviceInfo() != null) {
                    tv_firmware_version_title.setVisibility(View.VISIBLE);
                    tv_firmware_version.setVisibility(View.VISIBLE);
                    String hardwareVer = currentCamera.getDeviceInfo().hardwareVer;
                    // A null, empty or "-1" hardware version leaves the version text unset while
                    // the row stays visible. Example: hardwareVer "H2" and firmwareVer "1.5.0"
                    // display "H2 _ 1.5.0".
                    if (null != hardwareVer
                            && !TextUtils.isEmpty(hardwareVer)
                            && !hardwareVer.equals("-1")) {
                        tv_firmware_version.setText(currentCamera.getDeviceInfo().hardwareVer + " _ " + currentCamera.getDeviceInfo().firmwareVer);
                    }
                } else {
                    tv_firmware_version_title.setVisibility(View.GONE);
                    tv_firmware_version.setVisibility(View.GONE);
                }
                tv_uid.setText(currentCamera.getIpcUid());
                // Prefers the MAC ID and falls back to the MAC address when the ID is null or
                // empty.
                if (TextUtils.isEmpty(currentCamera.getMacId())) {
                    tv_macid.setText(currentCamera.getMacAddr());
                } else {
                    tv_macid.setText(currentCamera.getMacId());
                }
                tv_product_name_title.setVisibility(View.VISIBLE);
                tv_product_name.setVisibility(View.VISIBLE);
                tv_product_name.setText(currentCamera.getProductName());
                // The QR save row is offered only when the camera has a non-empty UID.
                ly_ipc_save_qrcode.setVisibility(TextUtils.isEmpty(currentCamera.getIpcUid()) ? View.GONE : View.VISIBLE);
            }
            // Camera screens always show the name editor and the save button, whether or not a
            // camera was cached.
            et_camera_name.setVisibility(View.VISIBLE);
            tv_camera_name.setVisibility(View.VISIBLE);
            tv_ipc_setting_name_tip.setVisibility(View.VISIBLE);
            findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the NVR version rows. A result of true reads currentNvr.getDevInfo(), so it
     * requires both currentNvr and its device info to be non-null. The early return covers
     * callbacks that arrive after the views were unbound.
     */
    private void updateFirmwareVersion(boolean result) {
        if (tv_firmware_version == null) {
            return;
        }
        if (result) {
            tv_firmware_version_title.setVisibility(View.VISIBLE);
            tv_firmware_version.setVisibility(View.VISIBLE);
            String hardwareVer = currentNvr.getDevInfo().hardwareVersion;
            if (null != hardwareVer
                    && !TextUtils.isEmpty(hardwareVer)
                    && !hardwareVer.equals("-1")) {
                tv_firmware_version.setText(hardwareVer + " _ " + currentNvr.getDevInfo().firmwareVersion);
            }

            // Per-channel versions are hidden for NVRs where isFosNVR is true. Otherwise they are
            // listed when there is at least one channel entry; with an empty list these rows keep
            // their previous state.
            if (currentNvr.isFosNVR()) {
                tv_ipc_firmware_version_title.setVisibility(View.GONE);
                tv_ipc_firmware_version.setVisibility(View.GONE);
            } else if (currentNvr.getNvripcInfos().size() > 0) {
                tv_ipc_firmware_version_title.setVisibility(View.VISIBLE);
                tv_ipc_firmware_version.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                // Builds one line per channel, labelled channel + 1. Entries whose version is
                // null, empty, "-1" or "unknow" are skipped. Example: channel 0 with sysVer and
                // appVer both "3.1" gives "channel1: 3.1"; channel 2 with sysVer "3.1" and appVer
                // "4.0" gives "channel3: 3.1 _ 4.0".
                for (NVRIPCInfo nivripc : currentNvr.getNvripcInfos()) {
                    String sysVer = nivripc.sysVer;
                    if (null != sysVer
                            && !TextUtils.isEmpty(sysVer)
                            && !sysVer.equals("-1")) {
                        if (sysVer.equals("unknow")) {
                            continue;
                        }
                        if (sysVer.equals(nivripc.appVer)) {
                            sb.append("channel" + (nivripc.channel + 1) + ": " + sysVer + "\n");
                        } else {
                            sb.append("channel" + (nivripc.channel + 1) + ": " + sysVer + " _ " + nivripc.appVer + "\n");
                        }
                    }
                }
                tv_ipc_firmware_version.setText(sb.toString());
            }

        } else {
            // On failure only the NVR version rows are hidden; the per-channel rows are left as
            // they were.
            tv_firmware_version_title.setVisibility(View.GONE);
            tv_firmware_version.setVisibility(View.GONE);
        }
    }

    /**
     * Reached through the binding's debounced listeners, which switch here on the view ID.
     */
    @Override
    @OnClick({R.id.iv_left, R.id.right_layout, R.id.ly_ipc_save_qrcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                // The exit animation is set right after finish, so closing uses the fade and
                // slide-out pair; the successful rename paths use the same pair.
                overridePendingTransition(R.anim.activity_finish_alpha_dismiss, R.anim.push_right_out);
                break;
            case R.id.right_layout:
                if (deviceType == EDeviceType.NVR.getValue()) {
                    updateNvrName();
                } else {
                    // Cameras flagged by CommonUtils.isFeatureUnsupported get a tip instead of a
                    // save. Other cameras are tracked under "mo_cainfo" before their name is
                    // checked.
                    if (CommonUtils.isFeatureUnsupported(currentCamera)) {
                        popwindow.show(ly_include, R.string.tip_camera_not_support);
                    } else {
                        AnalyticsTracker.getInstance().track("mo_cainfo", null, currentCamera);
                        saveCameraName();
                    }
                }
                break;
            case R.id.ly_ipc_save_qrcode:
                // Above Android 10 (API 29), the QR data is set directly without asking for
                // storage permission.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    if (null != currentCamera) {
                        ipc_info_qr_code.setIPCData(currentCamera);
                    }
                } else {
                    // Older systems need the storage permission before the QR code can be saved
                    final PermissionRequest permissionRequest = PermissionRequest.create();
                    permissionRequest.setRequestCode(storagePermissionRequestCode).setRationale(
                            new PermissionRationale(getString(R.string.permission_dialog_tip),
                                    "“" + getString(R.string.app_name) + "”" + getString(R.string.change_setting_permission_storage)))
                            .setShowRationale(true)
                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setCallback(new PermissionCallback() {
                                @Override
                                public boolean onDenied(int requestCode, List deniedPermisssions) {
                                    // On denial, the user is pointed to the settings dialog with
                                    // the storage explanation.
                                    if (null != permissionRequest) {
                                        permissionRequest.showSettingDialog(new PermissionRationale(getString(R.string.permission_setting_tip),
                                                "“" + getString(R.string.app_name) + "”" + getString(R.string.permission_storage_denied)));
                                    }
                                    return true;
                                }

                                @Override
                                public void onGranted(int requestCode) {
                                    super.onGranted(requestCode);
                                    // Granting leads to the same setIPCData call as the
                                    // newer-system path.
                                    if (null != currentCamera) {
                                        ipc_info_qr_code.setIPCData(currentCamera);
                                    }
                                }
                            });
                    permissionRequest.request();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks happen in this order: the device is connected, the name is non-empty, the name
     * matches the pattern, and the name has changed. Only a changed, valid name reaches the
     * server.
     */
    private void saveCameraName() {
        if (null == currentCamera) {
            return;
        }
        // Not connected to the camera: show a tip and log in again
        if (2 != currentCamera.getcheckHandle()) {
            // When popwindow is null, both the tip and the login retry are skipped; the method
            // returns without saving in either case.
            if (null != popwindow) {
                popwindow.show(ly_include, R.string.disconnect_from_host);
                currentCamera.login();
            }
            return;
        }
        // The text is trimmed, so whitespace-only input counts as empty and "  Door " compares as
        // "Door".
        final String newName = et_camera_name.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.show(R.string.cameral_name_can_not_empty);
            return;
        } else if (!CommonUtils.supportsUnicodeName(currentCamera) && !newName.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
            ToastUtils.show(R.string.tip_name_wrongful_682);
            return;
        }
        // An unchanged name closes the screen without a request and without the exit animation.
        if (!originalCameraName.equals(newName)) {
            updateCameraName(CommonUtils.supportsUnicodeName(currentCamera), newName);
        } else {
            finish();
        }
    }

    /**
     * Sends the rename to the server with the camera ID, name and IVID; the device is written only
     * after the server accepts it. minorLanguage carries the Unicode-support flag from
     * saveCameraName.
     */
    private void updateCameraName(final boolean minorLanguage, final String newName) {
        showProgress();
        UpdateDeviceNameEntity updateDeviceNameEntity = new UpdateDeviceNameEntity(currentCamera.getId(),
                newName, currentCamera.getIvid());
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                // Once the server accepted the name, write it to the device as well
                if (minorLanguage) {
                    // ASCII-pattern names, which exclude the plus sign, go through the
                    // handler-number call; any other name uses setDevName with the camera object.
                    if (newName.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                        CameraApiImpl cameraAPIs = new CameraApiImpl();
                        cameraAPIs.setDevNameAscii(currentCamera.getHandlerNO(), newName, null);
                    } else {
                        CameraApiImpl cameraAPIs = new CameraApiImpl();
                        cameraAPIs.setDevName(currentCamera, newName, null);
                    }
                } else {
                    // Without Unicode support, only ASCII-pattern names are written to the device.
                    // Example: "Cam+1" passed saveCameraName's check, but its plus sign fails this
                    // pattern, so only the server name changes.
                    if (newName.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                        CameraApiImpl cameraAPIs = new CameraApiImpl();
                        cameraAPIs.setDevNameAscii(currentCamera.getHandlerNO(), newName, null);
                    }
                }
                dismissProgress();
                finish();
                overridePendingTransition(R.anim.activity_finish_alpha_dismiss, R.anim.push_right_out);
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMessage) {
                dismissProgress();
                // Error code 20216 gets its own tip, and every other code shows the generic
                // failure. The screen stays open in both cases, so the user can try again.
                if (errorCode == 20216) {
                    if (null != popwindow) {
                        popwindow.show(ly_include, R.string.not_allow_editor);
                    }
                } else {
                    if (null != popwindow) {
                        popwindow.show(ly_include, R.string.common_operation_fail);
                    }
                }
            }
        };
        // Queued on the shared RequestManager; the callback runs when the JSON command completes.
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(callback, updateDeviceNameEntity).buildRequest());
    }

    /**
     * Renames an NVR on the server, then on the device. Every NVR is checked against the same
     * pattern with no Unicode check, and a missing NVR is reported with the empty-name tip.
     */
    private void updateNvrName() {
        String newName = et_camera_name.getText().toString().trim();
        if (TextUtils.isEmpty(newName) || null == currentNvr) {
            ToastUtils.show(R.string.cameral_name_can_not_empty);
            return;
        } else if (!newName.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
            ToastUtils.show(R.string.tip_name_wrongful_682);
            return;
        }
        // Compared with the name loaded in initData; an unchanged name finishes without a request.
        if (!originalCameraName.equals(newName)) {
            showProgress();
            NvrNameUpdateRequest nvrNameUpdateRequest = new NvrNameUpdateRequest(currentNvr,
                    newName, currentNvr.getDeviceUsage());
            RequestCallback callback = new RequestCallback() {
                @Override
                public void onSuccess(RequestTask task, Object result) {
                    // Only ASCII-pattern names are written to the NVR through its SDK handler;
                    // other names change only on the server.
                    if (newName.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                        NvrOperationsImpl nvrAPIs = new NvrOperationsImpl();
                        nvrAPIs.setDeviceName(currentNvr.getSDKHandler(), newName, null);
                    }
                    dismissProgress();
                    finish();
                    overridePendingTransition(R.anim.activity_finish_alpha_dismiss, R.anim.push_right_out);
                }

                @Override
                public void onFailure(RequestTask task, int errorCode, String errorMessage) {
                    dismissProgress();
                    if (errorCode == 20216) {
                        if (null != popwindow) {
                            popwindow.show(ly_include, R.string.not_allow_editor);
                        }
                    } else {
                        if (null != popwindow) {
                            popwindow.show(ly_include, R.string.common_operation_fail);
                        }
                    }
                }
            };
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(callback, nvrNameUpdateRequest).buildRequest());
        } else {
            finish();
        }
    }

    /**
     * Asks the camera for device info and, when it answers, redraws the version rows from
     * camera.getDeviceInfo(). A failure hides the rows, and progress is ignored.
     */
    public void loadFirmwareVersion(final Camera camera) {
        if (camera == null) {
            return;
        }
        CameraApiImpl cameraAPIs = new CameraApiImpl();
        cameraAPIs.getDevInfo(camera, new CommandCallback() {
            @Override
            public void onResult(Object info) {
                // The views are null after unbind, and the callback then does nothing.
                if (tv_firmware_version_title == null) {
                    return;
                }
                // A reply without device info hides the rows, the same as a failure.
                if (camera.getDeviceInfo() != null) {
                    tv_firmware_version_title.setVisibility(View.VISIBLE);
                    tv_firmware_version.setVisibility(View.VISIBLE);
                    String hardwareVer = camera.getDeviceInfo().hardwareVer;
                    if (null != hardwareVer
                            && !TextUtils.isEmpty(hardwareVer)
                            && !hardwareVer.equals("-1")) {
                        tv_firmware_version.setText(camera.getDeviceInfo().hardwareVer + " _ " + camera.getDeviceInfo().firmwareVer);
                    }
                } else {
                    tv_firmware_version_title.setVisibility(View.GONE);
                    tv_firmware_version.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgress(Object dataInfo, int progress) {

            }

            @Override
            public void onFailure() {
                if (tv_firmware_version_title == null) {
                    return;
                }
                tv_firmware_version_title.setVisibility(View.GONE);
                tv_firmware_version.setVisibility(View.GONE);
            }
        });
    }

    /**
     * When the NVR has no device info yet, the load runs getNvrBaseInfo, then connectNvr, then
     * updateFirmwareVersion(true). Any progress or error callback at either step hides the version
     * rows. nvr must be non-null; initData calls this only after its null check.
     */
    public void loadNvrDeviceInfo(final NVR nvr) {
        if (nvr.getDevInfo() == null) {
            Logger.log(TAG, "loadDeviceInfo loginNVR 1:");
            deviceInfoLoader.getNvrBaseInfo(nvr, new NvrResultListener() {
                @Override
                public void onSuccess(Object object) {
                    Logger.log(TAG, "loadDeviceInfo loginNVR succ:");
                    // Nested so the connect call starts only after the base info call succeeds.
                    deviceInfoLoader.connectNvr(nvr, new NvrResultListener() {
                        @Override
                        public void onSuccess(Object result) {
                            Logger.log(TAG, "loadDeviceInfo getDevInfo succ:");
                            updateFirmwareVersion(true);
                        }

                        @Override
                        public void onProgress(Object object, int progress) {
                            Logger.log(TAG, "loadDeviceInfo getDevInfo fail 1:");
                            updateFirmwareVersion(false);
                        }

                        @Override
                        public void onError(Object object, int progress) {
                            Logger.log(TAG, "loadDeviceInfo getDevInfo fail 2:");
                            updateFirmwareVersion(false);
                        }
                    });
                }

                @Override
                public void onProgress(Object object, int progress) {
                    Logger.log(TAG, "loadDeviceInfo loginNVR fail 1:" + progress);
                    updateFirmwareVersion(false);
                }

                @Override
                public void onError(Object object, int progress) {
                    Logger.log(TAG, "loadDeviceInfo loginNVR fail 2:");
                    updateFirmwareVersion(false);
                }
            });
        } else {
            // Existing info is shown at once, without any SDK call.
            updateFirmwareVersion(true);
        }
    }

    /**
     * Only defers to the base class; view setup happens in create.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }
}
