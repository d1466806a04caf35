/*
 * Plays an installation guide video and offers play/pause, mute, download and full-screen controls
 * for it. The video is chosen by the camera type passed in the intent, and then by the account's
 * country code or the app's language code. create binds the views, registers with the
 * MediaPlayerManager singleton and builds a VideoPlayerPresenter that streams the chosen URL;
 * destroy undoes the registration and releases the player. Every button tap arrives in onClick,
 * which toggles player state or calls setFullScreen. onConfigurationChanged also calls
 * setFullScreen, and the isFullScreen and isMuted fields carry control state between taps.
 */
package com.zendevo.zendevo.module.add;

import download.DownloadListener;
import download.MediaPlayerManager;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.DensityUtils;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VideoDownloadButton;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayerPresenter;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.module.cloudvideo.VideoPlayerListener;

import app.log.Logger;

public class InstallDoorbellVideoActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.tv_navigate_title)
	TextView mNavigateTitle;
	@BindView(R.id.ly_back)
	RelativeLayout btnNavigateLeft;
	@BindView(R.id.videoplayer)
	VideoPlayer videoplayer;
	@BindView(R.id.imgv_loading)
	ImageView imgv_loading;
	@BindView(R.id.ly_include)
	View ly_include;
	@BindView(R.id.ly_video_player_control_view)
	View ly_video_player_control_view;
	@BindView(R.id.ib_full_screen)
	ImageButton ib_full_screen;
	@BindView(R.id.iv_down)
	VideoDownloadButton iv_down;
	@BindView(R.id.imgbtn_pause_play)
	ImageButton imgbtn_pause_play;
	@BindView(R.id.imgbtn_audio)
	ImageButton imgbtn_audio;
	@BindView(R.id.fl_roll_video_window)
	FrameLayout fl_roll_video_window;
	@BindView(R.id.iv_back_fullscreen)
	ImageView iv_back_fullscreen;
	@BindView(R.id.ly_tip)
	View ly_tip;

	/**
	 * Runs the delayed title bar visibility changes that both branches of setFullScreen post.
	 */
	private Handler handler = new Handler();
	private String videoUrl;
	private int cameraType;
	/**
	 * Height over width of the inline player, 9:16. For a screen width of 1080 px the player is
	 * (int)(1080 * 0.5625) = 607 px high, because the cast drops the .5.
	 */
	private double aspectRatio = 0.5625;
	/**
	 * Holds the last value passed to setFullScreen; it starts false.
	 */
	private boolean isFullScreen;
	/**
	 * Whether the audio button has muted the player; it only changes while the video is playing.
	 */
	private boolean isMuted;
	/**
	 * Created in initVideoPlayer, so it is null until create has run; the lifecycle callbacks at
	 * the end null-check it.
	 */
	VideoPlayerPresenter videoPlayerPresenter;

	@Override
	public void create() {
		// Binding must come before initVideoPlayer, which reads the bound title and player views
		// at once.
		this.setContentView(R.layout.activity_install_doorbell_video);
		ButterKnife.bind(this);
		MediaPlayerManager.getInstance().register(this);
		initVideoPlayer();
	}


	@Override
	public void destroy() {
		// Unregisters from the same singleton that create registered with, then stops and frees
		// the player; the null check skips the player if the bound field has been cleared.
		MediaPlayerManager.getInstance().unregister(this);
		if (videoplayer != null) {
			videoplayer.stopPlayback();
			videoplayer.release();
		}
	}

	/**
	 * All seven listed views route to this one method; the generated binding wraps each in a
	 * debouncing listener.
	 */
	@OnClick({R.id.ly_back, R.id.btn_continue, R.id.iv_down, R.id.iv_back_fullscreen, R.id.ib_full_screen, R.id.imgbtn_pause_play, R.id.imgbtn_audio})

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ly_back://返回按钮
				this.finish();
				break;
			case R.id.btn_continue://继续按钮

				// Floodlight setup returns to the previous screen; every other camera type moves
				// on to AddRingBellTip1Activity.
				if (cameraType==EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
					this.finish();
				}else{
					ActivityNavigator.start(this, AddRingBellTip1Activity.class, false);
				}
				break;
			case R.id.iv_back_fullscreen:
			case R.id.ib_full_screen:
				// setFullScreen stores the flipped flag before the orientation request reads it.
				// From portrait, a tap sets isFullScreen to true and asks for landscape.
				setFullScreen(!isFullScreen);
				if (isFullScreen) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
			case R.id.iv_down:
				startDownload();
				break;
			case R.id.imgbtn_pause_play:
				// Pausing swaps in the play icon, pauses, then removes the presenter's checker.
				// Resuming does the reverse: it starts the checker before starting playback.
				if (videoplayer != null &&videoplayer.isVideoPlaying()) {
					imgbtn_pause_play.setBackgroundResource(R.drawable.ic_exo_controls_play);
					videoplayer.pause();
					videoPlayerPresenter.checkerRemove();
				} else {
					if (videoplayer != null && !videoplayer.isVideoPlaying()) {
						imgbtn_pause_play.setBackgroundResource(R.drawable.ic_exo_controls_pause);
						videoPlayerPresenter.checkerStart();
						videoplayer.start();
					}
				}
				break;
			case R.id.imgbtn_audio:
				// Mute only toggles while the video plays, so a tap on a paused video leaves both
				// the icon and isMuted unchanged.
				if (videoplayer != null && videoplayer.isVideoPlaying()) {
					if (!isMuted) {
						imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.unmuted));
						videoplayer.setMute(true);
					} else {
						imgbtn_audio.setBackground(getResources().getDrawable(R.drawable.muted));
						videoplayer.setMute(false);
					}
					isMuted = !isMuted;
				}
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Re-applies the layout from the orientation the system reports, so the layout follows the
		// actual screen; any other orientation value leaves the layout as it is.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			//竖屏
			setFullScreen(false);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			//横屏
			setFullScreen(true);
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 拦截按键，音量键调节媒体音量
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// Both volume keys change the music stream with the system volume UI shown, and return
		// true so the key goes no further; every other key goes to the base class.
		AudioManager audioManager = (AudioManager) this.getSystemService(this.AUDIO_SERVICE);
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP: // 增大音量
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN: // 减小音量
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void startDownload() {

		// The presenter runs the download and reports through this listener. Each callback
		// null-checks popwindow and iv_down before using them.
		videoPlayerPresenter.DownloadVideo(new DownloadListener() {
			@Override
			public void onError(int errorCode) {
				// Error code 101 shows the Downloading_Video message and any other code shows
				// Downloading_Failed; in both cases the button's progress resets to zero.
				if (errorCode==101){
					if (popwindow != null) {
						popwindow.showMessage(ly_include, R.string.Downloading_Video);
					}
				}else {
					if (popwindow != null) {
						popwindow.showMessage(ly_include, R.string.Downloading_Failed);
					}
				}
				if (iv_down != null) {
					iv_down.setProgress(0L);
				}

			}

			@Override
			public void onCancel() {
			}

			// Insufficient storage is reported with the Files_Damaged string.
			@Override
			public void onInsufficientStorage() {
				if (popwindow != null) {
					popwindow.showMessage(ly_include, R.string.Files_Damaged);
				}
			}

			@Override
			public void onStorageNotMounted() {
				if (popwindow != null) {
					popwindow.showMessage(ly_include, R.string.SD_crad_error);
				}
			}

			@Override
			public void onAlreadyDownloading() {
				if (popwindow != null) {
					popwindow.showMessage(ly_include, R.string.Downloading_fail);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete() {
				// On completion the Downloading_ok message is shown and the button's progress
				// returns to 0.
				if (popwindow != null) {
					popwindow.showMessage(ly_include, R.string.Downloading_ok);
				}
				if (iv_down != null) {
					iv_down.setProgress(0L);
				}
			}

			@Override
			public void onProgress(float progress) {
				if (iv_down != null) {
					// Progress arrives as a fraction and is scaled to a percentage, so 0.5 becomes
					// 50.
					iv_down.setProgress((int) (progress * 100));
				}
			}
		});
	}

	private void initVideoPlayer() {
		mNavigateTitle.setText(getString(R.string.How_to_install_the_doorbell_to_the_door));
		btnNavigateLeft.setVisibility(View.GONE);
		// The type arrives as an EAddCameraType ordinal under "add_camera_type". A missing extra
		// counts as TYPE_IPC, which takes the doorbell video branch below.
		cameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
		// Floodlight videos are picked by the account country code: US and CA share one pair of
		// files, and every other country uses the other pair. Other camera types are picked by
		// language code. In each branch a TextUtils.isEmpty test on a string literal chooses
		// between two files.
		if (cameraType==EAddCameraType.TYPE_FLOODLIGHT.ordinal()){
			//floodlight
			if ("US".equals(Account.getInstance().getCountryCode())||"CA".equals(Account.getInstance().getCountryCode())){
				//us
				videoUrl=TextUtils.isEmpty("7981")?"https://media.example/user-guide/Flootlight_setup_guide_US.mp4"
						:"https://media.example/user-guide/Flootlight_setup_guide_US_no_logo.mp4" ;
			}else {
				//eu
				videoUrl=TextUtils.isEmpty("7981")?"https://media.example/user-guide/Flootlight_setup_guide_EU.mp4"
						:"https://media.example/user-guide/Flootlight_setup_guide_EU_no_logo.mp4" ;

			}

		}else {
			if ("NLD".equals(CommonUtils.getLanguageCode())){
				//荷兰
				videoUrl=TextUtils.isEmpty("7981")?"https://media.example/user-guide/how_to_install_the_doorbell_to_the_door_NL.mp4" :
						"https://media.example/user-guide/how_to_install_the_doorbell_to_the_door_no_logo.mp4";
			}else if ("FRA".equals(CommonUtils.getLanguageCode())){
				// 法国
				videoUrl=TextUtils.isEmpty("7981")?"https://media.example/user-guide/how_to_install_the_doorbell_to_the_door_FR.mp4" :
						"https://media.example/user-guide/how_to_install_the_doorbell_to_the_door_no_logo.mp4";

			}else if ("GER".equals(CommonUtils.getLanguageCode())){
				//德国
				videoUrl=TextUtils.isEmpty("7981")?"https://media.example/user-guide/how_to_install_the_doorbell_to_the_door_DE.mp4" :
						"https://media.example/user-guide/how_to_install_the_doorbell_to_the_door_no_logo.mp4";
			}else {
				// Any language code besides the three above, null included, falls back to the
				// default doorbell video.
				videoUrl=TextUtils.isEmpty("7981")?"https://media.example/user-guide/how_to_install_the_doorbell_to_the_door.mp4" :
						"https://media.example/user-guide/how_to_install_the_doorbell_to_the_door_no_logo.mp4";
			}

		}

		// 设置Video比例


		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * aspectRatio));
		lp.gravity = Gravity.CENTER;
		// The inline size is ActivityStack.screenWidth times aspectRatio, the same box
		// setFullScreen restores when leaving full screen.
		videoplayer.setLayoutParams(lp);
		videoPlayerPresenter = new VideoPlayerPresenter(videoplayer);
		// Only onPreparing and onPrepared change the UI, by showing and hiding the spinner; the
		// other callbacks only log.
		videoPlayerPresenter.setOnMoviePlayListener(new VideoPlayerListener() {
			@Override
			public void onError() {
				Logger.log("","----onError");

			}

			@Override
			public void onPlaying(int allTime, int curTime) {
				Logger.log("","----onPlaying");

			}

			@Override
			public void onCompletion() {
				Logger.log("","----onCompletion");

			}

			@Override
			public void onPreparing() {
				Logger.log("","----onPreparing");
				showLoading();
			}

			@Override
			public void onPause() {
				Logger.log("","----onPause");

			}

			@Override
			public void onPrepared() {
				Logger.log("","----onPrepared");
				hideLoading();

			}
		});

		// The listener is attached before startVideo, so its callbacks are in place when playback
		// begins.
		videoPlayerPresenter.startVideo(videoUrl);
	}

	/**
	 * Builds one layout in full and records the flag last. It does not compare against the current
	 * state, so calling it twice with the same value re-applies the same layout.
	 */
	private void setFullScreen(boolean isFullScreen) {
		if (isFullScreen) {
			// From the VANILLA_ICE_CREAM API level on, the system bars are hidden through the
			// insets controller and the decor stops fitting system windows. Older releases use the
			// FULLSCREEN window flags instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
				Window window = getWindow();
				WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
				windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars());
				windowInsetsControllerCompat.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
				window.setDecorFitsSystemWindows(false);
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			// The title bar is hidden 100 ms later through findViewById on the shared handler,
			// while the tip and the two buttons change at once.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					findViewById(R.id.ly_include).setVisibility(View.GONE);
				}
			}, 100);
			ly_tip.setVisibility(View.GONE);

			iv_back_fullscreen.setVisibility(View.VISIBLE);
			ib_full_screen.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			fl_roll_video_window.setLayoutParams(layoutParams);
			fl_roll_video_window.setPadding(0, 0, 0, 0);

			// In full screen the controls get 35 dp of left padding and 30 dp of right padding,
			// and the player fills its frame.
			ly_video_player_control_view.setPadding(CommonUtils.dip2px(this, 35), 0, CommonUtils.dip2px(this, 30), 0);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			videoplayer.setLayoutParams(lp);
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
				Window window = getWindow();
				WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
				windowInsetsControllerCompat.show(WindowInsetsCompat.Type.systemBars());
				windowInsetsControllerCompat.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
				window.setDecorFitsSystemWindows(true);
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			}
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					findViewById(R.id.ly_include).setVisibility(View.VISIBLE);
				}
			}, 100);
			// Back in portrait the video frame sits below the title bar with 20 dp of top and
			// bottom padding, and the player returns to its screen-width 9:16 size.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.BELOW, R.id.ly_include);
			ly_tip.setVisibility(View.VISIBLE);

			fl_roll_video_window.setLayoutParams(layoutParams);
			fl_roll_video_window.setPadding(0, CommonUtils.dip2px(this, 20), 0, CommonUtils.dip2px(this, 20));
			iv_back_fullscreen.setVisibility(View.GONE);
			ib_full_screen.setVisibility(View.VISIBLE);
			ly_video_player_control_view.setPadding(0, 0, 0, 0);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * aspectRatio));
			lp.gravity = Gravity.CENTER;
			videoplayer.setLayoutParams(lp);

		}
		// Passes the inverse of the flag, so true means the portrait layout, as the helper's
		// javadoc expects.
		adjustFullScreenMargins(!isFullScreen);

		this.isFullScreen = isFullScreen;
	}
	/**
	 * 调整全屏状态下带缺口手机的边距
	 *
	 * @param makeSquaredLandscape 判断横竖屏状态 true - 竖屏  false - 横屏
	 */
	private void adjustFullScreenMargins(boolean makeSquaredLandscape) {

		// Only phones that CommonUtils reports as notched are touched; on other phones the back
		// button keeps its layout params.
		if (CommonUtils.hasNotch(this)) {
			if (makeSquaredLandscape) {
				CommonUtils.applyPortraitNotchStyle(this);
				FrameLayout.LayoutParams params  = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

				//设置竖屏下的返回按钮边距
				params.rightMargin = DensityUtils.dp2px(10,this);
				params.topMargin = DensityUtils.dp2px(10,this);
				iv_back_fullscreen.setLayoutParams(params);
			} else {
				CommonUtils.applyLandscapeNotchStyle(this);
				FrameLayout.LayoutParams params  = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

				//设置横屏下的返回键置顶边距
				params.leftMargin = DensityUtils.dp2px(ActivityStack.notchWidth / 2,this)  ;
				params.topMargin = DensityUtils.dp2px(20,this);
				iv_back_fullscreen.setLayoutParams(params);
			}
		}
	}

	private void showLoading() {

		// Starts the spinner only when it is hidden, so repeated preparing events do not restart
		// the rotation.
		if (imgv_loading != null && imgv_loading.getVisibility() == View.GONE) {
			imgv_loading.setVisibility(View.VISIBLE);
			Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.image_rotate);
			LinearInterpolator lir = new LinearInterpolator();
			operatingAnim.setInterpolator(lir);
			imgv_loading.startAnimation(operatingAnim);
		}

	}

	private void hideLoading() {
		if (imgv_loading != null && imgv_loading.getVisibility() == View.VISIBLE) {
			imgv_loading.setVisibility(View.GONE);
			imgv_loading.clearAnimation();
		}
		// hideLoading runs on onPrepared, so the play button switches to the pause icon once the
		// video is ready.
		if (imgbtn_pause_play != null) {
			imgbtn_pause_play.setBackgroundResource(R.drawable.ic_exo_controls_pause);
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Cancels the presenter's check when the activity stops; onPause and onResume below
		// forward to the presenter's own pause and resume.
		if (videoPlayerPresenter != null) {
			videoPlayerPresenter.cancelCheck();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoPlayerPresenter != null) {
			videoPlayerPresenter.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (videoPlayerPresenter != null) {
			videoPlayerPresenter.onResume();
		}
	}



}
