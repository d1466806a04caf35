/*
 * Shows and drives the settings list for one NVR, which initControl reads from the application
 * cache under "global_current_nvr". It picks which rows are visible from the NVR kind and its
 * feature flags. It then asks the presenter to load cloud push state and device info, and queries
 * the NVR for its IPC list to fill in each IPC's uid. The presenter reports back through the
 * NvrSettingView methods, which toggle rows, firmware dots, the motion toggle and reboot results.
 * Before opening a sub-screen, most row clicks check the SDK connection and put the NVR back in
 * the cache, so the next screen can read it from there. Deleting first removes the NVR on the
 * server, then locally on a background thread, and returns to the main screen.
 */
package com.zendevo.zendevo.module.setting.nvr;

import app.camera.sdk.NvrOperationsImpl;
import app.camera.sdk.NvrResultListener;

import presenter.NvrSettingPresenter;

import app.device.callback.NvrSettingView;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.DeviceUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ButtonClickEffect;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.live.LiveAccountConfirmActivity;
import com.zendevo.zendevo.module.setting.CameraInfoActivity;
import com.zendevo.zendevo.module.setting.DeviceUsageSettingActivity;
import com.zendevo.zendevo.module.setting.IvyShareIpcActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.request.NvrDelete;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

import com.android.volley.Request;

import app.net.AppPrefs;

import app.log.Logger;

import db.ZendevoDao;

/**
 * Acts as the presenter's NvrSettingView, so loaded state arrives through the callback methods
 * below. Also serves as the click listener for the rows bound in onClick.
 */
public class NVRSettingActivity extends BaseActivity implements View.OnClickListener, NvrSettingView {

    @BindView(R.id.device_name)
    TextView device_name;
    @BindView(R.id.iv_nvr_firmware_dot)
    View iv_nvr_firmware_dot;
    @BindView(R.id.iv_ipc_firmware_dot)
    View iv_ipc_firmware_dot;
    @BindView(R.id.ly_shareNVR)
    View ly_shareNVR;
    @BindView(R.id.ly_seting)
    View ly_seting;
    @BindView(R.id.ly_recording_settings)
    View ly_recording_settings;

    @BindView(R.id.ly_nvr_motion_detection_hh)
    View ly_nvr_motion_detection_hh;

    @BindView(R.id.ly_nvr_wireless)
    View ly_nvr_wireless;
    @BindView(R.id.ly_nvr_motion_detection)
    View ly_nvr_motion_detection;

    @BindView(R.id.ly_channel_management)
    View ly_channel_management;

    @BindView(R.id.ly_light_settings)
    View ly_light_settings;

    @BindView(R.id.ly_nvr_ipc_firmware_upgrade)
    View ly_nvr_ipc_firmware_upgrade;

    @BindView(R.id.ly_nvr_firmware_upgrade)
    View ly_nvr_firmware_upgrade;



    @BindView(R.id.ly_reboot_nvr)
    View ly_reboot_nvr;
    @BindView(R.id.ly_delete_nvr)
    View ly_delete_nvr;
    @BindView(R.id.ly_nvrInfo)
    View ly_nvrInfo;
    /**
     * Switch on the plain motion detection row; set from presenter results in
     * setMotionDetectEnabled and read after the user taps it.
     */
    @BindView(R.id.tb_nvr_motion_detection)
    ToggleButton tb_nvr_motion_detection;

    /**
     * Stays null when the cache holds no current NVR; every click branch that needs it then only
     * logs.
     */
    private NVR nvr;
    /**
     * Created in initControl and detached in destroy, so it exists only between those two calls.
     */
    private NvrSettingPresenter presenter;

    /**
     * Kept as a field so the anonymous listeners can dismiss it; each call to showDeleteDialog
     * replaces it with a new dialog.
     */
    private Dialog deleteDialog = null;

    /**
     * Confirmation for deleting the NVR from the account, with a checkbox for also notifying the
     * device itself.
     */
    private void showDeleteDialog() {
        deleteDialog = new AlertDialog.Builder(this, R.style.strangers_activity_dialog_057a).create();
        deleteDialog.show();
        Window window = deleteDialog.getWindow();
        if (window != null) {
            // Set after show(), because AlertDialog installs its own layout while showing; setting
            // it earlier would be overwritten.
            window.setContentView(R.layout.item_camera_setting_activity);

            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 320 scaled by getDensity(this); with a value of 2.0 the dialog is 640
            // pixels wide.
            lp.width = (int) (320 * getDensity(this));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            TextView title = (TextView) window.findViewById(R.id.tv_tip);
            title.setText(R.string.title_07ce);
            TextView submit = (TextView) window.findViewById(R.id.popmsg_sure);
            TextView cancel = (TextView) window.findViewById(R.id.popmsg_cancel);
            CheckedTextView ctv = (CheckedTextView) window.findViewById(R.id.ck_notify_device_to_delete);
            // Starts from the process-wide flag, so the last choice made in any delete dialog is
            // what the user sees.
            ctv.setChecked(ActivityStack.notifyDeviceToDelete);

            ctv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // CheckedTextView does not toggle on its own when clicked, so the state is
                    // flipped by hand. It is then saved to preferences for later launches and
                    // mirrored in the static flag that the success handler reads.
                    ctv.setChecked(!ctv.isChecked());
                    new AppPrefs(NVRSettingActivity.this).setNotifyDeviceToDelete(ctv.isChecked());
                    ActivityStack.notifyDeviceToDelete = ctv.isChecked();
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ButtonClickEffect.play();
                    deleteDialog.dismiss();
                    // The dialog closes on confirm even when nvr is null; in that case no request
                    // is sent and nothing else happens.
                    if (nvr != null) {
                        showProgress();
                        NvrDelete entity = new NvrDelete(nvr);
                        RequestManager.Builder builder = RequestManager.createRequest(new RequestCallback() {
                            @Override
                            public void onSuccess(RequestTask result, Object data) {
                                // The order is: reload the camera list, drop the progress, queue
                                // the local cleanup, then leave. Navigation does not wait for the
                                // background cleanup to finish.
                                CommonUtils.reloadCameraList();
                                hideProgress(0);
                                ActivityStack.threadPool.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs later on the shared pool, so nvr is checked again.
                                        // The cleanup goes from the in-memory list, to the
                                        // optional device notice, to releasing the NVR, to
                                        // deleting its database row.
                                        if (nvr != null) {
                                            ActivityStack.nvrList.remove(nvr);
                                            // Reads the flag when the task runs, so it uses
                                            // whatever the checkbox held at that moment.
                                            if (ActivityStack.notifyDeviceToDelete) {
                                                DeviceUtils.notifyDeviceToDelete(nvr);
                                            }
                                            nvr.release();
                                            ZendevoDao.deleteNvr(nvr);
                                        }
                                    }
                                });
                                ActivityNavigator.startActivity(NVRSettingActivity.this, MainActivity.class, true);
                            }

                            @Override
                            public void onFailure(RequestTask result, int errorCode, String errorMsg) {
                                // A failed request leaves everything local untouched and only
                                // shows a message, and only if the popup exists.
                                hideProgress(0);
                                if (popwindow != null) {
                                    popwindow.showMessage(ly_include, R.string.camera_setting_activity_095d);
                                }
                            }
                        }, entity);
                        // Marks the delete as high priority in the request queue before it is
                        // built and enqueued.
                        builder.setPriority(Request.Priority.HIGH);
                        RequestManager.getInstance().addRequest(builder.build());
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ButtonClickEffect.play();
                    deleteDialog.dismiss();
                }
            });
        }

    }

    /**
     * Shown for shared NVRs in place of the delete dialog. Confirming opens showDeleteDialog, so
     * removing a shared device takes two confirmations.
     */
    private void showRemoveShareDialog() {
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        TextView cancel = (TextView) dialog.findViewById(R.id.popmsg_cancel);
        TextView sure = (TextView) dialog.findViewById(R.id.popmsg_sure);
        TextView tip = (TextView) dialog.findViewById(R.id.tv_tip);
        sure.setText(R.string.dialog_ok_08e6);
        cancel.setText(R.string.tv_cancle_08d0);
        tip.setText(R.string.dialog_title_0ad5);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDeleteDialog();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initControl() {
        TextView title_tv = (TextView) findViewById(R.id.tv_header);
        title_tv.setText(getResources().getString(R.string.camera_setting_activity_0a91));

        presenter = new NvrSettingPresenter();
        presenter.setView(this);

        // Everything below depends on this cached object. When it is missing, no rows are changed,
        // and loadIPCListInfo returns at once.
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);

        if (nvr != null) {
            // ==============================================
            // 这里要根据NVR 类型和支持功能 进行列表恢复
            // ==============================================
            if (nvr.isHHNVR() || nvr.isLTNVR()) {
                // 显示通道管理
                ly_channel_management.setVisibility(View.VISIBLE);
                ly_light_settings.setVisibility(View.VISIBLE);
                if (nvr.isSupportRecordingSettings()) {
                    ly_recording_settings.setVisibility(View.VISIBLE);
                } else {
                    ly_recording_settings.setVisibility(View.GONE);
                }
                ly_seting.setVisibility(View.VISIBLE);
                ly_shareNVR.setVisibility(View.VISIBLE);
            }
            // Both loads report back later through the NvrSettingView callbacks, not by return
            // value.
            presenter.loadCloudPushState(nvr);
            presenter.loadDevInfo(nvr);
            // An NVR with no IPC entries hides the IPC firmware row; one entry or more shows it.
            ly_nvr_ipc_firmware_upgrade.setVisibility(nvr.getNvripcInfos().size() > 0 ? View.VISIBLE : View.GONE);

        }

        loadIPCListInfo();
    }

    // Returns true when the NVR is not connected; a tip is shown and a reconnect is started.
    private boolean checkNotConnected() {
        // Before returning true, it shows a tip and starts presenter.login. The caller must then
        // stop, because the action needs a live SDK handle.
        if (!nvr.checkHandle()) {
            popwindow.showMessage(ly_include, R.string.add_camera_presenter_0a9e);
            presenter.login(nvr);
            return true;
        }
        return false;
    }

    /**
     * Confirmation before a reboot. Confirming shows progress, which onRebootSuccess and
     * onRebootFail hide again.
     */
    private void showRebootDialog() {
        final Dialog dialog = new Dialog(this, R.style.strangers_activity_dialog_057a);
        dialog.setContentView(R.layout.dialog_search_ai_messages_activity);
        dialog.show();
        TextView cancel = (TextView) dialog.findViewById(R.id.popmsg_cancel);
        TextView sure = (TextView) dialog.findViewById(R.id.popmsg_sure);
        TextView tip = (TextView) dialog.findViewById(R.id.tv_tip);
        sure.setText(R.string.confirm_0989);
        cancel.setText(R.string.tv_cancle_08d0);
        tip.setText(R.string.tip_07d0);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showProgress();
                presenter.checkSdkHandle(nvr);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // Fills in the uid of each known IPC from the NVR's IPC list.
    public void loadIPCListInfo() {
        if (nvr == null) {
            return;
        }
        // The result is read through getStorageStatus. Its onSuccess expects a JSONObject that may
        // hold an "IpcListInfo" array.
        new NvrOperationsImpl().getStorageStatus(nvr, new NvrResultListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject result = (JSONObject) data;
                    Logger.d("", "getIPCListInfo nSDKReturnSucc:" + result.toString());
                    // For every stored IPC, the whole returned array is scanned, so the work grows
                    // with stored count times returned count.
                    for (int i = 0; i < nvr.getNvripcInfos().size(); i++) {
                        NVRIPCInfo ipcInfo = nvr.getNvripcInfos().get(i);
                        if (!result.isNull("IpcListInfo")) {
                            JSONArray ipcList = result.getJSONArray("IpcListInfo");
                            for (int j = 0; j < ipcList.length(); j++) {
                                JSONObject item = ipcList.getJSONObject(j);
                                NVRIPCInfo newInfo = new NVRIPCInfo();
                                // getInt and getString throw when a key is missing. The catch
                                // below then ends the scan, but uids already copied stay in place.
                                newInfo.channel = item.getInt("channel");
                                newInfo.ip = item.getString("ip");
                                newInfo.appVer = item.getString("appVer");
                                newInfo.sysVer = item.getString("sysVer");
                                newInfo.macAddr = item.getString("macAddr");
                                newInfo.uid = item.getString("uid");
                                // Entries with an empty MAC or the literal "unknow" are skipped,
                                // so they never match a stored IPC.
                                if (!TextUtils.isEmpty(newInfo.macAddr) && !"unknow".equals(newInfo.macAddr)) {
                                    String devName = item.getString("devName");
                                    // The name is decoded only when it passes the Base64 check;
                                    // otherwise the raw text is kept. Flag 0 is Base64.DEFAULT.
                                    if (!TextUtils.isEmpty(devName) && CommonUtils.isValidBase64Text(devName)) {
                                        devName = new String(Base64.decode(devName, 0));
                                    }
                                    newInfo.devName = devName;
                                    newInfo.isOnline = item.getInt("isOnLine");
                                    // A match needs both MAC and channel. For example, a stored
                                    // IPC on channel 2 with a given MAC ignores an entry with the
                                    // same MAC on channel 3. Only the uid is copied; the parsed
                                    // name and online state are dropped.
                                    if (newInfo.macAddr.equals(ipcInfo.macAddr) && newInfo.channel == ipcInfo.channel) {
                                        ipcInfo.uid = newInfo.uid;
                                    }
                                }
                            }
                        }
                    }
                    Logger.d("",
                            "getIPCListInfo nSDKReturnSucc getNvripcInfos:"
                            + new Gson().toJson(nvr.getNvripcInfos()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors and progress from the query are ignored, so every uid keeps its earlier
            // value.
            @Override
            public void onError(Object data, int errorCode) {
            }

            @Override
            public void onProgress(Object data, int errorCode) {
            }
        });
    }

    /**
     * Controls the red dot on the NVR firmware row; only HASNEWVERSION shows it, and every other
     * result hides it.
     */
    @Override
    public void getLatestFirwareVersion(EFirmwareVersion result) {
        if (result == EFirmwareVersion.HASNEWVERSION) {
            iv_nvr_firmware_dot.setVisibility(View.VISIBLE);
        } else {
            iv_nvr_firmware_dot.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as above, but for the dot on the IPC firmware row.
     */
    @Override
    public void onFirmwareVersion(EFirmwareVersion result) {
        if (result == EFirmwareVersion.HASNEWVERSION) {
            iv_ipc_firmware_dot.setVisibility(View.VISIBLE);
        } else {
            iv_ipc_firmware_dot.setVisibility(View.GONE);
        }
    }

    /**
     * Exits without change while nvr or the bound row is null. HH and LT kinds toggle only their
     * own row. Other kinds toggle the plain row and, when push is supported, ask for the motion
     * state, which comes back in setMotionDetectEnabled.
     */
    @Override
    public void setCloudPushSupported(boolean support) {
        if (nvr != null && ly_nvr_motion_detection != null) {
            // HH
            if (nvr.isHHNVR() || nvr.isLTNVR()) {
                ly_nvr_motion_detection_hh.setVisibility(support ? View.VISIBLE : View.GONE);
            } else {
                ly_nvr_motion_detection.setVisibility(support ? View.VISIBLE : View.GONE);
                if (support) {
                    presenter.loadMotionDetect(nvr);
                }
            }
        }
    }

    /**
     * Shows or hides the wireless row from the presenter's answer.
     */
    @Override
    public void setUpgradeEnabled(boolean support) {
        ly_nvr_wireless.setVisibility(support ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the progress shown when the toggle was tapped. The toggle takes the state the
     * presenter reports, not the one the tap produced.
     */
    @Override
    public void setMotionDetectEnabled(boolean state) {
        hideProgress("");
        tb_nvr_motion_detection.setChecked(state);
        // Only while detection is on is the NVR given the push server config (the presenter's
        // setPushConfig), so that its alarms reach this account.
        if (state) {
            presenter.setPushConfig(nvr);
        }
    }

    /**
     * Hides the reboot progress, then closes this screen with a slide-out-to-right animation.
     */
    @Override
    public void onRebootSuccess() {
        hideProgress(0);
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Keeps the screen open and shows a failure tip if the popup exists.
     */
    @Override
    public void onRebootFail() {
        hideProgress(0);
        if (popwindow != null) {
            popwindow.showMessage(ly_include, R.string.nvrsetting_activity_086f);
        }
    }

    /**
     * Only calls super; layout, binding and setup happen in create().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The order matters: the layout is set and bound before initControl, because initControl
     * touches the bound rows. The activity is added to settingActivities here and removed in
     * destroy.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_nvrsetting);
        ButterKnife.bind(this);
        ActivityStack.settingActivities.add(this);
        initControl();
    }

    /**
     * Puts the NVR back in the cache in every case. The account confirm screen opens only when
     * new_mac equals this NVR's MAC; otherwise nothing visible happens.
     */
    @Override
    public void forwardConfirmUserOrPassword(String new_mac) {
        // LiveAccountConfirmActivity
        if (nvr != null) {
            ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
            if (nvr.getMacAddr().equals(new_mac)) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("live_device_type", EDeviceType.NVR.getValue());
                ActivityNavigator.startActivity(this, LiveAccountConfirmActivity.class, false, data);
            }

        }
    }

    /**
     * The name is refreshed on every resume, so a rename made on another screen shows when the
     * user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (nvr != null) {
            device_name.setText(nvr.getDeviceName());
        }
    }

    /**
     * Undoes create's registration and detaches this view from the presenter.
     */
    @Override
    public void destroy() {
        ActivityStack.settingActivities.remove(this);
        presenter.clearView();
    }

    /**
     * Bound by ButterKnife for the listed IDs. The usual pattern is to log when nvr is null, stop
     * early through checkNotConnected when the SDK handle is down, then cache the NVR for the next
     * screen and open it.
     */
    @Override
    @OnClick({R.id.back_btn, R.id.ly_nvrInfo, R.id.ly_nvr_firmware_upgrade, R.id.ly_shareNVR, R.id.ly_seting,
            R.id.ly_nvr_motion_detection, R.id.tb_nvr_motion_detection, R.id.ly_nvr_wireless,
            R.id.ly_channel_management, R.id.ly_light_settings, R.id.ly_nvr_ipc_firmware_upgrade,
            R.id.ly_recording_settings, R.id.ly_delete_nvr, R.id.ly_share, R.id.ly_nvr_motion_detection_hh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
            case R.id.back_btn:
                finish();

                break;
            case R.id.ly_nvrInfo:
                if (nvr == null) {
                    Logger.d("", " NVR is null");
                } else {
                    Map<String, Object> data = new HashMap<String, Object>();
                    data.put("device_type", EDeviceType.NVR.getValue());
                    ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                    ActivityNavigator.startActivity(this, DeviceUsageSettingActivity.class, false, data, true);
                }
                break;
            case R.id.ly_nvr_firmware_upgrade:
                // 固件升级

                if (nvr == null) {
                    Logger.d("", " NVR is null");
                } else {
                    // Returning here or breaking has the same effect; either way nothing more runs
                    // in this click.
                    if (checkNotConnected()) {
                        return;
                    }
                    ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                    ActivityNavigator.startActivity(this, NVRFirmwareUpgradeActivity.class, false, true);
                }
                break;
            case R.id.ly_delete_nvr:
                if (nvr == null) {
                    Logger.d("", " NVR is null");
                } else {
                    // Shared NVRs go through the extra remove-share prompt first; all other share
                    // types go straight to the delete dialog.
                    if (nvr.getShareType() == ESharedType.SHARE) {
                        showRemoveShareDialog();
                    } else {
                        showDeleteDialog();
                    }
                }
                break;
            case R.id.ly_nvr_info:
            case R.id.ly_seting:
                // Nvr 设备的信息列表
                if (nvr == null) {
                    Logger.d("", " NVR is null");
                } else {
                    // Opens the info screen with a plain Intent carrying the device type extra,
                    // and also caches the NVR, without checking the connection.
                    Intent girl = new Intent(this, CameraInfoActivity.class);
                    girl.putExtra("device_type", EDeviceType.NVR.getValue());
                    ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                    startActivity(girl);
                }
                break;
            case R.id.ll_nvr_motion_detection:
            case R.id.ly_nvr_motion_detection:

                if (nvr == null) {
                    Logger.d("", " NVR is null");
                } else {
                    if (checkNotConnected()) {
                        return;
                    }
                    ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                    ActivityNavigator.startActivity(this, NVRMotionDetectionSetingActivity.class, false, true);
                }
                break;
            case R.id.tb_nvr_motion_detection:
                if (nvr == null) {
                    Logger.d("", " NVR is null");
                } else {
                    if (checkNotConnected()) {
                        return;
                    }
                    // By now the ToggleButton has already flipped itself, so isChecked is the
                    // requested new state. The progress shown here is hidden in
                    // setMotionDetectEnabled.
                    showProgress();
                    presenter.setMotionDetectEnabled(nvr, tb_nvr_motion_detection.isChecked());
                }
                break;
            case R.id.ly_nvr_wireless:
                if (nvr == null) {
                    Logger.d("", " NVR is null");
                } else {
                    if (checkNotConnected()) {
                        return;
                    }
                    ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                    ActivityNavigator.startActivity(this, NVRWirelessActivity.class, false, true);
                }
                break;
            case R.id.ly_channel_management:

                // 通道管理
                if (nvr == null) {
                    Logger.d("", " NVR is null");
                } else {
                    if (checkNotConnected()) {
                        return;
                    }
                    ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                    ActivityNavigator.startActivity(this, NVRChannelManagementActivity.class, false, true);
                }
                break;
            case R.id.ly_light_settings:

                if (nvr == null) {
                    Logger.d("", " NVR is null");
                } else {
                    if (checkNotConnected()) {
                        return;
                    }
                    ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                    ActivityNavigator.startActivity(this, NVRNightVisionSettingActivity.class, false, true);
                }
                break;
            case R.id.ly_nvr_ipc_firmware_upgrade:
                // nvr 关联的ipc 升级
                if (nvr == null) {
                    Logger.d("", " NVR is null");
                } else {
                    if (checkNotConnected()) {
                        return;
                    }
                    ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                    ActivityNavigator.startActivity(this, NVRIPCFirmwareUpgradeActivity.class, false, true);
                }
                break;
            case R.id.ly_recording_settings:
                // 录像功能设置
                if (nvr == null) {
                    Logger.d("", " NVR is null");
                } else {
                    if (checkNotConnected()) {
                        return;
                    }
                    ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                    ActivityNavigator.startActivity(this, NVRRecordingSettingsActivity.class, false, true);
                }
                break;

            case R.id.ly_reboot_nvr:
                if (nvr == null) {
                    Logger.d("", " NVR is null");
                } else {
                    if (checkNotConnected()) {
                        return;
                    }
                    // Reboot also needs a live connection; the confirm dialog appears only once
                    // checkNotConnected has passed.
                    showRebootDialog();

                }
                break;
            case R.id.ly_shareNVR:
                // Sharing needs no connection check and no cache write. It passes the MAC and the
                // numeric device type in the navigation data.
                if (nvr != null) {
                    Map<String, Object> data = new HashMap<String, Object>();
                    data.put("share_camera_mac", nvr.getMacAddr());
                    data.put("device_type", nvr.getType().getValue());
                    ActivityNavigator.startActivity(this, IvyShareIpcActivity.class, false, data);
                }
                break;
            // The HH-style motion row opens NVRPlaybcakSettingActivity rather than the motion
            // detection screen used by the plain row.
            case R.id.ly_nvr_motion_detection_hh:
                if (nvr == null) {
                    Logger.d("", " NVR is null");
                } else {
                    if (checkNotConnected()) {
                        return;
                    }
                    ZendevoApplication.getInstance().putCache("global_current_nvr", nvr);
                    ActivityNavigator.startActivity(this, NVRPlaybcakSettingActivity.class, false, true);
                }

                break;
        }
    }
}
