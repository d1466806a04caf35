package com.zendevo.zendevo.module.live;

import app.camera.sdk.CommandCallback;
import app.core.SimpleDialog;
import app.util.CommonUtils;
import app.util.DensityUtils;
import util.DateUtils;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.zendevo.zendevo.module.doorbell.DoorBellFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.setting.FirmwareUpgradeActivity;
import com.zendevo.zendevo.module.setting.IOTDoorbellFirmwareUpgradeActivity;

import app.live.LiveVideoPresenter2;

import liveview.LiveVideoView;
import java.util.Date;

import app.log.Logger;
import app.net.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {
    private boolean controlDev;
    private boolean controlPlayback;
    private SimpleDialog mConformDia;
    private LiveVideoPresenter2 liveVideoPresentor;
    HeadsetPlugReceiver headsetPlugReceiver;
    private OrientationEventListener mOrientationListener;
    public boolean isOnPaused = false;
    private boolean isFullScreen = false;
    private boolean is_run = false;
    private Camera play_camera;

    @BindView(R.id.ib_full_screen)
    ImageView ib_full_screen;
    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;
    @BindView(R.id.ly_wifi_only)
    LinearLayout ly_wifi_only;
    @BindView(R.id.live_video_fragment)
    FrameLayout live_video_fragment;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;
    @BindView(R.id.img_reddot)
    ImageView img_reddot;
    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.rl_live_video_bottom_layout)
    View rl_live_video_bottom_layout;
    @BindView(R.id.ib_menu_talk)
    ImageView ib_menu_talk;
    @BindView(R.id.ib_menu_capture)
    ImageView ib_menu_capture;
    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;
    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;
    @BindView(R.id.ib_audio)
    ImageView ib_audio;
    @BindView(R.id.cb_menu_expand)
    CheckBox cb_menu_expand;
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;

    @BindView(R.id.tv_live_video_ptz_control)
    TextView tv_live_video_ptz_control;
    @BindView(R.id.sv_live_video_other_menu)
    View sv_live_video_other_menu;
    @BindView(R.id.tv_live_video_light_control)
    TextView tv_live_video_light_control;

    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;
    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;
    @BindView(R.id.tv_live_video_playback)
    TextView tv_live_video_playback;

    private int  connect_fail_time = 0;
    /**
     * Animates the bottom layout's top margin, measured from the operations layout's bottom: up
     * moves 0 to 300 dp above it, down moves 300 to 50 dp above it. One LayoutParams instance is
     * reused for every frame.
     */
    private void listSlideOut(boolean up){
        if(up){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.cb_menu_expand);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(rl_live_video_oper_layout.getBottom(),  rl_live_video_oper_layout.getBottom() -  (int) DensityUtils.dp2px(300,this));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.setMargins( 0 , (Integer) animation.getAnimatedValue() ,  0 ,  0);
                    rl_live_video_bottom_layout.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.start();
        }else{
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.cb_menu_expand);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(rl_live_video_oper_layout.getBottom() -  (int) DensityUtils.dp2px(300,this),  rl_live_video_oper_layout.getBottom() - (int) DensityUtils.dp2px(50,this));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.setMargins( 0 , (Integer) animation.getAnimatedValue() ,  0 ,  0);
                    rl_live_video_bottom_layout.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.start();
        }
        // The expand checkbox is set at the start of the animation, so it reflects the target
        // state, not the finished one.
        cb_menu_expand.setChecked(up);
    }

    private void loadLiveVideoMenuLayoutView(int visible) {
        if (ll_live_video_menu_layout == null)
            return;

        // A shared device, or no camera, shows this menu only when controlDev is true. Full screen
        // always hides it, whatever is passed in.
        if (!controlDev && (play_camera == null || play_camera.getShareType() == ESharedType.SHARED)) {
            ll_live_video_menu_layout.setVisibility(View.GONE);
        } else {
            ll_live_video_menu_layout.setVisibility(isFullScreen ? View.GONE : visible);
        }
    }

    private void loadFullScreenFunctionMenuView(int visible) {
        if (ll_full_screen_func_menu == null)
            return;

        if (!controlDev && (play_camera == null || play_camera.getShareType() == ESharedType.SHARED)) {
            ll_full_screen_func_menu.setVisibility(View.GONE);
        } else {
            ll_full_screen_func_menu.setVisibility(visible);
        }
    }

    private void loadLiveVideoPlaybackView(int visible) {
        if (tv_live_video_playback == null)
            return;

        // This uses controlPlayback, not controlDev, so playback can be granted on a shared device
        // separately from control.
        if (!controlPlayback && (play_camera == null || play_camera.getShareType() == ESharedType.SHARED)) {
            tv_live_video_playback.setVisibility(View.GONE);
        } else {
            // Showing playback also shows the other-menu container, but only while the live video
            // fragment is hidden.
            if (visible ==  View.VISIBLE){
                if(live_video_fragment.getVisibility() == View.VISIBLE){
                    sv_live_video_other_menu.setVisibility(View.GONE);
                }else {
                    sv_live_video_other_menu.setVisibility(View.VISIBLE);
                }
            }
            tv_live_video_playback.setVisibility(visible);
        }
    }

    /**
     * 加载夜视状态view
     *
     * @param btnViewId
     */
    private void loadNightVisionStatusView(int btnViewId) {

        Drawable drawableTop;
        // Each night-vision mode has two icon sets: themeStyle 0 uses the plain drawable and any
        // other value uses the _blue variant. Unknown ids fall back to the auto icon.
        switch (btnViewId) {
            case R.id.btn_night_auto_full_color:
                // Auto full-colour shows the infrared icon unless dual-lamp or full-colour night
                // mode is on. In that case the LED flag picks the open-light icon over the
                // full-colour one.
                if (CommonUtils.isDualLampSourceEnabled(play_camera) || CommonUtils.isAutoFullColorBackNightMode(play_camera)) {
                    if (CommonUtils.isNightvisionLedEnabled(play_camera)) {
                        drawableTop = getResources().getDrawable(
                                ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_image_nightvision_open_light_right : R.drawable.icon_image_nightvision_open_light_right_blue);
                    } else {
                        drawableTop = getResources().getDrawable(
                                ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_image_nightvision_auto_fullcolour_light_right : R.drawable.icon_image_nightvision_auto_fullcolour_light_right_blue);
                    }
                } else {
                    drawableTop = getResources().getDrawable(
                            ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_image_nightvision_infrared_light_right : R.drawable.icon_image_nightvision_infrared_light_right_blue);
                }
                break;
            case R.id.btn_night_open_infrared_light:
                if (CommonUtils.isNightvisionLedEnabled(play_camera)) {
                    drawableTop = getResources().getDrawable(
                            ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_image_allday_led_light_right : R.drawable.icon_image_allday_led_light_right_blue);
                } else {
                    drawableTop = getResources().getDrawable(
                            ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_image_allday_light_right : R.drawable.icon_image_allday_light_right_blue);
                }
                break;
            case R.id.btn_night_close_infrared_light:
                drawableTop = getResources().getDrawable(
                        ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_image_closed_light_right : R.drawable.icon_image_closed_light_right_blue);
                break;
            case R.id.btn_night_vision:
                drawableTop = getResources().getDrawable(
                        ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_image_nightvision_light_right : R.drawable.icon_image_nightvision_light_right_blue);
                break;
            default:
                drawableTop = getResources().getDrawable(
                        ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.icon_image_nightvision_auto_light_right : R.drawable.icon_image_nightvision_auto_light_right_blue);
                break;
        }
        if (tv_live_video_light_control != null)
            tv_live_video_light_control.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
    }

    private void loadPTControlView(int visible) {
        if (tv_live_video_ptz_control == null)
            return;

        // 设备是否支持云台控制
        boolean isSupportPT;
        isSupportPT = CommonUtils.isZoomSupported(play_camera.getProductAllInfo())
                || CommonUtils.isAutoFocusEnabled(play_camera.getProductAllInfo())
                || CommonUtils.isAmbaPlatform(play_camera.getProductAllInfo())
                || CommonUtils.isPtFlagSet(play_camera.getProductAllInfo());

        // Unlike the other menus, the PT entry requires controlDev even for owned devices. Any one
        // of the four capability checks is enough to show it.
        if (controlDev && isSupportPT) {
            if (visible ==  View.VISIBLE){
                if(live_video_fragment.getVisibility() == View.VISIBLE){
                    sv_live_video_other_menu.setVisibility(View.GONE);
                }else {
                    sv_live_video_other_menu.setVisibility(View.VISIBLE);
                }
            }
            tv_live_video_ptz_control.setVisibility(visible);
        } else {
            tv_live_video_ptz_control.setVisibility(View.GONE);
        }
    }

    private void openVideoOnResume() {

        if (mOrientationListener != null) {
            if (mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        }

        // Resume starts a fresh session: the fail counter is cleared and is_run enables the
        // orientation and widget updates that check it.
        connect_fail_time = 0;
        is_run = true;
        isOnPaused = false;
        // The camera comes from the shared app cache on every resume, so switching devices
        // elsewhere takes effect here. With no camera, nothing below runs.
        play_camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        if (play_camera == null) {
            Logger.debug("LiveVideoActivity", "打开直播 camera is null");
            return;
        }

        if (ActivityStack.isWifiOnly) {
            //获取当前连接的网络信息
            ConnectivityManager conn = (ConnectivityManager) getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            // Wi-Fi-only mode plays only on a connected Wi-Fi network. Any other network, or none,
            // shows the Wi-Fi-only notice instead of loading.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()) {
                if (isChangedWiFiConnect) {
                    // The flag is cleared only when the connect succeeds. After a failure the next
                    // resume tries the reconnect again, and login is not attempted.
                    liveVideoPresentor.connectCamera(play_camera, new CommandCallback() {

                        @Override
                        public void onSuccess(Object paramObject) {
                            isChangedWiFiConnect = false;
                            liveVideoPresentor.loginCamera(play_camera);
                        }

                        @Override
                        public void onProgress(Object paramObject, int paramInt) {

                        }

                        @Override
                        public void onFailure() {

                        }

                    });
                } else {
                    liveVideoPresentor.loginCamera(play_camera);
                }
            } else {
                ly_wifi_only.setVisibility(View.VISIBLE);
                fl_loading.setVisibility(View.GONE);
                navigate_title.setText(play_camera.getDeviceName());
            }
        } else {
            if (isChangedWiFiConnect) {
                Logger.debug("LiveVideoActivity", "切换了wifi 需要先释放 releaseDeviceConnect");
                liveVideoPresentor.connectCamera(play_camera, new CommandCallback() {

                    @Override
                    public void onSuccess(Object paramObject) {
                        isChangedWiFiConnect = false;
                        liveVideoPresentor.loginCamera(play_camera);
                    }

                    @Override
                    public void onProgress(Object paramObject, int paramInt) {

                    }

                    @Override
                    public void onFailure() {

                    }

                });
            } else {
                liveVideoPresentor.loginCamera(play_camera);
            }
        }

        if (img_reddot != null && play_camera != null) {

            final AppPrefs appPrefs = new AppPrefs(this);
            // When the per-MAC pref flag is set, the red dot is left as it was. Otherwise it
            // tracks whether the firmware state is HASNEWVERSION.
            boolean flag = appPrefs.isFlagSet(play_camera.getMacAddr());
            if (flag) {
                CommonUtils.hasWifiType(play_camera);
            } else {
                if (play_camera.getFirmwareState() == EFirmwareVersion.HASNEWVERSION) {
                    img_reddot.setVisibility(View.VISIBLE);
                } else {
                    img_reddot.setVisibility(View.GONE);
                }
            }
        }

        // The null check keeps the receiver registered at most once per instance across resumes.
        // It is only registered for full-duplex cameras.
        if (CommonUtils.isFullDuplexEnabled(play_camera) && headsetPlugReceiver == null) {
            registerHeadsetPlugReceiver();
            CommonUtils.selectAudioRoute();
        }

        if (play_camera != null) {
            // Owned devices check the card binding. Shared devices hide the settings entry and
            // control menus until their permissions are fetched.
            if (ESharedType.SHARED != play_camera.getShareType()) {
                checkBindCardStatus(play_camera);
            } else {

                btn_navigate_right.setVisibility(View.GONE);
                loadLiveVideoMenuLayoutView(View.GONE);
                loadFullScreenFunctionMenuView(View.GONE);
                sv_live_video_other_menu.setVisibility(View.GONE);

                GetSharedDevicePermission(play_camera.getMacAddr());
            }
        }

    }

    /**
     * 设备横竖屏切换
     */
    private void orientationChg() {
        // Ignored until a resume has set is_run. The views switch only when the configuration and
        // isFullScreen disagree, so repeated events are no-ops.
        if (!is_run)
            return;

        Logger.debug("LiveVideoActivity", "orientationChg isFullScreen=" + isFullScreen + " orientation=" + getResources().getConfiguration().orientation);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isFullScreen)
                showFullScreenViews();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.error("LiveVideoActivity", "触发竖屏");
            if (isFullScreen)
                showNotFullScreenViews();
        }
        Logger.debug("LiveVideoActivity", "liveVideo isFullScreen" + isFullScreen);
        setFullScreenNorchParams(!isFullScreen);


    }


    /**
     * Formats time since the chronometer base as zero-padded hh:mm:ss. For example, 3,725,000 ms
     * gives 01:02:05. Hours are not capped, so 100 hours or more prints three or more digits.
     */
    private static void formatElapsedTime(Chronometer chronometer) {
        long elapsed_time = SystemClock.elapsedRealtime() - chronometer.getBase();

        int hours = (int) (elapsed_time / 3600000);
        elapsed_time = elapsed_time - hours * 3600000;
        // The cast binds before the division. After the hours are removed the remainder is below
        // 3,600,000, so it fits in an int.
        int minutes = (int) elapsed_time / 60000;
        elapsed_time = elapsed_time - minutes * 60000;
        int seconds = (int) elapsed_time / 1000;

        String hh = (hours  < 10) ? ("0" + hours) : (hours  + "");
        String mm = (minutes < 10) ? ("0" + minutes) : (minutes + "");
        String ss = (seconds < 10) ? ("0" + seconds) : (seconds + "");

        chronometer.setText(hh + ":" + mm + ":" + ss);
    }





    /**
     * Static, so one instance's connect success clears it for every instance in the process. While
     * true, the next resume reconnects before logging in.
     */
    private static boolean isChangedWiFiConnect;

    /**
     * 判断是否需要弹出固件提示框  如果弹出过并且还在有效期内就不用弹出
     */
    private int needShowUpgradeDia(String version) {
        String cahcheString = "";
        if (play_camera != null) {
            cahcheString = new AppPrefs(this).getIpcFirmwareUpgradeStr(play_camera.getMacAddr());
        }
        Logger.info("", "===========needShowUpgradeDia: " + cahcheString);
        int cancelCount = 0;
        long lastTime = 0;
        String obVersion = "";

        // A JSONException only logs. Any fields already read stay set, and the rest keep their
        // defaults.
        if (!TextUtils.isEmpty(cahcheString)) {
            try {
                JSONObject json = new JSONObject(cahcheString);
                if (!json.isNull("cancelCount")) {
                    cancelCount = json.getInt("cancelCount");
                }
                if (!json.isNull("lastTime")) {
                    lastTime = json.getLong("lastTime");
                }
                if (!json.isNull("version")) {
                    obVersion = json.getString("version");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Logger.info("", "===========needShowUpgradeDia cancelCount: " + cancelCount + " lastTime: " + lastTime + " version: " + obVersion);

        // 版本不同
        if (TextUtils.isEmpty(obVersion) || !obVersion.equals(version)) {
            return 0;
        } else {
            // The wait grows with each cancel: 1, 2 and 3 days after 1, 2 and 3 cancels. For
            // example, cancelCount 2 with lastTime one day ago gives -1, and two days ago gives 2.
            // Any other count, including 0 or more than 3, suppresses the prompt.
            int days = DateUtils.daysBetween(new Date(lastTime), new Date(System.currentTimeMillis()));
            switch (cancelCount) {
                case 1:
                    if (days >= 1) {
                        return 1;
                    } else {
                        return -1;
                    }
                case 2:
                    if (days >= 2) {
                        return 2;
                    } else {
                        return -1;
                    }
                case 3:
                    if (days >= 3) {
                        return 3;
                    } else {
                        return -1;
                    }
                default:
                    return -1;
            }
        }
    }


    /**
     * performLaunchUpgradeActivity:启动升级页面，按需启动。
     */
    private void performLaunchUpgradeActivity() {
        // Picks the upgrade screen in this order: new IOT platform, then a camera with no ivid,
        // then the doorbell screen. All of them get the same immediate-upgrade extra, whose key
        // must match the spelling the targets read.
        Camera camera = play_camera;
        if (camera != null) {
            if (camera.isNewIOTPlatform()) {
                Intent i = new Intent(IVYLiveVideoActivity.this,IOTDoorbellFirmwareUpgradeActivity.class);
                i.putExtra("extar_upgrade_immediate", true);
                startActivity(i);
            } else {
                if (TextUtils.isEmpty(camera.getIvid())) {
                    Intent i = new Intent(IVYLiveVideoActivity.this, FirmwareUpgradeActivity.class);
                    i.putExtra("extar_upgrade_immediate", true);
                    startActivity(i);
                } else {
                    Intent i = new Intent(IVYLiveVideoActivity.this, DoorBellFirmwareUpgradeActivity.class);
                    i.putExtra("extar_upgrade_immediate", true);
                    startActivity(i);
                }
            }
        }
    }

    /**
     * Control states update only while is_run is true, but the menus are always refreshed at the
     * end. Every control except the HD/SD toggle's visibility is disabled while the camera is not
     * online-ready.
     */
    private void refreshAllWidgetEnable() {
        if (play_camera == null) {
            return;
        }

        if (is_run) {
            // 音频
            if (ib_audio != null) {
                if (CommonUtils.isCameraOnlineReady(play_camera)) {
                    ib_audio.setEnabled(CommonUtils.isAudioSupported(play_camera.getProductAllInfo()));
                } else {
                    ib_audio.setEnabled(false);
                }
            }

            // 对讲
            if (ib_menu_talk != null) {
                if (CommonUtils.isCameraOnlineReady(play_camera)) {
                    ib_menu_talk.setEnabled(CommonUtils.isTalkEnabled(play_camera.getProductAllInfo()));
                } else {
                    ib_menu_talk.setEnabled(false);
                }
            }

            // 清晰度
            if (tv_hdsd != null) {
                // The HD/SD toggle is hidden for shared devices and disabled on Ylc02 devices even
                // when online.
                tv_hdsd.setVisibility(play_camera.getShareType() != ESharedType.SHARED ? View.VISIBLE : View.GONE);
                if (CommonUtils.isCameraOnlineReady(play_camera) && !CommonUtils.isYlc02Device(play_camera)) {
                    tv_hdsd.setEnabled(true);
                } else {
                    tv_hdsd.setEnabled(false);
                }
            }

            // 全屏
            if (ib_full_screen != null) {
                if (CommonUtils.isCameraOnlineReady(play_camera)) {
                    ib_full_screen.setEnabled(true);
                } else {
                    ib_full_screen.setEnabled(false);
                }
            }

            // 抓图
            if (ib_menu_capture != null) {
                if (CommonUtils.isCameraOnlineReady(play_camera)) {
                    ib_menu_capture.setEnabled(true);
                } else {
                    ib_menu_capture.setEnabled(false);
                }
            }

            // 录像
            if (cb_menu_record != null) {
                if (CommonUtils.isCameraOnlineReady(play_camera)) {
                    cb_menu_record.setEnabled(true);
                } else {
                    cb_menu_record.setEnabled(false);
                }
            }

            // 视频view
            if (live_video_frame != null && play_camera != null) {
                // Swipe-to-pan is on when the PT flag is set or the EPT support value is exactly
                // 1.
                live_video_frame.setSupportPtzSwipe(CommonUtils.isPtFlagSet(play_camera.getProductAllInfo()) || 1 == play_camera.getIsSupportEpt() ? true : false);
            }
        }

        AllMenuShow();
    }


    private void registerHeadsetPlugReceiver() {
        headsetPlugReceiver = new HeadsetPlugReceiver();
        // 通过代码注册BroadcastReceiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        //API 33及以上要这么编写
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(headsetPlugReceiver, filter,RECEIVER_EXPORTED);
        }else{
            registerReceiver(headsetPlugReceiver, filter);
        }
    }

    /**
     * Returns true when the action must stop, after a toast has been shown. Only a check handle of
     * 2 on a camera that is not asleep returns false.
     */
    private boolean reloginCamera() {
        if (play_camera == null) {
            ToastUtils.show(R.string.tips_camera_invalid);
            return true;
        }
        if (2 != play_camera.getcheckHandle()) {
            ToastUtils.show(R.string.tips_camera_invalid);
            return true;
        } else {
            if (play_camera.getAlexaState() == EAlexaState.SLEEP) {
                ToastUtils.show(R.string.str_camera_sleep);
                return true;
            }

        }
        return false;
    }
    /**
     * 直播界面全屏模式顶部和底部适配
     */
    private void setFullScreenNorchParams(boolean isFullScreen) {
        // On notch screens, the fullscreen branch uses fixed 15 dp and 10 dp margins. The other
        // branch derives them from half the stored notch height and top, treated as dp, with
        // integer halving: 45 becomes 22 dp. Screens without a notch only change the window mode.
        if (CommonUtils.isNotchScreen(this)){
            if (isFullScreen) {
                CommonUtils.applyWindowFullscreen(this, true);
                //全屏后底部菜单栏距离右侧栏的距离
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = (int) DensityUtils.dp2px((int) 15, this);
                params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                ll_full_screen_func_menu.setLayoutParams(params);

                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.rightMargin = (int) DensityUtils.dp2px(10, this);
                params1.topMargin = (int) DensityUtils.dp2px(10, this);
                ib_full_screen_return.setLayoutParams(params1);
            } else {
                CommonUtils.applyImmersiveWindow(this);

                Logger.debug("", "当前的分辨率 Global.norchHeight：" + ActivityStack.norchHeight);
                Logger.debug("", "当前的分辨率 Global.norchTop：" + ActivityStack.norchTop);
                //全屏后底部菜单栏距离右侧栏的距离
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = (int) DensityUtils.dp2px(ActivityStack.norchHeight / 2, this);
                params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                ll_full_screen_func_menu.setLayoutParams(params);

                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.leftMargin = (int) DensityUtils.dp2px(ActivityStack.norchTop / 2, this);
                params1.topMargin = (int) DensityUtils.dp2px(20, this);
                ib_full_screen_return.setLayoutParams(params1);
            }
        }else{
            if (isFullScreen){
                CommonUtils.applyWindowFullscreen(this, true);
            }else{
                CommonUtils.applyImmersiveWindow(this);
            }
        }
    }

    /**
     * 显示提醒
     */
    private void showCancelUpgradeConfirmDia() {
        // The dialog is built once and reused. It is not cancelable, so the user must choose
        // either to close the live view or to start the upgrade.
        if (mConformDia == null) {
            mConformDia = new SimpleDialog.Builder(this)
                    .setContentView(R.layout.dialog_ly_upgrade_confirm2)
                    .setTextRes((int) (320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setCancelable(false)
                    .create();

            mConformDia.setOnClickListener(R.id.btn_sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConformDia.dismiss();
                    finish();
                }
            });
            mConformDia.setOnClickListener(R.id.now_update, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mConformDia.dismiss();
                    performLaunchUpgradeActivity();

                }
            });
        }
        // The check keeps repeated calls from showing the dialog on top of itself.
        if (!mConformDia.isShowing()) {
            mConformDia.show();
        }
    }

}
