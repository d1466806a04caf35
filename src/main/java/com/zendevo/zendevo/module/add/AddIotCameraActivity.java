/*
 * Runs the screen that adds an IoT camera. create reads the device UID, add method and device type
 * from the launching intent, builds the views and an AddIotCameraPresenter, and starts adding once
 * a network is connected. The presenter then calls back through the AddCameraView methods, which
 * switch among the loading, success and failure layouts or hand the next step back to the
 * presenter. Leaving the page is gated by backAllowed, checked in onKeyDown, and by the static
 * isAddingCamera, checked in onBackPressed. The static isPageVisible keeps the account-change
 * screen from opening while the page is hidden, and a weakly held ActivityHandler carries the
 * delayed navigation and delayed presenter calls.
 */
package com.zendevo.zendevo.module.add;

import addcamera.AddIotCameraPresenter;

import contract.AddCameraView;

import app.net.AppPrefs;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.TipPopupWindow;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.module.add.service.EZLinkService;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.pay.FreeCloudServiceDetailActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.ivyio.crypto.IvyCryptoJni;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddIotCameraActivity extends BaseAddActivity implements AddCameraView {
    /**
     * When false, onKeyDown consumes the back key. It starts true, is cleared on success and when
     * Wi-Fi pairing begins, and is set again on error, on failure and when the camera is updated.
     */
    public boolean backAllowed;
    /**
     * Read from the "iot_device_add_method" extra, defaulting to 0. The value 2 hides the
     * add-new-camera button in initViews, and the next button passes the value on as
     * "add_device_type".
     */
    private int addMethod;
    @BindView(R.id.a_vv_add_camera_video)
    AddCameraVideo a_vv_add_camera_video;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    private Camera curCamera;
    @BindView(R.id.et_camera_name)
    EditText et_camera_name;
    @BindView(R.id.fl_doorbell_name)
    FlowLayout fl_doorbell_name;
    private TextView helpLink;
    View helpLayout;
    @BindView(R.id.tv_set_device_name_tip)
    TextView tv_set_device_name_tip;
    @BindView(R.id.add_device_control_describe)
    TextView add_device_control_describe;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ll_add_success)
    LinearLayout ll_add_success;
    @BindView(R.id.ll_add_faild)
    LinearLayout ll_add_faild;

    @BindView(R.id.tv_add_camera_progress)
    TextView tv_add_camera_progress;
    @BindView(R.id.tv_how_add_a_camera)
    TextView tv_how_add_a_camera;
    @BindView(R.id.pb_add_camera)
    ProgressBar pb_add_camera;
    @BindView(R.id.ll_add_unknown_fail)
    LinearLayout ll_add_unknown_fail;
    @BindView(R.id.ipcamera_add_anim)
    ImageView ipcamera_add_anim;
    @BindView(R.id.add_progress_describe)
    TextView add_progress_describe;
    @BindView(R.id.add_faild_error)
    TextView add_faild_error;
    @BindView(R.id.ll_add_loading)
    LinearLayout ll_add_loading;
    @BindView(R.id.tv_add_success)
    TextView tv_add_success;

    /**
     * Request code for the account-change screen opened from onCameraFound. onActivityResult
     * applies a result only when its code matches this field, which that method's parameter
     * shadows.
     */
    private final int requestCode=1000;
    /**
     * Read from "iot_device_uid". The character at index 20 picks the failure text in showFailure,
     * and the pattern of the whole UID picks the pairing call in connectToWifi.
     */
    private String deviceUid = "";
    private ActivityHandler messageHandler;

    /**
     * Static, so every instance of this activity shares it. It is true from onResume until onStop,
     * or until a new-camera click or back press clears it.
     */
    private static boolean isPageVisible;
    /**
     * Static and shared across instances, like isPageVisible.
     */
    private static boolean isAddingCamera;
    private TipPopupWindow tipPopup;
    private Intent intent;
    private int deviceType;
    private AddIotCameraPresenter presenter;

    public AddIotCameraActivity() {
        curCamera = null;
        backAllowed = true;
    }

    /**
     * InputFilter body for the name field. If the inserted text contains any listed ASCII or
     * full-width punctuation, the whole insertion is replaced by an empty string; returning null
     * keeps the input unchanged. For example, pasting "cam#1" inserts nothing, while "cam1" is
     * kept. The pattern is compiled again on every edit.
     */
    private static CharSequence filterSpecialChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Matcher matcher = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）+|{}【】‘；：”“’。，、？]").matcher(source
                .toString());
        return matcher.find() ? "" : null;
    }

    /**
     * isAddingCamera is cleared before starting, and the presenter receives the start time in
     * milliseconds. With no connection the page goes straight to the failure layout and the
     * presenter is never started.
     */
    private void checkNetworkAndStart() {
        isAddingCamera = false;
        if (isNetworkConnected())
            presenter.startAdd(this, System.currentTimeMillis());
        else {
            showError(R.string.cloud_video_play_fragment_00e2);
        }
    }

    /**
     * Must run after setContentView, because ButterKnife and findViewById read the inflated
     * layout. It also relies on addMethod, so create reads the extras first. helpLayout begins as
     * ll_help_info, but showError and showFailure later re-point it.
     */
    private void initViews() {
        ButterKnife.bind(this);
        helpLink = (TextView) findViewById(R.id.res_workWebPort);
        helpLink.setOnClickListener((helpLink) -> {
            openFaqPage(helpLink);
        });

        helpLayout = findViewById(R.id.ll_help_info);

        btn_navigate_right.setVisibility(View.GONE);

        // The drawable must be an AnimationDrawable, or the cast on the next line throws a
        // ClassCastException.
        ipcamera_add_anim.setImageResource(R.drawable.ipcamera_add_anim_0240);
        AnimationDrawable rocketAnimation = (AnimationDrawable) ipcamera_add_anim.getDrawable();
        rocketAnimation.start();

        // Both branches hide the how-to link, and only add method 2 also hides the add-new-camera
        // button.
        if (2 == addMethod) {
            findViewById(R.id.btn_add_new_camera).setVisibility(View.GONE);
            tv_how_add_a_camera.setVisibility(View.GONE);
        } else {
            tv_how_add_a_camera.setVisibility(View.GONE);
        }
        tv_how_add_a_camera.setOnClickListener((view) -> {
            openHelpVideo(view);
        });

        // 禁止输入特殊字符
        InputFilter filter = (charsequence, i, j, spanned, k, l) -> {
            return filterSpecialChars(charsequence, i, j, spanned, k, l);
        };
        // setFilters replaces every filter the field already had, including any set by the layout.
        et_camera_name.setFilters(new InputFilter[]{filter});

        navigate_title.setText(R.string.navigate_title_0107);
        add_device_control_describe.setText(R.string.add_device_control_describe_010e);
        tv_set_device_name_tip.setText(getString(R.string.tv_set_device_name_tip_0b86));
        et_camera_name.setHint(getString(R.string.et_camera_name_0769));

        fl_doorbell_name.setVisibility(View.VISIBLE);
        // Tapping a preset name chip copies that checkbox's text into the name field.
        fl_doorbell_name.setOnCheckChangeListener((view, id) -> {
            onDoorbellNameChecked(view, id);
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A missing
     * ConnectivityManager counts as offline.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivitymanager = (ConnectivityManager) getSystemService("connectivity");
        if (connectivitymanager != null) {
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isConnected())
                return true;
        }
        return false;
    }

    /**
     * Opens ThirdWebActivity with a fixed FAQ address in the "redirectUrl" extra. The clicked view
     * is not used.
     */
    private void openFaqPage(View view) {
        Intent intent = new Intent();
        intent.setClass(AddIotCameraActivity.this, ThirdWebActivity.class);
        String redirectUrl = "http://www.camera-vendor.example/appfaq?hideTit=1";
        intent.putExtra("redirectUrl", redirectUrl);
        startActivity(intent);
    }

    /**
     * The activity and the full-screen listener are set before start, so FullScreenListener can
     * toggle helpLayout once playback goes full screen.
     */
    private void openHelpVideo(View view) {
        a_vv_add_camera_video.setActivity(this);
        a_vv_add_camera_video.setOnClickFullScreen(new FullScreenListener(this));
        a_vv_add_camera_video.start();
    }

    private void onDoorbellNameChecked(View view, int id) {
        CheckBox checkbox = (CheckBox) view;
        et_camera_name.setText(checkbox.getText());
    }

    private void sendConnectBroadcast() {
        if (null != tv_how_add_a_camera) {
            tv_how_add_a_camera.setVisibility(TextUtils.isEmpty("7981") ? View.VISIBLE : View.GONE);
        }
        // Tells EZLinkService to stop. Of the methods shown, only showFailure calls this, and only
        // when isFail is true.
        sendBroadcast(new Intent(EZLinkService.ACTION_STOP));
    }

    /**
     * Brings back the loading layout and restarts the animation. onActivityResult calls it before
     * retryWithAccount so the failure layout gives way to progress again.
     */
    private void resetToLoading() {
        ll_add_loading.setVisibility(View.VISIBLE);
        ll_add_faild.setVisibility(View.GONE);
        ll_add_unknown_fail.setVisibility(View.GONE);
        ll_add_success.setVisibility(View.GONE);
        ipcamera_add_anim.setImageResource(R.drawable.ipcamera_add_anim_0240);
        AnimationDrawable rocketAnimation = (AnimationDrawable) ipcamera_add_anim.getDrawable();
        rocketAnimation.start();
    }

    @Override
    public void updateProgress(int progress, int messageRes) {
        if (null != pb_add_camera) {
            pb_add_camera.setProgress(progress);
        }

        if (null != add_progress_describe) {
            add_progress_describe.setText(messageRes);
        }

        if (null != tv_add_camera_progress) {
            tv_add_camera_progress.setText(progress + "%");
        }
    }

    @Override
    public void onAddSuccess(int tip) {
        pb_add_camera.setProgress(tip);

        isAddingCamera = false;
        ll_add_faild.setVisibility(View.GONE);
        ll_add_unknown_fail.setVisibility(View.GONE);
        ll_add_loading.setVisibility(View.GONE);
        ll_add_success.setVisibility(View.VISIBLE);

        ipcamera_add_anim.setImageResource(R.drawable.ipcamera_add_anim_02e9);
        backAllowed = false;
        navigate_title.setText(R.string.navigate_title_00ef);
    }

    @Override
    public void onCameraFound(Camera camera) {
        this.curCamera = camera;
        if (!camera.getPassword().equals("")
                && (TextUtils.isEmpty(camera.getIpcUid()) || !camera.getIpcUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$") || !camera.getPassword().equals(IvyCryptoJni.generatePassword(camera.getIpcUid())))
        ) {
            showError(R.string.live_video_frame_presenter_0918);
            findViewById(R.id.btn_navigate_back).setVisibility(View.GONE);
            findViewById(R.id.btn_add_faild_cancel).setVisibility(View.GONE);
            // The error layout stays up for one second. isPageVisible is checked when the delay
            // ends, so a page stopped in the meantime opens nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isPageVisible) {
                        Intent modifyAccountIntent = new Intent(AddIotCameraActivity.this, AddCameraModifyAccount.class);
                        modifyAccountIntent.putExtra("add_camera_type", deviceType);
                        startActivityForResult(modifyAccountIntent, requestCode);
                    }
                }
            }, 1000L);
        } else {
            if (isPageVisible) {
                Intent modifyAccountIntent = new Intent(AddIotCameraActivity.this, AddCameraModifyAccount.class);
                modifyAccountIntent.putExtra("add_camera_type", deviceType);
                startActivityForResult(modifyAccountIntent, requestCode);
            }
        }
    }

    @Override
    public void onLogoutRequired() {
        Account.getInstance().cleanAccountInfo(this);
        messageHandler.sendEmptyMessageDelayed(
                1623, 2000L);
    }

    @Override
    public void showError(int code) {
        isAddingCamera = false;
        ipcamera_add_anim.setImageResource(R.drawable.ipcamera_add_anim_02dc);
        ll_add_faild.setVisibility(View.VISIBLE);
        ll_add_loading.setVisibility(View.GONE);

        add_faild_error.setText(code);
        add_faild_error.setGravity(Gravity.CENTER);

        backAllowed = true;
        helpLayout = findViewById(R.id.layout_fail_help);
        if (helpLayout != null) {
            helpLayout.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_add_new_camera).setVisibility(View.VISIBLE);

        if (2 == addMethod && TextUtils.isEmpty("7981")) {
            helpLink.setVisibility(View.VISIBLE);
        } else {
            helpLink.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailure(boolean isFail) {
        isAddingCamera = false;
        ipcamera_add_anim.setImageResource(R.drawable.ipcamera_add_anim_02dc);
        ll_add_faild.setVisibility(View.VISIBLE);
        ll_add_loading.setVisibility(View.GONE);

        add_faild_error.setGravity(Gravity.LEFT);

        if (isFail) {
            sendConnectBroadcast();
            ll_add_unknown_fail.setVisibility(View.GONE);
            // The UID must have more than 20 characters. A UID with 'h' at index 20 gets the 00eb
            // text, while a 20-character UID or one with another letter there gets 00ea.
            if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20 && (deviceUid.charAt(20) == 'H' || deviceUid.charAt(20) == 'h')) {
                add_faild_error.setText(R.string.add_faild_error_00eb);
            } else {
                add_faild_error.setText(R.string.add_faild_error_00ea);
            }
            helpLink.setVisibility(TextUtils.isEmpty("7981") ? View.VISIBLE : View.GONE);
        } else {
            ll_add_unknown_fail.setVisibility(View.GONE);
            ll_add_faild.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20 && (deviceUid.charAt(20) == 'H' || deviceUid.charAt(20) == 'h')) {
                add_faild_error.setText(R.string.add_faild_error_00eb);
            } else {
                add_faild_error.setText(R.string.add_faild_error_00ea);
            }
            helpLink.setVisibility(View.GONE);
        }

        backAllowed = true;
        helpLayout = findViewById(R.id.layout_fail_help);
        if (helpLayout != null) {
            helpLayout.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_add_new_camera).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1001 leaves the page open, and every other result, including a cancel, finishes it. On
        // OK, data must carry an array with at least two entries, user name first and password
        // second.
        if (RESULT_OK == resultCode) {
            if (requestCode == this.requestCode) {
                // A missing extra or an array shorter than two makes the indexing below throw.
                String usrpwd[] = data.getStringArrayExtra("add_device_new_usrpwd");
                if (curCamera != null) {
                    curCamera.setUsername(usrpwd[0]);
                    curCamera.setPassword(usrpwd[1]);

                    // If curCamera is null, the result is dropped and the failure layout stays as
                    // it was.
                    resetToLoading();
                    presenter.retryWithAccount(curCamera);
                }
            }
        } else if (-1001 != resultCode) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while a camera is being added. isAddingCamera is set in
        // onDeviceReady and cleared by success, error or failure.
        if (!isAddingCamera) {
            isPageVisible = false;
            super.onBackPressed();
        }
    }

    @OnClick(
            value = {
                    R.id.btn_navigate_next,
                    R.id.btn_navigate_back,
                    R.id.btn_add_new_camera,
                    R.id.btn_add_confirm,
                    R.id.btn_add_cancel,
                    R.id.btn_add_faild_cancel
            }
    )

    public void onClick(View v) {
        // Each click on a bound button lands here and is routed by its view id.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
            case R.id.btn_navigate_back:
                finish();
                break;
            case R.id.btn_navigate_next:
                // Secondary activities are closed first, and then AddCameraChooseWay opens with
                // the UID and addMethod.
                CommonUtils.finishSecondaryActivities();
                Map<String, Object> elseParams = new HashMap<>();
                elseParams.put("add_device_uid", deviceUid);
                elseParams.put("add_device_type", addMethod);
                ActivityNavigator.navigateWithExtras(this, AddCameraChooseWay.class, true, elseParams);
                break;
            case R.id.btn_add_new_camera:
                // Clearing isPageVisible before finishing means a pending delayed launch from
                // onCameraFound opens nothing.
                isPageVisible = false;
                finish();
                break;

            case R.id.btn_add_cancel:
                finish();
                break;

            case R.id.btn_add_confirm:
                // An empty name falls back to the default name. A name must then be 1 to 20
                // spaces, letters, digits, plus signs, underscores, hyphens, whitespace or CJK
                // ideographs from U+4E00 to U+9FA5. "Front door" passes, while a 21-character name
                // shows the toast and nothing is sent.
                String deviceName = et_camera_name.getText().toString().trim();
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = getString(R.string.device_name_0970);
                }
                if (!deviceName.matches("[ 0-9a-zA-Z+_\\-\\s\\u4e00-\\u9fa5]{1,20}")) {
                    // 设备名称不合法
                    ToastUtils.show(R.string.gateway_version_num_activity_01cb);
                    return;
                }
                // onAddComplete and showActiveFreeCloudService hide this progress later.
                showProgress();
                presenter.setDeviceName(deviceName);
                break;
            case R.id.btn_add_faild_cancel:
                // Finishes this page and also closes the other secondary activities.
                finish();
                CommonUtils.finishSecondaryActivities();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (a_vv_add_camera_video != null) {
                a_vv_add_camera_video.setViewLandscape(this);
            }
            if (helpLayout != null) {
                helpLayout.setVisibility(View.GONE);
            }
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (a_vv_add_camera_video != null) {
                a_vv_add_camera_video.setViewPortrait(this);
            }
            if (helpLayout != null) {
                helpLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, an open tip popup is hidden either way, and while backAllowed is false the key
        // is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.hide();
            }
            if (!backAllowed)
                return true;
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
        // The flag is set before super.onResume, so the page counts as visible from the start of
        // resuming.
        isPageVisible = true;
        super.onResume();
        if (a_vv_add_camera_video != null) {
            a_vv_add_camera_video.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isPageVisible = false;
        presenter.stop();
        if (a_vv_add_camera_video != null) {
            a_vv_add_camera_video.stop();
        }

        if (null != tipPopup) {
            tipPopup.hide();
        }
    }

    @Override
    public void onWifiSsidChecked(boolean isShow,
                                  String key) {
        if (!TextUtils.isEmpty(key)) {
            AppPrefs appPrefs = new AppPrefs(this);
            appPrefs.setBooleanPref(key, isShow);
        }
    }

    @Override
    public void showActiveFreeCloudService(CurrentCloudServcer freeCloudServcer) {
        hideProgress("");
        CommonUtils.finishSecondaryActivities();
        Map<String, Object> elseParams = new HashMap<>();
        elseParams.put("current_free_cloud_service", freeCloudServcer);
        ActivityNavigator.navigateWithExtras(this, FreeCloudServiceDetailActivity.class, true, elseParams);
    }

    @Override
    public void onAddComplete(String nickName) {
        hideProgress("");
        CommonUtils.finishSecondaryActivities();
        ActivityNavigator.navigate(this, MainActivity.class,  true);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_add_iot_camera);

        Window window = this.getWindow();
        // Keeps the screen on for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        tipPopup = new TipPopupWindow(this);

        intent = this.getIntent();
        deviceUid = intent.getStringExtra("iot_device_uid");
        addMethod = intent.getIntExtra("iot_device_add_method", 0);
        // When the extra is absent, the device type defaults to the ordinal of TYPE_IPC.
        deviceType = intent.getIntExtra("iot_device_type", EAddCameraType.TYPE_IPC.ordinal());
        initViews();
        // The presenter must exist before checkNetworkAndStart. The handler must also exist before
        // any callback that posts to it, such as onLogoutRequired.
        presenter=new AddIotCameraPresenter(this,getIntent());
        messageHandler = new ActivityHandler(this);
        checkNetworkAndStart();
    }

    @Override
    public void destroy() {
        if (a_vv_add_camera_video != null) {
            a_vv_add_camera_video.release();
        }
    }

    @Override
    public void onDeviceReady(Camera camera, int workPort) {
        isAddingCamera = true;
        findViewById(R.id.btn_add_new_camera).setVisibility(View.GONE);
        if (null != camera) {
            presenter.addCamera(camera);
        }
    }

    @Override
    public void showConnectError(int error) {
        hideProgress("");
        if (error == 20216) {
            if (null != tipPopup && null != helpLayout) {
                helpLayout.setVisibility(View.VISIBLE);
                tipPopup.showTip(helpLayout, R.string.device_usage_setting_activity_0223);
            }
        } else {
            if (null != tipPopup && null != helpLayout) {
                helpLayout.setVisibility(View.VISIBLE);
                tipPopup.showTip(helpLayout, R.string.gateway_version_num_activity_0232);
            }
        }
    }

    @Override
    public void onCameraUpdated(Camera camera) {
        if (null == camera) {
            return;
        }

        curCamera = camera;
        presenter.bindCamera(camera);

        backAllowed = true;
        if (null != helpLayout) {
            helpLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCameraReadyForWifi(Camera camera) {
        // Puts the camera in the application cache under "global_current_camera" before
        // IPCWiFiConnectionActivity opens.
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);

        Map<String, Object> elseParams = new HashMap<>();
        elseParams.put("add_camera_type", deviceType);
        ActivityNavigator.navigateWithExtrasOption(this, IPCWiFiConnectionActivity.class, false, elseParams, true);

        // Half a second later the success layout is shown on this page through the handler.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onAddSuccess(100);
            }
        }, 500L);
    }

    @Override
    public void onPostSave(Camera camera) {
        // Waits one second, then asks the presenter to query the camera.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.queryCamera(camera);
            }
        }, 1000L);
    }

    @Override
    public void connectToWifi(Camera camera) {
        String wifiSsid = intent.getStringExtra("add_wifi_ssid");
        String wifiPass = intent.getStringExtra("add_wifi_pwd");

        if (deviceUid.matches("[a-zA-Z0-9]{20,}[AaCcEe5][a-zA-Z0-9]{3}")) {
            backAllowed = false;
            byte authMode = intent.getByteExtra("add_wifi_encrypt_type", (byte) -1);
            presenter.pairDevice(this, wifiSsid, wifiPass, deviceUid, authMode, camera);
        } else if (deviceUid.matches("[a-zA-Z0-9]{20,}[Bb][a-zA-Z0-9]{3}")) {
            backAllowed = false;
            presenter.pairDeviceNoAuthMode(this, wifiSsid, wifiPass, deviceUid, camera);
        } else if (deviceUid.matches("[a-zA-Z0-9]{20,}[FfGg][a-zA-Z0-9]{3}")) {
            backAllowed = false;
            presenter.pairDeviceDefaultAuthMode(this, wifiSsid, wifiPass, deviceUid, (byte) -1, camera);
        } else {
            // 未知设备类型
            showError(R.string.add_device_error_tip_activity_0917);
        }
    }

    @Override
    public void showAddError(int errorCode, int cmdIndex) {

    }

    /**
     * Holds the activity through a WeakReference, so pending delayed messages do not keep it
     * alive. A message arriving after the activity is collected is dropped.
     */
    private static class ActivityHandler extends Handler {

        private WeakReference activityRef;

        ActivityHandler(AddIotCameraActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddIotCameraActivity activity = (AddIotCameraActivity) activityRef.get();
            if (activity == null) {
                return;
            }

            // Message 1623 opens LoginActivity, and 1622 closes secondary activities and opens
            // MainActivity. Any exception thrown while navigating shows an error on the activity.
            try {
                super.handleMessage(msg);
                switch(msg.what) {
                    case 1623:
                        ActivityNavigator.navigate(activity, LoginActivity.class,  true);
                        break;
                    case 1622:
                        CommonUtils.finishSecondaryActivities();
                        ActivityNavigator.navigate(activity, MainActivity.class,  true);
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.showError(R.string.add_iot_camera_activity_0914);
            }
        }
    }
}
