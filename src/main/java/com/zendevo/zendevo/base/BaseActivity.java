/*
 * Base for the app's screens. It checks in onCreate whether the process was recycled; if so it
 * finishes at once and skips all later cleanup. Otherwise it registers the activity in
 * ActivityStack, calls the subclass's create(), and in onDestroy calls destroy(). onStop and
 * onResume work together when the app leaves and returns to the foreground: requests are
 * cancelled, base-station polling is paused and resumed, and a two-minute delayed message decides
 * whether an unlock screen opens. It also holds one shared LoadingDialog, a tip popup and a bottom
 * sheet, and routes a scanned UID to the matching add-device screen.
 */
package com.zendevo.zendevo.base;

import app.camera.sdk.CameraApiImpl;

import app.util.StatusBarHelper;
import util.ActivityNavigator;
import app.util.CommonUtils;

import app.basestation.events.BaseStationEventManager;
import app.log.Logger;
import api.RequestManager;
import permission.PermissionManager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.common.userwidget.TipPopupWindow;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.add.AddBluetoothSearchActivity;
import com.zendevo.zendevo.module.add.AddCameraChooseWay;
import com.zendevo.zendevo.module.add.AddCameraControl;
import com.zendevo.zendevo.module.add.AddCameraWifiWayActivity;
import com.zendevo.zendevo.module.add.AddCameraWiredWayActivity;
import com.zendevo.zendevo.module.add.AddDeviceErrorTipActivity;
import com.zendevo.zendevo.module.add.AddDeviceGuideTip1Activity;
import com.zendevo.zendevo.module.add.AddNVRpowerTipActivity;
import com.zendevo.zendevo.module.add.AddOutdoorGuide1;
import com.zendevo.zendevo.module.add.AddSelectDeviceTypeActivity;
import com.zendevo.zendevo.module.add.AddStationControl;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends Activity {

    private static final String TAG = "BaseActivity";

    /**
     * Set only when onCreate finished the activity early; onDestroy then returns before touching
     * ActivityStack or calling destroy(), which were never set up.
     */
    protected boolean mOccurGc;
    protected View ly_include;

    protected TipPopupWindow popwindow;

    private BaseActivityHandler currHandler;

    /**
     * Static, so shared by every BaseActivity. It becomes true only when a handler's delayed
     * message fires, and the next return to the foreground reads and clears it.
     */
    private static boolean is_need_unlock;
    /**
     * 请求标识列表
     */
    private ArrayList<String> mRequestTags;
    /**
     * Per instance. Only an instance whose onStop runs while the whole app is in the background
     * clears it, so only that instance runs the return path in onResume.
     */
    protected boolean is_app_frontground = true;

    /**
     * Holds only the most recently shown sheet; showBottomDialog overwrites it.
     */
    BottomSheetDialog bottomSheet;

    /**
     * One dialog per activity, created lazily by the show methods and then reused. Settings made
     * by one show method, such as cancelability, stay on it for later calls unless reset.
     */
    public LoadingDialog connectionProgress = null;

    /**
     * The handler is built here, so the delayed message can be posted in onStop and removed in
     * onResume and onDestroy.
     */
    public BaseActivity() {
        currHandler = new BaseActivityHandler(this);
    }

    /**
     * Static nested handler that holds the activity only weakly, so a message delayed by two
     * minutes does not keep a finished activity alive.
     */
    private static class BaseActivityHandler extends Handler {

        private WeakReference activityRef;

        BaseActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            BaseActivity activity = (BaseActivity) activityRef.get();

            // If the activity is already gone, the unlock flag is left unset.
            if (activity == null) {
                return;
            }

            // The same code is posted by onStop and removed in onResume and onDestroy; when it
            // arrives, the next return to the foreground asks for unlock.
            if (120000 == msg.what) {
                is_need_unlock = true;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the guard reports a recycled app, nothing below runs: no popup, no ActivityStack
        // entry, no create(). mOccurGc tells onDestroy to skip its cleanup to match.
        if (ActivityGuard.getInstance().isAppRecycled(this)) {
            mOccurGc = true;
            this.finish();
            return;
        }
        ActivityNavigator.initStatusBar(this, false, false);
        popwindow = new TipPopupWindow(this);
        // Removed again in onDestroy, but only when mOccurGc is false, which matches the path that
        // added it.
        ActivityStack.activities.add(this);
        CommonUtils.applyThemeStyle(this);

        if (StatusBarHelper.hasNavigationBar(this)) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, ActivityStack.AppSkin.themeStyle == 0 ? R.color.bottom_bg : R.color.bottom_bg_black));
        }
        create();
        // findViewById searches the current content view, so the lookup comes after create();
        // onResume repeats it. setFailTip and getDeviceInfoFailTip anchor their tips to this view.
        ly_include = findViewById(R.id.ly_include);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An early-finished instance never registered itself or created subclass state, so cleanup
        // is skipped.
        if (mOccurGc) {
            return;
        }
        ActivityStack.activities.remove(this);
        // Clearing the static flag here affects every instance, not only this one. The removal
        // below drops this instance's pending message, so that message can no longer set the flag.
        is_need_unlock = false;
        currHandler.removeMessages(120000);
        destroy();
    }

    public abstract void create();

    public abstract void destroy();

    @Override
    protected void onResume() {
        super.onResume();
        ly_include = findViewById(R.id.ly_include);

        // Runs only on the first resume after this instance was stopped in the background; resumes
        // within the foreground skip discovery restart, the unlock check and polling resume.
        if (!is_app_frontground) {
            is_app_frontground = true;

            int restartDiscovery = EllaRaJNI.RestartDiscovery();
            if (ActivityStack.debugMode) {
                Logger.debug("BaseActivity", "RestartDiscovery = " + restartDiscovery);
            }

            // 停止计时
            CommonUtils.stopWakeTimer(this);
            // Timing example: the app goes to the background at 0 s. If it returns at 90 s, the
            // message is still pending, so the flag is false and the else branch cancels the
            // message. If it returns at 150 s, the message has fired, the flag is true, and an
            // unlock screen opens when the account enables unlock. Fingerprint is chosen when the
            // network is reachable, otherwise gesture.
            if (is_need_unlock) {
                is_need_unlock = false;
                // 验证安全解锁问题
                if (Account.getInstance() != null && Account.getInstance().isEnableUnlock()) {
                    if (CommonUtils.isNetworkReachable()) {
                        ActivityNavigator.startActivity(this, FingerprintUnlockActivity.class, false);
                    } else {
                        ActivityNavigator.startActivity(this, GestureUnlockActivity.class, false);
                    }
                }
            } else {
                // Cancelling the pending message here means the two minutes start again from zero
                // on the next stop.
                currHandler.removeMessages(120000);
            }

            // Polling is paused in onStop under the same station-count check, so resume and pause
            // stay paired.
            if (ActivityStack.stations.size() > 0) {
                BaseStationEventManager.getInstance().resumePolling();
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The tip popup is closed on every stop, whether or not the app is leaving the foreground.
        if (popwindow != null)
            popwindow.closePopupWindow();

        // 断开当前通用请求的连接
        if (!ZendevoApplication.isAppFrontGround) {
            // The background work below runs only when the application-wide flag shows the whole
            // app has left the foreground, not when this activity is merely covered by another of
            // its own screens.
            is_app_frontground = false;

            if (ActivityStack.debugMode) {
                CommonUtils.startBackgroundTimer(this);
            }

            // The list is null until registRequest is first called, hence the check. Each
            // registered tag has its requests cancelled.
            if (mRequestTags != null) {
                for (String tag : mRequestTags) {
                    RequestManager.getInstance().cancelRequests(tag);
                }
            }

            // The delay is in milliseconds, so the message fires after two minutes in the
            // background unless onResume or onDestroy removes it first.
            currHandler.sendEmptyMessageDelayed(120000, 120000L);

            if (ActivityStack.stations.size() > 0) {
                BaseStationEventManager.getInstance().pausePolling();
            }

        }

    }

    protected void doBack() {
        ActivityNavigator.finishActivity(this);
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }

    /**
     * 获取设备密度系数
     */
    protected float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    /**
     * Tags are kept without duplicates, so registering the same tag twice still cancels it once.
     * They are cancelled only when the app goes to the background in onStop.
     */
    public void registRequest(String requestTag) {
        if (mRequestTags == null) {
            mRequestTags = new ArrayList<String>();
        }

        if (!mRequestTags.contains(requestTag)) {
            mRequestTags.add(requestTag);
        }
    }

    /**
     * super is not called; doBack() finishes the activity and applies the closing animation
     * instead, after the progress dialog and any toast are cleared.
     */
    @Override
    public void onBackPressed() {
        if (connectionProgress != null) {
            connectionProgress.dismiss();
        }
        ToastUtils.cancel();
        doBack();
    }

    /**
     * On the back key, the popup and progress dialog are closed first. The event still goes to
     * super, so normal back handling continues.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (popwindow != null && popwindow.isShowing()) {
                popwindow.closePopupWindow();
            }

            if (connectionProgress != null) {
                connectionProgress.dismiss();
            }

        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * 隐藏底部弹窗
     */
    protected void dismissBottomDialog() {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
    }

    /**
     * 显示底部弹出窗
     */
    protected BottomSheetDialog showBottomDialog(int layoutRes) {
        // A new dialog is made on each call, and the field is overwritten, so dismissBottomDialog
        // reaches only the latest sheet.
        bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setCancelable(true);
        bottomSheet.setContentView(layoutRes);

        FrameLayout frameLayout = bottomSheet.findViewById(R.id.design_bottom_sheet);

        // The standard sheet container is made transparent so only the supplied layout's own
        // background shows.
        if (frameLayout != null)
            frameLayout.setBackgroundResource(android.R.color.transparent);
        bottomSheet.show();

        return bottomSheet;
    }

    /**
     * The empty message makes hideProgress do a plain dismiss before the failure tip is shown over
     * ly_include.
     */
    public void setFailTip() {
        hideProgress("");
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.tips_pop_set_failed);
        }
    }

    /**
     * 设备属性刷新失败提示
     */
    public void getDeviceInfoFailTip() {
        hideProgress("");
        if (popwindow != null) {
            popwindow.showTip(ly_include, R.string.Tap_refresh_again);
        }
    }

    /**
     * Shows the dialog with default content and marks it non-cancelable. Any exception while
     * creating or showing it is only printed.
     */
    protected void showEnbleProgress(){
        try {
            if (connectionProgress == null)
                connectionProgress = new LoadingDialog(this, false);

            connectionProgress.setCancelable(false);
            connectionProgress.setDefaultContent();
            connectionProgress.show();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 设置点击进度框外部时是否取消
     *
     * @param flag
     */
    public void setProgressCancelable(boolean flag) {
        if (connectionProgress != null)
            connectionProgress.setCanceledOnTouchOutside(flag);
    }

    /**
     * Does not set cancelability, so a dialog earlier made non-cancelable by showEnbleProgress
     * stays that way. The key listener returns false, so key events are never consumed by it.
     */
    protected void showProgress() {
        try {
            if (connectionProgress == null)
                connectionProgress = new LoadingDialog(this, false);
            connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            connectionProgress.setDefaultContent();
            connectionProgress.show();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Same as the no-argument form, but with content taken from the given resource id.
     */
    protected void showEnbleProgress(int contentId) {
        try {
            if (connectionProgress == null)
                connectionProgress = new LoadingDialog(this, false);

            connectionProgress.setCancelable(false);
            connectionProgress.setContent(contentId);
            connectionProgress.show();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Posted through runOnUiThread, so it may be called from any thread. The Thread object only
     * serves as a Runnable; its run executes on the UI thread and no separate thread starts. A
     * non-empty message dismisses with a tip; null or empty dismisses plainly.
     */
    public void hideProgress(final String message) {
        try {
            // The key listener is reset to a non-consuming one before the dialog is dismissed.
            runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    if (connectionProgress != null) {
                        connectionProgress.setOnKeyListener(null);
                        connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return false;
                            }
                        });

                        if (!TextUtils.isEmpty(message)) {
                            connectionProgress.dismissWithTip(false, message);
                        } else {
                            connectionProgress.dismiss();
                        }

                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An errId of 0 means plain dismiss; any other value dismisses with that resource as the tip,
     * passing false like hideProgress(errId, false).
     */
    protected void hideProgress(final int errId) {
        try {
            runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    if (connectionProgress != null) {
                        connectionProgress.setOnKeyListener(null);
                        connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return false;
                            }
                        });
                        if (errId != 0) {
                            connectionProgress.dismissWithTipRes(false, errId);
                        } else {
                            connectionProgress.dismiss();
                        }

                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a non-zero errId, hasErr is passed through as the first argument of dismissWithTipRes;
     * with errId 0 it is ignored and the dialog is simply dismissed.
     */
    protected void hideProgress(final int errId, final boolean hasErr) {
        try {
            runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    if (connectionProgress != null) {
                        connectionProgress.setOnKeyListener(null);
                        connectionProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return false;
                            }
                        });

                        if (errId != 0) {
                            if (hasErr) {
                                connectionProgress.dismissWithTipRes(true, errId);
                            } else {
                                connectionProgress.dismissWithTipRes(false, errId);
                            }
                        } else {
                            connectionProgress.dismiss();
                        }

                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted to the UI thread and does nothing if no dialog has been created yet.
     */
    public void dismissClickButton() {
        try {
            runOnUiThread(new Thread(new Runnable() {
                public void run() {
                    if (connectionProgress != null) {
                        connectionProgress.hideClickButton();
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Runs on every resource lookup. Resetting the configuration to defaults, with standard font
     * scale, keeps the system font-size setting from resizing the app's text.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        final Configuration cfg = new Configuration();
        cfg.setToDefaults(); // 恢复成standard 字体大小
        // matrics 是屏幕的相关属性，可获取屏幕相关的参数。像素之类的
        res.updateConfiguration(cfg, res.getDisplayMetrics());

        return res;
    }

    /**
     * 外部调用此接口，来跳转设备添加界面
     */
    protected void dealWithIvyPageForward(String uid, boolean isSamePortDevice) {
        // Routes a UID to an add-device screen. The order of checks matters, because the first
        // match wins. An empty or null UID is logged and ignored.
        if (TextUtils.isEmpty(uid)) {
            Logger.error(TAG, "uid is empty.");
            return;
        }

        //需要先展示同端口设备确认提示
        if (!isSamePortDevice && CommonUtils.isNumericString(uid) && CommonUtils.findDeviceByUid(uid) != null) {
            // A numeric UID that matches an already known device opens the error tip, unless the
            // caller says it is a same-port device, which skips this check.
            Map<String, Object> argsMap = new HashMap<String, Object>();
            argsMap.put("uid_result", uid);
            ActivityNavigator.startActivityWithArgs(BaseActivity.this, AddDeviceErrorTipActivity.class, false, argsMap);
        } else if (CommonUtils.isType8Id(uid)) {
            dealWithFosPageForward(uid);   // a base station, scanned or found on the LAN
        } else {
            Map<String, Object> bundleMap = new HashMap<String, Object>();
            bundleMap.put("add_device_uid", uid);

            // A node found on the local network takes priority over every UID-pattern check below.
            // Its camera type comes from the UID, and the device type is 3.
            if (new CameraApiImpl().discoverNode(uid) != null) {
                bundleMap.put("add_camera_type", CommonUtils.getAddCameraType(uid).ordinal());

                bundleMap.put("add_device_type", 3);
                ActivityNavigator.startActivityWithArgs(BaseActivity.this, AddCameraControl.class, false, bundleMap);
            } else {
                // Only numeric UIDs reach the classification below; a non-numeric UID that was not
                // discovered starts no screen.
                if (CommonUtils.isNumericString(uid)) {
                    if (CommonUtils.isValidUid(uid)) {
                        bundleMap.put("add_camera_type", EAddCameraType.TYPE_LOW_POWER.ordinal());
                        bundleMap.put("add_device_type", 2);
                        ActivityNavigator.startActivityWithArgs(BaseActivity.this, AddDeviceGuideTip1Activity.class, false, bundleMap);
                    } else if (CommonUtils.isType4Uid(uid)) {
                        NVR nvr = new NVR();
                        nvr.setUid(uid);
                        nvr.setAddNvrType(3);
                        ZendevoApplication.getInstance().putCache("add_nvr_type_method_info", nvr);
                        ActivityNavigator.startActivity(BaseActivity.this, AddNVRpowerTipActivity.class, false);
                    } else if (CommonUtils.is4GIpcUid(uid)) {
                        bundleMap.put("add_camera_type", EAddCameraType.TYPE_4G_IPC.ordinal());
                        bundleMap.put("add_device_type", 3);
                        ActivityNavigator.startActivityWithArgs(BaseActivity.this, AddCameraControl.class, false, bundleMap);
                    } else if (uid.matches("^[0-9A-Za-z]{20}[AaBb23][0-9A-Za-z]+$")
                            && uid.matches("^[0-9A-Za-z]{22}[468AaCcEeGgIi][0-9A-Za-z]+$")) {
                        bundleMap.put("add_camera_type", EAddCameraType.OUTDOOR_WIRED_IPC.ordinal());
                        bundleMap.put("add_device_type", 4);
                        ActivityNavigator.startActivityWithArgs(BaseActivity.this, AddOutdoorGuide1.class, false, bundleMap);
                    } else {
                        // Every other numeric UID falls through to the Wi-Fi add path as an IoT
                        // camera.
                        bundleMap.put("add_camera_type", EAddCameraType.TYPE_IOT_IPC.ordinal());
                        bundleMap.put("add_device_type", 2);
                        ActivityNavigator.startActivityWithArgs(BaseActivity.this, AddCameraWifiWayActivity.class, false, bundleMap);
                    }


                }
            }


        }
    }

    /**
     * 外部调用此接口，来跳转设备添加界面
     */
    protected void dealWithFosPageForward(String uid) {
        // An empty or null UID is logged and ignored. The remaining checks run in order and the
        // first match wins, so the station and NVR checks come before any camera handling.
        if (TextUtils.isEmpty(uid)) {
            Logger.error(TAG, "uid is empty.");
            return;
        }

        if (CommonUtils.isType8Id(uid)) {
            Map<String, Object> argsMap = new HashMap<String, Object>();
            argsMap.put("uid_result", uid);
            argsMap.put("addStationType", 3);
            ActivityNavigator.startActivityWithArgs(BaseActivity.this, AddStationControl.class, false, argsMap);
        } else if (CommonUtils.isType4Uid(uid)) {
            NVR nvr = new NVR();
            nvr.setUid(uid);
            nvr.setAddNvrType(3);
            ZendevoApplication.getInstance().putCache("add_nvr_type_method_info", nvr);
            ActivityNavigator.startActivity(BaseActivity.this, AddNVRpowerTipActivity.class, false);
        } else {
            EAddCameraType camType = CommonUtils.getAddCameraType(uid); //先获取具体设备类型
            // The camera type is looked up once and stored as its ordinal. Some cases below
            // overwrite it before launching.
            Map<String, Object> bundleMap = new HashMap<String, Object>();
            bundleMap.put("add_device_uid", uid);
            bundleMap.put("add_camera_type", camType.ordinal());
            // A device discovered on the LAN goes straight to AddCameraControl with device type 3,
            // whatever its camera type.
            if (new CameraApiImpl().discoverNode(uid) != null) {
                bundleMap.put("add_device_type", 3);
                ActivityNavigator.startActivityWithArgs(BaseActivity.this, AddCameraControl.class, false, bundleMap);
            } else {

                // This default device type of 2 is sent by the guide-tip cases. Other cases either
                // replace it or build their own arguments.
                bundleMap.put("add_device_type", 2);

                // Camera types with no case here start no screen.
                switch (camType) {

                    case TYPE_IN_DOOR_WIRED_IPC:// 有线室内机
                        // This branch builds a plain Intent carrying only the UID and device type
                        // 4, so no camera type reaches AddCameraWiredWayActivity.
                        Intent wiredIntent = new Intent();
                        Bundle wiredBundle = new Bundle();
                        wiredBundle.putString("add_device_uid", uid);
                        wiredBundle.putInt("add_device_type", 4);
                        wiredIntent.putExtras(wiredBundle);
                        wiredIntent.setClass(BaseActivity.this, AddCameraWiredWayActivity.class);
                        startActivity(wiredIntent);
                        break;
                    case TYPE_C5M_IPC:
                    case TYPE_R8M_IPC:
                    case TYPE_L8M_IPC:
                    case TYPE_D8P_IPC:
                    case TYPE_PD5_IPC:
                    case TYPE_SD8P_IPC:
                    case TYPE_IPC_SDH:// 双平台设备
                    case TYPE_LOW_POWER:// 低功耗设备
                    case TYPE_BP4_IPC:
                    case TYPE_DOORBELL:// 可视对讲
                    case TYPE_FLOODLIGHT:// 泛光设备
                    case TYPE_IPC_V5P:
                    case TYPE_SPOTLIGHT:// 针光设备
                        ActivityNavigator.startActivityWithArgs(BaseActivity.this, AddDeviceGuideTip1Activity.class, false, bundleMap);
                        break;
                    case TYPE_IPC:
                        // For a UID that passes this check, the camera type is replaced by the R5
                        // type while the branch choice below still runs.
                        if (CommonUtils.isValidRecordName(uid)) {
                            bundleMap.put("add_camera_type", EAddCameraType.TYPE_IPC_R5.ordinal());
                        }

                        // The checks below run in order, and the first match picks the screen.
                        if (CommonUtils.isAlternateUidE(uid)) {

                            bundleMap.put("add_device_type", 2);
                            ActivityNavigator.startActivityWithArgs(BaseActivity.this, AddCameraWifiWayActivity.class, false, bundleMap);
                        } else if (CommonUtils.isRegistrableId(uid)) {
                            ActivityNavigator.startActivityWithArgs(BaseActivity.this, AddBluetoothSearchActivity.class, false, bundleMap);
                        } else if (uid.matches("^[0-9A-Za-z]{20}[CcDdEeFfGgHhIiJjOoKkRrSsTtUu][0-9A-Za-z]+$")) {
                            // The pattern needs 20 letters or digits, then one of the listed
                            // letters at index 20, then at least one more character, so 22
                            // characters or more.
                            bundleMap.put("add_device_type", 2);
                            ActivityNavigator.startActivityWithArgs(BaseActivity.this, AddCameraChooseWay.class, false, bundleMap);
                        } else if (uid.length() == 20) {//其他长度为20的UID,弹出设备列表 选择屏幕
                            // Example: a plain 20-character UID cannot match the pattern above,
                            // which needs at least 22 characters, so it lands here. Only the UID
                            // is passed, with no camera or device type.
                            Map<String, Object> argsMap = new HashMap<String, Object>();
                            argsMap.put("add_device_uid", uid);

                            ActivityNavigator.startActivityWithArgs(BaseActivity.this, AddSelectDeviceTypeActivity.class, false, argsMap);
                        } else {
                            // Any UID left over, such as a 21-character one, goes to the
                            // choose-way screen with device type 1.
                            bundleMap.put("add_device_type", 1);
                            ActivityNavigator.startActivityWithArgs(BaseActivity.this, AddCameraChooseWay.class, false, bundleMap);
                        }

                        break;
                    case TYPE_4G_IPC:// 4G IPC
                        // The camera type sent is the plain IPC type, not the 4G type found above,
                        // and the device type is 3.
                        bundleMap.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
                        bundleMap.put("add_device_type", 3);
                        ActivityNavigator.startActivityWithArgs(BaseActivity.this, AddCameraControl.class, false, bundleMap);
                        break;
                    case TYPE_OUT_DOOR_WIRED_IPC:// 有线室外机
                        // Like the indoor wired case, this passes only the UID and device type 4
                        // through an Intent, with no camera type.
                        Intent outDoorWiredIntent = new Intent();
                        Bundle outDoorWiredBundle = new Bundle();
                        outDoorWiredBundle.putString("add_device_uid", uid);
                        outDoorWiredBundle.putInt("add_device_type", 4);

                        outDoorWiredIntent.putExtras(outDoorWiredBundle);
                        outDoorWiredIntent.setClass(BaseActivity.this, AddOutdoorGuide1.class);
                        startActivity(outDoorWiredIntent);
                        break;
                }
            }
        }
    }

}
