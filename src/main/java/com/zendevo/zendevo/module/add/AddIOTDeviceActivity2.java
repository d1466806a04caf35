/*
 * Runs the screen that adds a device and then names it. create reads the device UID and type
 * extras, builds the views, creates the presenter and starts the add if a network is connected.
 * The presenter reports back through the AddDeviceView callbacks: found, progress, refreshed,
 * account reset, success, complete, failure and session expiry. Each callback switches between the
 * loading, failure and success panels. The static isBusy and isResumed flags and the instance flag
 * canGoBack decide when the back key works and whether a delayed account-reset screen may open.
 * The account-reset result comes back to onActivityResult under requestCode.
 */
package com.zendevo.zendevo.module.add;

import addcamera.AddDevicePresenter;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.app.Activity;
import android.content.Context;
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
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.module.add.service.EZLinkService;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.ivyio.crypto.IvyCryptoJni;

import addview.AddDeviceView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements AddDeviceView, so the presenter made in create drives every state change on this
 * screen through the overridden callbacks.
 */
public class AddIOTDeviceActivity2 extends BaseAddActivity implements AddDeviceView {
    @BindView(R.id.ll_add_loading)
    LinearLayout ll_add_loading;  //加载中 正在请求网络
    @BindView(R.id.ll_add_faild)
    LinearLayout ll_add_faild;
    @BindView(R.id.ll_add_unknown_fail)
    LinearLayout ll_add_unknown_fail;
    @BindView(R.id.ll_add_success)
    LinearLayout ll_add_success;

    @BindView(R.id.add_faild_error)
    TextView add_faild_error;  //错误码
    @BindView(R.id.tv_add_success)
    TextView tv_add_success;  //添加成功
    @BindView(R.id.tv_add_camera_progress)
    TextView tv_add_camera_progress;  //进度百分比
    @BindView(R.id.add_progress_describe)
    TextView add_progress_describe;  //添加阶段描述

    @BindView(R.id.tv_how_add_a_camera)
    TextView tv_how_add_a_camera; //如何添加 Camera

    @BindView(R.id.fl_camera_name) FlowLayout fl_camera_name;
    @BindView(R.id.fl_doorbell_name) FlowLayout fl_doorbell_name;

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_set_device_name_tip)
    TextView tv_set_device_name_tip;

    @BindView(R.id.et_camera_name)
    EditText et_camera_name;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right; //右面是空
    @BindView(R.id.pb_add_camera)
    ProgressBar pb_add_camera;
    @BindView(R.id.ipcamera_add_anim)
    ImageView ipcamera_add_anim;

    //音视频帮助指导
    @BindView(R.id.a_vv_add_camera_video)
    AddCameraVideo a_vv_add_camera_video;

    /**
     * Holds the ordinal of an EAddCameraType value from the intent, defaulting to TYPE_IPC. It is
     * compared with the TYPE_DOORBELL and TYPE_FLOODLIGHT ordinals to choose the naming chips, the
     * default name and the screen shown after completion.
     */
    private int addCameraType;
    private TipPopupWindow tipPopup;

    private AddDevicePresenter presenter;
    /**
     * Comes from the "add_device_type" extra and defaults to 0. The value 2 hides the failure back
     * button in initView and shows the FAQ link in showError, and the value is passed on to the
     * choose-way screen.
     */
    private int addDeviceType;

    /**
     * Set true in onResume and false in onStop and in the back handlers. Because it is static,
     * every instance of this activity shares it. The account-reset screen opens only while it is
     * true.
     */
    private static boolean isResumed;
    /**
     * True from onDeviceFound until startAddProcess, a failure, an error or success clears it.
     * While it is true, onBackPressed ignores the back key. It is static, so all instances share
     * it.
     */
    private static boolean isBusy;

    private TextView add_failed_faq_link;

    /**
     * Pairs the startActivityForResult calls for the account-reset screen with the check in
     * onActivityResult.
     */
    private final int requestCode = 1000;

    /**
     * Starts as the full-screen view, but showAddFailed and showError point it at the failure
     * navigate bar. After that, visibility changes from the tip, the video and rotation act on
     * that bar instead.
     */
    View a_ffov_full_screen_view;

    private ActivityHandler activityHandler;

    /**
     * A static handler holding only a weak reference, so delayed messages do not keep a finished
     * activity alive; messages that arrive after the activity has been collected are dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference activityRef;

        ActivityHandler(AddIOTDeviceActivity2 activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddIOTDeviceActivity2 activity = (AddIOTDeviceActivity2) this.activityRef.get();
            if (activity == null) {
                return;
            }
            try {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 1622 clears the secondary activities and opens the main screen; 1623, which
                    // onSessionExpired posts, opens the login screen. Both use ActivityNavigator
                    // with true.
                    case 1622:
                        CommonUtils.finishSecondaryActivities();
                        ActivityNavigator.navigate(activity, MainActivity.class, true);
                        return;
                    case 1623:
                        ActivityNavigator.navigate(activity, LoginActivity.class, true);
                        return;
                    default:
                        return;
                }
            } catch (Exception e) {
                // If navigation throws, the failure panel shows the re-login message instead.
                e.printStackTrace();
                activity.showError(R.string.Cloud_ReLogin);
            }
        }
    }

    private Intent intent;
    private String deviceUid = "";
    private Camera camera = null;//只有当接口返回摄像头时候 才会有值

    /**
     * initView must bind the views before any presenter callback touches them. The handler is also
     * created before startAddProcess, so a session-expiry callback can already use it.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_add_camera_iot);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //常亮

        tipPopup = new TipPopupWindow(this);

        intent = getIntent();
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        // Later checks use TextUtils.isEmpty, which accepts null.
        deviceUid = intent.getStringExtra("add_device_uid");
        addDeviceType = intent.getIntExtra("add_device_type", 0);
        addCameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
        initView();

        presenter = new AddDevicePresenter(this, getIntent());
        activityHandler = new ActivityHandler(this);
        startAddProcess();
    }

    /**
     * Frees the help video player when the activity is torn down.
     */
    @Override
    public void destroy() {
        if(a_vv_add_camera_video != null){
            a_vv_add_camera_video.release();
        }
    }

    /**
     * 显示正在连接服务器
     */
    private void startAddProcess() {
        // Clears the busy flag left by any earlier attempt. Sending the current time to the
        // presenter starts the add. With no active connection, the failure panel shows the
        // cord_BCM_item message and nothing is started.
        isBusy = false;
        if (isNetworkConnected()) {
            presenter.startAddDevice(this, System.currentTimeMillis());
        } else {
            showError(R.string.cord_BCM_item);
        }
    }

    private void initView() {
        // Must run first: every @BindView field used below is null until this binding happens.
        ButterKnife.bind(this);

        add_failed_faq_link = (TextView) findViewById(R.id.add_faild_faq_link);
        add_failed_faq_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AddIOTDeviceActivity2.this, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", "http://www.faq-portal.example/appfaq?hideTit=1");
                startActivity(intent);
            }
        });

        // The full-screen view is looked up by hand; the video listener, the tips and rotation
        // later show or hide it.
        a_ffov_full_screen_view = findViewById(R.id.a_ffov_full_screen_view);

        navigate_title.setText(R.string.Camera_Add_Device);
        btn_navigate_right.setVisibility(View.GONE);

        //转圈图片播放
        ipcamera_add_anim.setImageResource(R.drawable.ipcamera_add_anim);
        ((AnimationDrawable) ipcamera_add_anim.getDrawable()).start();

        // Both branches hide the how-to link; type 2 also hides the failure back button.
        // stopEzLinkSearch can show the link again later.
        if (2 == addDeviceType) {
            findViewById(R.id.add_failed_btn_back).setVisibility(View.GONE);
            tv_how_add_a_camera.setVisibility(View.GONE);
        } else {
            tv_how_add_a_camera.setVisibility(View.GONE);
        }

        tv_how_add_a_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_vv_add_camera_video.setActivity(AddIOTDeviceActivity2.this);
                a_vv_add_camera_video.setOnClickFullScreen(new AddCameraVideo.FullScreenChangeListener() {
                    @Override
                    public void onExitFullScreen() {
                        if (a_ffov_full_screen_view != null) {
                            a_ffov_full_screen_view.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onEnterFullScreen() {
                        if (a_ffov_full_screen_view != null) {
                            a_ffov_full_screen_view.setVisibility(View.GONE);
                        }
                    }
                });

                a_vv_add_camera_video.start();
            }
        });

        //设置摄像机名称过滤器
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern
                        .compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）+|{}【】‘；：”“’。，、？]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
        et_camera_name.setFilters(new InputFilter[]{inputFilter});

        //门铃设置名字
        if (addCameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {

            navigate_title.setText(R.string.Configure_Doorbell_RS_Title1);

            tv_set_device_name_tip.setText(getString(R.string.Cloud_Add_Doorbell_Input_Name));
            et_camera_name.setHint(getString(R.string.Cloud_Add_Doorbell_Name_Hint));

            fl_camera_name.setVisibility(View.GONE);
            fl_doorbell_name.setVisibility(View.VISIBLE);

            //单选按钮组 绑定事件
            fl_doorbell_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
                @Override
                public void onCheckChanged(View view, int checkedId) {
                    CheckBox checkBox = ((CheckBox) view);
                    et_camera_name.setText(checkBox.getText());
                }
            });
        } else {
            fl_doorbell_name.setVisibility(View.GONE);
            fl_camera_name.setVisibility(View.VISIBLE);

            if(camera != null){
                camera.setDeviceUsage(deviceUsage);
            }

            // Maps chip ids 1 to 9 onto deviceUsage values 1 to 9. Any other id leaves the value
            // unchanged, and with no chip picked it stays 0. btn_ok writes it into the camera.
            fl_camera_name.setOnCheckChangeListener(new FlowLayout.OnCheckChangeListener() {
                @Override
                public void onCheckChanged(View view, int checkedId) {
                    switch (checkedId) {
                        case R.id.tv_camera_name_1:
                            deviceUsage = 1;
                            break;
                        case R.id.tv_camera_name_2:
                            deviceUsage = 2;
                            break;
                        case R.id.tv_camera_name_3:
                            deviceUsage = 3;
                            break;
                        case R.id.tv_camera_name_4:
                            deviceUsage = 4;
                            break;
                        case R.id.tv_camera_name_5:
                            deviceUsage = 5;
                            break;
                        case R.id.tv_camera_name_6:
                            deviceUsage = 6;
                            break;
                        case R.id.tv_camera_name_7:
                            deviceUsage = 7;
                            break;
                        case R.id.tv_camera_name_8:
                            deviceUsage = 8;
                            break;
                        case R.id.tv_camera_name_9:
                            deviceUsage = 9;
                            break;

                    }
                }
            });
        }
    }

    @Override
    public void onDeviceFound(Camera camera, int errCode) {
        isBusy = true;
        findViewById(R.id.add_failed_btn_back).setVisibility(View.GONE);
        if (null != camera) {
            presenter.bindCamera(camera);
        }
    }

    @Override
    public void onCameraRefreshed(Camera camera) {

        if (null == camera) {
            return;
        }
        this.camera = camera;
        canGoBack = true;
        if (a_ffov_full_screen_view != null) {
            a_ffov_full_screen_view.setVisibility(View.VISIBLE);
        }
        hideProgress("");
    }

    /**
     * True only when the connectivity service exists and it reports an active network that is
     * connected; anything else, including no active network, gives false.
     */
    private boolean isNetworkConnected() {
        boolean isNetworkConnected = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (null != activeNetworkInfo && activeNetworkInfo.isConnected()) {
                isNetworkConnected = true;
            }
        }
        return isNetworkConnected;
    }

    @Override
    public void showAddFailedTip(int code) {
        hideProgress("");

        if (code == 20216) {
            if (tipPopup != null && a_ffov_full_screen_view != null) {
                a_ffov_full_screen_view.setVisibility(View.VISIBLE);
                tipPopup.showTip(a_ffov_full_screen_view, R.string.AddCamera_No1);
            }
        } else {
            // 添加失败弹窗提示
            if (tipPopup != null && a_ffov_full_screen_view != null) {
                a_ffov_full_screen_view.setVisibility(View.VISIBLE);
                tipPopup.showTip(a_ffov_full_screen_view, R.string.AddCamera_AddCamera_Err);
            }
        }
    }


    /**
     * Only onAddSuccess sets this false. While it is false, onKeyDown consumes the back key.
     */
    public boolean canGoBack = true;
    /**
     * Stays 0 unless a camera usage chip is picked.
     */
    private int deviceUsage = 0;

    @Override
    public void onAddComplete() {
        hideProgress("");
        if (addCameraType == EAddCameraType.TYPE_DOORBELL.ordinal()
                || addCameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            ZendevoApplication.getInstance().putCache("global_current_camera", this.camera);
            Map<String, Object> map = new HashMap<>();
            map.put("add_camera_type", addCameraType);
            CommonUtils.finishSecondaryActivities();
            ActivityNavigator.navigateWithExtras(this, InstallDoorbellVideoActivity.class, true, map);
        } else {
            CommonUtils.finishSecondaryActivities();
            ActivityNavigator.navigate(AddIOTDeviceActivity2.this, MainActivity.class, true);
        }
    }

    /**
     * 重置PWD：回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == this.requestCode) {
                String[] usrAndPwd = data.getStringArrayExtra("add_device_new_usrpwd");

                if (this.camera != null) {

                    this.camera.setUsername(usrAndPwd[0]);
                    this.camera.setPassword(usrAndPwd[1]);

                    showLoading();

                    presenter.updateCameraAccount(this.camera);
                }
            }
        } else if (-1001 != resultCode) {
            finish();
        }
    }

    @Override
    public void showAddFailed(boolean toChooseCameraWay) {
        isBusy = false;
        ipcamera_add_anim.setImageResource(R.drawable.ipcamera_add_fail);
        ll_add_faild.setVisibility(View.VISIBLE);
        ll_add_loading.setVisibility(View.GONE);

        add_faild_error.setGravity(Gravity.LEFT);

        if (toChooseCameraWay) {
            stopEzLinkSearch();

            ll_add_unknown_fail.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(deviceUid) && (deviceUid.length() > 20 && (deviceUid.charAt(20) == 'H'
                    || deviceUid.charAt(20) == 'h'))) {
                add_faild_error.setText(R.string.Add_NotSupport);
            } else {
                add_faild_error.setText(R.string.Scan_AddErr1);
            }

            add_failed_faq_link.setVisibility(View.VISIBLE);

        } else {
            ll_add_unknown_fail.setVisibility(View.GONE);
            ll_add_faild.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(deviceUid) && (deviceUid.length() > 20 && (deviceUid.charAt(20) == 'H'
                    || deviceUid.charAt(20) == 'h'))) {
                add_faild_error.setText(R.string.Add_NotSupport);
            } else {
                add_faild_error.setText(R.string.Scan_AddErr1);
            }

            add_failed_faq_link.setVisibility(View.GONE);

        }

        canGoBack = true;
        // From here on, a_ffov_full_screen_view refers to the failure navigate bar rather than the
        // full-screen view.
        a_ffov_full_screen_view = findViewById(R.id.add_faild_navigate_bar);
        if (a_ffov_full_screen_view != null) {
            a_ffov_full_screen_view.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.add_failed_btn_back).setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(int errCode) {
        isBusy = false;
        ipcamera_add_anim.setImageResource(R.drawable.ipcamera_add_fail);
        ll_add_faild.setVisibility(View.VISIBLE);
        ll_add_loading.setVisibility(View.GONE);
        add_faild_error.setText(errCode);

        add_faild_error.setGravity(Gravity.CENTER);

        canGoBack = true;
        a_ffov_full_screen_view = findViewById(R.id.add_faild_navigate_bar);
        if (a_ffov_full_screen_view != null) {
            a_ffov_full_screen_view.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.add_failed_btn_back).setVisibility(View.VISIBLE);

        if (addDeviceType == 2) {
            add_failed_faq_link.setVisibility(View.VISIBLE);
        } else {
            add_failed_faq_link.setVisibility(View.GONE);
        }
    }

    /**
     * 响应"确认重置密码"
     */
    @Override
    public void onRequestModifyAccount(Camera camera) {

        this.camera = camera;

        if (!camera.getPassword().equals("")) {
            boolean isLatestPwd = true;//标记是否是最新密码

            if (TextUtils.isEmpty(camera.getIpcUid())
                    || !camera.getIpcUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")
                    || !camera.getPassword().equals(IvyCryptoJni.generatePassword(camera.getIpcUid()))) {
                isLatestPwd = false;
            }

            if (!isLatestPwd) {
                showError(R.string.Camera_PwdErr);

                findViewById(R.id.add_faild_back).setVisibility(View.GONE);
                findViewById(R.id.add_faild_back_first).setVisibility(View.GONE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isResumed) {
                            Intent intent = new Intent(AddIOTDeviceActivity2.this, AddCameraModifyAccount.class);
                            intent.putExtra("add_camera_type", addCameraType);
                            startActivityForResult(intent, requestCode);
                        }
                    }
                }, 1000);

            } else {
                if (isResumed) {
                    Intent intent = new Intent(AddIOTDeviceActivity2.this, AddCameraModifyAccount.class);
                    intent.putExtra("add_camera_type", addCameraType);
                    startActivityForResult(intent, requestCode);
                }
            }
        } else {
            if (isResumed) {
                Intent intent = new Intent(AddIOTDeviceActivity2.this, AddCameraModifyAccount.class);
                intent.putExtra("add_camera_type", addCameraType);
                startActivityForResult(intent, requestCode);
            }
        }
    }


    /**
     * Resets to the loading panel alone and restarts the spinner animation; onActivityResult calls
     * it while the updated account is sent.
     */
    private void showLoading() {

        ll_add_loading.setVisibility(View.VISIBLE);
        ll_add_faild.setVisibility(View.GONE);
        ll_add_unknown_fail.setVisibility(View.GONE);
        ll_add_success.setVisibility(View.GONE);
        ipcamera_add_anim.setImageResource(R.drawable.ipcamera_add_anim);
        ((AnimationDrawable) ipcamera_add_anim.getDrawable()).start();
    }

    @Override
    public void onProgressChanged(int progress, int messageRes) {
        if (pb_add_camera != null) {
            pb_add_camera.setProgress(progress);
        }

        if (add_progress_describe != null) {
            add_progress_describe.setText(messageRes);
        }

        if (tv_add_camera_progress != null) {
            tv_add_camera_progress.setText(progress + "%");
        }
    }

    @Override
    public void onAddSuccess(int errCode) {
        pb_add_camera.setProgress(errCode);
        isBusy = false;
        ll_add_faild.setVisibility(View.GONE);
        ll_add_unknown_fail.setVisibility(View.GONE);
        ll_add_loading.setVisibility(View.GONE);
        ll_add_success.setVisibility(View.VISIBLE);
        ipcamera_add_anim.setImageResource(R.drawable.ipcamera_add_sucess);
        canGoBack = false;
        navigate_title.setText(R.string.button_s_success);
    }

    @Override
    public void onSessionExpired() {
        Account.getInstance().cleanAccountInfo(this);

        activityHandler.sendEmptyMessageDelayed(1623, 2000);
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_failed_btn_back:
                isResumed = false;
                finish();
                break;

            case R.id.add_faild_back_first:
                finish();
                CommonUtils.finishSecondaryActivities();
                break;
            case R.id.add_faild_back:
                finish();
                break;
            case R.id.add_faild_cancel:
                finish();
                break;

            case R.id.add_faild_show_way:  //如何添加 摄像机
                CommonUtils.finishSecondaryActivities();
                Map<String, Object> map = new HashMap<>();
                map.put("add_device_uid", deviceUid);
                map.put("add_device_type", addDeviceType);
                ActivityNavigator.navigateWithExtras(this, AddCameraChooseWay.class, true, map);

                break;

            // An empty trimmed name falls back to the default for the device type. Unless
            // CommonUtils.isMinorLanguageEnabled returns true for the camera, the name must be 1
            // to 20 characters drawn from letters, digits, spaces, whitespace, '+', '_', '-' and
            // the CJK range U+4E00 to U+9FA5. "Front Door" passes; "Café" fails on 'é' and shows a
            // toast. Valid names are logged, the usage is applied, and the presenter saves the
            // name.
            case R.id.btn_ok:
                String cameraName = et_camera_name.getText().toString().trim();
                if(TextUtils.isEmpty(cameraName)){
                    if (addCameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
                        cameraName =  getString(R.string.Cloud_Add_Doorbell_Name_Hint);
                    }else{
                        cameraName =  getString(R.string.Add_Camera2);
                    }
                }

                if(!CommonUtils.isMinorLanguageEnabled(camera)
                        && !cameraName.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")){//名字
                    ToastUtils.showToast( R.string.Scan_Deviceinputempty);
                    return;
                }

                AnalyticsTracker.getInstance().logEvent("AddDevice_CreateName", null, camera);

                if(camera != null){
                    camera.setDeviceUsage(deviceUsage);
                }

                showProgress();
                presenter.saveDeviceName(cameraName);
                break;
        }
    }

    /**
     * 停止EzLink的搜索广播
     */
    private void stopEzLinkSearch() {
        if (tv_how_add_a_camera != null) {
            tv_how_add_a_camera.setVisibility(View.VISIBLE);
        }
        Intent intent = new Intent(EZLinkService.ACTION_STOP);
        sendBroadcast(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Configuration config = getResources().getConfiguration(); //读取Configuration
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            if (a_vv_add_camera_video != null) {
                a_vv_add_camera_video.setViewLandscape(this);
            }

            if (a_ffov_full_screen_view != null) {
                a_ffov_full_screen_view.setVisibility(View.GONE);
            }

        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            if (a_vv_add_camera_video != null) {
                a_vv_add_camera_video.setViewPortrait(this);
            }

            if (a_ffov_full_screen_view != null) {
                a_ffov_full_screen_view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.dismissTip();
            }

            if (!canGoBack) {
                return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 正在添加设备的过程中不响应返回键.
     */
    @Override
    public void onBackPressed() {
        if (!isBusy) {
            isResumed = false;
            super.onBackPressed();
        }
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
        // Set before super.onResume so the resumed state holds as soon as the activity is visible
        // again.
        isResumed = true;
        super.onResume();
        if (a_vv_add_camera_video != null) {
            a_vv_add_camera_video.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResumed = false;
        if (a_vv_add_camera_video != null) {
            a_vv_add_camera_video.stop();
        }

        if (tipPopup != null) {
            tipPopup.dismissTip();
        }
    }
}
