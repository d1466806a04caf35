package com.zendevo.zendevo.module.live;

import app.util.CommonUtils;
import app.util.DensityUtils;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.ESplitVideoMode;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarPageView;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.fragment.LiveVideoGraphicsSetingFragment;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;

import app.live.LiveVideoPresenter2;

import view.LiveVideoView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.AppPrefs;
import state.AppState;

/**
 * 
 * 视频直播界面<br/>
 * 
 */
public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView, CalendarPageView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {

	@BindView
    TextView tv_video_scale_rate;
    /** 预置位操作 */
    private IVYPresetFragment presetFragment;
    /** 光源控制 灯光 */
    public LightningOperFragment lightningOperFragment;
    /** 直播视频 图形设置 */
    private LiveVideoGraphicsSetingFragment liveVideoGraphicsSetingFragment;
    private LiveVideoPresenter2 liveVideoPresentor;
    /** 云台操作 */
    private IVYPtzOperFragment ptzFragment;

    /**
     * Height-to-width ratio of the video area: 0.5625 is 9/16. Binocular cameras use 1.125, twice
     * that, because two channels are shown side by side.
     */
    private double rate = 0.5625;

	/** 当前操作的摄像机 */
	private Camera play_camera;

	/**
	 * Together with the share type, decides whether swipes may move the camera.
	 */
	private boolean controlDev;

	private Fragment currentFragment;

	@BindView
	View btn_navigate_right;
	@BindView
	ListView full_speed_listview;
    @BindView
    ImageView iv_swipe_up;
    @BindView
    ImageView iv_swipe_down;
    @BindView
    ImageView iv_swipe_left;
    @BindView
    ImageView iv_swipe_right;

	private List<String> uv_list_data;

	/** 全屏(统一横屏)状态标记 */
	private boolean isFullScreen = false;

	@BindView
	FrameLayout live_video_frame_parent;
	@BindView
	TextView tv_live_video_switch_devices;// 切换设备
    @BindView
    FrameLayout live_video_window;
    @BindView
    ImageButton ib_screen_stretch;// 画面拉伸
    @BindView
    ImageButton ib_full_screen_ptz;
    @BindView
    Chronometer iv_recording_time;
    /** 视频图像显示模块 */
    @BindView
    VideoSurfaceView live_surface_view;
    @BindView
    LiveVideoFrame live_video_frame;

	/** 云台提示 */
	@BindView
	LiveVideoPtzOperView live_full_screen_ptz_view;

    /**
     * Created on the thread that builds the activity, so posted menu hides run on that thread.
     */
    private Handler animHandler = new Handler();

    // 是否开启双向语音
    private boolean isOpenDoubleAudio = false;

    /** 旋转角度 **/
	private int mOrientation;
    private OrientationEventListener mOrientationListener;

    /** 是否锁定屏幕旋转 **/
	private boolean mProhibitOrientation;

    /** 打开视频时 是否是双目摄像机 */
    private boolean isBinocularShootoutCamera = false;

    @BindView
    CheckBox cb_menu_lightning;

    /** 双目功能 是否处于单通道放大显示 */
    private boolean is_double_tab_status;

    /**
     * Pending hide of the full-screen menu; cleared before a side tap schedules a new one.
     */
    Runnable hideFullScreenRunnable;

    /**
     * Binds the annotated views; it must run before any bound field below is touched, or those
     * fields are still null.
     */
    private void initControl() {
        ButterKnife.bind(this);

        // The presenter is created before the frame and swipe listeners that call it are set up.
        liveVideoPresentor = new LiveVideoPresenter2();
        liveVideoPresentor.setView(this);

		btn_navigate_right.setVisibility(View.VISIBLE);

	    live_surface_view.setVideoSurfaceExtendsListener(this);

		// 筛选出非分享的设备
		ActivityStack.filteredCameras.clear();
		for (Camera camera : ActivityStack.allCameras) {
			if (camera.getShareType() != ESharedType.SHARED && !CommonUtils.isBaUid(camera)) {
				ActivityStack.filteredCameras.add(camera);
			}
		}
		Collections.sort(ActivityStack.filteredCameras);

        iv_recording_time.setOnChronometerTickListener(chronometer -> onRecordingTimeTick(chronometer));

		play_camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);

		if (play_camera != null) {

			// 记录此设备打开直播的次数
			AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
			// Per-device counter keyed by prefix plus MAC address; a missing key reads as 0, so
			// the first open stores 1. Nothing is counted when no current camera is cached.
			int open_times = prefs.getIntPrefOrDefault("sp_device_live_open_mac" + play_camera.getMacAddr(), 0);
			open_times += 1;// 每次打开动态+1
			prefs.setIntPref("sp_device_live_open_mac" + play_camera.getMacAddr(), open_times);

			// Switching only makes sense with at least two candidates, and never from a shared
			// camera.
			if (play_camera.getShareType() != ESharedType.SHARED && ActivityStack.filteredCameras.size() > 1) {
				tv_live_video_switch_devices.setVisibility(View.VISIBLE);
			} else {
				tv_live_video_switch_devices.setVisibility(View.GONE);
			}

            this.live_video_frame.bindCamera(true, play_camera.getMacAddr());
		}

		this.live_video_frame.setLiveVideoExtendsListener(new LiveVideoFrame.LiveVideoExtendsListener() {

		    /** 全屏控件是否已显示 */
            boolean widgetVisible = false;

            @Override
            public void onScaleRateChanged(String scaleRateText) {
                if (null == tv_video_scale_rate)
                    return;

                tv_video_scale_rate.setVisibility(View.VISIBLE);
                tv_video_scale_rate.setText("x" + scaleRateText);
            }

            @Override
            public void onSwipe(LiveVideoFrame.SwipeDirection swipe) {

                // Movement is allowed when controlDev is set or the camera is not a shared one.
                if (IVYLiveVideoActivity.this.controlDev ||
                        (play_camera != null && play_camera.getShareType() != ESharedType.SHARED)) {// 若不是共享摄像机，分享可以操作,被分享不可以操作

                    // Each direction shows its arrow animation and sends its own code: DOWN 2, UP
                    // 3, RIGHT 4, LEFT 5. The matching stop code 0 is sent when the touch ends.
                    switch (swipe) {
                        case DOWN:
                            iv_swipe_down.setVisibility(View.VISIBLE);
                            iv_swipe_down.setImageResource(R.drawable.setting_arrows_down_ani);
                            ((AnimationDrawable) iv_swipe_down.getDrawable()).start();
                            liveVideoPresentor.setEptConfig(play_camera, 2);
                            break;
                        case UP:
                            iv_swipe_up.setVisibility(View.VISIBLE);
                            iv_swipe_up.setImageResource(R.drawable.setting_arrows_up_ani);
                            ((AnimationDrawable) iv_swipe_up.getDrawable()).start();
                            liveVideoPresentor.setEptConfig(play_camera, 3);
                            break;
                        case LEFT:
                            iv_swipe_left.setVisibility(View.VISIBLE);
                            iv_swipe_left.setImageResource(R.drawable.setting_arrows_left_ani);
                            ((AnimationDrawable) iv_swipe_left.getDrawable()).start();
                            liveVideoPresentor.setEptConfig(play_camera, 5);
                            break;
                        case RIGHT:
                            iv_swipe_right.setVisibility(View.VISIBLE);
                            iv_swipe_right.setImageResource(R.drawable.setting_arrows_right_ani);
                            ((AnimationDrawable) iv_swipe_right.getDrawable()).start();
                            liveVideoPresentor.setEptConfig(play_camera, 4);
                            break;
                    }
                }
            }

            @Override
            public void onSplitSideTap(AppState.SwipeDirection swipe) {
                // Side taps only mean something for binocular cameras; other cameras ignore them.
                if (!isBinocularShootoutCamera) {
                    return;
                }

                switch (swipe) {
                    case left:
                        // Each side tap toggles between the split view and one enlarged channel.
                        if (is_double_tab_status) { // 当前为单通道放大，恢复双通道
                            is_double_tab_status = false;

                            live_surface_view.setVideoPlayMode(ESplitVideoMode.horizontalSplit);
                            if (live_video_frame_parent != null) {// 上下黑边
                                // Split view leaves a 70dp band above and below: height is
                                // screenHeight minus 140dp, and setVideoSize gets the same reduced
                                // height so the picture fits the band.
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight - (int) DensityUtils.toPixels(140, IVYLiveVideoActivity.this));
                                params.topMargin = (int) DensityUtils.toPixels(70, IVYLiveVideoActivity.this);
                                params.bottomMargin = (int) DensityUtils.toPixels(70, IVYLiveVideoActivity.this);
                                live_video_frame_parent.setLayoutParams(params);

                                params.gravity = Gravity.CENTER;
                                live_video_frame.setLayoutParams(params);
                                live_surface_view.setLayoutParams(params);
                                live_video_frame.setVideoSize(rate, ActivityStack.screenWidth, ActivityStack.screenHeight - (int) DensityUtils.toPixels(140, IVYLiveVideoActivity.this));

                                ib_full_screen_ptz.setVisibility(View.VISIBLE);
                            }

                            // Leaving the enlarged view hides the full-screen menu after one
                            // second.
                            animHandler.removeCallbacks(hideFullScreenRunnable);
                            animHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    displayfullscreenFuncMenu(false);
                                }
                            }, 1000);
                        } else { // 双通道 进入左通道放大显示
                            is_double_tab_status = true;

                            live_surface_view.setVideoPlayMode(ESplitVideoMode.displayLeft);
                            if (live_video_frame_parent != null) {
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight);
                                live_video_frame_parent.setLayoutParams(params);

                                params.gravity = Gravity.CENTER;
                                live_video_frame.setLayoutParams(params);
                                live_surface_view.setLayoutParams(params);
                                live_video_frame.setVideoSize(rate, ActivityStack.screenWidth, ActivityStack.screenHeight);

                                ib_full_screen_ptz.setVisibility(View.GONE);
                            }

                            // Entering the enlarged view hides the menu at once, then schedules
                            // the usual delayed hide.
                            animHandler.removeCallbacks(hideFullScreenRunnable);
                            displayfullscreenFuncMenu(false);
                            delayHideFullScreenMenu();
                        }
                        break;
                    case right:
                        if (is_double_tab_status) { // 当前为单通道放大，恢复双通道
                            is_double_tab_status = false;

                            live_surface_view.setVideoPlayMode(ESplitVideoMode.horizontalSplit);
                            if (live_video_frame_parent != null) {// 上下黑边
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight - (int) DensityUtils.toPixels(140, IVYLiveVideoActivity.this));
                                params.topMargin = (int) DensityUtils.toPixels(70, IVYLiveVideoActivity.this);
                                params.bottomMargin = (int) DensityUtils.toPixels(70, IVYLiveVideoActivity.this);
                                live_video_frame_parent.setLayoutParams(params);

                                params.gravity = Gravity.CENTER;
                                live_video_frame.setLayoutParams(params);
                                live_surface_view.setLayoutParams(params);
                                live_video_frame.setVideoSize(rate, ActivityStack.screenWidth, ActivityStack.screenHeight - (int) DensityUtils.toPixels(140, IVYLiveVideoActivity.this));

                                ib_full_screen_ptz.setVisibility(View.VISIBLE);
                            }

                            animHandler.removeCallbacks(hideFullScreenRunnable);
                            animHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    displayfullscreenFuncMenu(false);
                                }
                            }, 1000);
                        } else { // 双通道 进入右通道放大显示
                            is_double_tab_status = true;

                            live_surface_view.setVideoPlayMode(ESplitVideoMode.displayRight);
                            if (live_video_frame_parent != null) {
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight);
                                live_video_frame_parent.setLayoutParams(params);

                                params.gravity = Gravity.CENTER;
                                live_video_frame.setLayoutParams(params);
                                live_surface_view.setLayoutParams(params);
                                live_video_frame.setVideoSize(rate, ActivityStack.screenWidth, ActivityStack.screenHeight);

                                ib_full_screen_ptz.setVisibility(View.VISIBLE);
                            }

                            animHandler.removeCallbacks(hideFullScreenRunnable);
                            displayfullscreenFuncMenu(false);
                            delayHideFullScreenMenu();
                        }
                        break;
                    default:
                        break;
                }
            }

            /**
             * 触摸事件的down事件
             */
            @Override
			public void onTouchDownEvent() {
                // Only one action per tap, in priority order: close the PTZ hint, else close the
                // speed list, else toggle the full-screen widgets.
                if (isFullScreen) {
                    // 当点击屏幕 如果此时 云台提示显示 则消失
                    if (null != live_full_screen_ptz_view && live_full_screen_ptz_view.isShown()) {
                        live_full_screen_ptz_view.setVisibility(View.GONE);
                        LiveFullScreenZoom(false);
                    } else if (full_speed_listview.getVisibility() == View.VISIBLE) {
                        full_speed_listview.setVisibility(View.GONE);
                    } else if (is_double_tab_status || !isBinocularShootoutCamera) { // 双目设备 仅在单通道放大显示时响应全屏点击
                        // Remembered so the touch-end handler knows whether there is anything to
                        // auto-hide.
                        widgetVisible = visibleFullScreenWidget();
                    }
                }
			}

            /**
             * 触摸事件的Cancle事件
             */
            @Override
			public void onTouchCancleEvent() {
                // The zoom label is only shown while touching.
                if (tv_video_scale_rate != null) {
                    tv_video_scale_rate.setVisibility(View.GONE);
                }

                // 全屏且控件已显示时 延时隐藏; 双目设备仅在单通道放大显示时隐藏
                if (isFullScreen && widgetVisible && (is_double_tab_status || !isBinocularShootoutCamera)) {
                    delayHideFullScreenMenu();
                }
                // 支持EPT设备手离开屏幕时 需要发送一个 0 方向停止指令
                if (null != play_camera && null != play_camera.getProductAllInfo() && (CommonUtils.isPtFlagSet(play_camera
                        .getProductAllInfo()) || 1 == play_camera.getIsSupportEpt())) {
                    if (IVYLiveVideoActivity.this.controlDev || (play_camera != null && play_camera.getShareType() != ESharedType.SHARED)) {// 若不是共享摄像机，分享可以操作,被分享不可以操作
                        iv_swipe_up.clearAnimation();
                        iv_swipe_up.setVisibility(View.GONE);
                        iv_swipe_down.clearAnimation();
                        iv_swipe_down.setVisibility(View.GONE);
                        iv_swipe_left.clearAnimation();
                        iv_swipe_left.setVisibility(View.GONE);
                        iv_swipe_right.clearAnimation();
                        iv_swipe_right.setVisibility(View.GONE);

                        liveVideoPresentor.setEptConfig(play_camera, 0);
                    }
                }
            }
        });

		uv_list_data = new ArrayList<String>();
		uv_list_data.add(getString(2131953240));
		uv_list_data.add(getString(2131953241));
		Intent intent = getIntent();
		if (intent != null) {
			isOpenDoubleAudio = intent.getBooleanExtra("isOpenDoubleAudio", false);
            isBinocularShootoutCamera = intent.getBooleanExtra("isBinocularShootoutCamera", false);
        }

        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // No rotation changes while finishing, while system auto-rotate is off, or while
                // rotation is locked here.
                if (isFinishing()
                        || CommonUtils.isAutoRotateDisabled()
                        || mProhibitOrientation) {
                    return;
                }

                int oldOrientation = mOrientation;

                // An unknown reading stores -1, so the next known reading always counts as a
                // change.
                if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    mOrientation = -1;
                    return;
                }

                // Only readings within 10 degrees of 0, 90, 180 or 270 update mOrientation.
                // Readings in between keep the last value, so a tilt of about 45 degrees requests
                // nothing.
                if (rotation > 350 || rotation < 10) {
                    mOrientation = 0;
                } else if (rotation > 80 && rotation < 100) {
                    mOrientation = 90;
                } else if (rotation > 170 && rotation < 190) {
                    mOrientation = 180;
                } else if (rotation > 260 && rotation < 280) {
                    mOrientation = 270;
                }

                // Hands rotation back to the system only when the snapped angle actually changes,
                // not on every sensor event.
                if (oldOrientation != mOrientation) {
                    //根据系统设置来控制是否可以自动旋转屏幕
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        };

        cb_menu_lightning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // 如果需要重新登录
                if (reloginCamera()) {
                    cb_menu_lightning.setChecked(false);
                    return;
                }

                if (isChecked) {
                    // Setting the state the box already has does not notify again, because
                    // CompoundButton only calls listeners on a change.
                    cb_menu_lightning.setChecked(true);
                    // && binds tighter than ||: the light panel opens when (white light, spotlight
                    // UID or NVR UID) and not auto full-colour night mode, or whenever the siren
                    // is enabled.
                    if ((CommonUtils.isWhiteLightEnabled(play_camera) || CommonUtils.isSpotlightUid(play_camera.getIpcUid())
							|| CommonUtils.isNvrUid(play_camera.getIpcUid()))
							&& !CommonUtils.isAutoFullColorBackNightModeZendevo(play_camera)
							|| CommonUtils.isSirenEnabled(play_camera)) {
                        gotoLightningFragment();
                    }

                } else {
                    cb_menu_lightning.setChecked(false);
                    resetLiveVideoMenuView();
                }
            }
        });

        // Must come after the intent extras are read, since it depends on
        // isBinocularShootoutCamera. Example: screenHeight 1080 gives a 1080 x 1215 window.
        if (isBinocularShootoutCamera) {
            rate = 1.125;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ActivityStack.screenHeight, (int) (ActivityStack.screenHeight * rate));
            params.addRule(RelativeLayout.BELOW, R.id.rl_device_operator);
            live_video_window.setLayoutParams(params);
            live_video_frame.setVideoSize(rate, ActivityStack.screenHeight, (int) (ActivityStack.screenHeight * rate));
        }
	}


	/**
	 *
	 * 初始化Fragment
	 *
	 */
    private void initFragments(Bundle savedInstanceState) {

        // Fragments are only looked up when state is being restored; they are found by their class
        // names used as tags.
        if (null != savedInstanceState) {

            FragmentManager fm = this.getSupportFragmentManager();

            this.ptzFragment = (IVYPtzOperFragment) fm.findFragmentByTag(IVYPtzOperFragment.class.getName());
            this.presetFragment = (IVYPresetFragment) fm.findFragmentByTag(IVYPresetFragment.class.getName());
            this.lightningOperFragment = (LightningOperFragment) fm.findFragmentByTag(LightningOperFragment.class.getName());
            // A restored lightning fragment is given play_camera as it is at this point.
            if (this.lightningOperFragment != null) {
                this.lightningOperFragment.setFragmentData(play_camera);
            }
            this.liveVideoGraphicsSetingFragment = (LiveVideoGraphicsSetingFragment) fm.findFragmentByTag(LiveVideoGraphicsSetingFragment.class.getName());

            // The key must match the one used when state is saved.
            currentFragment = this.getFragmentByIndex(savedInstanceState.getInt("last_fragment_index"));
        }
    }

	/**
	 * Only acts in full screen. The stretch flag follows the button's selected state, and full
	 * screen is passed again along with it.
	 */
	private void isSupportVideoScreenStretch() {
        if (isFullScreen) {
            if (ib_screen_stretch.isSelected()) {
                if (this.live_video_frame != null) {
                    this.live_video_frame.setIs_screen_stretch(true);
                    this.live_video_frame.setFullScreen(this.isFullScreen);
                }
            } else {
                if (this.live_video_frame != null) {
                    this.live_video_frame.setIs_screen_stretch(false);
                    this.live_video_frame.setFullScreen(this.isFullScreen);
                }
			}
        }
    }

}
