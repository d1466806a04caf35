package com.zendevo.zendevo.module.live;

import android.Manifest;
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
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.BindCardInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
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
import contract.LiveVideoView;
import countdown.CountDownManager;
import app.core.CameraPickerDialog;
import dialog.SpeedChooseDialog;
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
 * 类描述：直播视频
 */

public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {

    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;//视频view

    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;//加载进度和加载失败状态控件

    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;//全屏界面竖向按钮菜单功能

    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;//全屏界面云台操作菜单

    @BindView(R.id.video_double_speed)
    TextView video_double_speed;

    @BindView(R.id.full_video_double_speed)
    TextView full_video_double_speed;

    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;//中间竖向按钮菜单功能

    @BindView(R.id.ly_wifi_only)
    LinearLayout ly_wifi_only;//仅wifi提示文本

    @BindView(R.id.ib_screen_stretch)
    ImageButton ib_screen_stretch;// 视频预览拉伸按钮

    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;//竖向按钮菜单录像功能

    @BindView(R.id.cb_menu_expand)
    CheckBox cb_menu_expand;//竖向按钮菜单展开按钮

    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;//连接失败描述
    @BindView(R.id.tv_live_video_radar_detection)
    TextView tv_live_video_radar_detection;//雷达侦测

    @BindView(R.id.full_speed_listview)
    ListView full_speed_listview;


    private boolean isBinocularShootoutCamera;//是否是双目摄像机

    private LiveVideoPresenter2 liveVideoPresentor;

    private Camera play_camera;//当前播放的camera

    private BindCardInfo _cardInfo;

    /**
     * True while a talk session is active. It decides whether the talk buttons start or stop
     * talking.
     */
    private boolean istalk = false;//呼叫中
    private IVYPresetFragment presetFragment;//预置位
    private boolean isFullScreen = false;//是否是全屏

    private Handler animHandler = new Handler();

    /**
     * Id of the LED radio button to check when the mode dialog opens.
     */
    int irCheckId = R.id.ir_checkBox_mode4;

    /**
     * Number of refresh taps so far. It picks between reconnecting and opening troubleshooting.
     */
    private int connect_fail_time = 0;

    /**
     * Runnable that hides the full-screen menus. It is posted on animHandler with a 5000 ms delay.
     */
    Runnable hideFullScreenRunnable;

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_menu_record:
                // On API 30 and above no storage permission is requested, and recording toggles at
                // once. On API 29 and below it waits for WRITE_EXTERNAL_STORAGE to be granted.
                if (Build.VERSION.SDK_INT > 29) {
                    liveVideoPresentor.toggleRecord(play_camera);
                    AnalyticsTracker.getInstance().trackEvent("video", null, play_camera);
                } else {
                    PermissionRequest permissionRequest = PermissionRequest.getInstance();
                    permissionRequest.setRequestType(3).setRationale(
                            new PermissionRationale(getString(R.string.permission_storage_record), "“" + getString(R.string.app_name) + "”" + getString(2131953772))).setForceRequest(true)
                            .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).setCallback(new PermissionCallback() {
                                @Override
                                public boolean onShowRationale(int requestCode, List deniedPermissionList) {
                                    if (permissionRequest != null) {
                                        permissionRequest.showRationale(new PermissionRationale(getString(R.string.permission_store_introduction), "“" + getString(R.string.app_name) + "”" + getString(R.string.permission_store_strategy)));
                                    }
                                    return true;
                                }

                                @Override
                                public void onGranted(int requestCode) {
                                    super.onGranted(requestCode);
                                    liveVideoPresentor.toggleRecord(play_camera);
                                    AnalyticsTracker.getInstance().trackEvent("video", null, play_camera);
                                }

                                @Override
                                public void onDenied(int requestCode, List deniedPermissionList) {
                                    super.onDenied(requestCode, deniedPermissionList);
                                    // The checkbox has already flipped when it was tapped. On
                                    // denial it is unchecked so it does not show recording that
                                    // never started.
                                    cb_menu_record.setChecked(false);
                                }

                            });
                    permissionRequest.start();
                }
                break;
            case R.id.full_video_double_speed: {
                // Hides both menus so the speed list does not overlap them.
                if (ll_full_screen_func_menu != null) {
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }
                if (rl_live_video_oper_layout != null) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                }
                full_speed_listview.setVisibility(View.VISIBLE);
                ArrayList<CommentInfo> speedList = new ArrayList<>();
                // Builds eight entries from fastest to slowest ("8x" down to "1x"). A new list and
                // adapter are made on every tap.
                for (int i = 8; i >= 1; i--) {
                    CommentInfo info = new CommentInfo();
                    info.setName(i + "x");
                    speedList.add(info);
                }
                SpeedListAdapter speedAdapter = new SpeedListAdapter(this, speedList);
                full_speed_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each list position maps to a speed value: the "x" is stripped and one is
                        // subtracted, so "8x" at position 0 sends 7 and "1x" at position 7 sends
                        // 0. The position indexes speedList directly, so the list order and the
                        // adapter must stay the same.
                        CommentInfo speed = speedList.get(position);
                        String name = speed.getName();
                        name = name.replace("x", "");
                        int speedInt = Integer.parseInt(name);
                        speedInt = speedInt - 1;
                        liveVideoPresentor.setSpeed(play_camera, speedInt);
                        speedAdapter.setSelectedSpeed(speed.getName());
                    }
                });
                full_speed_listview.setAdapter(speedAdapter);
                // The current speed label is matched against the "Nx" names to highlight a row. A
                // label in any other form leaves no row selected.
                String speedStr = full_video_double_speed.getText().toString();
                speedAdapter.setSelectedSpeed(speedStr);
                break;
            }
            case R.id.cb_menu_expand:
                //竖向按钮菜单展开方法
                listSlideOut(cb_menu_expand.isChecked());
                break;
            case R.id.stop_rtmp://停止推流
                showStopRtmpDialog();
                break;
            case R.id.setting:
                // The camera is put in the application cache before navigating, so it is already
                // there when the settings screen opens.
                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                ActivityNavigator.navigateWithFlags(this, CameraSettingActivity.class, false, true);

                ActivityStack.homeTab = 3;

                AnalyticsTracker.getInstance().trackEvent("Home_Live_Setup", null, play_camera);
                break;
            case R.id.iv_call_close:
                // Closing a call re-enables the countdown, while the back button disables it
                // before leaving.
                CountDownManager.getInstance().setEnabled(true);

                liveVideoPresentor.closeCall(play_camera);
                break;
            case R.id.iv_back:
                CountDownManager.getInstance().setEnabled(false);
                // In full screen, back leaves this screen. If the main activity is not running it
                // is started so there is something to return to; otherwise this activity finishes.
                // Outside full screen, normal back handling applies.
                if (isFullScreen) {
                    if (!ActivityStack.isMainRunning) {
                        ActivityNavigator.navigate(this, MainActivity.class, true);
                    } else {
                        finish();
                    }
                } else {
                    onBackPressed();
                }
                break;
            case 2131362033:
                onBackPressed();
                break;
            case R.id.bt_buy_cloud_service_hits://购买云会员
                // A card with a platform URL opens the purchase page. A card without one shows one
                // message, and no card at all shows another.
                if (_cardInfo != null && !TextUtils.isEmpty(_cardInfo.getPlatformUrl())) {
                    Map<String, Object> map = new HashMap<>();
                    String title = getString(R.string.cloud_product_title);
                    map.put("extar_third_web_tittle", title);
                    map.put("redirectUrl", _cardInfo.getPlatformUrl());
                    ActivityNavigator.navigateWithData(this, ThirdWebActivity.class, false, map);
                } else if (_cardInfo != null) {
                    ToastUtils.show(R.string.ivy_connecting1_3);
                } else {
                    ToastUtils.show(R.string.ivy_connecting1_1);
                }
                break;
            case R.id.bt_open_video://提示打开视频开关
                // A camera without a valid UID gets its video switched on remotely. A camera with
                // a valid UID is treated as a sleeping low-power device and is woken locally.
                if (!CommonUtils.hasValidUid(play_camera)) {
                    if (CommonUtils.isScheduleSleepSupported(play_camera)) {
                        if (play_camera.getScheduleSleepConfig() != null) {
                            // The sleep config is edited in place before it is sent, so the camera
                            // object keeps the new state and mode even if the request fails. When
                            // the config is null, the tap does nothing.
                            play_camera.getScheduleSleepConfig().state = 1;
                            if (play_camera.getScheduleSleepConfig().mode == 1) {
                                play_camera.getScheduleSleepConfig().mode = 2;
                            }
                            liveVideoPresentor.setScheduleSleepConfig(play_camera, play_camera.getScheduleSleepConfig());
                        }
                    } else {
                        liveVideoPresentor.openVideoSwitch(play_camera);
                    }
                } else if (play_camera != null) {
                    //唤醒休眠中的低功耗设备
                    play_camera.setAlexaState(null);
                    play_camera.setLowPowerSleeping(false);
                    if (live_surface_view != null) {
                        // Clears the placeholder background so decoded frames are not drawn over.
                        live_surface_view.setBackgroundResource(0);
                    }
                    openVideoOnResume();
                }
                break;
            case R.id.video_network_low_hits:
            case R.id.iv_refresh://刷新
                if (tv_connect_error_describe != null) {
                    tv_connect_error_describe.setVisibility(View.GONE);
                }
                // connect_fail_time counts refresh taps. The first two taps (count 0 and 1)
                // reconnect, and the third and later taps open troubleshooting instead. The count
                // goes up on both paths, and nothing in this method resets it.
                if (connect_fail_time >= 2) {
                    Map<String, Object> map = new HashMap<>();
                    // hasValidUid is the same test that marks a camera as low-power for the
                    // troubleshooting screen.
                    boolean isLowPower = CommonUtils.hasValidUid(play_camera);
                    map.put("isLowPower", isLowPower);
                    ActivityNavigator.navigateWithDataAndFlags(this, TroubleShootingActivity.class, false, map, true);
                } else {
                    liveVideoPresentor.reconnect(play_camera);
                }
                connect_fail_time++;
                break;
            case R.id.video_double_speed:
                new SpeedChooseDialog(this, R.style.dialog, play_camera, video_double_speed.getText().toString()).show();
                break;
            case 2131365182:
                showDefinitionChoosePop();
                break;
            case R.id.bt_open_wifi_only://仅wifi情况
                // Hides the Wi-Fi-only prompt, shows loading and saves Wi-Fi-only as off, all
                // before reconnecting.
                ly_wifi_only.setVisibility(View.GONE);
                fl_loading.setVisibility(View.VISIBLE);
                new AppPrefs(this).setWifiOnly(false);
                ActivityStack.needRefresh = false;
                liveVideoPresentor.reconnect(play_camera);
                break;
            case 2131362115:
                AnalyticsTracker.getInstance().trackEvent("video", null, play_camera);
                liveVideoPresentor.toggleRecord(play_camera);
                break;
            case R.id.video_voice_hits:
                // The dialog closes even when the camera is null. Each button sets its own hint
                // type from 0 to 3 before the state is reloaded.
                dismissBottomDialog();
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    break;
                }
                liveVideoPresentor.setVoiceHintType(play_camera, 0);
                liveVideoPresentor.loadVoiceHintState(play_camera.getHandlerNO());
                break;
            case R.id.infrared_voice_hits:
                dismissBottomDialog();
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    break;
                }
                liveVideoPresentor.setVoiceHintType(play_camera, 1);
                liveVideoPresentor.loadVoiceHintState(play_camera.getHandlerNO());
                break;
            case R.id.work_mode_voice_hits:
                dismissBottomDialog();
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    break;
                }
                liveVideoPresentor.setVoiceHintType(play_camera, 2);
                liveVideoPresentor.loadVoiceHintState(play_camera.getHandlerNO());
                break;
            case R.id.ptz_cruise_voice_hits:
                dismissBottomDialog();
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    break;
                }
                liveVideoPresentor.setVoiceHintType(play_camera, 3);
                liveVideoPresentor.loadVoiceHintState(play_camera.getHandlerNO());
                break;
            case R.id.scr_capture:
                AnalyticsTracker.getInstance().trackEvent("shoot", null, play_camera);
                // Snapshot uses the same API 30 split as recording. Below that level, the capture
                // runs only after the permission is granted.
                if (Build.VERSION.SDK_INT > 29) {
                    liveVideoPresentor.captureSnapshot(play_camera, live_surface_view);
                } else {
                    PermissionRequest permissionRequest = PermissionRequest.getInstance();
                    permissionRequest.setRequestType(2).setRationale(new PermissionRationale(getString(R.string.permission_storage_record), "“" + getString(R.string.app_name) + "”" + getString(2131953772))).setForceRequest(true)
                            .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).setCallback(new PermissionCallback() {

                                @Override
                                public boolean onShowRationale(int requestCode, List deniedPermissionList) {
                                    if (permissionRequest != null) {
                                        permissionRequest.showRationale(new PermissionRationale(getString(R.string.permission_store_introduction), "“" + getString(R.string.app_name) + "”" + getString(R.string.permission_store_strategy)));
                                    }
                                    return true;
                                }

                                @Override
                                public void onGranted(int requestCode) {
                                    super.onGranted(requestCode);
                                    liveVideoPresentor.captureSnapshot(play_camera, live_surface_view);
                                }

                            });
                    permissionRequest.start();
                }
                break;
            case R.id.full_screen:
                //竖屏切横屏
                AnalyticsTracker.getInstance().trackEvent("full_scr", null, play_camera);
                // Binocular cameras switch to horizontal split and a different decode method
                // before entering full screen. The other full-screen entry switches back to normal
                // display.
                if (isBinocularShootoutCamera) {
                    live_surface_view.setVideoPlayMode(ESplitVideoMode.horizontalSplit);
                    live_surface_view.changeDecodeMethod(true);
                }
                showFullScreen();
                break;
            case 2131362822:
                if (isBinocularShootoutCamera) {
                    live_surface_view.setVideoPlayMode(ESplitVideoMode.displayNormal);
                }
                showFullScreen();
                break;
            case R.id.menu_location:
                // reloginCamera returning true ends onClick outright, so the tapped action is
                // dropped rather than queued.
                if (reloginCamera()) {
                    return;
                }
                AnalyticsTracker.getInstance().trackEvent("live_location", null, play_camera);

                // The fragment is reused from the field first, then looked up by tag in the
                // fragment manager, and only created when both are missing. The camera is set on
                // every tap so it matches the current one.
                if (presetFragment == null) {

                    presetFragment = (IVYPresetFragment) getSupportFragmentManager().findFragmentByTag(IVYPresetFragment.class.getName());

                    if (presetFragment == null) {
                        presetFragment = new IVYPresetFragment();
                    }
                }
                presetFragment.setFragmentData(play_camera, this);
                showFragment(presetFragment);
                break;
            case R.id.full_ptz:
                // The PTZ view is bound to the camera before it is shown. The other full-screen
                // menus are hidden so they do not overlap it.
                if (live_full_screen_ptz_view != null) {
                    live_full_screen_ptz_view.bind(IVYLiveVideoActivity.this, play_camera);
                    live_full_screen_ptz_view.setVisibility(View.VISIBLE);
                }
                loadLiveVideoMenuLayoutView(8);
                if (rl_live_video_oper_layout != null) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                }
                if (ll_full_screen_func_menu != null) {
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_screen_shot_full:
                AnalyticsTracker.getInstance().trackEvent("shoot", null, play_camera);
                liveVideoPresentor.captureSnapshot(play_camera, live_surface_view);
                break;
            case R.id.ib_screen_stretch:
                // The selected state is flipped before isSupportVideoScreenStretch runs, so it
                // already holds the new mode.
                ib_screen_stretch.setSelected(!ib_screen_stretch.isSelected());
                isSupportVideoScreenStretch();
                AnalyticsTracker.getInstance().trackEvent("full_scr_str", null, play_camera);
                break;
            case R.id.menu_graphical_live_video:
                if (reloginCamera()) {
                    return;
                }
                gotoliveVideoGraphicsSetingFragment();
                break;
            case R.id.menu_voice: {
                PermissionRequest permissionRequest = PermissionRequest.getInstance();
                permissionRequest.setRequestType(3).setRationale(new PermissionRationale(getString(R.string.permission_storage_record), "“" + getString(R.string.app_name) + "”" + getString(2131953755))).setForceRequest(true)
                        .addPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS).setCallback(new PermissionCallback() {

                            @Override
                            public boolean onShowRationale(int requestCode, List deniedPermissionList) {
                                if (permissionRequest != null) {
                                    permissionRequest.showRationale(new PermissionRationale(getString(R.string.permission_audio_introduction), "“" + getString(R.string.app_name) + "”" + getString(R.string.permission_audio_strategy)));
                                }
                                return true;
                            }

                            @Override
                            public void onGranted(int requestCode) {
                                super.onGranted(requestCode);
                                liveVideoPresentor.toggleAudioSettings(play_camera);

                            }
                        });
                permissionRequest.start();
                break;
            }
            case R.id.menu_ptz:
                if (reloginCamera()) {
                    return;
                }
                AnalyticsTracker.getInstance().trackEvent("live_pantilt", null, play_camera);
                gotoPtzFragment();
                break;
            case R.id.menu_infrared_led:
                // The LED dialog opens only when isAllowOpenSwitch allows it. Its radio buttons
                // report back to this onClick, which handles the auto, low, off, schedule and
                // ib_night_vision_mode cases below.
                if (isAllowOpenSwitch()) {
                    AppCompatDialog bottomFlatDialog = showBottomDialog(R.layout.setting_dialog_led_mode_select);
                    RadioButton auto = bottomFlatDialog.findViewById(R.id.auto);
                    RadioButton low = bottomFlatDialog.findViewById(R.id.low);
                    RadioButton off = bottomFlatDialog.findViewById(R.id.off);
                    RadioButton schedule = bottomFlatDialog.findViewById(R.id.schedule);
                    RadioButton ib_night_vision_mode = bottomFlatDialog.findViewById(R.id.ib_night_vision_mode);

                    auto.setOnClickListener(this);
                    low.setOnClickListener(this);
                    off.setOnClickListener(this);
                    schedule.setOnClickListener(this);
                    ib_night_vision_mode.setOnClickListener(this);
                    // Dual-lamp and full-color cameras reuse the same three buttons with different
                    // labels. The button ids do not change, so the handlers below still key on
                    // auto, low and off.
                    if (CommonUtils.isDualLampSourceEnabled(play_camera) || CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
                        if (CommonUtils.isNightvisionLedEnabled(play_camera)) {
                            low.setText(R.string.cam_setting_infrared_led_auto);
                            off.setText(R.string.cam_setting_infrared_led_off);
                            auto.setText(R.string.cam_setting_infrared_led_led);
                        } else {
                            auto.setText(R.string.cam_setting_infrared_led_led);
                            off.setText(R.string.cam_setting_infrared_led_cut);
                            low.setText(R.string.cam_setting_infrared_led_cds);
                        }
                        schedule.setVisibility(View.GONE);
                    }
                    // This block runs after the one above, so it decides the final visibility of
                    // schedule. For a standard UID with schedule disabled, the earlier visibility
                    // is left as it is.
                    if (!CommonUtils.isStandardUid(play_camera)) {

                        if (CommonUtils.isNightVisionScheduleEnabled(play_camera)) {
                            schedule.setVisibility(View.VISIBLE);
                        } else {
                            schedule.setVisibility(View.GONE);
                        }

                    } else {
                        if (!CommonUtils.isNightVisionScheduleDisabled(play_camera)) {
                            if (CommonUtils.checkProductInfo(play_camera)) {
                                schedule.setVisibility(View.VISIBLE);
                            } else {
                                schedule.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (CommonUtils.isAutoFullColorBackNightModeZendevo(play_camera)) {
                        ib_night_vision_mode.setVisibility(View.VISIBLE);
                    } else {
                        ib_night_vision_mode.setVisibility(View.GONE);
                    }
                    // irCheckId preselects the current mode. It starts as ir_checkBox_mode4, and
                    // the null check covers an id that is not in this layout.
                    View viewById = bottomFlatDialog.findViewById(irCheckId);
                    if (viewById != null) {
                        RadioButton ir_checkBox = (RadioButton) viewById;
                        ir_checkBox.setChecked(true);
                    }
                }
                break;
            case R.id.auto:
                dismissBottomDialog();
                // Cameras with a valid UID, or with full-color night mode, take a numeric
                // night-vision mode: auto sends 1, low sends 2, off sends 4 and the night-vision
                // button sends 0. Other cameras use the infra LED calls.
                if (CommonUtils.hasValidUid(play_camera) || CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
                    liveVideoPresentor.setNightVisionMode(play_camera, 1);
                } else {
                    liveVideoPresentor.setInfraLedMode(play_camera, EInfraLedMode.AUTO);//自动模式
                }
                break;
            case R.id.low:
                dismissBottomDialog();
                if (CommonUtils.hasValidUid(play_camera) || CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
                    liveVideoPresentor.setNightVisionMode(play_camera, 2);
                } else {
                    liveVideoPresentor.setInfraLedState(play_camera, EInfraLedMode.CLOSE, false);
                }
                break;
            case R.id.ib_night_vision_mode://夜视模式
                dismissBottomDialog();
                // Without full-color night mode, this button only closes the dialog.
                if (CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
                    liveVideoPresentor.setNightVisionMode(play_camera, 0);
                }
                break;
            case R.id.off:
                dismissBottomDialog();
                if (CommonUtils.hasValidUid(play_camera) || CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
                    liveVideoPresentor.setNightVisionMode(play_camera, 4);
                } else {
                    liveVideoPresentor.setInfraLedState(play_camera, EInfraLedMode.OPEN, true);
                }
                break;
            case R.id.schedule:
                dismissBottomDialog();
                // Schedule always goes through setInfraLedState, whatever the camera type.
                liveVideoPresentor.setInfraLedState(play_camera, EInfraLedMode.SCHEDULE, true);
                break;
            case R.id.full_change_cam:
                //切换摄像机
                AnalyticsTracker.getInstance().trackEvent("chang_cam", null, play_camera);
                // The picker lists ActivityStack.cameraList, and a selected camera is logged into
                // through LoginNextCam.
                final CameraPickerDialog cameraPickerDialog = new CameraPickerDialog(this, R.style.dialog, ActivityStack.cameraList);
                cameraPickerDialog.show();
                cameraPickerDialog.setOnCameraSelectListener(new CameraPickerDialog.OnCameraSelectListener() {
                    @Override
                    public void onCameraSelected(Camera camera) {
                        LoginNextCam(camera);
                    }
                });
                break;
            case R.id.full_live_chat:
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    break;
                }
                AnalyticsTracker.getInstance().trackEvent("live_livechat", null, play_camera);
                // Clears the first-add flag for this MAC before the chat opens.
                AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                appPrefs.setFirstAddDeviceFlag(play_camera.getMacAddr(), false);

                CommonUtils.openSupportChat(this, play_camera);
                break;
            case R.id.full_talk:
            case R.id.iv_talk_full:
                if (!istalk) {
                    getMicroPhonePermission();
                    if (R.id.full_talk_hits == v.getId()) {
                        animHandler.removeCallbacks(hideFullScreenRunnable);
                        displayfullscreenFuncMenu(false);
                    }
                } else {
                    liveVideoPresentor.setTalkState(play_camera, false);
                    if (R.id.full_talk_hits == v.getId()) {
                        animHandler.postDelayed(hideFullScreenRunnable, 5000);
                    }
                }
                break;
            case R.id.menu_live_rtmp://云后台推流
                if (reloginCamera()) {
                    return;
                }
                ActivityNavigator.navigate(this, LiveRtmpSetingActivity.class, false);
                break;
            case R.id.menu_share_ipc://分享设备
                if (play_camera != null) {
                    ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                    AnalyticsTracker.getInstance().trackEvent("live_sharedevice", null, play_camera);
                    Map<String, Object> map = new HashMap<>();
                    map.put("share_camera_mac", play_camera.getMacAddr());
                    map.put("share_camera_uid", play_camera.getIpcUid());
                    ActivityNavigator.navigateWithData(this, IvyShareIpcActivity.class, false, map);
                }
                break;
            case R.id.menu_video_call: {
                //视频通话
                if (reloginCamera()) {
                    return;
                }
                // Decoding stops before the call screen opens, so this surface does not keep
                // decoding behind it.
                live_surface_view.stopDecoding();
                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                Map<String, Object> map = new HashMap<>();
                map.put("isOwnerCallVideo", true);
                ActivityNavigator.navigateWithDataAndFlags(this, LiveVideoCallActivity.class, false, map, true);
                break;
            }
            case R.id.menu_playback:
                // Unlike most cases here, a null camera returns silently with no log.
                if (play_camera == null) {
                    return;
                }
                AnalyticsTracker.getInstance().trackEvent("live_playback", null, play_camera);
                AnalyticsTracker.getInstance().trackEvent("live_playback", null, play_camera);
                // Both cache entries are written before navigating, so they are present when the
                // playback screen opens.
                ZendevoApplication.getInstance().putCache("current_custom_date", CalendarUtil.getCustomDate());
                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                // Shared cameras may only play back from the SD card, and only while connected.
                // Owners get the default playback screen.
                if (play_camera.getShareType() == ESharedType.SHARED) {
                    if (play_camera.getIsConnected()) {
                        Map<String, Object> videolist = new HashMap<>();
                        videolist.put("isNeedCheckSDCard", true);
                        videolist.put("isOnlySDCard", true);
                        ActivityNavigator.navigateWithDataAndFlags(this, PlaybackManageActivity.class, false, videolist, true);
                    } else {
                        ToastUtils.show(R.string.cameramanagement_offline_cannotshare_live_playback);
                    }
                } else {
                    ActivityNavigator.navigate(this, PlaybackManageActivity.class, false);
                }
                break;
            case R.id.menu_alert_setting:
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "告警设置 camera is null");
                    break;
                }
                if (reloginCamera()) {
                    return;
                }
                AnalyticsTracker.getInstance().trackEvent("live_intellig_detection", null, play_camera);

                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                if (CommonUtils.isAnyFeatureSupported(play_camera)) {
                    ActivityNavigator.navigateWithFlags(this, AlarmDetectionActivity.class, false, true);
                } else {
                    ActivityNavigator.navigateWithFlags(this, IntelligentDetectionActivity.class, false, true);
                }
                break;
            case R.id.menu_live_video_eq:
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "摄像机信息 camera is null");
                    break;
                }
                AnalyticsTracker.getInstance().trackEvent("live_deviceInfo", null, play_camera);
                ZendevoApplication.getInstance().putCache("global_current_camera", play_camera);
                ActivityNavigator.navigateWithFlags(this, CameraInfoActivity.class, false, true);

                break;
            case R.id.menu_radar_detection:
                if (reloginCamera()) {
                    return;
                }
                //雷达侦测开关
                if (!tv_live_video_radar_detection.isSelected()) {
                    tv_live_video_radar_detection.setSelected(true);
                    liveVideoPresentor.setRadarDetection(play_camera, 1);
                } else {
                    tv_live_video_radar_detection.setSelected(false);
                    liveVideoPresentor.setRadarDetection(play_camera, 0);
                }
                break;
            case R.id.purchase_fsc_tutorial: {
                Intent intent = new Intent();
                intent.setClass(IVYLiveVideoActivity.this, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", ApiUrls.getVideoCallFaqUrl());
                startActivity(intent);
                break;
            }
            case R.id.iv_buy_cloud://购买云服务
                if (play_camera == null) {
                    Logger.warn("LiveVideoActivity", "订单 camera is null");
                    break;
                }
                AnalyticsTracker.getInstance().trackEvent("live_clould_service", null, play_camera);
                // A camera using a cloud service, or having exactly one service in FREE_SERVICE,
                // opens the smart service page. The two cases differ only in their report tag. Any
                // other camera opens the product page.
                if (play_camera.getUsingCloudService() != null) {
                    String CloudUrl = CommonUtils.getSmartServiceUrl(play_camera);
                    Intent updateintent = new Intent();
                    updateintent.setClass(IVYLiveVideoActivity.this, ThirdWebActivity.class);
                    updateintent.putExtra("redirectUrl", CloudUrl);
                    updateintent.putExtra("DataReport_skip", "NewH5_Home_DevPopup_Free");
                    startActivity(updateintent);
                } else {
                    if (play_camera.getCurrentCloudServcerList() != null && play_camera.getCurrentCloudServcerList().size() == 1 && play_camera.getCurrentCloudServcerList().get(0).getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                        String CloudUrl = CommonUtils.getSmartServiceUrl(play_camera);
                        Intent updateintent = new Intent();
                        updateintent.putExtra("DataReport_skip", "NewH5_HomeDevPopup_Cloud");
                        updateintent.setClass(IVYLiveVideoActivity.this, ThirdWebActivity.class);
                        updateintent.putExtra("redirectUrl", CloudUrl);
                        startActivity(updateintent);
                    } else {
                        Intent updateintent = new Intent(IVYLiveVideoActivity.this, CloudServiceProductH5Activity.class);
                        updateintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(updateintent);
                        // The camera is cached right after startActivity. This still comes before
                        // the new activity is created, because the launch happens only after this
                        // handler returns.
                        ZendevoApplication.getInstance().putCache(AppState.cameraKey, play_camera);
                    }
                }
                break;
            default:
                break;
        }
    }

}
