/*
 * Connects InstallDoorbellVideoActivity to its layout. The constructor looks up each required view
 * in source and stores it in the activity's field. The seven clickable views get a
 * DebouncingOnClickListener that forwards to target.onClick. The binding keeps its own reference
 * to each clickable view, so unbind can detach the listeners after the activity's fields are
 * nulled. Each instance supports one bind and one unbind.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VideoDownloadButton;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InstallDoorbellVideoActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; a null target marks the bindings as already cleared.
	 */
	private InstallDoorbellVideoActivity target;

	/**
	 * One field per clickable view, kept only so unbind can remove that view's listener.
	 */
	private View viewNavigateLeft;

	private View viewFullScreen;

	private View viewDown;

	private View viewPausePlay;

	private View viewAudio;

	private View viewBackFullscreen;

	private View viewContinue;

	@UiThread
	public InstallDoorbellVideoActivity_ViewBinding(final InstallDoorbellVideoActivity target, View source) {
		this.target = target;

		View view;
		// The findRequired and castView helpers fail when a view id is absent or has the wrong
		// type; the quoted text names the field or method for that error message.
		target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_navigate_title, "field 'mNavigateTitle'", TextView.class);
		// ly_back is both stored as btnNavigateLeft and wired to onClick, so it is looked up
		// untyped first and then cast.
		view = Utils.findRequiredView(source, R.id.ly_back, "field 'btnNavigateLeft' and method 'onClick'");
		target.btnNavigateLeft = Utils.castView(view, R.id.ly_back, "field 'btnNavigateLeft'", RelativeLayout.class);
		viewNavigateLeft = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", VideoPlayer.class);
		target.imgv_loading = Utils.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
		target.ly_include = Utils.findRequiredView(source, R.id.ly_include, "field 'ly_include'");
		target.ly_video_player_control_view = Utils.findRequiredView(source, R.id.ly_video_player_control_view, "field 'ly_video_player_control_view'");
		view = Utils.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
		target.ib_full_screen = Utils.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'", ImageButton.class);
		viewFullScreen = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_down, "field 'iv_down' and method 'onClick'");
		target.iv_down = Utils.castView(view, R.id.iv_down, "field 'iv_down'", VideoDownloadButton.class);
		viewDown = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play' and method 'onClick'");
		target.imgbtn_pause_play = Utils.castView(view, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play'", ImageButton.class);
		viewPausePlay = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.imgbtn_audio, "field 'imgbtn_audio' and method 'onClick'");
		target.imgbtn_audio = Utils.castView(view, R.id.imgbtn_audio, "field 'imgbtn_audio'", ImageButton.class);
		viewAudio = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.fl_roll_video_window = Utils.findRequiredViewAsType(source, R.id.fl_roll_video_window, "field 'fl_roll_video_window'", FrameLayout.class);
		view = Utils.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
		target.iv_back_fullscreen = Utils.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'", ImageView.class);
		viewBackFullscreen = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.ly_tip = Utils.findRequiredView(source, R.id.ly_tip, "field 'ly_tip'");
		// btn_continue has no field in the activity, so only this binding holds it, for its
		// listener.
		view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClick'");
		viewContinue = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		InstallDoorbellVideoActivity target = this.target;
		// A second unbind throws IllegalStateException, because the first one nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The activity's fields are cleared first; then each stored view loses its listener and
		// its reference.
		target.mNavigateTitle = null;
		target.btnNavigateLeft = null;
		target.videoplayer = null;
		target.imgv_loading = null;
		target.ly_include = null;
		target.ly_video_player_control_view = null;
		target.ib_full_screen = null;
		target.iv_down = null;
		target.imgbtn_pause_play = null;
		target.imgbtn_audio = null;
		target.fl_roll_video_window = null;
		target.iv_back_fullscreen = null;
		target.ly_tip = null;

		viewNavigateLeft.setOnClickListener(null);
		viewNavigateLeft = null;
		viewFullScreen.setOnClickListener(null);
		viewFullScreen = null;
		viewDown.setOnClickListener(null);
		viewDown = null;
		viewPausePlay.setOnClickListener(null);
		viewPausePlay = null;
		viewAudio.setOnClickListener(null);
		viewAudio = null;
		viewBackFullscreen.setOnClickListener(null);
		viewBackFullscreen = null;
		viewContinue.setOnClickListener(null);
		viewContinue = null;
	}
}
