/*
 * Plays one local video file in an ExoPlayer shown through a PlayerView, and switches between a
 * windowed layout and a fullscreen one. The file arrives as the "current_video" File extra. create
 * binds the views and calls initControl, which sizes the player view to a 9:16 ratio, builds and
 * prepares the player through preparePlayer, and starts playback. Orientation changes delivered to
 * onConfigurationChanged drive setFullscreenMode, and the fullscreen button and back key request
 * the orientation that leads there. The lifecycle methods and the click handler share the player
 * field, and each checks it for null because releasePlayer and destroy clear it.
 */
package com.zendevo.zendevo.module.roll;

import app.util.StatusBarHelper;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.PlayerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.log.Logger;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

import java.io.File;

/**
 * 视频播放管理
 */
public class RollVideoPlayerActivity extends BaseActivity {

	@BindView(R.id.navigate_title)
	TextView navigate_title;
	@BindView(R.id.btn_navigate_right)
	View btn_navigate_right;
	@BindView(R.id.pv_video_player)
	PlayerView pv_video_player;
	@BindView(R.id.fl_roll_video_window)
	FrameLayout fl_roll_video_window;
	@BindView(R.id.nav_bar)
	View nav_bar;
	@BindView(R.id.iv_back_fullscreen)
	ImageView iv_back_fullscreen;

	/**
	 * Set only by the play and pause buttons; when true, onResume leaves the player paused, so a
	 * user's pause survives leaving and returning to the screen.
	 */
	boolean isPaused = false;

	/**
	 * 全屏和窗口状态是否标志
	 */
	private boolean isFullscreen;

	/**
	 * Created in preparePlayer and set to null by releasePlayer and destroy, so every later use
	 * checks it first.
	 */
	private ExoPlayer player;

	/**
	 * Chooses how extension decoders are used: true gives PREFER, which tries extension renderers
	 * before the platform ones, and false gives ON, which ranks them after the platform ones;
	 * decoder fallback is enabled in both cases, so another decoder is tried when the first fails
	 * to initialise.
	 */
	private RenderersFactory createRenderersFactory(Context context,
			Boolean useExtensionRenderers) {
		@DefaultRenderersFactory.ExtensionRendererMode
		int extensionRendererMode =
				useExtensionRenderers
						? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
						: DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
		return new DefaultRenderersFactory(context.getApplicationContext())
				.setExtensionRendererMode(extensionRendererMode)
				.setEnableDecoderFallback(true);
	}

	private void initControl() {
		// 不使用右侧按钮
		btn_navigate_right.setVisibility(View.GONE);
		nav_bar.setBackgroundResource(R.color.bg_video_window);

		Bundle bundle = getIntent().getExtras();
		// Requires the launching intent to carry a File under "current_video"; without extras or
		// that key this throws a NullPointerException.
		File file = (File) bundle.get("current_video");
		String[] filepath = file.getAbsolutePath().split("/");
		// 宽高比例
		aspectRatio = (double) 9 / 16;
		// Windowed size is the full screen width and width × 9/16 in height, e.g. a width of 1080
		// gives 1080 × 607 (607.5 truncated).
		FrameLayout.LayoutParams exoControllerlayoutParams = new FrameLayout.LayoutParams(
				ActivityStack.screenWidth,
				(int) (ActivityStack.screenWidth * aspectRatio));

		exoControllerlayoutParams.gravity = Gravity.CENTER;

		pv_video_player.setLayoutParams(exoControllerlayoutParams);

		// The player must exist before setPlayer and setPlayWhenReady below, which dereference it.
		preparePlayer(file);

		pv_video_player.setPlayer(player);

		player.setPlayWhenReady(true);
		pv_video_player.setShutterBackgroundColor(Color.TRANSPARENT);
		Logger.debug("", "======initControl");
	}

	private void preparePlayer(File file) {
		// UNSUPPORTED gives the builder no default media source factory, so the player only plays
		// sources handed to it directly, as prepare does below.
		ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, MediaSource.Factory.UNSUPPORTED);

		playerBuilder.setRenderersFactory(createRenderersFactory(this,true));
		player = playerBuilder.build();

		player.addListener(new Player.Listener() {
			@Override
			public void onPlayerError(@NonNull PlaybackException error) {
			}

			@Override
			public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
				Log.e("RollVideoPlayerActivity", "onPlayerStateChanged. playWhenReady:" + playWhenReady + ",player state:" + playbackState);
			}
		});
		DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
		String agent = Util.getUserAgent(this, "ExoPlayerInfo");
		// Despite the variable name this is a data source factory; with the user agent it reads
		// the local file URI for the progressive source.
		DefaultDataSourceFactory defaultBandwidthMeter = new DefaultDataSourceFactory(
				this, agent);
		// A progressive source reads the file as one stream, and the extractors pick the container
		// format from its contents.
		ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
				defaultBandwidthMeter, defaultExtractorsFactory).createMediaSource(MediaItem.fromUri(Uri.fromFile(file)));

		player.prepare(mediaSource);


	}

    /**
     * Pauses, rewinds and releases the player, then clears the field so destroy and later calls
     * skip the released instance.
     */
    private void releasePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.seekTo(0);
            player.stop();
            player.release();
            player = null;
        }
    }

	/**
	 * Applies one of two layouts and records the mode in isFullscreen, which onBackPressed and the
	 * fullscreen button read afterwards.
	 */
	private void setFullscreenMode(boolean isFullscreen) {
		double flvaspectRatio;
		Window window = getWindow();
		if (isFullscreen) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			nav_bar.setVisibility(View.GONE);
			iv_back_fullscreen.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			fl_roll_video_window.setLayoutParams(layoutParams);
			flvaspectRatio = aspectRatio;
			// Fullscreen swaps the windowed axes: the height is screenWidth and the width is
			// screenWidth divided by the ratio, e.g. 1080 gives 1920 × 1080, centred in the
			// container.
			FrameLayout.LayoutParams exoControllerlayoutParams = new FrameLayout.LayoutParams(
					(int) (ActivityStack.screenWidth / flvaspectRatio),
					(ActivityStack.screenWidth));

			exoControllerlayoutParams.gravity = Gravity.CENTER;
			pv_video_player.setLayoutParams(exoControllerlayoutParams);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			nav_bar.setVisibility(View.VISIBLE);
			flvaspectRatio = aspectRatio;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Keeps the video area under the navigation bar, which is visible again in windowed
			// mode.
			layoutParams.addRule(RelativeLayout.BELOW, R.id.nav_bar);
			fl_roll_video_window.setLayoutParams(layoutParams);
			iv_back_fullscreen.setVisibility(View.GONE);
			FrameLayout.LayoutParams mControllerlayoutParams = new FrameLayout.LayoutParams(
					ActivityStack.screenWidth,
					(int) (ActivityStack.screenWidth * flvaspectRatio));
			mControllerlayoutParams.gravity = Gravity.CENTER;
			pv_video_player.setLayoutParams(mControllerlayoutParams);
		}
		this.isFullscreen = isFullscreen;

	}

	/**
	 * Theme and status bar are set before setContentView so they apply to the inflated layout, and
	 * binding must come before initControl, which uses the bound views.
	 */
	@Override
	public void create() {
		setTheme(R.style.FullscreenTheme);
		StatusBarHelper.setStatusBar(this, false, R.color.bg_video_window);
		setContentView(R.layout.activity_roll_fullscreen);
		ButterKnife.bind(this);
		initControl();

	}
	/**
	 * Releases the player without the rewind that releasePlayer does, and is skipped when a back
	 * or close action already released it.
	 */
	@Override
	public void destroy() {
		Logger.debug("", "======destroy");
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
	@Override
	public void onBackPressed() {
		// In fullscreen the back key does not leave. It requests portrait, and the resulting
		// configuration change, once delivered to onConfigurationChanged, switches the layout back
		// to windowed.
		if(isFullscreen){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}else{
			releasePlayer();
			super.onBackPressed();
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Portrait selects the windowed layout and landscape the fullscreen one; any other
		// orientation leaves the layout as it is.
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			setFullscreenMode(false);
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			setFullscreenMode(true);
			break;
		default:
			break;
		}

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Video height divided by width; initControl assigns it again with the same 9/16 value.
	 */
	private double aspectRatio = 0.5625;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes automatically only if the user did not pause with the pause button.
		if (!isPaused) {
			if (player != null) {
				player.setPlayWhenReady(true);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops playback while the screen is hidden; onResume restarts it unless isPaused is set.
		if (player != null) {
			player.setPlayWhenReady(false);
		}
	}

	@OnClick({R.id.iv_back_fullscreen, R.id.btn_base_back, R.id.iv_play_video_circle, R.id.iv_pause_video_circle})
	public void onclick(View view) {

		switch (view.getId()) {

		case R.id.iv_back_fullscreen:
			// The mode is toggled first, so isFullscreen already holds the new value when the
			// orientation to request is chosen.
			setFullscreenMode(!isFullscreen);
			if (isFullscreen) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			break;
		case R.id.btn_base_back:
            releasePlayer();
			this.finish();
			break;
		case R.id.iv_play_video_circle:
			isPaused = false;
			if (player != null) {
				// Once playback has ended, pressing play starts again from the beginning instead
				// of staying at the end.
				if (player.getPlaybackState() == Player.STATE_ENDED) {
					player.seekTo(0);
				}
				player.setPlayWhenReady(true);
			}
			break;
		case R.id.iv_pause_video_circle:
			// Recorded so that onResume does not restart playback the user paused.
			isPaused = true;
			if (player != null) {
				player.setPlayWhenReady(false);
			}
			break;

		default:
			break;
		}
	}

}
