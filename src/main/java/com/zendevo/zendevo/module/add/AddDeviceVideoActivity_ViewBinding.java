/*
 * Connects the activity's views to its fields and its click handler. The constructor looks up each
 * view by id in source, casts it into the matching field of target, and gives six clickable views
 * a debounced listener that forwards to target.onClick. Those six views are kept in fields of
 * their own so unbind can detach their listeners after clearing the target's fields. unbind may
 * run once; a second call throws because target is already null.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VideoDownloadButton;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddDeviceVideoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, which is how a repeated unbind is detected.
   */
  private AddDeviceVideoActivity target;

  /**
   * The six view fields hold only the click-wired views so unbind can remove their listeners;
   * views without a listener are not kept here.
   */
  private View audioView;

  private View fullScreenView;

  private View pausePlayView;

  private View backFullscreenView;

  private View downView;

  private View backView;

  /**
   * Each findRequired call throws if the id is missing from source or the view has the wrong type,
   * naming the field in the message. A layout missing any of these ids therefore fails at bind
   * time rather than later as a null field.
   */
  @UiThread
  public AddDeviceVideoActivity_ViewBinding(final AddDeviceVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mNavigateTitle'", TextView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", VideoPlayer.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIvDot1 = Utils.findRequiredViewAsType(source, R.id.iv_dot1, "field 'mIvDot1'", ImageView.class);
    target.mIvDot2 = Utils.findRequiredViewAsType(source, R.id.iv_dot2, "field 'mIvDot2'", ImageView.class);
    target.mIvDot3 = Utils.findRequiredViewAsType(source, R.id.iv_dot3, "field 'mIvDot3'", ImageView.class);
    target.mIvDot4 = Utils.findRequiredViewAsType(source, R.id.iv_dot4, "field 'mIvDot4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play' and method 'onClick'");
    target.imgbtn_pause_play = Utils.castView(view, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play'", ImageButton.class);
    pausePlayView = view;
    // DebouncingOnClickListener suppresses a burst of rapid clicks, so a double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_audio, "field 'imgbtn_audio' and method 'onClick'");
    target.imgbtn_audio = Utils.castView(view, R.id.imgbtn_audio, "field 'imgbtn_audio'", ImageButton.class);
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgv_loading = Utils.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
    target.ly_include = Utils.findRequiredView(source, R.id.ly_include, "field 'ly_include'");
    target.ly_dot = Utils.findRequiredView(source, R.id.ly_dot, "field 'ly_dot'");
    target.ly_video_player_control_view = Utils.findRequiredView(source, R.id.ly_video_player_control_view, "field 'ly_video_player_control_view'");
    view = Utils.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
    target.ib_full_screen = Utils.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'", ImageButton.class);
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'iv_down' and method 'onClick'");
    target.iv_down = Utils.castView(view, R.id.iv_down, "field 'iv_down'", VideoDownloadButton.class);
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fl_roll_video_window = Utils.findRequiredViewAsType(source, R.id.fl_roll_video_window, "field 'fl_roll_video_window'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
    target.iv_back_fullscreen = Utils.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'", ImageView.class);
    backFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_back has no field in the activity; only its listener is attached, and onClick finishes
    // the activity for this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceVideoActivity target = this.target;
    // Copying target into a local before nulling the field marks the binding as cleared while
    // still letting the method clear the activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTitle = null;
    target.videoplayer = null;
    target.mViewPager = null;
    target.mIvDot1 = null;
    target.mIvDot2 = null;
    target.mIvDot3 = null;
    target.mIvDot4 = null;
    target.imgbtn_pause_play = null;
    target.imgbtn_audio = null;
    target.imgv_loading = null;
    target.ly_include = null;
    target.ly_dot = null;
    target.ly_video_player_control_view = null;
    target.ib_full_screen = null;
    target.iv_down = null;
    target.fl_roll_video_window = null;
    target.iv_back_fullscreen = null;

    // Listeners are removed after the activity's fields are nulled, by reaching the views through
    // the binding's own references.
    pausePlayView.setOnClickListener(null);
    pausePlayView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    downView.setOnClickListener(null);
    downView = null;
    backFullscreenView.setOnClickListener(null);
    backFullscreenView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
