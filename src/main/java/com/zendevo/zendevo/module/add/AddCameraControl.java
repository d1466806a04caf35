/*
 * Runs the add-camera step of device setup: reads the device uid and type extras from the
 * launching intent, binds the views, creates the presenter and starts adding if any network is up.
 * The presenter reports back through the AddCameraView callbacks. These switch the screen between
 * the loading, failure and success panels, open the account-change screen, pair over Wi-Fi, and
 * route to the next screen once the camera is renamed. The flags addInProgress and backAllowed
 * decide what the back key and title-bar buttons do, and the static resumed decides whether
 * follow-up screens may open. A pending connect runnable is cancelled in onStop and posted again
 * in onStart. A weakly referenced handler performs delayed jumps to the login or main screen.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import state.AppState;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import app.log.Logger;
import app.net.AppPrefs;

import addcamera.AddCameraPresenter;

import contract.AddCameraView;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import permission.PermissionCallback;
import permission.PermissionRequest;

import rationale.PermissionRationale;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.IPCInfoQRCodeView;
import com.zendevo.zendevo.common.userwidget.VariableTextView;
import com.zendevo.zendevo.common.userwidget.TipPopupWindow;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.add.service.EZLinkService;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.lowpoweripc.PrecautionsForUseActivity;
import com.zendevo.zendevo.module.pay.FreeCloudServiceDetailActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.freshchat.consumer.sdk.Freshchat;
import com.ivyio.crypto.IvyCryptoJni;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddCameraControl extends BaseAddActivity implements AddCameraView {
    /**
     * Request code used with startActivityForResult for AddCameraModifyAccount; onActivityResult
     * matches results against this value.
     */
    private final int requestCode = 1000;
    private AddCameraPresenter presenter;
    private Intent intent;

    /**
     * When false, onKeyDown consumes the back key. onAddSuccess and connectToWifi clear it before
     * long steps. The failure panels and onCameraUpdated set it back to true.
     */
    public boolean backAllowed = true;
    /**
     * Set in create() from the "add_device_uid" extra. connectToWifi calls matches() on it, so it
     * must be non-null by the time pairing starts.
     */
    private String addDeviceUid = "";

    /**
     * Camera most recently handed over by the presenter through onCameraFound or onCameraUpdated.
     * It is null until then. onActivityResult, onAddSuccess and onAddComplete read it.
     */
    private Camera camera = null;

    private final int defaultMode = 1;
    /**
     * Static, so it is shared by every instance of this screen. onDeviceReady sets it to true, and
     * the success and failure paths set it back to false.
     */
    private static boolean cameraFound;

    /**
     * Static flag that is true between onResume and onStop or an allowed back press. onCameraFound
     * opens the account screen only while it is true, including from its one-second delayed
     * runnable.
     */
    private static boolean resumed;
    /**
     * Read from "add_device_type" with a default of 0. A value of 2 hides the title-bar back
     * button in initViews. Values 5, 6, 7 and 8 hide the save-QR option in onAddSuccess.
     */
    private int addDeviceType;

    private TipPopupWindow tipPopup;
    private TextView faqLink;
    /**
     * Created in create() and bound to the thread that runs it. It carries the delayed logout
     * jump, the delayed success panel and the pending connect.
     */
    private ControlHandler controlHandler;
    /**
     * Set by onPostSave and cleared by the runnable itself when it runs. onStop removes it from
     * the handler but keeps the reference, so onStart can post it again after the screen returns
     * to the foreground.
     */
    private Runnable pendingConnect;

    /**
     * Starts as the full-screen mask layout. The failure methods reassign it to the full-screen
     * button view, so later visibility changes from the video, orientation changes and the
     * connect-error tip anchor act on whichever view was looked up last.
     */
    View fullScreenMask;
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.ivAnim)
    ImageView ipcamera_add_anim;
    @BindView(R.id.add_ok_camera_layout)
    LinearLayout ll_add_success;
    @BindView(R.id.add_loading_layout)
    LinearLayout ll_add_loading;
    @BindView(R.id.add_faild_layout)
    LinearLayout ll_add_faild;
    @BindView(R.id.add_unknown_fail)
    LinearLayout ll_add_unknown_fail;

    @BindView(R.id.tv_add_camera_progress)
    TextView tv_add_camera_progress;

    @BindView(R.id.add_progress_describe)
    TextView add_progress_describe;
    @BindView(R.id.add_faild_describe)
    TextView add_faild_error;
    @BindView(R.id.pb_add_camera)
    ProgressBar pb_add_camera;
    @BindView(R.id.et_camera_name)
    EditText et_camera_name;
    @BindView(R.id.add_faild_title)
    TextView add_faild_title;

    @BindView(R.id.a_vv_add_camera_video)
    AddCameraVideo a_vv_add_camera_video;
    @BindView(R.id.tv_how_add_a_camera)
    TextView tv_how_add_a_camera;

    @BindView(R.id.ipc_info_qr_code)
    IPCInfoQRCodeView ipc_info_qr_code;


    /**
     * Ordinal of EAddCameraType from "add_camera_type", defaulting to TYPE_IPC. It picks doorbell
     * wording, the 4G failure text and the screen opened after the add completes.
     */
    private int addCameraType;
    @BindView(R.id.fl_camera_name)
    FlowLayout fl_camera_name;

    @BindView(R.id.fl_doorbell_name)
    FlowLayout fl_doorbell_name;
    @BindView(R.id.ly_customer_service_email)
    View ly_customer_service_email;

    @BindView(R.id.tv_other_contact_information)
    VariableTextView tv_other_contact_information;

    @BindView(R.id.ll_add_camera_online_service)
    LinearLayout ll_add_camera_online_service;


    @BindView(R.id.tb_open_qr_code_save)
    ToggleButton tb_open_qr_code_save;


    @BindView(R.id.ll_save_uid_qr_code)
    View ll_save_uid_qr_code;

    @BindView(R.id.tv_set_device_name_tip)
    TextView tv_set_device_name_tip;

    @BindView(R.id.add_device_control_describe)
    TextView add_device_control_describe;


    /**
     * True from the start of adding until a success or failure panel is shown. While it is true,
     * onBackPressed does nothing and the title-bar back button asks for confirmation first.
     */
    private boolean addInProgress = true;

    /**
     *
     * start adding
     */
    private void startAdding() {
        // Set again on each start so the back-key guards apply while the presenter works. The
        // presenter receives the start time in milliseconds.
        addInProgress = true;
        // With no active network the presenter is never started. showError shows the failure panel
        // instead and clears addInProgress, so back works again.
        if (isNetworkConnected()) {
            presenter.startAdd(AddCameraControl.this, System.currentTimeMillis());
        } else {
            showError(R.string.Adddevice_Error_FailedConnectZendevo);
        }
    }

    /**
     * Must run after setContentView and after addDeviceType and addCameraType are read, because it
     * binds the annotated fields and branches on both values.
     */
    private void initViews() {
        // Binding has to come first, since every @BindView field used below is null until then.
        ButterKnife.bind(this);

        registerRestoreIdReceiver();

        // The help link opens a fixed page in ThirdWebActivity, passed through the "redirectUrl"
        // extra.
        faqLink = findViewById(R.id.f_tv_add_help);
        faqLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _Intent;
                _Intent = new Intent();
                _Intent.setClass(AddCameraControl.this, ThirdWebActivity.class);
                _Intent.putExtra("redirectUrl", "http://www.vendor.example/appfaq?hideTit=1");
                startActivity(_Intent);
            }
        });

        fullScreenMask = findViewById(R.id.ll_full_screen_mask_add_camera);
        navigate_title.setText(R.string.AddAccessory_Adding_text_desc);
        btn_navigate_right.setVisibility(View.GONE);
        // The cast on the next line assumes this resource is an AnimationDrawable; any other
        // drawable type would throw ClassCastException.
        ipcamera_add_anim.setImageResource(R.drawable.device_start_anim);
        ((AnimationDrawable) ipcamera_add_anim.getDrawable()).start();
        // For device type 2 the title-bar back button is hidden so the flow cannot be left from
        // the header. showError, showFailure and showAddError make it visible again.
        if (2 == addDeviceType) {
            findViewById(R.id.btn_navigate_left).setVisibility(View.GONE);
            tv_how_add_a_camera.setVisibility(View.GONE);
        }else{
            tv_how_add_a_camera.setVisibility(View.GONE);
        }

        // The video is set up and started only on tap. Its listener hides the mask while the video
        // is full screen and shows it again on exit.
        tv_how_add_a_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                a_vv_add_camera_video.setActivity(AddCameraControl.this);
                a_vv_add_camera_video.setOnClickFullScreen(new AddCameraVideo.FullScreenChangeListener() {
                    @Override
                    public void onExitFullScreen() {
                        if (fullScreenMask != null) {
                            fullScreenMask.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onEnterFullScreen() {
                        if (fullScreenMask != null) {
                            fullScreenMask.setVisibility(View.GONE);
                        }
                    }
                });
                a_vv_add_camera_video.start();
            }
        });
        // Doorbells get their own title, description, name hint and set of name chips; every other
        // type gets the camera chips. In both cases a tapped chip copies its label into the name
        // field, which the submit button later reads.
        if (addCameraType == EAddCameraType.TYPE_DOORBELL
                .ordinal()) {
            navigate_title.setText(R.string.addDoorBallPage_title);
            add_device_control_describe.setText(R.string.doorbell_successful_states);
            tv_set_device_name_tip.setText(getString(R.string.doorbell_please_set_a_name));
            et_camera_name.setHint(getString(R.string.settings_doorbell_name_default));

            fl_camera_name.setVisibility(View.GONE);
            fl_doorbell_name.setVisibility(View.VISIBLE);
            fl_doorbell_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {

                @Override
                public void onCheckChanged(View v, int position) {
                    // Assumes every child reported by the FlowLayout is a CheckBox.
                    CheckBox checkBox = (CheckBox) v;
                    et_camera_name.setText(checkBox.getText().toString());
                }


            });
        } else {
            fl_doorbell_name.setVisibility(View.GONE);
            fl_camera_name.setVisibility(View.VISIBLE);
            fl_camera_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {

                @Override
                public void onCheckChanged(View v, int position) {
                    CheckBox checkBox = (CheckBox) v;
                    et_camera_name.setText(checkBox.getText().toString());
                }


            });
        }
    }

    /**
     * Reports whether the active network of any transport is connected. It returns false when the
     * connectivity service is unavailable or no network is active.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mWifiConnected = false;
        if (connMgr != null) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                mWifiConnected = networkInfo.isConnected();
            }
        }
        return mWifiConnected;
    }

    /**
     * Called only from the ez-link branch of showFailure.
     */
    private void sendServiceBroadcast() {
        if (tv_how_add_a_camera != null) {
            if (TextUtils.isEmpty("7981")) {
                tv_how_add_a_camera.setVisibility(View.GONE);
            }
        }
        // Context.sendBroadcast delivers system-wide, so a receiver registered only with
        // LocalBroadcastManager would not get this stop action.
        Intent intent = new Intent();
        intent.setAction(EZLinkService.ACTION_STOP);
        sendBroadcast(intent);
    }

    /**
     * Returns the screen to the plain loading panel and restarts the animation. onActivityResult
     * calls it before preparing the add again with new credentials.
     */
    private void showLoading() {
        ll_add_loading.setVisibility(View.VISIBLE);
        ll_add_faild.setVisibility(View.GONE);
        ll_add_unknown_fail.setVisibility(View.GONE);
        ll_add_success.setVisibility(View.GONE);
        ipcamera_add_anim.setImageResource(R.drawable.device_start_anim);
        ((AnimationDrawable) ipcamera_add_anim.getDrawable()).start();
    }

    /**
     * Shown only while addInProgress is true. Cancel just dismisses the dialog and leaves the add
     * running. Confirm closes the secondary activities, flags the main screen for refresh and
     * opens it.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.etsy_dialog);
        dialog.setContentView(R.layout.dialog_with_lines);
        dialog.show();
        TextView t_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView t_confirm = dialog
                .findViewById(R.id.tv_confirm);
        TextView t_content = dialog.findViewById(R.id.tv_content);
        t_confirm.setText(R.string.alert_exit);
        t_cancel.setText(R.string.alert_negative);
        t_content.setText(R.string.Adddevice_Alert_StopAddCancel_informative);
        t_confirm.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                CommonUtils.finishSecondaryActivities();
                AppState.needRefresh = true;
                ActivityNavigator.activityTo(AddCameraControl.this, MainActivity.class, true);
            }
        });
        t_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Listens for the chat SDK's restore-id broadcast. It copies the current user's restore id
     * into the in-memory account and the stored preferences, so a later chat session can restore
     * the same user.
     */
    BroadcastReceiver restoreIdReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String restoreId = Freshchat.getInstance(ZendevoApplication.getInstance()).getUser().getRestoreId();

            Logger.debug("", "fix728 livechat registerLiveChatReceiver onReceive restoreId=" + restoreId);

            Account.getInstance().setFreeChatRestoreId(restoreId);
            new AppPrefs(ZendevoApplication.getInstance()).setFreeChatRestoredId(restoreId);
        }
    };

    /**
     * Registered through LocalBroadcastManager in initViews. Any exception is only printed, and
     * the add flow continues without the receiver.
     */
    private void registerRestoreIdReceiver() {
        try {
            Logger.debug("", "fix728 livechat registerLiveChatReceiver...");
            IntentFilter intentFilter = new IntentFilter(
                    "com.freshchat.consumer.sdk.UserRestoreIdGenerated");
            LocalBroadcastManager.getInstance(this).
                    registerReceiver(restoreIdReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is nulled after unregistering, so a second call finds null and does nothing.
     */
    private void unregisterRestoreIdReceiver() {
        try {
            if (null != restoreIdReceiver) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(restoreIdReceiver);
                restoreIdReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every view is null-checked, so a call that arrives before or after binding changes nothing.
     * For example, progress 40 sets the bar to 40 and the label to "40%".
     */
    @Override
    public void updateProgress(int progress, int resId) {

        if (pb_add_camera != null) {
            pb_add_camera.setProgress(progress);
        }
        if (add_progress_describe != null) {
            add_progress_describe.setText(resId);
        }

        if (tv_add_camera_progress != null) {
            tv_add_camera_progress.setText(progress + "%");
        }
    }

    @BindView(R.id.tv_add_success)
    TextView tv_add_success;

    /**
     * Switches to the success panel for naming the camera. It also blocks the back key, because
     * the flow must now finish through the submit or home buttons.
     */
    @Override
    public void onAddSuccess(int progress) {
        pb_add_camera.setProgress(progress);
        addInProgress = false;
        cameraFound = false;
        ll_add_faild.setVisibility(View.GONE);
        ll_add_unknown_fail.setVisibility(View.GONE);
        ll_add_loading.setVisibility(View.GONE);
        ll_add_success.setVisibility(View.VISIBLE);
        et_camera_name.requestFocus();
        ipcamera_add_anim.setImageResource(R.drawable.add_device_success);
        backAllowed = false;
        navigate_title.setText(R.string.global_success_with_exclamation);
        AnalyticsTracker.getInstance().logEvent("AddDevice_Connection", null, camera);

        // Types 5 to 8 and an empty uid never offer saving the uid QR code. Otherwise the toggle
        // takes its stored value when the API level is above Q, or on older levels only if
        // write-storage permission is already granted, and is off in all other cases.
        if (8 == addDeviceType || 5 == addDeviceType || 6 == addDeviceType || 7 == addDeviceType) {
            ll_save_uid_qr_code.setVisibility(View.GONE);
            tb_open_qr_code_save.setChecked(false);
        } else {
            if (TextUtils.isEmpty(addDeviceUid)) {
                ll_save_uid_qr_code.setVisibility(View.GONE);
                tb_open_qr_code_save.setChecked(false);
            } else {
                ll_save_uid_qr_code.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
                    tb_open_qr_code_save.setChecked(prefs.isSaveQrCodeToLocal());
                } else {
                    if (PermissionRequest.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
                        tb_open_qr_code_save.setChecked(prefs.isSaveQrCodeToLocal());
                    } else {
                        tb_open_qr_code_save.setChecked(false);
                    }
                }
            }
        }
        // Stores the camera's MAC address as the user's first added device only when nothing is
        // stored yet for this username, so later adds keep the first value.
        if (camera != null) {
            AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
            String firstAddMac = prefs.getFirstAddDeviceMac(Account.getInstance().getUserName());
            if (TextUtils.isEmpty(firstAddMac)) {
                prefs.setFirstAddDeviceMac(Account.getInstance().getUserName(), camera.getMacAddr());
            }
        }
    }

    /*
     * found camera
     */
    @Override
    public void onCameraFound(Camera camera) {
        // The camera is kept for onActivityResult, which writes the new username and password into
        // it.
        this.camera = camera;

        boolean _isNeedModify = false;
        // An empty password never forces a change. Otherwise a change is forced when the uid is
        // empty or fails the pattern, or when the password differs from the one IvyCryptoJni
        // derives from the uid. getPassword() must not return null here.
        if (camera.getPassword().equals("")) {
            _isNeedModify = false;
        } else {
            // The pattern requires 22 letters or digits, then one of 8, 9, A, B, G or H in either
            // case, then at least one more letter or digit. A 22-character uid with nothing after
            // that fails the pattern and forces a change.
            if (TextUtils.isEmpty(camera.getIpcUid()) || !camera.getIpcUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")) {
                _isNeedModify = true;
            } else {
                String generatedPassword = IvyCryptoJni.generatePassword(camera.getIpcUid());
                if (!camera.getPassword().equals(generatedPassword)) {
                    _isNeedModify = true;
                }
            }
        }
        // Both branches open AddCameraModifyAccount with the same extras. When a change is forced,
        // the error panel is shown first with retry and return hidden, and the screen opens one
        // second later only if this activity is still resumed.
        if (_isNeedModify) {
            showError(R.string.AddDevice_Error_20008);
            findViewById(R.id.add_faild_retry_button).setVisibility(View.GONE);
            findViewById(R.id.add_faild_return_button).setVisibility(View.GONE);
            // This uses a new Handler rather than controlHandler, so removing callbacks in onStop
            // does not cancel it; the resumed check at run time decides instead.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (resumed) {
                        Intent intent = new Intent();
                        intent.setClass(AddCameraControl.this, AddCameraModifyAccount.class);
                        intent.putExtra("add_device_uid", addDeviceUid);
                        intent.putExtra("device_type", EDeviceType.CAMERA.getValue());
                        intent.putExtra("add_camera_type", addCameraType);
                        startActivityForResult(intent, requestCode);
                    }
                }
            }, 1000);
        } else if (resumed) {
            Intent intent = new Intent();
            intent.setClass(AddCameraControl.this, AddCameraModifyAccount.class);
            intent.putExtra("add_camera_type", addCameraType);
            intent.putExtra("device_type", EDeviceType.CAMERA.getValue());
            intent.putExtra("add_device_uid", addDeviceUid);
            startActivityForResult(intent, requestCode);
        }

    }

    @Override
    public void onLogoutRequired() {
        // Account data is cleared at once. The jump to the login screen follows 2000 ms later
        // through message 1623.
        Account.getInstance().cleanAccountInfo(this);
        controlHandler.sendEmptyMessageDelayed(1623, 2000);
    }

    /*
     * add fail
     */
    @Override
    public void showError(int resId) {
        // Shared failure panel for errors reported by resource id. For the 4G camera type, the 4G
        // text replaces resId.
        addInProgress = false;
        cameraFound = false;
        ipcamera_add_anim.setImageResource(R.drawable.add_device_faild);
        ll_add_faild.setVisibility(View.VISIBLE);
        ll_add_loading.setVisibility(View.GONE);
        if (addCameraType == EAddCameraType.TYPE_4G_IPC.ordinal()) {
            add_faild_error.setText(R.string.add_camera_failed_4g_desred);
        } else {
            add_faild_error.setText(resId);
        }
        add_faild_error.setGravity(Gravity.CENTER);
        backAllowed = true;
        // From here on fullScreenMask refers to the full-screen button view instead of the mask
        // layout.
        fullScreenMask = findViewById(R.id.btn_full_screen_add_camera);
        if (fullScreenMask != null) {
            fullScreenMask.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_navigate_left).setVisibility(View.VISIBLE);
        if (2 == addDeviceType) {
            if (TextUtils.isEmpty("7981")) {
                faqLink.setVisibility(View.GONE);
            } else {
                faqLink.setVisibility(View.GONE);
            }
        } else {
            faqLink.setVisibility(View.GONE);
        }

        navigate_title.setText(R.string.AddDevice_Failed);

        ly_customer_service_email.setVisibility("US".equals(Account.getInstance().getCountryCode()) && TextUtils.isEmpty("7981") ? View.VISIBLE : View.GONE);
        // Only the account-change error keeps the online-service and contact rows as they were;
        // every other error shows them.
        if (resId != R.string.AddDevice_Error_20008) {
            if (ll_add_camera_online_service != null) {
                ll_add_camera_online_service.setVisibility(View.VISIBLE);
            }
            if (tv_other_contact_information != null) {
                tv_other_contact_information.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showFailure(boolean ezLink) {
        addInProgress = false;
        ipcamera_add_anim.setImageResource(R.drawable.add_device_faild);
        ll_add_faild.setVisibility(View.VISIBLE);
        ll_add_loading.setVisibility(View.GONE);
        if (ezLink) {
            // On the ez-link path, the link service is told to stop before the panel is updated.
            sendServiceBroadcast();
            ll_add_unknown_fail.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(addDeviceUid) && addDeviceUid.length() > 20) {
                CommonUtils.isValidDeviceUid(addDeviceUid);
            }
            faqLink.setVisibility(View.GONE);
        } else {
            ll_add_unknown_fail.setVisibility(View.GONE);
            ll_add_faild.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(addDeviceUid) && addDeviceUid.length() > 20) {
                CommonUtils.isValidDeviceUid(addDeviceUid);
            }
            faqLink.setVisibility(View.GONE);
        }
        if (addCameraType == EAddCameraType.TYPE_4G_IPC.ordinal()) {
            add_faild_error.setGravity(Gravity.LEFT);
            add_faild_error.setText(R.string.add_camera_failed_4g_desred);
        } else {
            add_faild_error.setGravity(Gravity.CENTER);
            add_faild_error.setText(R.string.Adddevice_Error_Desc);
        }
        navigate_title.setText(R.string.AddDevice_Failed);
        backAllowed = true;
        fullScreenMask = findViewById(R.id.btn_full_screen_add_camera);
        if (fullScreenMask != null) {
            fullScreenMask.setVisibility(View.VISIBLE);
        }
        ly_customer_service_email.setVisibility("US".equals(Account.getInstance().getCountryCode()) && TextUtils.isEmpty("7981") ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_navigate_left).setVisibility(View.VISIBLE);

        if (ll_add_camera_online_service != null) {
            ll_add_camera_online_service.setVisibility(View.VISIBLE);
        }
        if (tv_other_contact_information != null) {
            tv_other_contact_information.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeviceReady(Camera camera, int resId) {
        // The title-bar back button is hidden as soon as the device is ready. The presenter is
        // asked to connect only when a camera object was supplied.
        cameraFound = true;
        findViewById(R.id.btn_navigate_left).setVisibility(View.GONE);
        if (camera != null) {
            presenter.connectIfAdmin(camera);
        }
    }


    @Override
    public void showConnectError(int error) {
        // Any progress dialog is closed first. Code 20216 gets the connection-error tip, and every
        // other code gets the generic one. The tip appears only when both the popup and the mask
        // view exist.
        hideProgress("");
        if (error == 20216) {
            if (tipPopup != null && fullScreenMask != null) {
                fullScreenMask.setVisibility(View.VISIBLE);
                tipPopup.showTip(fullScreenMask, R.string.AddDevice_Error_connectionerr);
            }
        } else {
            if (tipPopup != null && fullScreenMask != null) {
                fullScreenMask.setVisibility(View.VISIBLE);
                tipPopup.showTip(fullScreenMask, R.string.AddDevice_Error_20000);
            }
        }
    }

    @Override
    public void onCameraUpdated(Camera c) {
        // A null camera is ignored and leaves the current state unchanged.
        if (c == null) {
            return;
        }

        this.camera = c;

        // Hands the updated camera to the presenter for reporting, status, SSID check, region
        // flag, push token and cleanup, in that order, then allows the back key again.
        presenter.reportCamera(c);
        presenter.fetchCameraStatus(c);
        presenter.checkWifiSsid(c);
        presenter.updateRegionFlag(c);
        presenter.registerPushToken(c);
        presenter.clearCamera(c);

        backAllowed = true;
        if (fullScreenMask != null) {
            fullScreenMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCameraReadyForWifi(Camera cam) {
        // The camera is stored in the application cache under "global_current_camera" for the
        // Wi-Fi connection screen. That screen opens without finishing this one.
        ZendevoApplication.getInstance().putCache("global_current_camera", cam);

        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("add_camera_type", addCameraType);

        ActivityNavigator.activityToWithOptions(this,
                IPCWiFiConnectionActivity.class, false, extras, true);

        // Half a second later, the success panel is shown here at 100% behind the Wi-Fi screen.
        controlHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onAddSuccess(100);
            }
        }, 500);
    }

    @Override
    public void onPostSave(final Camera cam) {
        // The connect is deferred by one second. The runnable clears pendingConnect before
        // connecting, so a later onStart does not post it a second time.
        pendingConnect = new Runnable() {

            @Override
            public void run() {
                pendingConnect = null;
                presenter.connectCamera(cam);
            }
        };
        controlHandler.postDelayed(pendingConnect, 1000);

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // For request 1000, the returned array holds the new username at index 0 and the new
        // password at index 1. The loading view is shown again and the add is prepared once more
        // with those credentials.
        if (RESULT_OK == resultCode) {
            if (requestCode == this.requestCode) {
                // Assumes data is non-null and the array has at least two entries.
                String[] info = data.getStringArrayExtra("add_device_new_usrpwd");
                if (camera != null) {
                    camera.setUsername(info[0]);
                    camera.setPassword(info[1]);
                    showLoading();
                    presenter.prepareAddCamera(camera);
                }
            }
        } else if (-1001 != resultCode) {
            // Any non-OK result other than -1001, including a cancel, closes this screen. -1001
            // leaves it open as it is.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While adding is in progress the system back press is ignored. Otherwise resumed is
        // cleared first so delayed account-screen launches do not fire.
        if (!addInProgress) {
            resumed = false;
            super.onBackPressed();
        }
    }

    @OnClick({R.id.add_faild_return_button, R.id.add_faild_retry_button, R.id.btn_navigate_left, R.id.btn_navigate_right, R.id.add_ok_submit_button, R.id.add_ok_backhome_button
            , R.id.ivOnlineFirstAddFreeService, R.id.f_tv_Contact, R.id.tb_open_qr_code_save, R.id.ll_email_verification
    })
    public void onClick(View view) {
        // Dispatches the ButterKnife-bound clicks listed in the annotation above.
        int cid = view.getId();
        switch (cid) {


            case R.id.ll_email_verification:
                CommonUtils.openCustomerServiceEmail(this);
                break;
            // Finishes this screen and then the other secondary activities.
            case R.id.add_faild_return_button:
                finish();
                CommonUtils.finishSecondaryActivities();
                break;
            // A retry starts over from the device-choice screen rather than repeating the
            // presenter's add.
            case R.id.add_faild_retry_button:
                CommonUtils.finishSecondaryActivities();
                ActivityNavigator.activityTo(this,
                        NewAddDeviceChoiceActivity.class, true);
                break;
            // While adding, the user must confirm before leaving; once adding has ended, the
            // screen closes directly.
            case R.id.btn_navigate_left:
                if (addInProgress) {
                    showExitDialog();
                } else {
                    finish();
                    CommonUtils.finishSecondaryActivities();
                }
                break;
            case R.id.add_ok_backhome_button:
                finish();
                break;
            // Restarts at the choose-way screen with this uid and device type.
            case R.id.btn_navigate_right: {
                CommonUtils.finishSecondaryActivities();
                Map<String, Object> extras = new HashMap<String, Object>();
                extras.put("add_device_uid", addDeviceUid);
                extras.put("add_device_type", addDeviceType);
                ActivityNavigator.activityToWithExtras(this,
                        AddCameraChooseWay.class, true, extras);
                break;
            }
            case R.id.tb_open_qr_code_save:

                // Above API level Q the toggle state is saved directly. On older levels it is
                // saved only after write-storage permission is granted; on denial a second
                // rationale is shown and nothing is stored, even though the toggle keeps its new
                // state.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
                    prefs.setSaveQrCodeToLocal(tb_open_qr_code_save.isChecked());
                } else {

                    PermissionRequest permissionRequest = PermissionRequest.getInstance();
                    permissionRequest
                            .setRequestCode(1)
                            .setRationale(new PermissionRationale(getString(R.string.zb_88), "“" + getString(R.string.auto_capture) + "”" + getString(R.string.zb_89)))
                            .setShowRationale(true)
                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setCallback(new PermissionCallback() {
                                @Override
                                public void onGranted(int requestCode) {
                                    super.onGranted(requestCode);
                                    AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
                                    prefs.setSaveQrCodeToLocal(tb_open_qr_code_save.isChecked());
                                }

                                @Override
                                public boolean onDenied(int requestCode, List permissions) {
                                    if (permissionRequest != null) {
                                        permissionRequest.showDeniedRationale(new PermissionRationale(getString(R.string.zb_90), "“" + getString(R.string.auto_capture) + "”" + getString(R.string.zb_87)));
                                    }

                                    return true;
                                }
                            });

                    permissionRequest.request();
                }
                break;

            case R.id.f_tv_Contact:
                CommonUtils.openSupportPage(this, null);
                break;

            // Builds a web-store address from the account's open id, access token and server
            // language code. The COM zone uses one address and every other zone another, and the
            // page opens in ThirdWebActivity without finishing this screen.
            case R.id.ivOnlineFirstAddFreeService:
                if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
                    String _Url = "https://test.cloud.example/mobile/smart_service?goto=intro_smart&clientId=YOUR_CLIENT_ID"
                            + "&openId=" + Account.getInstance().getOpenID()
                            + "&oemCode=7981&country=US&os=ios&appName=oemapp&bundleId=com.oemapp.oemapp"
                            + "&accessToken=" + Account.getInstance().getAccessToken()
                            + "&hideTit=1" + "&lang=" + CommonUtils.getServerLanguageCode();

                    Map<String, Object> extras = new HashMap<String, Object>();
                    extras.put("redirectUrl", _Url);
                    ActivityNavigator.activityToWithExtras(this,
                            ThirdWebActivity.class, false, extras);
                } else {
                    String _Url = "https://www.cloud.example/mobile/store_introduce?clientId=YOUR_CLIENT_ID"
                            + "&openId=" + Account.getInstance().getOpenID() + "&oemCode=7981" +
                            "&accessToken=" + Account.getInstance().getAccessToken() + "&hideTit=1" + "&lang=" + CommonUtils.getServerLanguageCode();

                    Map<String, Object> extras = new HashMap<String, Object>();
                    extras.put("redirectUrl", _Url);
                    ActivityNavigator.activityToWithExtras(this,
                            ThirdWebActivity.class, false, extras);
                }


                break;

            case R.id.add_ok_submit_button:
                // An empty name falls back to the default doorbell or camera name. A name is
                // accepted if the camera allows minor-language names or the name has 1 to 20
                // spaces, digits, ASCII letters, plus signs, underscores, hyphens or CJK
                // ideographs. For example, "Front Door" passes, while 21 letters show the format
                // toast.
                String name = this.et_camera_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    if (addCameraType == EAddCameraType.TYPE_DOORBELL
                            .ordinal()) {
                        name = getString(R.string.settings_doorbell_name_default);

                    } else {
                        name = getString(R.string.defalut_cameraName);
                    }
                }
                if (CommonUtils.isMinorLanguageEnabled(camera) || name.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
                    AnalyticsTracker.getInstance().logEvent("AddDevice_CreateName", null, camera);
                    showProgress();
                    presenter.renameCamera(name);
                } else {
                    ToastUtils.show(R.string.AddCamera_Tips_NameFormat);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the video switches to landscape layout and the mask is hidden; portrait
        // reverses both changes.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (a_vv_add_camera_video != null) {
                a_vv_add_camera_video.setViewLandscape(this);
            }
            if (fullScreenMask != null) {
                fullScreenMask.setVisibility(View.GONE);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (a_vv_add_camera_video != null) {
                a_vv_add_camera_video.setViewPortrait(this);
            }
            if (fullScreenMask != null) {
                fullScreenMask.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup is done in create(), not here.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posts a connect again if onStop removed it before it ran, with a fresh one-second delay.
        if (pendingConnect != null && controlHandler != null) {
            controlHandler.postDelayed(pendingConnect, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the restore-id receiver from LocalBroadcastManager.
        unregisterRestoreIdReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first hides an open tip. When backAllowed is false the key event is consumed here,
        // so onBackPressed never runs; when it is true, onBackPressed then applies its own
        // addInProgress check.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (tipPopup != null) {
                if (tipPopup.isShowing()) {
                    tipPopup.hide();
                }
            }

            if (!backAllowed) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (a_vv_add_camera_video != null) {
            a_vv_add_camera_video.pause();
        }
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so that any delayed account-screen launch that runs after this
        // sees the screen as resumed.
        resumed = true;
        super.onResume();
        if (a_vv_add_camera_video != null) {
            a_vv_add_camera_video.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping cancels the pending connect without clearing it, stops every presenter task,
        // stops the video and hides the tip.
        resumed = false;
        if (pendingConnect != null && controlHandler != null) {
            controlHandler.removeCallbacks(pendingConnect);
        }
        presenter.stopAllTasks();
        if (a_vv_add_camera_video != null) {
            a_vv_add_camera_video.stop();
        }

        if (tipPopup != null) {
            tipPopup.hide();
        }
    }


    @Override
    public void onWifiSsidChecked(boolean checked, String ipcUid) {
        // Stores the check result as a boolean preference keyed by the camera uid; an empty uid
        // stores nothing.
        if (!TextUtils.isEmpty(ipcUid)) {
            new AppPrefs(this)
                    .setBooleanPref(ipcUid, checked);
        }
    }

    @Override
    public void showActiveFreeCloudService(CurrentCloudServcer currentCloudServcer) {
        // Closes progress and the secondary activities, then opens the free cloud service details
        // with the service object as an extra.
        hideProgress("");

        CommonUtils.finishSecondaryActivities();

        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("current_free_cloud_service", currentCloudServcer);
        ActivityNavigator.activityToWithExtras(this,
                FreeCloudServiceDetailActivity.class, true, extras);
    }

    @Override
    public void onAddComplete(String _oemID) {
        // When the save toggle is on, the uid QR code is saved with the given OEM id. camera must
        // be non-null in that case.
        hideProgress("");
        if (tb_open_qr_code_save != null) {
            if (tb_open_qr_code_save.isChecked()) {
                if (ipc_info_qr_code != null) {
                    ipc_info_qr_code.saveQrCode(camera.getIpcUid(), _oemID);
                }
            }
        }

        // Doorbells and floodlights continue to the install video screen with the camera cached.
        // Other cameras with a valid uid go to the usage precautions screen, and the rest go to
        // the main screen flagged for refresh.
        if (addCameraType == EAddCameraType.TYPE_DOORBELL
                .ordinal() || addCameraType == EAddCameraType.TYPE_FLOODLIGHT
                .ordinal()) {
            ZendevoApplication.getInstance().putCache("global_current_camera", camera);

            Map<String, Object> extras = new HashMap<String, Object>();
            extras.put("add_camera_type", addCameraType);

            CommonUtils.finishSecondaryActivities();
            ActivityNavigator.activityToWithExtras(this,
                    InstallDoorbellVideoActivity.class, true, extras);
        } else {
            if (CommonUtils.hasValidUid(camera)) {

                CommonUtils.finishSecondaryActivities();

                ActivityNavigator.activityTo(this,
                        PrecautionsForUseActivity.class, true);
            } else {
                CommonUtils.finishSecondaryActivities();

                AppState.needRefresh = true;
                ActivityNavigator.activityTo(this, MainActivity.class, true);
            }
        }
    }

    @Override
    public void showAddError(int resId, int errorCode) {
        // Code 20042 hides the detail text and shows resId as the title. Every other code keeps
        // the generic failure title and shows resId as the detail.
        if (errorCode == 20042) {
            add_faild_error.setVisibility(View.INVISIBLE);
            add_faild_title.setText(resId);
            faqLink.setVisibility(View.GONE);
            tv_how_add_a_camera.setVisibility(View.GONE);
        } else {
            add_faild_title.setText(getString(R.string.AddDevice_Failed_desc));
            add_faild_error.setVisibility(View.VISIBLE);
            add_faild_error.setText(resId);
            if (2 == addDeviceType) {
                if (TextUtils.isEmpty("7981")) {
                    faqLink.setVisibility(View.GONE);
                } else {
                    faqLink.setVisibility(View.GONE);
                }
            } else {
                faqLink.setVisibility(View.GONE);
            }
        }

        add_faild_error.setGravity(Gravity.CENTER);
        // The remaining steps match the failure panel in showError, including the switch of
        // fullScreenMask to the button view.
        cameraFound = false;
        ipcamera_add_anim.setImageResource(R.drawable.add_device_faild);
        ll_add_faild.setVisibility(View.VISIBLE);
        ll_add_loading.setVisibility(View.GONE);
        navigate_title.setText(R.string.AddDevice_Failed);
        backAllowed = true;
        fullScreenMask = findViewById(R.id.btn_full_screen_add_camera);
        if (fullScreenMask != null) {
            fullScreenMask.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_navigate_left).setVisibility(View.VISIBLE);
        ly_customer_service_email.setVisibility("US".equals(Account.getInstance().getCountryCode()) && TextUtils.isEmpty("7981") ? View.VISIBLE : View.GONE);
        if (resId != R.string.AddDevice_Error_20008) {
            if (ll_add_camera_online_service != null) {
                ll_add_camera_online_service.setVisibility(View.VISIBLE);
            }
            if (tv_other_contact_information != null) {
                tv_other_contact_information.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void connectToWifi(Camera camera) {
        // The SSID and password come from the launching intent's extras, not from the camera.
        String wifiSsid = intent.getStringExtra("add_wifi_ssid");
        String wifiPwd = intent.getStringExtra("add_wifi_pwd");
        // The pairing method is chosen by the fourth-from-last uid character, which must follow at
        // least 20 letters or digits. A, C, E or 5 selects relay pairing, B selects search
        // pairing, F or G selects Ivy pairing, and anything else shows the code error. For
        // example, a 24-character uid whose 21st character is B uses search pairing.
        if (addDeviceUid.matches("[a-zA-Z0-9]{20,}[AaCcEe5][a-zA-Z0-9]{3}")) {
            backAllowed = false;
            // The encryption type extra defaults to -1 when absent; Ivy pairing always passes -1.
            byte connType = intent.getByteExtra("add_wifi_encrypt_type", (byte) -1);
            presenter.startRelayAdd(this, wifiSsid, wifiPwd, addDeviceUid, connType, camera);
        } else if (addDeviceUid.matches("[a-zA-Z0-9]{20,}[Bb][a-zA-Z0-9]{3}")) {
            backAllowed = false;
            presenter.startSearchAdd(this, wifiSsid, wifiPwd, addDeviceUid, camera);
        } else if (addDeviceUid.matches("[a-zA-Z0-9]{20,}[FfGg][a-zA-Z0-9]{3}")) {
            backAllowed = false;
            presenter.startIvyAdd(this, wifiSsid, wifiPwd, addDeviceUid, (byte) -1, camera);
        } else {
            showError(R.string.Adddevice_Error_codeerr);
        }
    }

    @Override
    public void create() {
        // The order matters: the layout must exist before initViews binds it, and the type extras
        // must be read before initViews branches on them. The handler must exist before
        // startAdding, whose callbacks post to it.
        setContentView(R.layout.activity_ipcamera_add);
        // The screen stays on for the whole add.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.tipPopup = new TipPopupWindow(this);

        intent = getIntent();
        addDeviceUid = intent.getStringExtra("add_device_uid");
        addDeviceType = intent.getIntExtra("add_device_type", 0);
        addCameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        initViews();

        presenter = new AddCameraPresenter(this, getIntent());
        controlHandler = new ControlHandler(this);
        startAdding();
    }

    @Override
    public void destroy() {
        // Releases the video player.
        if (a_vv_add_camera_video != null) {
            a_vv_add_camera_video.release();
        }
    }

    /**
     * Static and holding only a weak reference, so delayed messages do not keep the activity
     * alive; a message arriving after the activity is collected is dropped.
     */
    private static class ControlHandler extends Handler {
        private WeakReference controlRef;

        ControlHandler(AddCameraControl control) {
            controlRef = new WeakReference(control);
        }

        @Override
        public void handleMessage(Message msg) {
            AddCameraControl control = (AddCameraControl) (controlRef.get());
            if (control == null) {
                return;
            }

            try {
                super.handleMessage(msg);
                // Message 1623 opens the login screen. Message 1622 closes the secondary
                // activities and opens the main screen flagged for refresh.
                switch (msg.what) {
                    case 1623:
                        ActivityNavigator.activityTo(control, LoginActivity.class, true);
                        break;
                    case 1622:
                        CommonUtils.finishSecondaryActivities();
                        AppState.needRefresh = true;
                        ActivityNavigator.activityTo(control, MainActivity.class, true);
                        break;
                }
            } catch (Exception e) {
                // A navigation failure is turned into the default add-error panel.
                e.printStackTrace();
                control.showError(R.string.AddDevice_Error_Default);
            }
        }
    }
}
