package com.zendevo.zendevo.module.live;

import app.camera.sdk.CommandCallback;
import app.core.SimpleDialog;
import app.util.DensityUtils;
import app.util.CommonUtils;
import util.DateUtils;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.doorbell.DoorBellFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.setting.FirmwareUpgradeActivity;
import com.zendevo.zendevo.module.setting.IOTDoorbellFirmwareUpgradeActivity;

import app.live.LiveVideoPresenter2;

import view.LiveVideoView;
import java.util.Date;

import app.log.Logger;
import app.net.AppPrefs;
import org.json.JSONException;
import org.json.JSONObject;

public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView,
        CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {

    private LiveVideoPresenter2 liveVideoPresentor;

    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;

    @BindView(R.id.uv_connecting_describe)
    TextView uv_connecting_describe;

    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;

    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;

    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;

    @BindView(R.id.live_video_frame_top)
    BinocularLiveVideoFrame live_video_frame_top;

    private int connect_fail_time = 0;

    private Camera play_camera;

    private OrientationEventListener mOrientationListener;

    private boolean isFullScreen = false;

    public boolean isOnPaused = false;

    private boolean is_first_play = false;

    private boolean is_run = false;

    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;

    @BindView(R.id.live_video_fragment)
    FrameLayout live_video_fragment;

    @BindView(R.id.ib_audio)
    ImageView ib_audio;

    @BindView(R.id.ib_menu_talk)
    ImageView ib_menu_talk;

    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;

    @BindView(R.id.ib_full_screen)
    ImageView ib_full_screen;

    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;

    @BindView(R.id.ib_menu_capture)
    ImageView ib_menu_capture;

    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;

    @BindView(R.id.img_reddot)
    ImageView img_reddot;//固件升级红点

    @BindView(R.id.tv_live_video_playback)
    TextView tv_live_video_playback;

    @BindView(R.id.tv_live_video_ptz_control)
    TextView tv_live_video_ptz_control;

    @BindView(R.id.tv_live_video_light_control)
    TextView tv_live_video_light_control;

    @BindView(R.id.sv_live_video_other_menu)
    View sv_live_video_other_menu;

    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.ly_wifi_only)
    LinearLayout ly_wifi_only;

    private boolean controlPlayback = false;
    private boolean controlDev = false;

    //切换了wifi
    private static boolean isChangedWiFiConnect = false;

    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;

    private SimpleDialog mConformDia;

    HeadsetPlugReceiver headsetPlugReceiver;

    private void loadLiveVideoMenuLayoutView(int visable) {
        if (this.ll_live_video_menu_layout == null) {
            return;
        }

        // The menu is hidden for shared devices, or when there is no camera, unless controlDev
        // grants device control.
        if (!controlDev && (play_camera == null || play_camera.getShareType() == ESharedType.SHARED)) {
            this.ll_live_video_menu_layout.setVisibility(View.GONE);
            return;
        }

        //屏幕旋转 保证横屏时隐藏
        this.ll_live_video_menu_layout.setVisibility(this.isFullScreen ? View.GONE : visable);
    }

    private void loadFullScreenFunctionMenuView(int visibility) {
        if (this.ll_full_screen_func_menu == null) return;
        if (!controlDev && (play_camera == null || play_camera.getShareType() == ESharedType.SHARED)) {
            this.ll_full_screen_func_menu.setVisibility(View.GONE);
            return;
        }
        this.ll_full_screen_func_menu.setVisibility(visibility);
    }

    /**
     * 显示云台控制按钮
     */
    private void loadPTControlView(int visibility) {
        if (tv_live_video_ptz_control == null) return;
        boolean isSupportPan = (CommonUtils.isSupportPan(play_camera.getProductAllInfo()));
        boolean isSupportCruiseRoute = CommonUtils.isSupportCruise(play_camera.getProductAllInfo());
        boolean isSosPTZ = CommonUtils.isSosPtz(play_camera.getProductAllInfo());
        boolean isBinocularCamera = CommonUtils.isBinocularCamera(play_camera.getProductAllInfo());
        // The PTZ button needs both a pan, cruise, SOS-PTZ or binocular capability and controlDev.
        // Otherwise it is always hidden.
        if ((isSupportPan || isSupportCruiseRoute || isSosPTZ || isBinocularCamera) && controlDev) {
            if (visibility == View.VISIBLE) {
                // The extra-menu container is shown only when the live fragment is not covering
                // it.
                if (live_video_fragment.getVisibility() == View.VISIBLE) {
                    sv_live_video_other_menu.setVisibility((View.GONE));
                } else {
                    sv_live_video_other_menu.setVisibility(View.VISIBLE);
                }
            }
            tv_live_video_ptz_control.setVisibility(visibility);
            // Swipe PTZ is enabled for binocular cameras under controlDev, or whenever
            // getIsSupportEpt() is 1.
            live_video_frame_top.setSupportPtzSwipe((controlDev && isBinocularCamera) || (1 == play_camera.getIsSupportEpt()));
        } else {
            tv_live_video_ptz_control.setVisibility((View.GONE));
        }
    }

    private void loadNightVisionStatusView(int nightVisiableStatus) {
        Drawable iconDrawable;
        // Each status maps to a pair of icons; themeStyle 0 picks the first icon of each pair.
        // Unknown values fall to the default icon.
        switch (nightVisiableStatus) {
            case 2131364245:
                if (!CommonUtils.isSupportWhiteLight(play_camera) && !CommonUtils.isSupportFloodLight(play_camera)) {
                    iconDrawable = getResources().getDrawable(ActivityStack.config.themeStyle == 0 ? 2131230947 : 2131230946);
                } else {
                    iconDrawable = CommonUtils.isHighDefinitionLight(play_camera) ? getResources().getDrawable(ActivityStack.config.themeStyle == 0 ? 2131230953 : 2131230952) : getResources().getDrawable(ActivityStack.config.themeStyle == 0 ? 2131230949 : 2131230948);
                }
                break;
            case 2131364246:
                iconDrawable = getResources().getDrawable(ActivityStack.config.themeStyle == 0 ? 2131230943 : 2131230942);
                break;
            case 2131364247:
                iconDrawable = CommonUtils.isHighDefinitionLight(play_camera) ? getResources().getDrawable(ActivityStack.config.themeStyle == 0 ? 2131230951 : 2131230950) : getResources().getDrawable(ActivityStack.config.themeStyle == 0 ? 2131230955 : 2131230954);
                break;
            case 2131364249:
                iconDrawable = getResources().getDrawable(ActivityStack.config.themeStyle == 0 ? 2131230957 : 2131230956);
                break;
            default:
                iconDrawable = getResources().getDrawable(ActivityStack.config.themeStyle == 0 ? 2131230945 : 2131230944);
                break;
        }
        // The drawable is resolved even when the view is absent; only applying it is guarded.
        if (tv_live_video_light_control != null) {
            tv_live_video_light_control.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
        }
    }

    private void openVideoOnResume() {

        // The listener is enabled only when the sensor can report orientation. Otherwise it is
        // explicitly disabled.
        if (this.mOrientationListener != null) {
            if (this.mOrientationListener.canDetectOrientation()) {
                this.mOrientationListener.enable();
            } else {
                this.mOrientationListener.disable();
            }
        }

        // The connect-failure counter starts from zero on each resume.
        connect_fail_time = 0;
        is_run = true;
        this.isOnPaused = false;

        // The camera is read from the application cache on every resume, so a camera switched
        // elsewhere is picked up here. The flags above are reset before this null check, so is_run
        // is already true when it returns early.
        this.play_camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);

        if (this.play_camera == null) {
            Logger.info("LiveVideoActivity", "打开直播 camera is null");
            return;
        }

        // With the network check on, login is tried only on a connected WiFi network. With no
        // active network or a non-WiFi network, the WiFi-only hint replaces the loading view.
        if (ActivityStack.networkCheckEnabled) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null
                    && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI && activeNetInfo.isConnected()) {

                // isChangedWiFiConnect is static, so it is shared by every instance of this
                // activity. After a WiFi change the old device connection is released before
                // logging in again. The flag is cleared only on a successful release, so after
                // onFailure no login happens here and the next resume releases again.
                if (isChangedWiFiConnect) {
                    liveVideoPresentor.releaseDeviceConnect(this.play_camera, new CommandCallback() {
                        @Override
                        public void onResult(Object result) {
                            isChangedWiFiConnect = false;
                            liveVideoPresentor.loginCamera(play_camera);
                        }

                        @Override
                        public void onProgress(Object progress, int what) {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                } else {
                    liveVideoPresentor.loginCamera(this.play_camera);
                }

            } else {
                // 非WiFi网络，显示仅WiFi播放的提示
                ly_wifi_only.setVisibility(View.VISIBLE);
                fl_loading.setVisibility(View.GONE);

                this.navigate_title.setText(play_camera.getDeviceName());
            }
        } else {
            if (isChangedWiFiConnect) {
                Logger.info("LiveVideoActivity", "切换了wifi 需要先释放 releaseDeviceConnect");
                liveVideoPresentor.releaseDeviceConnect(this.play_camera, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        isChangedWiFiConnect = false;
                        liveVideoPresentor.loginCamera(play_camera);
                    }

                    @Override
                    public void onProgress(Object progress, int what) {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
            } else {
                liveVideoPresentor.loginCamera(this.play_camera);
            }
        }

        //显示固件升级红点
        if (img_reddot != null && this.play_camera != null) {
            AppPrefs mAppPrefs = new AppPrefs(this);
            // When the flag is set for this MAC, the firmware state is refreshed instead, and the
            // red dot is left as it was.
            if (mAppPrefs.isFlagSet(this.play_camera.getMacAddr())) {
                CommonUtils.updateFirmwareState(this.play_camera);
            } else {
                if (this.play_camera.getFirmwareState() == EFirmwareVersion.HASNEWVERSION) {
                    img_reddot.setVisibility(View.VISIBLE);
                } else {
                    img_reddot.setVisibility(View.GONE);
                }
            }
        }

        if (CommonUtils.isFullDuplexEnabled(play_camera)) {
            // The null check means the receiver is registered, and the audio route selected, only
            // once per activity instance.
            if (headsetPlugReceiver == null) {
                registerHeadsetPlugReceiver();
                CommonUtils.selectAudioRoute();
            }
        }

        if (play_camera != null) {
            // Shared devices hide the settings button and all function menus, then fetch the share
            // permissions. The controlDev and controlPlayback flags are checked by the menu
            // loaders.
            if (ESharedType.SHARED != play_camera.getShareType()) {
                checkBindCardStatus(play_camera);
            } else {
                this.btn_navigate_right.setVisibility(View.GONE);
                this.loadLiveVideoMenuLayoutView(View.GONE);
                this.loadFullScreenFunctionMenuView(View.GONE);
                this.sv_live_video_other_menu.setVisibility(View.GONE);
                GetSharedDevicePermission(play_camera.getMacAddr());
            }
        }
    }

    private void orientationChg() {
        // Rotation is ignored until openVideoOnResume has set is_run.
        if (!this.is_run) {
            return;
        }
        Logger.info("LiveVideoActivity", "orientationChg isFullScreen=" + this.isFullScreen + " orientation=" + getResources().getConfiguration().orientation);
        // Configuration orientation 2 is landscape and 1 is portrait. The view switch runs only
        // when the state differs, so repeated callbacks do not rebuild the layout.
        if (getResources().getConfiguration().orientation == 2) { // 横屏
            if (!this.isFullScreen) {
                showFullScreenViews();
            }
        } else if (getResources().getConfiguration().orientation == 1) { // 竖屏
            Logger.warn("LiveVideoActivity", "触发竖屏");
            if (this.isFullScreen) {
                showNotFullScreenViews();
            }
        }
        Logger.info("LiveVideoActivity", "liveVideo isFullScreen"+this.isFullScreen);
        // This passes true while not in full screen, after the switch above has run.
        setFullScreenNorchParams(!this.isFullScreen);
    }

    private void refreshAllWidgetEnable() {
        if (this.play_camera == null) return;
        // Widgets are refreshed only while running, but AllMenuShow runs in every case once a
        // camera exists.
        if (this.is_run) {
            if (this.ib_audio != null) {
                if (CommonUtils.isLiveConnected(this.play_camera)){
                    this.ib_audio.setEnabled(CommonUtils.isSupportAudio(this.play_camera.getProductAllInfo()));
                }else {
                    this.ib_audio.setEnabled(false);
                }
            }
            if (this.ib_menu_talk != null) {
                if (CommonUtils.isLiveConnected(this.play_camera)){
                    this.ib_menu_talk.setEnabled(CommonUtils.isSupportTalk(this.play_camera.getProductAllInfo()));
                }else {
                    this.ib_menu_talk.setEnabled(false);
                }
            }
            if (tv_hdsd != null) {
                this.tv_hdsd.setVisibility(this.play_camera.getShareType() != ESharedType.SHARED?
                        View.VISIBLE : View.GONE);
                // The HD/SD toggle is usable only when connected and the camera has more than one
                // stream. It is hidden entirely for shared devices.
                if (CommonUtils.isLiveConnected(this.play_camera) && !CommonUtils.isSingleStream(play_camera)){
                    this.tv_hdsd.setEnabled(true);
                }else {
                    this.tv_hdsd.setEnabled(false);
                }
            }
            if (ib_full_screen != null) {
                if (CommonUtils.isLiveConnected(this.play_camera)){
                    this.ib_full_screen.setEnabled(true);
                }else {
                    this.ib_full_screen.setEnabled(false);
                }
            }
            if (ib_menu_capture != null) {
                if (CommonUtils.isLiveConnected(this.play_camera)){
                    this.ib_menu_capture.setEnabled(true);
                }else {
                    this.ib_menu_capture.setEnabled(false);
                }
            }

            if (cb_menu_record != null) {
                if (CommonUtils.isLiveConnected(play_camera)) {
                    cb_menu_record.setEnabled(true);
                } else {
                    cb_menu_record.setEnabled(false);
                }
            }

            if (live_video_frame_top != null && this.play_camera != null) {
                // Unlike loadPTControlView, swipe here does not depend on controlDev.
                live_video_frame_top.setSupportPtzSwipe(CommonUtils.isBinocularCamera(play_camera.getProductAllInfo())
                        || (1 == play_camera.getIsSupportEpt()));
            }
        }
        AllMenuShow();
    }

    private void loadLiveVideoPlaybackView(int visibility) {
        if (this.tv_live_video_playback == null) return;
        // Playback visibility is governed by controlPlayback, not controlDev.
        if (!controlPlayback && (play_camera == null || play_camera.getShareType() == ESharedType.SHARED)) {
            this.tv_live_video_playback.setVisibility(View.GONE);
            return;
        }

        if (visibility == View.VISIBLE) {
            if (live_video_fragment.getVisibility() == View.VISIBLE) {
                sv_live_video_other_menu.setVisibility(View.GONE);
            } else {
                sv_live_video_other_menu.setVisibility(View.VISIBLE);
            }
        }

        this.tv_live_video_playback.setVisibility(visibility);
    }

    /**
     * 注册耳机插拔及蓝牙耳机状态的广播
     */
    private void registerHeadsetPlugReceiver() {
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        intentFilter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
        // The overload taking an export flag exists only from API 33; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(headsetPlugReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(headsetPlugReceiver, intentFilter);
        }
    }

    /**
     * Returns true, after showing a toast, when the camera cannot be used: there is no camera,
     * getcheckHandle() is not 2, or it is asleep. Returns false when the caller may proceed.
     */
    private boolean reloginCamera() {
        if (play_camera == null) {
            ToastUtils.show(2131953237);
            return true;
        }
        if (2 != play_camera.getcheckHandle()) {
            ToastUtils.show(2131953237);
            return true;
        }

        if (play_camera.getAlexaState() == EAlexaState.SLEEP) { // 处于睡眠状态
            ToastUtils.show(2131953227);
            return true;
        }
        return false;
    }

    /**
     * 设置全屏与刘海屏幕的兼容性
     */
    private void setFullScreenNorchParams(boolean display) {
        if (CommonUtils.isNotchScreen(this)) {
            if (display) {
                CommonUtils.applyWindowFullscreen(this, true);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                        .WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // dp2px scales by screen density. For example, 15dp at density 3 gives 45px,
                // truncated by the int cast.
                layoutParams.rightMargin = (int) DensityUtils.dp2px(15, this);
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                ll_full_screen_func_menu.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams returnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                        .WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                returnParams.rightMargin = (int) DensityUtils.dp2px(10, this);
                returnParams.topMargin = (int) DensityUtils.dp2px(10, this);
                ib_full_screen_return.setLayoutParams(returnParams);
            } else {
                CommonUtils.applyImmersiveWindow(this);

                Logger.info("", "当前的分辨率 Global.norchHeight：" + ActivityStack.norchHeight);
                Logger.info("", "当前的分辨率 Global.norchTop：" + ActivityStack.norchTop);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                        .WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The margins are derived from the notch size. For example, norchHeight 60 gives
                // dp2px(30), which is 90px at density 3. The integer division drops any odd
                // remainder.
                layoutParams.rightMargin = (int) DensityUtils.dp2px(ActivityStack.norchHeight / 2, this);
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                ll_full_screen_func_menu.setLayoutParams(layoutParams);

                FrameLayout.LayoutParams returnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                        .WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                returnParams.leftMargin = (int) DensityUtils.dp2px(ActivityStack.norchTop / 2, this);
                returnParams.topMargin = (int) DensityUtils.dp2px(20, this);
                ib_full_screen_return.setLayoutParams(returnParams);
            }

        } else {
            // Without a notch, only the window mode changes and the menu layout params are left
            // untouched.
            if (display) {
                CommonUtils.applyWindowFullscreen(this, true);
            } else {
                CommonUtils.applyImmersiveWindow(this);
            }
        }
    }

    /**
     * 显示取消升级的确认窗口
     */
    private void showCancelUpgradeConfirmDia() {
        // The dialog is built once and reused. Its click listeners are attached only at build
        // time.
        if (this.mConformDia == null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            mConformDia = new SimpleDialog.Builder(this)
                    .setContentView(2131558781)
                    .setWidthAndHeight((int) (metrics.density * 320), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setCancelable(false)
                    .create();
            mConformDia.setOnClickListener(R.id.btn_cancel_upgrade, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConformDia.dismiss();
                    finish();
                }
            });
            mConformDia.setOnClickListener(R.id.btn_upgrade_firmware, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConformDia.dismiss();
                    performLaunchUpgradeActivity();
                }
            });
        }
        // The isShowing check prevents a second show of the same dialog.
        if (!mConformDia.isShowing()) mConformDia.show();
    }

    /**
     * 跳转到固件升级的界面
     */
    private void performLaunchUpgradeActivity() {
        if (this.play_camera != null) {
            // The new IOT platform is checked first. Otherwise, an empty Ivid selects the generic
            // upgrade screen and a non-empty one selects the doorbell screen. Every path asks for
            // an immediate upgrade.
            if (this.play_camera.isNewIOTPlatform()) {
                Intent intent = new Intent(this, IOTDoorbellFirmwareUpgradeActivity.class);
                intent.putExtra("extar_upgrade_immediate", true);
                startActivity(intent);
            } else  {
                if (TextUtils.isEmpty(this.play_camera.getIvid())) {

                    Intent intent = new Intent(this, FirmwareUpgradeActivity.class);
                    intent.putExtra("extar_upgrade_immediate", true);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(this, DoorBellFirmwareUpgradeActivity.class);
                    intent.putExtra("extar_upgrade_immediate", true);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 根据缓存的取消次数和时间判断是否需要显示升级窗口：
     * 0 版本不同，1/2/3 对应取消次数已到期，-1 不显示
     */
    private int needShowUpgradeDia(String remoteVer) {
        String cacheJson = "";
        if (this.play_camera != null) {
            // The cache is keyed by MAC and holds a JSON object with cancelCount, lastTime (epoch
            // millis) and version.
            cacheJson = new AppPrefs(this).getIpcFirmwareUpgradeStr(this.play_camera.getMacAddr());
        }
        Logger.debug("", "===========needShowUpgradeDia: " + cacheJson);
        String tmpVersion = "";
        long lastTime = 0L;
        int cancelCount = 0;
        // With no camera or nothing stored for its MAC, tmpVersion stays empty and the method
        // returns 0.
        if (!TextUtils.isEmpty(cacheJson)) {
            try {
                JSONObject jsonObject = new JSONObject(cacheJson);

                if (!jsonObject.isNull("cancelCount")) {
                    cancelCount = jsonObject.getInt("cancelCount");
                }
                if (!jsonObject.isNull("lastTime")) {
                    lastTime = jsonObject.getLong("lastTime");
                }
                if (!jsonObject.isNull("version")) {
                    tmpVersion = jsonObject.getString("version");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.debug("", "===========needShowUpgradeDia cancelCount: " + cancelCount + " lastTime: " + lastTime + " version: " + tmpVersion);

        // An empty or different cached version returns 0, so a newly offered firmware version
        // ignores any earlier cancel count and cooldown.
        if (TextUtils.isEmpty(tmpVersion) || !tmpVersion.equals(remoteVer)) {
            return 0;
        } else { // 相等
            // Worked example: with cancelCount 2 and the last cancel 2 days ago, this returns 2;
            // if it was only 1 day ago, it falls through to -1. A cancelCount of 0 or above 3 with
            // the same version always gives -1.
            int dayAmount = DateUtils.daysBetween(new Date(lastTime), new Date(System.currentTimeMillis()));
            switch (cancelCount) {
                case 1:
                    if (dayAmount >= 1) {
                        return 1;
                    }
                    break;
                case 2:
                    if (dayAmount >= 2) {
                        return 2;
                    }
                    break;
                case 3:
                    if (dayAmount >= 3) {
                        return 3;
                    }
                    break;
            }
        }
        return -1;
    }

    /**
     * 显示连接失败的界面
     */
    private void showConnFailView(int errorMsgResId) {
        // is_first_play is set before the sleep check, so it is set even when this returns early.
        // A sleeping, sleep-capable camera keeps its current view.
        is_first_play = true;
        if (CommonUtils.supportsSleep(play_camera) && play_camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }
        if (this.imgv_loading != null) {
            this.imgv_loading.setVisibility(View.GONE);
            this.imgv_loading.clearAnimation();
        }
        // The live countdown is stopped once failure is shown.
        stopLiveCountDown();
        if (this.tv_connect_error_describe != null) {
            this.tv_connect_error_describe.setVisibility(View.VISIBLE);
            if (connect_fail_time >= 2 && TextUtils.isEmpty("7981")) {
                this.tv_connect_error_describe.setText(getString(2131953255));
            } else if (CommonUtils.supportsSleep(play_camera)) {
                this.tv_connect_error_describe.setText(2131952268);
            } else if (2131952269 == errorMsgResId) {
                this.tv_connect_error_describe.setText(getString(errorMsgResId));
            } else {
                this.tv_connect_error_describe.setText(getString(errorMsgResId) + getString(2131953239));
            }
        }
        if (this.uv_connecting_describe != null) {
            this.uv_connecting_describe.setVisibility(View.GONE);
        }
        if (this.imgv_cameraframe != null) {
            this.imgv_cameraframe.setVisibility(View.GONE);
        }
        if (this.imgv_conn_fail != null) {
            this.imgv_conn_fail.setVisibility(View.VISIBLE);
            if (connect_fail_time >= 2 && TextUtils.isEmpty("7981")) {
                this.imgv_conn_fail.setImageResource(2131232989);
            } else {
                this.imgv_conn_fail.setImageResource(2131230928);
            }
        }
    }
}
