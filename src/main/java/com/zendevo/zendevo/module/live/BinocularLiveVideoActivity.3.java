package com.zendevo.zendevo.module.live;

import app.util.DensityUtils;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoWindow;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.ESplitVideoMode;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.fragment.LiveVideoGraphicsSetingFragment;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;

import gesture.SwipeDetector;

import app.live.LiveVideoPresenter2;

import view.LiveVideoView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.AppPrefs;
import app.util.CommonUtils;

public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveVideoView,
		CloudVideoView.CloudVideoListener,
		VideoSurfaceView.VideoSurfaceListener, View.OnClickListener {

	private final static String CAM_LIVE_OPEN_RECORD_KEY = "sp_device_live_open_mac";

	public LightningOperFragment lightningOperFragment;
	/**
	 * 当前设备
	 */
	private Camera play_camera;

	@BindView(R.id.live_surface_view)
	VideoSurfaceView live_surface_view;

	@BindView(R.id.ib_screen_stretch)
	ImageButton ib_screen_stretch;

	@BindView(R.id.live_video_frame)
	BinocularLiveVideoWindow live_video_frame;

	@BindView(R.id.live_video_frame_top)
	BinocularLiveVideoFrame live_video_frame_top;

	@BindView(R.id.live_surface_view_bottom)
	VideoSurfaceView live_surface_view_bottom;


	@BindView(R.id.tv_video_scale_rate)
	TextView tv_video_scale_rate;

	@BindView(R.id.iv_recording_time)
	Chronometer iv_recording_time;//录制时间控件


	@BindView(R.id.live_video_window)
	FrameLayout live_video_window;

	// 灯光布局操作
	@BindView(R.id.cb_menu_lightning)
	CheckBox cb_menu_lightning;

	@BindView(R.id.cb_menu_expand)
	CheckBox cb_menu_expand;

	@BindView(R.id.rl_live_video_bottom_layout)
	View rl_live_video_bottom_layout;

	@BindView(R.id.rl_live_video_oper_layout)
	RelativeLayout rl_live_video_oper_layout;

	@BindView(R.id.full_speed_listview)
	ListView full_speed_listview;

	private Fragment currentFragment;

	private IVYPtzOperFragment ptzFragment;

	private IVYPresetFragment presetFragment;

	private LiveVideoGraphicsSetingFragment liveVideoGraphicsSetingFragment;

	/**
	 * Height-to-width ratio for setAspectAndOffset; 0.5625 at a width of 1080 gives about 608.
	 */
	private double rate = 0.5625;

	private boolean isFullScreen = false;

	@BindView(R.id.live_full_screen_ptz_view)
	LiveVideoPtzOperView live_full_screen_ptz_view;

	@BindView(R.id.ib_full_screen_ptz)
	ImageButton ib_full_screen_ptz;

	// 双击全屏显示时，默认为false，点击全屏显示后置true
	private boolean is_double_tab_status = false;
	Runnable hideFullScreenRunnable;

	private boolean isOpenDoubleAudio;//设置双向对讲功能
	private boolean isBinocularShootoutCamera;
	private List<String> uv_list_data;
	private LiveVideoPresenter2 liveVideoPresentor;

	private OrientationEventListener mOrientationListener;
	private boolean mProhibitOrientation;
	private int mOrientation;

	@BindView(R.id.btn_navigate_right)
	View btn_navigate_right;
	private void initControl()
	{
		// Must run before anything else here, since every @BindView field is null until binding.
		ButterKnife.bind(this);
		liveVideoPresentor = new LiveVideoPresenter2();
		liveVideoPresentor.setView(this);


		btn_navigate_right.setVisibility(View.VISIBLE);

		live_surface_view.setVideoSurfaceExtendsListener(this);
		live_surface_view_bottom.setVideoSurfaceExtendsListener(this);

		// 只保留非分享的设备
		ActivityStack.ownCameraList.clear();
		for (Camera item : ActivityStack.cameraList) {
			if (item.getShareType() != ESharedType.SHARED) {
				ActivityStack.ownCameraList.add(item);
			}
		}
		Collections.sort(ActivityStack.ownCameraList);


		/**
		 * 录制计时器
		 */
		iv_recording_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				// Elapsed time since the chronometer base is split into HH:MM:SS; 3,723,000 ms
				// shows 01:02:03. Hours are not capped, so 100 hours or more prints three digits.
				long time = SystemClock.elapsedRealtime() - chronometer.getBase();
				int h = (int) (time / (1000 * 60 * 60));
				time -= h * 60 * 60 * 1000;
				int m = (int) (time / (1000 * 60));
				time -= m * 60 * 1000;
				int s = (int) (time / 1000);

				String videoText = h < 10 ? "0" + h : h + "";
				videoText += ":";
				videoText += m < 10 ? "0" + m : m + "";
				videoText += ":";
				videoText += s < 10 ? "0" + s : s + "";

				chronometer.setText(videoText);
			}
		});

		play_camera = (Camera) ZendevoApplication.getInstance().getCache(
				"global_current_camera", false);
		// 统计设备直播打开次数
		if(play_camera != null)
		{
			AppPrefs setting=new AppPrefs(ZendevoApplication.getInstance());
			// Per-camera open counter keyed by prefix plus MAC; a camera never opened before reads
			// 0 and stores 1.
			int openFinishRecordCount = setting.getIntPrefOrDefault(CAM_LIVE_OPEN_RECORD_KEY + play_camera.getMacAddr(), 0) + 1;
			setting.setIntPref(CAM_LIVE_OPEN_RECORD_KEY + play_camera.getMacAddr(), openFinishRecordCount);

		}

		live_video_frame.setLiveVideoExtendsListener(new BinocularLiveVideoWindow.LiveVideoExtendsListener() {

			// Remembers whether the last touch-down brought up the full-screen widgets; the touch
			// end schedules the auto-hide only in that case.
			boolean check = false;

			@Override
			public void onTouchDownEvent() {
				// Each touch closes one layer only, in this order: the PTZ panel, then the speed
				// list, and only then the toolbar is shown.
				if (isFullScreen) {
					if (live_full_screen_ptz_view != null && live_full_screen_ptz_view.isShown()) {
						// 全屏云台操作隐藏
						live_full_screen_ptz_view.setVisibility(View.GONE);
						LiveFullScreenZoom(false);
					} else if (full_speed_listview.getVisibility() == View.VISIBLE) {
						// 隐藏速度的控制
						full_speed_listview.setVisibility(View.GONE);
					}
					else if ((is_double_tab_status || isBinocularShootoutCamera)) {
						check = visibleFullScreenWidget();
					}

				}

			}

			@Override
			public void onTouchCancleEvent() {
				if (tv_video_scale_rate != null) {
					tv_video_scale_rate.setVisibility(View.GONE);
				}

				if (isFullScreen && check) {
					// 延时隐藏底部工具条
					if ((is_double_tab_status || isBinocularShootoutCamera)) {
						delayHideFullScreenMenu();
					}
				}
			}

			@Override
			public void onSwipe(SwipeDetector.SwipeDirection direction) {
				// Swipes change the layout only for the shootout camera; any other camera ignores
				// them.
				if(!isBinocularShootoutCamera){
					return;
				}
				switch (direction) {
					case left:
						// A swipe in either direction toggles. From single-image full screen it
						// returns to the split view, and from the split view it shows the left or
						// right image alone.
						if(is_double_tab_status){ //切换回半屏
							is_double_tab_status = false;

							// 刷新视频模式参数
							if(live_video_frame != null) {
								// The split view keeps 70 dp free above and below; at density 3 on
								// a 1920 px tall screen the frame is 1920 - 420 = 1500 px tall.
								FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ActivityStack.screenWidth,
										ActivityStack.screenHeight - (int)DensityUtils.dpToPx(140,BinocularLiveVideoActivity.this));
								lp.topMargin = (int)DensityUtils.dpToPx(70,BinocularLiveVideoActivity.this);
								lp.bottomMargin = (int)DensityUtils.dpToPx(70,BinocularLiveVideoActivity.this);
								live_video_frame.setLayoutParams(lp);
								// 17 is Gravity.CENTER.
								lp.gravity = 17;
								live_video_frame.setLayoutParams(lp);

								// 刷新视频帧模式
								live_video_frame.setVideoPlayMode(ESplitVideoMode.horizontalSplit);


								// 显示全屏时的右上角按钮
								ib_full_screen_ptz.setVisibility(View.VISIBLE);
							}

							ib_screen_stretch.setVisibility(View.GONE);

							// The pending hide is cancelled first so it cannot fire after the mode
							// has changed; the menu is then restored after one second.
							animHandler.removeCallbacks(hideFullScreenRunnable);
							animHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									displayfullscreenFuncMenu(false);
								}
							},1000);
						}else { //单个画面全屏显示

							is_double_tab_status = true;
							// 刷新视频模式参数
							if(live_video_frame != null) {
								FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight);
								live_video_frame.setLayoutParams(lp);
								lp.gravity = 17;
								live_video_frame.setLayoutParams(lp);

								// 刷新
								live_video_frame.setAspectAndOffset(rate,
										ActivityStack.screenWidth,
										ActivityStack.screenHeight);


								// 显示全屏时的右上角按钮
								ib_full_screen_ptz.setVisibility(View.VISIBLE);

								// 刷新视频帧模式
								live_video_frame.setVideoPlayMode(ESplitVideoMode.displayLeft);

							}

							ib_screen_stretch.setVisibility(View.VISIBLE);

							isSupportVideoScreenStretch();

							// The menu is shown at once, then hidden again after the usual delay.
							animHandler.removeCallbacks(hideFullScreenRunnable);
							displayfullscreenFuncMenu(false);

							delayHideFullScreenMenu();

						}
						break;

					case right:
						if(is_double_tab_status){ //切换回半屏
							is_double_tab_status = false;

							// 刷新视频模式参数
							if(live_video_frame != null) {
								FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ActivityStack.screenWidth,
										ActivityStack.screenHeight-(int)DensityUtils.dpToPx(140,BinocularLiveVideoActivity.this));
								lp.topMargin = (int)DensityUtils.dpToPx(70,BinocularLiveVideoActivity.this);
								lp.bottomMargin = (int)DensityUtils.dpToPx(70,BinocularLiveVideoActivity.this);
								live_video_frame.setLayoutParams(lp);
								lp.gravity = 17;
								live_video_frame.setLayoutParams(lp);

								// 刷新
								live_video_frame.setAspectAndOffset(rate, ActivityStack.screenWidth, ActivityStack.screenHeight
										- (int)DensityUtils.dpToPx(140,BinocularLiveVideoActivity.this));

								// 显示全屏时的右上角按钮
								ib_full_screen_ptz.setVisibility(View.VISIBLE);

								// 刷新视频帧模式
								live_video_frame.setVideoPlayMode(ESplitVideoMode.horizontalSplit);
							}

							ib_screen_stretch.setVisibility(View.GONE);

							animHandler.removeCallbacks(hideFullScreenRunnable);
							animHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									displayfullscreenFuncMenu(false);
								}
							},1000);
						}else { //单个画面全屏显示

							is_double_tab_status = true;
							// 刷新视频模式参数
							if(live_video_frame != null) {
								FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ActivityStack.screenWidth, ActivityStack.screenHeight);
								live_video_frame.setLayoutParams(lp);
								lp.gravity = 17;
								live_video_frame.setLayoutParams(lp);

								// 刷新
								live_video_frame.setAspectAndOffset(rate,
										ActivityStack.screenWidth,
										ActivityStack.screenHeight);

								// 隐藏全屏时的右上角按钮
								ib_full_screen_ptz.setVisibility(View.GONE);

								// 刷新视频帧模式
								live_video_frame.setVideoPlayMode(ESplitVideoMode.displayRight);
							}

							ib_screen_stretch.setVisibility(View.VISIBLE);

							isSupportVideoScreenStretch();

							animHandler.removeCallbacks(hideFullScreenRunnable);
							displayfullscreenFuncMenu(false);

							delayHideFullScreenMenu();
						}
						break;

					default:
						break;
				}

			}
		});

		live_video_frame_top.setLiveVideoExtendsListener(new BinocularLiveVideoFrame.LiveVideoExtendsListener() {
			@Override
			public void onTouchDownEvent() {
			}

			@Override
			public void onTouchCancleEvent() {
				// Every swipe code sent below is followed by 0 when the touch ends.
				liveVideoPresentor.setEptConfig(play_camera, 0);
			}

			@Override
			public void onSwipe(BinocularLiveVideoFrame.SwipeDirection direction) {
				switch (direction) {
					case LEFT:
						liveVideoPresentor.setEptConfig(play_camera, 5);
						break;

					case RIGHT:
						liveVideoPresentor.setEptConfig(play_camera, 4);
						break;

					case UP:
						liveVideoPresentor.setEptConfig(play_camera, 3);
						break;

					case DOWN:
						liveVideoPresentor.setEptConfig(play_camera, 2);
						break;

					default:
						break;
				}
			}
		});


		uv_list_data = new ArrayList<>();
		uv_list_data.add(getString(R.string.monitoring_single));
		uv_list_data.add(getString(R.string.monitoring_were));

		Intent intent = getIntent();
		// Both flags stay false when the extras are absent.
		if(intent != null){
			isOpenDoubleAudio = intent.getBooleanExtra("isOpenDoubleAudio",false);
			isBinocularShootoutCamera = intent.getBooleanExtra("isBinocularShootoutCamera",false);
		}


		mOrientationListener = new OrientationEventListener(BinocularLiveVideoActivity.this) {
			@Override
			public void onOrientationChanged(int rotation) {
				// Readings snap only within 10 degrees either side of 0, 90, 180 or 270, bounds
				// excluded; a reading such as 45 or exactly 10 keeps the previous value, so the
				// requested orientation is not reset while the phone sits between positions.
				if (isFinishing() || CommonUtils.isAutoRotateDisabled() || mProhibitOrientation) {
					return;
				}
				int oldOrientation = mOrientation;
				if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
					// Recording UNKNOWN (device lying flat) makes the next valid reading always
					// count as a change, even if it matches the orientation held before.
					mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
					return;
				} else if (rotation > 350 || rotation < 10) {
					mOrientation = 0;
				} else if (rotation > 80 && rotation < 100) {
					mOrientation = 90;
				} else if (rotation > 170 && rotation < 190) {
					mOrientation = 180;
				} else if (rotation > 260 && rotation < 280) {
					mOrientation = 270;
				}
				if (oldOrientation != mOrientation) {
					// Any change hands rotation back to the system by clearing a locked
					// orientation.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
			}
		};

		// 灯光操作按钮事件
		cb_menu_lightning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// While the camera needs to log in again the box is forced unchecked and no panel
				// opens; unchecking here re-enters this listener once with false.
				if (reloginCamera()) {
					cb_menu_lightning.setChecked(false);
					return;
				}
				if (isChecked) {
					cb_menu_lightning.setChecked(true);
					// && binds tighter than ||, so the siren alone opens the lighting panel even
					// in auto full-color night mode, while the three light checks count only when
					// that mode is off.
					if ((CommonUtils.isWhiteLightEnabled(play_camera) ||
							CommonUtils.isSpotlightUid(play_camera.getIpcUid())
							||  CommonUtils.isNvrUid(play_camera.getIpcUid()) )
							&& !CommonUtils.isAutoFullColorNightMode(play_camera)
							||  CommonUtils.isSirenEnabled(play_camera)) {
						gotoLightningFragment();
					}

				} else {
					cb_menu_lightning.setChecked(false);
					resetLiveVideoMenuView();
				}

			}
		});

		// Shootout cameras use a taller window, height = width × 1.125, with the width taken from
		// screenHeight; 1080 px gives 1215 px.
		if (isBinocularShootoutCamera) {
			rate = 1.125;
			int width = ActivityStack.screenHeight;
			int height = (int) (width * rate);
			RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
			relativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.rl_live_video_content);
			live_video_window.setLayoutParams(relativeLayoutParams);
			live_video_frame.setAspectAndOffset(rate, width, height);
		}


	}

	/**
	 * Initializes fragments from the saved state.
	 */
	private void initFragments(Bundle savedInstanceState) {
		// Fragments are looked up only when the activity is recreated; on a fresh start they stay
		// null. play_camera must already be set by initControl before this runs, or the lighting
		// fragment gets null.
		if (savedInstanceState != null) {
			FragmentManager manager = getSupportFragmentManager();
			ptzFragment = (IVYPtzOperFragment) manager.findFragmentByTag(IVYPtzOperFragment.class
					.getName());
			presetFragment = (IVYPresetFragment) manager
					.findFragmentByTag(IVYPresetFragment.class.getName());
			lightningOperFragment = (LightningOperFragment) manager
					.findFragmentByTag(LightningOperFragment.class.getName());
			if (lightningOperFragment != null) {
				lightningOperFragment.setFragmentData(play_camera);
			}
			liveVideoGraphicsSetingFragment = (LiveVideoGraphicsSetingFragment) manager
					.findFragmentByTag(LiveVideoGraphicsSetingFragment.class.getName());
			// A missing index reads as 0.
			int current_fragment_index = savedInstanceState.getInt("last_fragment_index");
			currentFragment = getFragmentByIndex(current_fragment_index);
		}
	}

	// 根据拉伸按钮状态设置视频拉伸
	private void isSupportVideoScreenStretch(){
		// Stretching follows the selected state of ib_screen_stretch and applies only in full
		// screen; outside it this does nothing.
		if (isFullScreen) {
			if (ib_screen_stretch.isSelected()) {
				if(live_video_frame != null) {
					live_video_frame.setIs_screen_stretch(true);
					live_video_frame.setFullScreen(isFullScreen);
				}
			} else {
				if(live_video_frame != null) {
					live_video_frame.setIs_screen_stretch(false);
					live_video_frame.setFullScreen(isFullScreen);
				}
			}
		}
	}

	/**
	 * Created when the activity is built, so posted runnables run on the main looper.
	 */
	private Handler animHandler = new Handler();
	/**
	 * Slides the bottom layout by animating its top margin: opening moves it from the operation
	 * layout's bottom to 300 dp above it, closing moves it from 300 dp to 50 dp above. At density
	 * 3 and a bottom of 1500 px, opening runs from 1500 to 600.
	 */
	private void listSlideOut (boolean isShouw){
		if(isShouw){
			final RelativeLayout.LayoutParams paramsScroll = new RelativeLayout
					.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			paramsScroll.addRule(RelativeLayout.BELOW,R.id.rl_live_video_content);
			ValueAnimator animator = ValueAnimator.ofInt(rl_live_video_oper_layout.getBottom(),
					rl_live_video_oper_layout.getBottom() - (int)DensityUtils.dpToPx(300,BinocularLiveVideoActivity.this));
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					paramsScroll.setMargins(0, (Integer) animation.getAnimatedValue(), 0, 0);
					rl_live_video_bottom_layout.setLayoutParams(paramsScroll);
				}
			});
			animator.start();

		}else{
			final RelativeLayout.LayoutParams params = new RelativeLayout
					.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW,R.id.rl_live_video_content);
			ValueAnimator animator = ValueAnimator.ofInt(rl_live_video_oper_layout.getBottom() - (int)DensityUtils.dpToPx(300,BinocularLiveVideoActivity.this),
					rl_live_video_oper_layout.getBottom() - (int)DensityUtils.dpToPx(50,BinocularLiveVideoActivity.this));
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					params.setMargins(0,(Integer) animation.getAnimatedValue(),0,0);
					rl_live_video_bottom_layout.setLayoutParams(params);
				}
			});
			animator.start();
		}
		// The expand box is set to match the new state after the animation starts.
		cb_menu_expand.setChecked(isShouw);
	}

}
