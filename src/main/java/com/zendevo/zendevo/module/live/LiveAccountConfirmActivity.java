/*
 * Confirms the login of a camera, base station or NVR. The live_device_type extra picks the
 * device, which is read from the application cache. Each flow saves the device's old credentials,
 * writes the typed ones into it and checks them with an SDK login or an info query. If that
 * succeeds, it sends an update request to the server. Clicks arrive through onClick, which checks
 * the username, shows progress and dispatches to one confirm method; the callbacks then call
 * hideProgress and write the saved credentials back on failure.
 */
package com.zendevo.zendevo.module.live;

import app.camera.sdk.BaseStationOperations;
import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;
import app.camera.sdk.BaseStationOperationsImpl;
import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrOperations;
import app.camera.sdk.NvrResultListener;
import app.camera.sdk.ResultListener;

import util.ActivityNavigator;
import app.util.CommonUtils;

import app.request.StationUserUpdate;
import app.request.UpdateCameraRequest;
import app.request.UpdateNvrUserPwdRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.net.AppPrefs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.HotSpotDevice;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.add.AddDeviceReset;
import com.zendevo.zendevo.module.add.AddNVRReset;
import com.zendevo.zendevo.module.add.AddStationReset;
import com.zendevo.zendevo.module.add.ModifyStationAccountActivity;
import com.google.gson.Gson;

import java.util.HashMap;

public class LiveAccountConfirmActivity extends BaseActivity {

    @BindView(R.id.et_add_camera_username)
    CommonEditText et_add_camera_username;
    @BindView(R.id.et_add_camera_password)
    CommonEditText et_add_camera_password;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.forget_psw_username)
    TextView forget_psw_username;
    @BindView(R.id.tv_add_camera_tip)
    TextView mTvAddCameraTip;

    /**
     * Set from the live_device_type extra in initViews and compared with EDeviceType values to
     * pick the hints, the reset screen and the confirm flow.
     */
    private int deviceType = -1;
    /**
     * Only the one of these three that matches deviceType is loaded from the cache; the other two
     * stay null.
     */
    public BaseStation station;
    public Camera camera;
    private NVR nvr;

    /**
     * The credentials the device held before the typed ones were written into it, kept so failure
     * paths can restore them. All three flows share these two fields, so a second confirmation
     * started before the first returns would overwrite them.
     */
    private String originalUsername = "";
    private String originalPassword = "";

    /**
     * Stored as an EAddCameraType ordinal and only forwarded to AddDeviceReset; it defaults to
     * TYPE_IPC when the extra is absent.
     */
    private int addCameraType;

    private CameraCommands cameraService;
    private BaseStationOperations stationService;

    private NvrOperations nvrService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void create() {
        // Read before the layout is set, so it is ready before any click can reach onClick.
        addCameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        setContentView(R.layout.confirm_camera_account_layout);
        initViews();
    }

    @Override
    public void destroy() {

    }

    /**
     * Closes this screen together with the secondary activities. Calling overridePendingTransition
     * after finish makes the fade and bottom-exit animation apply to this closing.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        CommonUtils.finishSecondaryActivities();
        this.overridePendingTransition(R.anim.fade_in, R.anim.activity_buttom_to_top_finish);
    }

    private void initViews() {
        // Must run before any bound field below is touched, or those fields are still null.
        ButterKnife.bind(this);

        cameraService = new CameraApiImpl();
        stationService = new BaseStationOperationsImpl();
        nvrService = new NvrOperationsImpl();

        navigate_title.setText(R.string.online_confirm_camera_account_title);
        btn_navigate_right.setVisibility(View.GONE);

        // Falls back to camera when the extra is missing. The literal 4 is handled like NVR here
        // and in the confirm dispatch. The forget-password branch compares only with the NVR
        // value, so for 4 it opens AddDeviceReset.
        deviceType = getIntent().getIntExtra("live_device_type", EDeviceType.CAMERA.getValue());
        if (deviceType == EDeviceType.BASE_STATION.getValue()) {
            station = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station", false);
            mTvAddCameraTip.setText(getString(R.string.confirm_station_username_pasword_tip1));
            et_add_camera_password.setHint(getString(R.string.station_setting_account_password));
            et_add_camera_username.setHint(getString(R.string.station_setting_username));
            forget_psw_username.setText(getResources().getString(R.string.station_password_txt));
        } else if (deviceType == EDeviceType.NVR.getValue() || deviceType == 4) {
            nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
            mTvAddCameraTip.setText(getString(R.string.nvr_zj_confirm_account_msg));
            // For LT and HH NVRs the user types the username. Any other NVR, or a missing cached
            // NVR, gets the field fixed to admin and disabled.
            if (nvr != null && (nvr.isLTNVR() || nvr.isHHNVR())) {
                et_add_camera_username.setHint(getResources().getString(R.string.setting_password_username_txt));
            } else {
                et_add_camera_username.setText("admin");
                et_add_camera_username.setEnabled(false);
            }
            et_add_camera_password.setHint(getResources().getString(R.string.nvr_zj_account_password));
            forget_psw_username.setText(getResources().getString(R.string.nvr_zj_account_forgot_user_name));
        } else {
            // The camera case keeps the tip and hints from the layout and only loads the cached
            // camera.
            camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        }

        popwindow.init(ly_include, R.string.my_devices_setting_confirm);
    }

    /**
     * A single handler for all four clickable views, wired through the ViewBinding class. It
     * branches on the view id and then on deviceType.
     */
    @OnClick({R.id.button_exit, R.id.btn_back_menu, R.id.forget_psw_username, R.id.button})
    public void onClick(View v) {
        HashMap<String, Object> extras;

        switch (v.getId()) {
            case R.id.button_exit:
            case R.id.btn_back_menu:
                // Both exit buttons clear the secondary activities and return to MainActivity.
                CommonUtils.finishSecondaryActivities();
                ActivityNavigator.startActivity(this, MainActivity.class, true);
                break;

            case R.id.forget_psw_username:
                if (deviceType == EDeviceType.BASE_STATION.getValue()) {
                    ActivityNavigator.startActivity(this, AddStationReset.class, false);
                } else if (deviceType == EDeviceType.NVR.getValue()) {
                    ActivityNavigator.startActivity(this, AddNVRReset.class, false);
                } else {
                    // The reset screen gets the add type, and also the camera UID when a camera
                    // was cached.
                    extras = new HashMap<>();
                    extras.put("add_camera_type", addCameraType);
                    if (camera != null) {
                        extras.put("add_device_uid", camera.getIpcUid());
                    }

                    ActivityNavigator.startActivityWithExtras(this, AddDeviceReset.class, false, extras);
                }
                break;

            case R.id.button:
                // Only the username is checked; an empty password is passed on to the device as
                // typed.
                if (validateUsernameInput()) {
                    // Progress is shown before dispatch. A deviceType matching none of the
                    // branches below gets no confirm call.
                    showEnbleProgress();
                    if (deviceType == EDeviceType.CAMERA.getValue()) {
                        confirmCameraAccount();
                    } else if (deviceType == EDeviceType.BASE_STATION.getValue()) {
                        confirmStationAccount();
                    } else if (deviceType == EDeviceType.NVR.getValue() || deviceType == 4) {
                        confirmNvrAccount();
                    }
                }
                break;
        }

    }

    private boolean validateUsernameInput() {
        // Trimmed before the check, so input of only spaces counts as empty: the field gets focus
        // and a toast is shown.
        String username = et_add_camera_username.getText().trim();
        if (TextUtils.isEmpty(username)) {
            et_add_camera_username.requestFocus();
            ToastUtils.show(R.string.username_not_empty);
            return false;
        }
        return true;
    }

    /**
     * Logs in to the camera with the typed credentials, requires admin permission, then sends the
     * new credentials to the server. A hotspot camera instead saves them in local preferences.
     */
    private void confirmCameraAccount() {
        if (camera != null) {
            final String username = et_add_camera_username.getText().trim();
            final String password = et_add_camera_password.getText().trim();

            // Saved before the typed values overwrite them, so every failure branch can put them
            // back.
            originalUsername = camera.getUsername();
            originalPassword = camera.getPassword();
            camera.setUsername(username);
            camera.setPassword(password);
            cameraService.login(camera, new CommandCallback() {

                @Override
                public void onResult(Object data) {

                    // The login result is a Camera object. A null result ends progress quietly and
                    // leaves the typed credentials in place.
                    Camera result = (Camera) data;

                    if (result == null) {
                        hideProgress("");
                        return;
                    }

                    // A non-admin login is rejected, and the saved credentials are restored on the
                    // returned object.
                    if (result.getPermission() != ECameraPermission.ADMIN) {
                        hideProgress("");
                        ToastUtils.show(R.string.not_administrator);
                        result.setUsername(originalUsername);
                        result.setPassword(originalPassword);
                        return;
                    }



                    // The flag is stored only when it equals 1, so a camera's rich-media support
                    // can be set to 1 here but never cleared.
                    if (1 == CommonUtils.getRichPushFlag(result)) {
                        result.setSupportRichMedia(CommonUtils.getRichPushFlag(result));
                    }

                    if (1 == CommonUtils.getZendevoStorageState(result)) {
                        result.setSupportStore(CommonUtils.getZendevoStorageState(result));
                    }
                    // Non-hotspot cameras push the whole updated camera to the server. Hotspot
                    // cameras skip the server and keep the credentials on the phone.
                    if (!result.isHotSpotDevice()) {
                        UpdateCameraRequest request = new UpdateCameraRequest(result);
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                            @Override
                            public void onSuccess(RequestTask requestTask, Object response) {
                                hideProgress(0);
                                finish();
                            }

                            @Override
                            public void onError(RequestTask requestTask, int errorCode, String serverError) {
                                // the server rejected the update, so the previous credentials are restored
                                result.setUsername(originalUsername);
                                result.setPassword(originalPassword);

                                // Server codes are mapped to messages. For example 66 shows
                                // password_error and 30041 shows opt_error_bound; any unlisted
                                // code shows reset_faild.
                                switch (errorCode) {
                                    case 66:
                                        hideProgress(R.string.password_error);
                                        break;
                                    case 1244:
                                        hideProgress(R.string.reset_faild1);
                                        break;
                                    case 30041:
                                        hideProgress(R.string.opt_error_bound);
                                        break;
                                    default:
                                        hideProgress(R.string.reset_faild);
                                        break;
                                }
                            }
                        }, request).build());
                    } else {
                        hideProgress(0);
                        // finish only schedules closing, so the save below still runs in this
                        // callback.
                        finish();
                        // 将账号密码保存起来
                        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                        Gson gson = new Gson();
                        // Stores the trimmed typed username and password with the camera's UID and
                        // MAC. The entry is saved under the MAC address.
                        HotSpotDevice hotSpotDevice = new HotSpotDevice(username, password, result.getIpcUid(), result.getMacAddr());
                        String jsonStr = gson.toJson(hotSpotDevice);
                        appPrefs.setHotSpotDevice(result.getMacAddr(), jsonStr);
                    }
                }

                @Override
                public void onFailure() {
                    // Restores the credentials on the field camera, because no result object
                    // exists on this path.
                    camera.setUsername(originalUsername);
                    camera.setPassword(originalPassword);
                    hideProgress("");
                }

                @Override
                public void onProgress(Object data, int errorCode) {
                    // This local shadows the field, so the restore and release below act on the
                    // object the SDK returned.
                    Camera camera = (Camera) data;
                    if (camera == null) {
                        hideProgress("");
                        return;
                    }

                    camera.setUsername(originalUsername);
                    camera.setPassword(originalPassword);
                    // The SDK connection is released after the old credentials are put back. The
                    // code then shows the message for the SDK's error code.
                    cameraService.releaseCamera(camera, null);

                    // For example code 16 shows not_administrator, the same text as the permission
                    // check above; any unlisted code shows unknow_error.
                    switch (errorCode) {
                        case 3:
                            hideProgress(R.string.live_video_frame_presenter_0918);
                            break;
                        case 6:
                            hideProgress(R.string.local_access_error);
                            break;
                        case 8:
                            hideProgress(R.string.live_video_frame_presenter_091c);
                            break;
                        case 11:
                            hideProgress(R.string.anr_error);
                            break;
                        case 14:
                            hideProgress(R.string.nosdcard_error);
                            break;
                        case 16:
                            hideProgress(R.string.not_administrator);
                            break;
                        default:
                            hideProgress(R.string.unknow_error);
                            break;
                    }
                }
            });
        } else {
            // No cached camera: only the progress started in onClick is ended.
            hideProgress("");
        }
    }

    /**
     * Base station flow. A login with the typed credentials is the check, and its
     * returned station drives the next step.
     */
    private void confirmStationAccount() {
        if (station != null) {
            final String username = et_add_camera_username.getText().trim();
            final String password = et_add_camera_password.getText().trim();
            // Same save-and-overwrite pattern as the camera flow, using the station's user and pwd
            // fields.
            originalUsername = station.getUser();
            originalPassword = station.getPwd();
            station.setUser(username);
            station.setPwd(password);
            stationService.login(station, new ResultListener() {
                @Override
                public void onSuccess(Object data) {
                    final BaseStation result = (BaseStation) data;
                    if (result == null) {
                        hideProgress("");
                        return;
                    }

                    // Same admin check as for cameras, restoring the old credentials on the
                    // returned station.
                    if (result.getPermission() != ECameraPermission.ADMIN) {
                        hideProgress("");
                        ToastUtils.show(R.string.not_administrator);
                        result.setUser(originalUsername);
                        result.setPwd(originalPassword);
                        return;
                    }

                    // An empty password reported by the station leads to
                    // ModifyStationAccountActivity instead of a server update. The station is
                    // handed over through the static ActivityStack.currentStation.
                    if (result.getPwd().equals("")) {
                        hideProgress("");
                        ActivityStack.currentStation = result;
                        ActivityNavigator.startActivity(LiveAccountConfirmActivity.this, ModifyStationAccountActivity.class, true);
                    } else {
                        // The request is built from the returned station, which holds the typed
                        // credentials. On rejection the old ones are restored on that same object.
                        StationUserUpdate request = new StationUserUpdate(result);
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                            @Override
                            public void onSuccess(RequestTask requestTask, Object response) {
                                hideProgress(0);
                                finish();
                            }

                            @Override
                            public void onError(RequestTask requestTask, int errorCode, String serverError) {
                                if (result != null) {
                                    result.setUser(originalUsername);
                                    result.setPwd(originalPassword);
                                }
                                // Same server code mapping as the camera flow.
                                switch (errorCode) {
                                    case 66:
                                        hideProgress(R.string.password_error);
                                        break;
                                    case 1244:
                                        hideProgress(R.string.reset_faild1);
                                        break;
                                    case 30041:
                                        hideProgress(R.string.opt_error_bound);
                                        break;
                                    default:
                                        hideProgress(R.string.reset_faild);
                                        break;
                                }
                            }
                        }, request).build());
                    }
                }

                @Override
                public void onProgress(Object data, int errorCode) {
                    hideProgress("");
                    if (station != null) {
                        station.setUser(originalUsername);
                        station.setPwd(originalPassword);
                        stationService.releaseBaseStation(station);
                    }
                    finish();
                    LiveAccountConfirmActivity.this.overridePendingTransition(R.anim.fade_in,
                            R.anim.activity_buttom_to_top_finish);
                }

                @Override
                public void onError(Object data, int errorCode) {
                    if (station != null) {
                        station.setUser(originalUsername);
                        station.setPwd(originalPassword);
                    }
                    hideProgress("");
                }
            });
        } else {
            hideProgress("");
        }
    }

    /**
     * The NVR check is a base-info query sent with the typed credentials, not a login call. There
     * is no admin-permission check in this flow.
     */
    private void confirmNvrAccount() {
        if (nvr != null) {
            final String username = et_add_camera_username.getText().trim();
            final String password = et_add_camera_password.getText().trim();
            originalUsername = nvr.getUserName();
            originalPassword = nvr.getPassword();
            nvr.setUserName(username);
            nvr.setPassword(password);


            nvrService.getNvrBaseInfo(nvr, new NvrResultListener() {
                @Override
                public void onSuccess(Object data) {
                    final NVR result = (NVR) data;
                    if (result == null) {
                        hideProgress("");
                        return;
                    }

                    // An empty password from the NVR puts the result back in the cache under
                    // global_current_nvr and opens ModifyNVRAccountActivity, which reads it from
                    // there.
                    if (result.getPassword().equals("")) {
                        hideProgress("");
                        ZendevoApplication.getInstance().putCache("global_current_nvr", result);
                        ActivityNavigator.startActivity(LiveAccountConfirmActivity.this, ModifyNVRAccountActivity.class, true);
                    } else {
                        // Unlike the station request, this one gets the typed username and
                        // password passed in separately along with the returned NVR.
                        UpdateNvrUserPwdRequest request = new UpdateNvrUserPwdRequest(result, username, password);
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                            @Override
                            public void onSuccess(RequestTask requestTask, Object response) {
                                hideProgress(0);
                                finish();
                            }

                            @Override
                            public void onError(RequestTask requestTask, int errorCode, String serverError) {
                                // The restore goes to the field nvr, not to result, so the two
                                // objects only agree if the SDK returned the same instance.
                                if (nvr != null) {
                                    nvr.setUserName(originalUsername);
                                    nvr.setPassword(originalPassword);
                                }
                                // Same server code mapping as the other two flows.
                                switch (errorCode) {
                                    case 66:
                                        hideProgress(R.string.password_error);
                                        break;
                                    case 1244:
                                        hideProgress(R.string.reset_faild1);
                                        break;
                                    case 30041:
                                        hideProgress(R.string.opt_error_bound);
                                        break;
                                    default:
                                        hideProgress(R.string.reset_faild);
                                        break;
                                }
                            }
                        }, request).build());
                    }
                }

                @Override
                public void onError(Object response, int errorCode) {
                    if (nvr != null) {
                        nvr.setUserName(originalUsername);
                        nvr.setPassword(originalPassword);
                    }
                    hideProgress("");

                }

                @Override
                public void onProgress(Object data, int errorCode) {
                    if (nvr != null) {
                        nvr.setUserName(originalUsername);
                        nvr.setPassword(originalPassword);
                        nvrService.closeNvrConnection(nvr);
                    }
                    hideProgress("");
                    finish();
                    LiveAccountConfirmActivity.this.overridePendingTransition(R.anim.fade_in,
                            R.anim.activity_buttom_to_top_finish);
                }
            });
        } else {
            hideProgress("");
        }

    }
}
