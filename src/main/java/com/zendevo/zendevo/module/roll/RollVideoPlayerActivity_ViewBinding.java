/*
 * Connects a RollVideoPlayerActivity to its inflated views. The constructor looks up each required
 * view by id and stores it in the matching activity field. It also attaches a debouncing click
 * listener that forwards clicks on four views to the activity's onclick method. The clickable
 * views are kept in fields, so unbind can detach their listeners and null out the activity's view
 * references.
 */
package com.zendevo.zendevo.module.roll;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.media3.ui.PlayerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class RollVideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private RollVideoPlayerActivity target;

  private View viewBackFullscreen;

  private View viewBaseBack;

  private View viewPauseVideo;

  private View viewPlayVideo;

  @UiThread
  public RollVideoPlayerActivity_ViewBinding(final RollVideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the field when the id is absent from the
    // layout, and the AsType variants also check the view's class.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    target.pv_video_player = Utils.findRequiredViewAsType(source, R.id.pv_video_player, "field 'pv_video_player'", PlayerView.class);
    target.fl_roll_video_window = Utils.findRequiredViewAsType(source, R.id.fl_roll_video_window, "field 'fl_roll_video_window'", FrameLayout.class);
    target.nav_bar = Utils.findRequiredView(source, R.id.nav_bar, "field 'nav_bar'");
    // This view is both a bound field and a click target, so a single lookup serves both and
    // castView checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onclick'");
    target.iv_back_fullscreen = Utils.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'", ImageView.class);
    viewBackFullscreen = view;
    // The debouncing listener suppresses rapid repeat clicks, so one double tap does not run
    // onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    // The back, play and pause views are click targets only and have no activity field.
    view = Utils.findRequiredView(source, R.id.btn_base_back, "method 'onclick'");
    viewBaseBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_video_circle, "method 'onclick'");
    viewPlayVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_video_circle, "method 'onclick'");
    viewPauseVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RollVideoPlayerActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.btn_navigate_right = null;
    target.pv_video_player = null;
    target.fl_roll_video_window = null;
    target.nav_bar = null;
    target.iv_back_fullscreen = null;

    // Detaching the listeners drops their references to the activity.
    viewBackFullscreen.setOnClickListener(null);
    viewBackFullscreen = null;
    viewBaseBack.setOnClickListener(null);
    viewBaseBack = null;
    viewPlayVideo.setOnClickListener(null);
    viewPlayVideo = null;
    viewPauseVideo.setOnClickListener(null);
    viewPauseVideo = null;
  }
}
