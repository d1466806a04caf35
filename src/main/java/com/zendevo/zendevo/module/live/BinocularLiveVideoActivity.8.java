package com.zendevo.zendevo.module.live;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoWindow;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.BindCardInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.ESplitVideoMode;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.setting.CameraInfoActivity;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;
import com.zendevo.zendevo.module.setting.IvyShareIpcActivity;
import com.zendevo.zendevo.module.setting.alert.AlarmDetectionActivity;
import com.zendevo.zendevo.module.setting.alert.IntelligentDetectionActivity;

import adapter.SpeedListAdapter;
import api.ApiUrls;
import countdown.CountDownManager;
import app.core.CameraPickerDialog;
import app.core.CommentDialog;
import liveview.LiveVideoView;
import app.log.Logger;
import permission.PermissionCallback;
import permission.PermissionRequest;
import app.net.AppPrefs;
import app.live.LiveVideoPresenter2;
import rationale.PermissionRationale;
import state.AppState;
import app.util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live view for binocular cameras. The top surface (live_surface_view) and the bottom one
 * (live_surface_view_bottom) are both handed to snapshots, and live_video_frame switches the split
 * layout when full screen opens.
 */
public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {

    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.live_surface_view_bottom)
    VideoSurfaceView live_surface_view_bottom;
    @BindView(R.id.ib_screen_stretch)
    ImageButton ib_screen_stretch;
    @BindView(R.id.video_double_speed)
    TextView video_double_speed;
    @BindView(R.id.full_video_double_speed)
    TextView full_video_double_speed;
    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;
    @BindView(R.id.cb_menu_expand)
    CheckBox cb_menu_expand;
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;
    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;
    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;

    @BindView(R.id.ly_wifi_only)
    LinearLayout ly_wifi_only;
    @BindView(R.id.full_speed_listview)
    ListView full_speed_listview;
    @BindView(R.id.live_video_frame)
    BinocularLiveVideoWindow live_video_frame;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;

    @BindView(R.id.tv_live_video_radar_detection)
    TextView tv_live_video_radar_detection;

    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;

    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;

    private boolean istalk = false;

    private BindCardInfo _cardInfo;

    private LiveVideoPresenter2 liveVideoPresentor;

    private Camera play_camera;

    private boolean isFullScreen = false;


    private Handler animHandler = new Handler();

    int irCheckId = 2131364226;

    /**
     * Counts retry taps on the connection-error text. Taps 1 and 2 reconnect, and from tap 3 on
     * the user is sent to troubleshooting, since the check runs before the increment (0 and 1
     * reconnect, 2 or more navigate).
     */
    private int connect_fail_time = 0;

    private boolean isBinocularShootoutCamera;

    private IVYPresetFragment presetFragment;

    Runnable hideFullScreenRunnable;


    /**
     * Single dispatch for every click. Ids in the annotation are bound here; ids handled below but
     * not listed reach this method only through views registered with setOnClickListener(this),
     * such as the play-mode dialog's radio buttons.
     */
    @Override
    @OnClick({R.id.btn_continue_play, R.id.btn_exit_play, R.id.btn_wake_up, R.id.btn_live_back, R.id.btn_live_setting, R.id.wifi_only_allow_use, R.id.video_full_screen_recode, R.id.cb_menu_expand, R.id.cb_menu_record, R.id.full_video_double_speed, R.id.ib_listen, R.id.video_full_screen, R.id.video_full_screen_screen, R.id.video_full_screen_ptz, R.id.video_full_screen_portrait, R.id.video_take_photo, R.id.tv_call, R.id.ib_screen_stretch, R.id.tv_loading_zhuxiao, R.id.tv_connect_error_describe, R.id.ll_data_card, R.id.iv_stop_rtmp, R.id.tv_definition, R.id.video_double_speed, R.id.full_start_talk, R.id.full_stop_talk})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_live_video_call_go_service:
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "订单 camera is null");
                    return;
                }
                AnalyticsTracker.getInstance().track("live_clould_service", null, play_camera);

                // Three routes: a camera using a cloud service opens its service page. A camera
                // whose only service is the free one opens the same page with a different report
                // tag. Any other camera opens the product page.
                if (play_camera.getUsingCloudService() != null) {
                    String url = CommonUtils.getCloudServiceUrl(play_camera);
                    Intent intent = new Intent();
                    intent.setClass(this, ThirdWebActivity.class);
                    intent.putExtra("redirectUrl", url);
                    intent.putExtra("DataReport_skip", "NewH5_Home_DevPopup_Free");
                    startActivity(intent);

                } else {
                    //跳转到云服务h5首页页面
                    if (play_camera.getCurrentCloudServcerList() != null
                            && play_camera.getCurrentCloudServcerList().size() == 1
                            && ((CurrentCloudServcer) play_camera.getCurrentCloudServcerList().get(0)).getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                        String url = CommonUtils.getCloudServiceUrl(play_camera);
                        Intent intent1 = new Intent();
                        intent1.putExtra("DataReport_skip", "NewH5_HomeDevPopup_Cloud");
                        intent1.setClass(this, ThirdWebActivity.class);
                        intent1.putExtra("redirectUrl", url);
                        startActivity(intent1);

                    } else {
                        //跳入云录制套餐页面
                        Intent intent = new Intent(this, CloudServiceProductH5Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // The camera is cached after startActivity. The launch is only queued, so
                        // the cache is filled before the new screen is created.
                        ZendevoApplication.getInstance().putCache(AppState.CLOUD_CAMERA_KEY, play_camera);
                    }

                }
                break;
            case R.id.wifi_only_allow_use:
                ly_wifi_only.setVisibility(View.GONE);
                fl_loading.setVisibility(View.VISIBLE);
                // Turning off Wi-Fi-only is stored in preferences, so it outlasts this screen. The
                // connection then starts at once with the loading view shown.
                AppPrefs prefs = new AppPrefs(this);
                prefs.setWifiOnly(false);
                ActivityStack.needRefresh = false;
                liveVideoPresentor.connectCamera(play_camera);
                break;
            case R.id.iv_change_ptz:
                if (reloginCamera()) {
                    return;
                }
                AnalyticsTracker.getInstance().track("live_pantilt", null, play_camera);
                gotoPtzFragment();
                break;

            case R.id.iv_change_setting:
                if (reloginCamera()) {
                    return;
                }
                gotoliveVideoGraphicsSetingFragment();
                break;
            case R.id.btn_continue_play:
                CountDownManager.getInstance().setActive(true);
                liveVideoPresentor.continuePlay(play_camera);
                break;
            case R.id.cb_menu_expand:
                listSlideOut(cb_menu_expand.isChecked());
                break;
            case R.id.tv_loading_zhuxiao:
            case R.id.tv_connect_error_describe:
                if (tv_connect_error_describe != null) {
                    tv_connect_error_describe.setVisibility(View.GONE);
                }
                // The count is compared before it is incremented, so exactly two reconnect
                // attempts are made from this text before troubleshooting opens.
                if (connect_fail_time >= 2) {
                    Map<String, Object> params_map = new HashMap<>();
                    params_map.put("isLowPower", CommonUtils.isLowPower(play_camera));
                    ActivityNavigator.navigateWithParamsFlag(this,
                            TroubleShootingActivity.class, false, params_map, true);

                } else {
                    liveVideoPresentor.connectCamera(play_camera);
                }

                connect_fail_time++;
                break;
            case R.id.btn_exit_play:
                CountDownManager.getInstance().setActive(false);
                // In full screen, exit closes this screen when the main screen is alive; otherwise
                // it opens MainActivity so the user does not leave the app.
                if (isFullScreen) {
                    if (ActivityStack.mainAlive) {
                        finish();
                    } else {
                        ActivityNavigator.navigateTo(this, MainActivity.class, true);
                    }
                } else {
                    this.onBackPressed();
                }
                break;
            case R.id.btn_live_back:
                onBackPressed();
                break;
            case R.id.btn_live_setting:
                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                ActivityNavigator.navigateToWithFlag(this, CameraSettingActivity.class, false, true);
                ActivityStack.settingSource = 3;
                AnalyticsTracker.getInstance().track("Home_Live_Setup", null, play_camera);
                break;
            case R.id.btn_wake_up:
                // Non-low-power cameras on a sleep schedule are woken by pushing the schedule
                // config with state 1, and mode 1 rewritten to 2; other modes are left as they
                // are. Without a schedule, a plain wake-up request is sent.
                if (!CommonUtils.isLowPower(play_camera)) {
                    if (CommonUtils.isScheduleSleep(play_camera)) {
                        if (play_camera.getScheduleSleepConfig() != null) {
                            play_camera.getScheduleSleepConfig().state = 1;
                            if (play_camera.getScheduleSleepConfig().mode == 1) {
                                play_camera.getScheduleSleepConfig().mode = 2;
                            }

                            liveVideoPresentor.setScheduleSleepConfig(play_camera, play_camera.getScheduleSleepConfig());
                        }
                    } else {
                        liveVideoPresentor.wakeUpCamera(play_camera);
                    }

                } else {
                    // Low-power cameras are woken locally by clearing the sleep flags and
                    // reopening the video. A background of 0 removes any drawable set on the
                    // surface.
                    if (play_camera != null) {
                        play_camera.setAlexaState(null);
                        play_camera.setLowPowerSleeping(false);
                        if (live_surface_view != null) {
                            live_surface_view.setBackgroundResource(0);
                        }

                        openVideoOnResume();
                    }
                }
                break;
            case R.id.video_take_photo:
                AnalyticsTracker.getInstance().track("shoot", null, play_camera);

                // From API 30 WRITE_EXTERNAL_STORAGE grants no extra access under scoped storage,
                // so the snapshot is taken at once. Older versions must be granted the permission
                // first.
                if (Build.VERSION.SDK_INT > 29) {
                    liveVideoPresentor.takeSnapshot(play_camera, live_surface_view, live_surface_view_bottom);
                    return;
                }

                PermissionRequest permissionRequest1 = PermissionRequest.create();
                permissionRequest1.setRequestCode(2).
                        setRationale(new PermissionRationale(getString(R.string.permission_title_storage), "“" + getString(R.string.app_name) + "”" + getString(R.string.permission_content_storage)))
                        .setAllowRationale(true)
                        .setPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .setCallback(new PermissionCallback() {
                            @Override
                            public boolean onShowRationale(int requestCode, List<String> data) {
                                if (permissionRequest1 != null) {
                                    permissionRequest1.showRationale(new PermissionRationale(getString(R.string.permission_text_permission_not_allow), "“" + getString(R.string.app_name) + "”"
                                            + getString(R.string.permission_text_storage_permission_not_allow)));
                                }
                                return true;
                            }

                            @Override
                            public void onGranted(int requestCode) {
                                super.onGranted(requestCode);
                                liveVideoPresentor.takeSnapshot(play_camera, live_surface_view, live_surface_view_bottom);
                            }
                        });
                permissionRequest1.request();
                break;
            case R.id.video_full_screen:
                AnalyticsTracker.getInstance().track("full_scr", null, play_camera);
                // Landscape full screen on a shootout camera shows the two views split
                // horizontally. The mode must be set before showFullScreen so the new layout uses
                // it.
                if (isBinocularShootoutCamera) {//横屏播放
                    live_video_frame.setVideoPlayMode(ESplitVideoMode.horizontalSplit);
                }
                showFullScreen();
                break;
            case R.id.video_full_screen_portrait:
                // Portrait full screen puts a shootout camera back to the normal display mode
                // before showing.
                if (isBinocularShootoutCamera) {
                    live_video_frame.setVideoPlayMode(ESplitVideoMode.displayNormal);
                }
                showFullScreen();
                break;
            case R.id.video_full_screen_ptz:
                if (live_full_screen_ptz_view != null) {
                    live_full_screen_ptz_view.initData(this, play_camera);
                    live_full_screen_ptz_view.setVisibility(View.VISIBLE);
                }
                loadLiveVideoMenuLayoutView(View.GONE);
                if (rl_live_video_oper_layout != null) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                }
                if (ll_full_screen_func_menu != null) {
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }
                if (ib_full_screen_return != null) {
                    ib_full_screen_return.setVisibility(View.GONE);
                }
                // The PTZ panel replaces the menus, so the pending auto-hide is cancelled.
                // Otherwise it would fire while the panel is in use.
                animHandler.removeCallbacks(hideFullScreenRunnable);
                break;

            case R.id.tv_call:// 呼叫
                if (reloginCamera()) {
                    return;
                }
                // Decoding of the top surface stops before the call screen opens, so the two
                // screens do not decode at the same time.
                live_surface_view.stopDecoding();

                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                Map<String, Object> param_map = new HashMap<>();
                param_map.put("isOwnerCallVideo", true);
                ActivityNavigator.navigateWithParamsFlag(this, LiveVideoCallActivity.class, false, param_map, true);
                break;
            case R.id.video_double_speed:
                CommentDialog commentDialog = new CommentDialog(this, R.style.dialog, play_camera,
                        video_double_speed.getText().toString());
                commentDialog.show();
                break;
            case R.id.full_video_double_speed: {
                if (ll_full_screen_func_menu != null) {
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }
                if (rl_live_video_oper_layout != null) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                }
                full_speed_listview.setVisibility(View.VISIBLE);
                // speeds listed from 8x down to 1x
                ArrayList<CommentInfo> speedList = new ArrayList<>();
                // Entries run from 8x down to 1x. The list, adapter and listener are rebuilt on
                // every tap of this button.
                for (int speed = 8; speed >= 1; speed--) {
                    CommentInfo info = new CommentInfo();
                    info.setName(speed + "x");
                    speedList.add(info);
                }
                SpeedListAdapter speedAdapter = new SpeedListAdapter(this, speedList);
                full_speed_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                        CommentInfo selected = speedList.get(position);
                        // The speed index comes from the label, not the list position: "8x" at
                        // position 0 gives 7, "1x" at position 7 gives 0. Reordering the list
                        // therefore does not change what is sent.
                        int speedIndex = Integer.parseInt(selected.getName().replace("x", "")) - 1;
                        liveVideoPresentor.setVideoSpeed(play_camera, speedIndex);
                        speedAdapter.setSelectedName(selected.getName());
                    }
                });
                full_speed_listview.setAdapter(speedAdapter);
                // The current speed is pre-selected by matching the full-screen label text, e.g.
                // "2x", against the entry names.
                speedAdapter.setSelectedName(full_video_double_speed.getText().toString());
                break;
            }

            case R.id.ib_screen_stretch:
                ib_screen_stretch.setSelected(!ib_screen_stretch.isSelected());
                isSupportVideoScreenStretch();
                break;

            case R.id.video_full_screen_recode:
                AnalyticsTracker.getInstance().track("video", null, play_camera);
                liveVideoPresentor.toggleRecord(play_camera);
                break;

            case R.id.cb_menu_record:
                // Same API 30 gate as for snapshots. Here the analytics event is sent only once
                // recording is actually toggled.
                if (Build.VERSION.SDK_INT > 29) {
                    liveVideoPresentor.toggleRecord(play_camera);
                    AnalyticsTracker.getInstance().track("video", null, play_camera);
                    return;
                }

                PermissionRequest permissionRequest2 = PermissionRequest.create();
                permissionRequest2.setRequestCode(3).
                        setRationale(new PermissionRationale(getString(R.string.permission_title_storage), "“" + getString(R.string.app_name) + "”" + getString(R.string.permission_content_storage)))
                        .setAllowRationale(true)
                        .setPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .setCallback(new PermissionCallback() {
                            @Override
                            public boolean onShowRationale(int requestCode, List<String> data) {
                                if (permissionRequest2 != null) {
                                    permissionRequest2.showRationale(new PermissionRationale(getString(R.string.permission_text_permission_not_allow), "“" + getString(R.string.app_name) + "”"
                                            + getString(R.string.permission_text_storage_permission_not_allow)));
                                }
                                return true;
                            }

                            @Override
                            public void onGranted(int requestCode) {
                                super.onGranted(requestCode);
                                liveVideoPresentor.toggleRecord(play_camera);
                                AnalyticsTracker.getInstance().track("video", null, play_camera);
                            }

                            @Override
                            public void onDenied(int requestCode, List<String> data) {
                                super.onDenied(requestCode, data);
                                // A CheckBox flips its own checked state before the click reaches
                                // this listener. On denial it is unchecked again so it does not
                                // show recording that never started.
                                cb_menu_record.setChecked(false);
                            }
                        });
                permissionRequest2.request();

                break;

            case R.id.ib_listen: {
                PermissionRequest audioRequest = PermissionRequest.create();
                audioRequest.setRequestCode(3).
                        setRationale(new PermissionRationale(getString(R.string.permission_title_storage), "“" + getString(R.string.app_name) + "”" + getString(R.string.permission_content_audio)))
                        .setAllowRationale(true)
                        .setPermission("android.permission.MODIFY_AUDIO_SETTINGS")
                        .setCallback(new PermissionCallback() {
                            @Override
                            public boolean onShowRationale(int requestCode, List<String> data) {
                                if (audioRequest != null) {
                                    audioRequest.showRationale(new PermissionRationale(getString(R.string.permission_text_audio_not_allow), "“" + getString(R.string.app_name) + "”"
                                            + getString(R.string.permission_text_audio_permission_not_allow)));
                                }
                                return true;
                            }

                            @Override
                            public void onGranted(int requestCode) {
                                super.onGranted(requestCode);
                                liveVideoPresentor.toggleAudio(play_camera);
                            }
                        });
                audioRequest.request();
                break;
            }

            case R.id.full_start_talk:
            case R.id.full_stop_talk: {
                // The same handler serves both talk buttons. An active talk is stopped directly,
                // while starting one goes through the microphone permission first.
                if (istalk) {
                    liveVideoPresentor.setTalkState(play_camera, false);
                    if (R.id.iv_live_full_screen_menu_talk == v.getId()) {
                        animHandler.postDelayed(hideFullScreenRunnable, 5000);
                    }
                } else {
                    getMicroPhonePermission();
                    if (R.id.iv_live_full_screen_menu_talk == v.getId()) {
                        animHandler.removeCallbacks(hideFullScreenRunnable);
                        displayfullscreenFuncMenu(false);
                    }
                }
                break;
            }
            case R.id.video_full_screen_screen:
                AnalyticsTracker.getInstance().track("shoot", null, play_camera);
                liveVideoPresentor.takeSnapshot(play_camera, live_surface_view, live_surface_view_bottom);
                break;

            case R.id.ll_data_card:
                // There are three outcomes: a card with a URL opens it, a card without one shows
                // an empty-URL toast, and no card shows a no-card toast.
                if (_cardInfo != null && !TextUtils.isEmpty(_cardInfo.getPlatformUrl())) {
                    Map<String, Object> cardParams = new HashMap<>();
                    cardParams.put("extar_third_web_tittle", getString(R.string.data_card_title));
                    cardParams.put("redirectUrl", _cardInfo.getPlatformUrl());
                    ActivityNavigator.navigateWithParams(this, ThirdWebActivity.class, false, cardParams);
                } else if (_cardInfo != null) {
                    ToastUtils.show(R.string.data_card_url_empty);
                } else {
                    ToastUtils.show(R.string.data_card_none);
                }
                break;
            case R.id.iv_stop_rtmp:
                showStopRtmpDialog();
                break;
            case R.id.tv_definition:
                showDefinitionChoosePop();
                break;

            case R.id.video_full_screen_apply_fragment_type:

                if (reloginCamera()) {
                    return;
                }
                AnalyticsTracker.getInstance().track("live_location", null, play_camera);
                // An existing fragment is looked up by its class-name tag before a new one is
                // made, so a fragment restored after recreation is reused and not duplicated.
                if (presetFragment == null) {
                    presetFragment = ((IVYPresetFragment) getSupportFragmentManager().findFragmentByTag(IVYPresetFragment.class.getName()));
                    if (presetFragment == null) {
                        presetFragment = new IVYPresetFragment();
                    }
                }
                presetFragment.setFragmentData(play_camera, this);
                showFragment(presetFragment);

                break;
            case R.id.video_full_screen_apply_play_model:
                // Button labels are reassigned below, but each button's action is picked by its id
                // in the rb_ cases further down. On night-mode cameras rb_close reads as "open"
                // and rb_open as "close", so relabeling changes only what the user reads, not what
                // is sent.
                if (isAllowOpenSwitch()) {
                    AppCompatDialog btnDialog = showBottomDialog(R.layout.video_support_switch_bottom);

                    RadioButton rb_close = (RadioButton) btnDialog.findViewById(R.id.rb_close);
                    RadioButton rb_open = (RadioButton) btnDialog.findViewById(R.id.rb_open);
                    RadioButton rb_type = (RadioButton) btnDialog.findViewById(R.id.rb_type);
                    RadioButton rb_dataplan = (RadioButton) btnDialog.findViewById(R.id.rb_dataplan);
                    RadioButton rb_type_low = (RadioButton) btnDialog.findViewById(R.id.rb_type_low);
                    rb_close.setOnClickListener(this);
                    rb_open.setOnClickListener(this);
                    rb_type.setOnClickListener(this);
                    rb_dataplan.setOnClickListener(this);
                    rb_type_low.setOnClickListener(this);
                    if (CommonUtils.useNightModeLabels(play_camera) || CommonUtils.isNightModeCamera(play_camera)) {
                        if (CommonUtils.useAlternateNightLabels(play_camera)) {
                            rb_open.setText(R.string.video_open_model_auto_v2);
                            rb_type.setText(R.string.video_open_model_close_v2);
                            rb_close.setText(R.string.video_open_model_open);
                        } else {
                            rb_close.setText(R.string.video_open_model_open);
                            rb_type.setText(R.string.video_open_model_auto);
                            rb_open.setText(R.string.video_open_model_close);
                        }
                        rb_dataplan.setVisibility(View.GONE);
                    }
                    // These checks run after the night-mode block, so a camera that supports the
                    // infrared schedule gets rb_dataplan back even though that block hid it. When
                    // keepScheduleVisibility holds on a V2 camera, whatever visibility was set
                    // earlier stays.
                    if (!CommonUtils.isScheduleV2Camera(play_camera)) {

                        if (CommonUtils.supportsInfraredSchedule(play_camera)) {
                            rb_dataplan.setVisibility(View.VISIBLE);
                        } else {
                            rb_dataplan.setVisibility(View.GONE);
                        }

                    } else {
                        if (!CommonUtils.keepScheduleVisibility(play_camera)) {

                            if (CommonUtils.supportsInfraredScheduleV2(play_camera)) {
                                rb_dataplan.setVisibility(View.VISIBLE);
                            } else {
                                rb_dataplan.setVisibility(View.GONE);
                            }
                        }

                    }
                    if (CommonUtils.supportsLowPowerSmartMode(play_camera)) {
                        rb_type_low.setVisibility(View.VISIBLE);
                    } else {
                        rb_type_low.setVisibility(View.GONE);
                    }

                    // irCheckId names the radio button for the current mode; that button is marked
                    // checked if the dialog contains it. The cast assumes the view found there is
                    // a RadioButton.
                    View picView = btnDialog.findViewById(irCheckId);
                    if (picView != null) {
                        ((RadioButton) picView).setChecked(true);
                    }
                }

                break;
            // Low-power and night-mode cameras take a numeric night mode (rb_close 1, rb_open 2,
            // rb_type 4, rb_type_low 0); the rest take an infrared LED mode. The dialog is
            // dismissed first so it is gone whichever request is sent.
            case R.id.rb_close:
                dismissBottomDialog();
                if (CommonUtils.isLowPower(play_camera) || CommonUtils.isNightModeCamera(play_camera)) {
                    liveVideoPresentor.setNightMode(play_camera, 1);
                } else {
                    liveVideoPresentor.switchInfraLedMode(play_camera, EInfraLedMode.AUTO);
                }
                break;
            // Only night-mode cameras react to this choice; for every other camera the tap just
            // closes the dialog.
            case R.id.rb_type_low:
                dismissBottomDialog();
                if (CommonUtils.isNightModeCamera(play_camera)) {
                    liveVideoPresentor.setNightMode(play_camera, 0);
                }

                break;
            case R.id.rb_type:
                dismissBottomDialog();
                if (CommonUtils.isLowPower(play_camera) || CommonUtils.isNightModeCamera(play_camera)) {
                    liveVideoPresentor.setNightMode(play_camera, 4);
                } else {
                    liveVideoPresentor.setInfraLedMode(play_camera, EInfraLedMode.OPEN, true);
                }


                break;
            case R.id.rb_open:
                dismissBottomDialog();

                if (CommonUtils.isLowPower(play_camera) || CommonUtils.isNightModeCamera(play_camera)) {
                    liveVideoPresentor.setNightMode(play_camera, 2);
                } else {
                    liveVideoPresentor.setInfraLedMode(play_camera, EInfraLedMode.CLOSE, false);
                }
                break;
            case R.id.rb_dataplan:
                dismissBottomDialog();
                liveVideoPresentor.setInfraLedMode(play_camera, EInfraLedMode.SCHEDULE, true);
                break;
            // Sensor types are volume 0, temperature 1, task 2 and humidity 3. The type is set
            // before the refresh for the camera's handler number is requested.
            case R.id.tv_volume_detection:
                dismissBottomDialog();
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    return;
                }
                liveVideoPresentor.setSensorType(play_camera, 0);
                liveVideoPresentor.refreshSensorData(play_camera.getHandlerNO());
                break;
            case R.id.tv_temperature_detection:
                dismissBottomDialog();

                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    return;
                }

                liveVideoPresentor.setSensorType(play_camera, 1);
                liveVideoPresentor.refreshSensorData(play_camera.getHandlerNO());
                break;
            case R.id.tv_task_detection:
                dismissBottomDialog();
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    return;
                }

                liveVideoPresentor.setSensorType(play_camera, 2);
                liveVideoPresentor.refreshSensorData(play_camera.getHandlerNO());
                break;
            case R.id.tv_humidity_detection:
                dismissBottomDialog();
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    return;
                }

                liveVideoPresentor.setSensorType(play_camera, 3);
                liveVideoPresentor.refreshSensorData(play_camera.getHandlerNO());
                break;
            case R.id.tv_live_video_radar_detection://雷达侦测
                if (reloginCamera()) {
                    return;
                }

                // The selected state mirrors the requested radar setting: 1 when switching on, 0
                // when switching off. The view is updated before the request is sent.
                if (!tv_live_video_radar_detection.isSelected()) {
                    tv_live_video_radar_detection.setSelected(true);
                    liveVideoPresentor.setRadarDetection(play_camera, 1);
                } else {
                    tv_live_video_radar_detection.setSelected(false);
                    liveVideoPresentor.setRadarDetection(play_camera, 0);
                }
                break;
            case R.id.tv_take_photo:

                // The picker lists the cameras held in ActivityStack.cameras. Choosing one logs in
                // to that camera in place of the current one.
                CameraPickerDialog cameraDialog = new CameraPickerDialog(this, R.style.dialog, ActivityStack.cameras);
                cameraDialog.show();
                cameraDialog.setOnCameraSelectListener(new CameraPickerDialog.OnCameraSelectListener() {
                    @Override
                    public void onCameraSelected(Camera camera) {
                        LoginNextCam(camera);
                    }
                });
                break;
            case R.id.iv_live_video_menu_playback:
                //回看
                if (play_camera != null) {
                    AnalyticsTracker.getInstance().track("live_playback", null, play_camera);
                    AnalyticsTracker.getInstance().track("live_playback", null, play_camera);
                    ZendevoApplication.getInstance().putCache("current_custom_date", CalendarUtil.getCustomDate());
                    ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);

                    // Shared cameras may only play back from the SD card, and only while
                    // connected. An offline shared camera gets a toast instead of the playback
                    // screen.
                    if (play_camera.getShareType() == ESharedType.SHARED) {
                        if (play_camera.getIsConnected()) {

                            Map<String, Object> params = new HashMap<>();
                            params.put("isNeedCheckSDCard", true);
                            params.put("isOnlySDCard", true);
                            ActivityNavigator.navigateWithParamsFlag(this, PlaybackManageActivity.class, false, params, true);

                        } else {
                            ToastUtils.show(R.string.local_ipc_offline);
                        }
                    } else {
                        ActivityNavigator.navigateTo(this, PlaybackManageActivity.class, false);
                    }
                }

                break;
            case R.id.iv_live_video_menu_message_center:
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "告警设置 camera is null");
                    return;
                }
                if (reloginCamera()) {
                    return;
                }
                AnalyticsTracker.getInstance().track("live_intellig_detection", null, play_camera);
                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                if (CommonUtils.supportsAlarmDetection(play_camera)) {
                    ActivityNavigator.navigateToWithFlag(this, AlarmDetectionActivity.class, false, true);
                } else {
                    ActivityNavigator.navigateToWithFlag(this, IntelligentDetectionActivity.class, false, true);
                }

                break;
            case R.id.tv_live_video_menu_change_rtmp:
                if (reloginCamera()) {
                    return;
                }
                ActivityNavigator.navigateTo(this, LiveRtmpSetingActivity.class, false);
                break;
            case R.id.tv_live_video_group_share:
                if (play_camera != null) {
                    ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                    AnalyticsTracker.getInstance().track("live_sharedevice", null, play_camera);
                    Map<String, Object> params = new HashMap<>();
                    params.put("share_camera_mac", play_camera.getMacAddr());
                    params.put("share_camera_uid", play_camera.getIpcUid());
                    ActivityNavigator.navigateWithParams(this, IvyShareIpcActivity.class, false, params);
                }
                break;
            case R.id.tv_live_video_menu_setting:

                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    return;
                }

                AnalyticsTracker.getInstance().track("live_deviceInfo", null, play_camera);
                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                ActivityNavigator.navigateToWithFlag(this, CameraInfoActivity.class, false, true);

                break;

            case R.id.tv_live_vidoe_menu_exit_login:
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    return;
                }
                AnalyticsTracker.getInstance().track("live_livechat", null, play_camera);
                new AppPrefs(ZendevoApplication.getInstance()).setFirstAddDeviceFlag(play_camera.getMacAddr(), false);
                CommonUtils.openLiveChat(this, play_camera);

                break;
            case R.id.alexa_call_faq: {

                Intent intent = new Intent();
                intent.setClass(this, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", ApiUrls.getVideoCallFaqUrl());
                this.startActivity(intent);

                break;
            }

            default:
                break;
        }
    }


}
