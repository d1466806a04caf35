/*
 * Connects AddRingbellTipVideoActivity to its inflated layout. The constructor finds each required
 * view in source, stores it in the activity's field and attaches a debouncing click listener that
 * forwards to the activity's onClick. Each clickable view is also kept in a field here, so that
 * unbind can detach its listener later. unbind may be called once; it clears the activity's fields
 * first and then the listeners.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VideoDownloadButton;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddRingbellTipVideoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private AddRingbellTipVideoActivity target;

  /**
   * Holds the full-screen button so unbind can remove its listener. The fields below do the same
   * for the download, pause/play, audio, back-from-full-screen, confirm and navigate-back views,
   * in that order.
   */
  private View view2131362817;

  private View view2131365601;

  private View view2131362945;

  private View view2131362939;

  private View view2131363035;

  private View view2131362205;

  private View view2131362033;

  /**
   * Must run on the main thread, since it reads views and sets their listeners.
   */
  @UiThread
  public AddRingbellTipVideoActivity_ViewBinding(AddRingbellTipVideoActivity target, View source) {
    this.target = target;

    // Each findRequired call throws when the id is missing from source, and the description string
    // names the field or method in the message. A layout without one of these views therefore
    // fails at bind time instead of leaving a null field.
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_navigate_title, "field 'mNavigateTitle'", TextView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", VideoPlayer.class);
    target.imgv_loading = Utils.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
    target.ly_include = Utils.findRequiredView(source, R.id.ly_include, "field 'ly_include'");
    target.ly_video_player_control_view = Utils.findRequiredView(source, R.id.ly_video_player_control_view, "field 'ly_video_player_control_view'");
    View view;
    // One view serves as both field and click source: it is found once, cast to ImageButton,
    // remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
    target.ib_full_screen = Utils.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'", ImageButton.class);
    view2131362817 = view;
    // ButterKnife's debouncing listener drops further clicks until it re-enables itself on the
    // next main-thread pass, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'iv_down' and method 'onClick'");
    target.iv_down = Utils.castView(view, R.id.iv_down, "field 'iv_down'", VideoDownloadButton.class);
    view2131365601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play' and method 'onClick'");
    target.imgbtn_pause_play = Utils.castView(view, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play'", ImageButton.class);
    view2131362945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_audio, "field 'imgbtn_audio' and method 'onClick'");
    target.imgbtn_audio = Utils.castView(view, R.id.imgbtn_audio, "field 'imgbtn_audio'", ImageButton.class);
    view2131362939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fl_roll_video_window = Utils.findRequiredViewAsType(source, R.id.fl_roll_video_window, "field 'fl_roll_video_window'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
    target.iv_back_fullscreen = Utils.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'", ImageView.class);
    view2131363035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    // confirm is declared as a plain View, so no cast is needed.
    target.confirm = view;
    view2131362205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The navigate-back button has no field in the activity; it is bound only for its click, which
    // onClick answers by finishing.
    view = Utils.findRequiredView(source, R.id.btn_navigate_back, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddRingbellTipVideoActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTitle = null;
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
    target.confirm = null;

    // Removing the listeners drops the anonymous classes that capture target, so views that
    // outlive the activity do not keep it reachable.
    view2131362817.setOnClickListener(null);
    view2131362817 = null;
    view2131365601.setOnClickListener(null);
    view2131365601 = null;
    view2131362945.setOnClickListener(null);
    view2131362945 = null;
    view2131362939.setOnClickListener(null);
    view2131362939 = null;
    view2131363035.setOnClickListener(null);
    view2131363035 = null;
    view2131362205.setOnClickListener(null);
    view2131362205 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
