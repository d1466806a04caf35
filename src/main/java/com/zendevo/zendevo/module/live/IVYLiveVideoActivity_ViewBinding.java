/*
 * Connects the live-video screen's layout to its activity. The constructor looks up each required
 * child of the given root view and stores it in the activity's fields. It routes clicks to the
 * activity's single onClick(View) and touches to its onTouch(View, MotionEvent). Each view that
 * gets a listener is also kept in a private field of this binding, so unbind can later detach that
 * listener. Calls must come in order: construct once after the layout exists, then unbind once,
 * after which a second unbind throws. A missing view, or a view of the wrong type, makes the
 * constructor throw rather than leave a field null.
 */
package com.zendevo.zendevo.module.live;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.LiveMenuFlowLayout;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity and one reference for each view it attaches a listener to; it is the object
 * returned to whoever must later call unbind, and it does nothing else between construction and
 * that call.
 */
public class IVYLiveVideoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound: set in the constructor, non-null until unbind, and unbind relies on
   * its null state to detect a repeated call.
   */
  private IVYLiveVideoActivity target;

  /**
   * Each View field from here down keeps one view that received a click or touch listener, so
   * unbind can remove that listener. Views that only fill an activity field, with no listener,
   * have no copy here.
   */
  private View view2131365013;

  private View view2131362962;

  private View view2131361988;

  private View view2131362806;

  private View view2131365182;

  private View view2131362817;

  private View view2131362831;

  /**
   * Keeps a view that got a touch listener rather than a click listener. Unbind must clear it with
   * setOnTouchListener, since clearing the click listener would leave the touch listener in place.
   */
  private View view2131362838;

  private View view2131362280;

  private View view2131362825;

  private View view2131362279;

  /**
   * Holds the second touch-listener view; like view2131362838 above, unbind clears it through
   * setOnTouchListener.
   */
  private View view2131362821;

  private View view2131362141;

  private View view2131362138;

  private View view2131362115;

  private View view2131362035;

  private View view2131362822;

  private View view2131362044;

  private View view2131362852;

  private View view2131365261;

  private View view2131365249;

  private View view2131365260;

  private View view2131365255;

  private View view2131365259;

  private View view2131365256;

  private View view2131365251;

  private View view2131365248;

  private View view2131365250;

  private View view2131365254;

  private View view2131365253;

  private View view2131363809;

  private View view2131362840;

  private View view2131365600;

  private View view2131362753;

  private View view2131365257;

  private View view2131365258;

  private View view2131365252;

  private View view2131364498;

  /**
   * Kept for a view the activity has no field for. This private field is the only reference
   * through which unbind can reach the view and detach its click listener.
   */
  private View view2131362033;

  private View view2131362819;

  private View view2131361957;

  private View view2131361958;

  /**
   * The last two fields belong to views bound only for onTouch, with no activity field, so both
   * the reference and the listener removal depend on these fields alone.
   */
  private View view2131362954;

  private View view2131362955;

  /**
   * Must run on the main thread, because it reads the view tree and sets listeners. The lint
   * suppression covers the touch listeners set below on views whose touches are handled without a
   * performClick call. source is the root that every lookup searches, so the whole layout must
   * already be inflated under it.
   */
  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public IVYLiveVideoActivity_ViewBinding(IVYLiveVideoActivity target, View source) {
    // Stored so unbind can find the activity later. The listeners created below capture the
    // constructor parameter target directly, not this field.
    this.target = target;

    // Reused scratch variable. For each view that needs both a field and a listener, it holds the
    // single lookup result that is then cast, stored for unbind and given a listener.
    View view;
    // findRequiredViewAsType searches source for the id and casts the result. If the id is absent,
    // or the view is not a FrameLayout, it throws IllegalStateException with the quoted
    // description in the message, so a layout edit that drops or retypes a view fails here at bind
    // time rather than later as a null field.
    target.live_video_frame_parent = Utils.findRequiredViewAsType(source, R.id.live_video_frame_parent, "field 'live_video_frame_parent'", FrameLayout.class);
    target.live_video_frame = Utils.findRequiredViewAsType(source, R.id.live_video_frame, "field 'live_video_frame'", LiveVideoFrame.class);
    target.live_surface_view = Utils.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", VideoSurfaceView.class);
    target.imgv_loading = Utils.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
    // Looking the view up once and then casting with castView lets the same uncast View be kept
    // for unbind and given a listener. The description names both the field and the method, so an
    // error points at whichever use broke.
    view = Utils.findRequiredView(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe' and method 'onClick'");
    target.tv_connect_error_describe = Utils.castView(view, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
    view2131365013 = view;
    // The debouncing listener ignores a click that arrives before a re-enable runnable, posted to
    // the clicked view, has run on the main thread. That guard is shared by every such listener,
    // so two taps on different controls in the same frame reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click in this binding ends in the same onClick(View). The view passed in is the
        // only thing that tells the handler which control was pressed.
        target.onClick(p0);
      }
    });
    target.uv_connecting_describe = Utils.findRequiredViewAsType(source, R.id.uv_connecting_describe, "field 'uv_connecting_describe'", TextView.class);
    // Same lookup, cast and listener steps as the block above. A failure here is reported with
    // this field's own description.
    view = Utils.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
    target.imgv_conn_fail = Utils.castView(view, R.id.imgv_conn_fail, "field 'imgv_conn_fail'", ImageView.class);
    view2131362962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored without castView, so the activity's field takes the view as a plain View, and any
    // view class under this id is accepted without a cast failure.
    view = Utils.findRequiredView(source, R.id.btn_alexa_wake_up, "field 'btn_alexa_wake_up' and method 'onClick'");
    target.btn_alexa_wake_up = view;
    view2131361988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_audio, "field 'ib_audio' and method 'onClick'");
    target.ib_audio = Utils.castView(view, R.id.ib_audio, "field 'ib_audio'", ImageView.class);
    view2131362806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cast to TextView. Any TextView subclass in the layout under this id also passes the cast.
    view = Utils.findRequiredView(source, R.id.tv_hdsd, "field 'tv_hdsd' and method 'onClick'");
    target.tv_hdsd = Utils.castView(view, R.id.tv_hdsd, "field 'tv_hdsd'", TextView.class);
    view2131365182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
    target.ib_full_screen = Utils.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'", ImageView.class);
    view2131362817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_menu_capture, "field 'ib_menu_capture' and method 'onClick'");
    target.ib_menu_capture = Utils.castView(view, R.id.ib_menu_capture, "field 'ib_menu_capture'", ImageView.class);
    view2131362831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This control gets a touch listener instead of a click listener. It therefore sees each event
    // of the gesture (down, move, up) rather than one completed tap, and no debouncing applies.
    view = Utils.findRequiredView(source, R.id.ib_menu_talk, "field 'ib_menu_talk' and method 'onTouch'");
    target.ib_menu_talk = Utils.castView(view, R.id.ib_menu_talk, "field 'ib_menu_talk'", ImageView.class);
    view2131362838 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The handler's result is passed back unchanged. Returning true consumes the event.
        // Returning false for ACTION_DOWN stops the rest of that gesture from being delivered to
        // this view.
        return target.onTouch(p0, p1);
      }
    });
    // Containers bound without a listener need no private copy in this binding; unbind only nulls
    // the activity's field for them.
    target.ly_menu_talk = Utils.findRequiredView(source, R.id.ly_menu_talk, "field 'ly_menu_talk'");
    view = Utils.findRequiredView(source, R.id.doorbell_menu_talk, "field 'doorbell_menu_talk' and method 'onClick'");
    target.doorbell_menu_talk = Utils.castView(view, R.id.doorbell_menu_talk, "field 'doorbell_menu_talk'", ImageView.class);
    view2131362280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ly_doorbell_menu_talk = Utils.findRequiredView(source, R.id.ly_doorbell_menu_talk, "field 'ly_doorbell_menu_talk'");
    // Bound to the same onTouch as ib_menu_talk, and cast to ImageButton rather than ImageView.
    // The handler has only the view argument to tell these two controls apart.
    view = Utils.findRequiredView(source, R.id.ib_full_screen_talk, "field 'ib_full_screen_talk' and method 'onTouch'");
    target.ib_full_screen_talk = Utils.castView(view, R.id.ib_full_screen_talk, "field 'ib_full_screen_talk'", ImageButton.class);
    view2131362825 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // Unlike ib_full_screen_talk just above, this control uses a click listener, so onClick
    // receives only completed taps that pass the debouncing guard.
    view = Utils.findRequiredView(source, R.id.doorbell_full_screen_talk, "field 'doorbell_full_screen_talk' and method 'onClick'");
    target.doorbell_full_screen_talk = Utils.castView(view, R.id.doorbell_full_screen_talk, "field 'doorbell_full_screen_talk'", ImageButton.class);
    view2131362279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_full_screen_ptz, "field 'ib_full_screen_ptz' and method 'onClick'");
    target.ib_full_screen_ptz = Utils.castView(view, R.id.ib_full_screen_ptz, "field 'ib_full_screen_ptz'", ImageButton.class);
    view2131362821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // For a CheckBox the platform toggles the checked state before calling the click listener, so
    // onClick sees the new state. If the debouncing guard drops the click, the box still toggles,
    // but onClick is not called for that change.
    view = Utils.findRequiredView(source, R.id.cb_menu_record, "field 'cb_menu_record' and method 'onClick'");
    target.cb_menu_record = Utils.castView(view, R.id.cb_menu_record, "field 'cb_menu_record'", CheckBox.class);
    view2131362141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same toggle-then-notify order as cb_menu_record: when onClick runs, isChecked already
    // reports the state after the tap.
    view = Utils.findRequiredView(source, R.id.cb_menu_expand, "field 'cb_menu_expand' and method 'onClick'");
    target.cb_menu_expand = Utils.castView(view, R.id.cb_menu_expand, "field 'cb_menu_expand'", CheckBox.class);
    view2131362138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_full_screen_record, "field 'cb_full_screen_record' and method 'onClick'");
    target.cb_full_screen_record = Utils.castView(view, R.id.cb_full_screen_record, "field 'cb_full_screen_record'", CheckBox.class);
    view2131362115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The plain lookups that follow only fill activity fields. Each still throws if its view is
    // missing or of another type, even though nothing here attaches a listener to it.
    target.live_full_screen_ptz_view = Utils.findRequiredViewAsType(source, R.id.live_full_screen_ptz_view, "field 'live_full_screen_ptz_view'", LiveVideoPtzOperView.class);
    target.ll_talk_indicator = Utils.findRequiredViewAsType(source, R.id.ll_talk_indicator, "field 'll_talk_indicator'", LinearLayout.class);
    target.iv_talk_indicator = Utils.findRequiredViewAsType(source, R.id.iv_talk_indicator, "field 'iv_talk_indicator'", ImageView.class);
    target.iv_net_flow_speed = Utils.findRequiredViewAsType(source, R.id.iv_net_flow_speed, "field 'iv_net_flow_speed'", TextView.class);
    // Bound as Chronometer, so the view under this id must be a Chronometer or a subclass of it,
    // or the constructor throws.
    target.iv_recording_time = Utils.findRequiredViewAsType(source, R.id.iv_recording_time, "field 'iv_recording_time'", Chronometer.class);
    target.rl_recording_detail = Utils.findRequiredViewAsType(source, R.id.rl_recording_detail, "field 'rl_recording_detail'", RelativeLayout.class);
    target.iv_recording_status = Utils.findRequiredViewAsType(source, R.id.iv_recording_status, "field 'iv_recording_status'", ImageView.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // findRequiredView with no type leaves this as a plain View. The layout may change this view's
    // class without breaking the binding.
    target.ll_navigate_title = Utils.findRequiredView(source, R.id.ll_navigate_title, "field 'll_navigate_title'");
    // Another click target kept as a plain View, so no cast is attempted and only the id has to
    // exist.
    view = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
    target.btn_navigate_right = view;
    view2131362035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_reddot = Utils.findRequiredViewAsType(source, R.id.img_reddot, "field 'img_reddot'", ImageView.class);
    target.rl_live_video_oper_layout = Utils.findRequiredViewAsType(source, R.id.rl_live_video_oper_layout, "field 'rl_live_video_oper_layout'", RelativeLayout.class);
    target.ll_live_video_menu_layout = Utils.findRequiredViewAsType(source, R.id.ll_live_video_menu_layout, "field 'll_live_video_menu_layout'", LinearLayout.class);
    target.live_video_fragment = Utils.findRequiredViewAsType(source, R.id.live_video_fragment, "field 'live_video_fragment'", FrameLayout.class);
    // Bound as a plain View with no listener; the activity gets only the reference.
    target.sv_live_video_other_menu = Utils.findRequiredView(source, R.id.sv_live_video_other_menu, "field 'sv_live_video_other_menu'");
    view = Utils.findRequiredView(source, R.id.ib_full_screen_return, "field 'ib_full_screen_return' and method 'onClick'");
    target.ib_full_screen_return = Utils.castView(view, R.id.ib_full_screen_return, "field 'ib_full_screen_return'", ImageButton.class);
    view2131362822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_full_screen_func_menu = Utils.findRequiredViewAsType(source, R.id.ll_full_screen_func_menu, "field 'll_full_screen_func_menu'", LinearLayout.class);
    target.ly_wifi_only = Utils.findRequiredViewAsType(source, R.id.ly_wifi_only, "field 'ly_wifi_only'", LinearLayout.class);
    target.fl_loading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", LinearLayout.class);
    // Cast to Button. An ImageButton under this id would fail, because ImageButton descends from
    // ImageView, not from Button.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClick'");
    target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", Button.class);
    view2131362044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_snap_shot_live = Utils.findRequiredViewAsType(source, R.id.iv_snap_shot_live, "field 'iv_snap_shot_live'", ImageView.class);
    target.imgv_cameraframe = Utils.findRequiredViewAsType(source, R.id.imgv_cameraframe, "field 'imgv_cameraframe'", ImageView.class);
    target.live_full_screen_zoom = Utils.findRequiredViewAsType(source, R.id.live_full_screen_zoom, "field 'live_full_screen_zoom'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_screen_stretch, "field 'ib_screen_stretch' and method 'onClick'");
    target.ib_screen_stretch = Utils.castView(view, R.id.ib_screen_stretch, "field 'ib_screen_stretch'", ImageButton.class);
    view2131362852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The run of menu entries from here on all feed onClick. Their order only decides which
    // missing view is reported first, since each entry binds independently.
    view = Utils.findRequiredView(source, R.id.tv_live_video_switch_devices, "field 'tv_live_video_switch_devices' and method 'onClick'");
    target.tv_live_video_switch_devices = Utils.castView(view, R.id.tv_live_video_switch_devices, "field 'tv_live_video_switch_devices'", TextView.class);
    view2131365261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_alexa_wake_up = Utils.findRequiredViewAsType(source, R.id.ll_alexa_wake_up, "field 'll_alexa_wake_up'", LinearLayout.class);
    // Cast to ImageButton but given no listener, so taps on it are not routed to the activity by
    // this binding.
    target.net_type = Utils.findRequiredViewAsType(source, R.id.net_type, "field 'net_type'", ImageButton.class);
    target.iv_swipe_left = Utils.findRequiredViewAsType(source, R.id.iv_swipe_left, "field 'iv_swipe_left'", ImageView.class);
    target.iv_swipe_right = Utils.findRequiredViewAsType(source, R.id.iv_swipe_right, "field 'iv_swipe_right'", ImageView.class);
    target.iv_swipe_up = Utils.findRequiredViewAsType(source, R.id.iv_swipe_up, "field 'iv_swipe_up'", ImageView.class);
    target.iv_swipe_down = Utils.findRequiredViewAsType(source, R.id.iv_swipe_down, "field 'iv_swipe_down'", ImageView.class);
    // Bound without a listener; the activity only gets the reference to this FrameLayout.
    target.live_video_window = Utils.findRequiredViewAsType(source, R.id.live_video_window, "field 'live_video_window'", FrameLayout.class);
    target.iv_navigate_left = Utils.findRequiredViewAsType(source, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
    target.im_navigate_right = Utils.findRequiredViewAsType(source, R.id.im_navigate_right, "field 'im_navigate_right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_live_video_cloud_service, "field 'tv_live_video_cloud_service' and method 'onClick'");
    target.tv_live_video_cloud_service = Utils.castView(view, R.id.tv_live_video_cloud_service, "field 'tv_live_video_cloud_service'", TextView.class);
    view2131365249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_video_smart_detect, "field 'tv_live_video_smart_detect' and method 'onClick'");
    target.tv_live_video_smart_detect = Utils.castView(view, R.id.tv_live_video_smart_detect, "field 'tv_live_video_smart_detect'", TextView.class);
    view2131365260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_video_playback, "field 'tv_live_video_playback' and method 'onClick'");
    target.tv_live_video_playback = Utils.castView(view, R.id.tv_live_video_playback, "field 'tv_live_video_playback'", TextView.class);
    view2131365255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_video_share_device, "field 'tv_live_video_share_device' and method 'onClick'");
    target.tv_live_video_share_device = Utils.castView(view, R.id.tv_live_video_share_device, "field 'tv_live_video_share_device'", TextView.class);
    view2131365259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_video_ptz_control, "field 'tv_live_video_ptz_control' and method 'onClick'");
    target.tv_live_video_ptz_control = Utils.castView(view, R.id.tv_live_video_ptz_control, "field 'tv_live_video_ptz_control'", TextView.class);
    view2131365256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_video_favor_position, "field 'tv_live_video_favor_position' and method 'onClick'");
    target.tv_live_video_favor_position = Utils.castView(view, R.id.tv_live_video_favor_position, "field 'tv_live_video_favor_position'", TextView.class);
    view2131365251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same click routing as the other menu entries; the handler separates them only by the view it
    // is passed.
    view = Utils.findRequiredView(source, R.id.tv_live_video_call_faq, "field 'tv_live_video_call_faq' and method 'onClick'");
    target.tv_live_video_call_faq = Utils.castView(view, R.id.tv_live_video_call_faq, "field 'tv_live_video_call_faq'", TextView.class);
    view2131365248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_video_device_info, "field 'tv_live_video_device_info' and method 'onClick'");
    target.tv_live_video_device_info = Utils.castView(view, R.id.tv_live_video_device_info, "field 'tv_live_video_device_info'", TextView.class);
    view2131365250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_video_online_support, "field 'tv_live_video_online_support' and method 'onClick'");
    target.tv_live_video_online_support = Utils.castView(view, R.id.tv_live_video_online_support, "field 'tv_live_video_online_support'", TextView.class);
    view2131365254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_video_light_control, "field 'tv_live_video_light_control' and method 'onClick'");
    target.tv_live_video_light_control = Utils.castView(view, R.id.tv_live_video_light_control, "field 'tv_live_video_light_control'", TextView.class);
    view2131365253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both bottom containers are bound as plain Views with no listener, so only their presence
    // under these ids is checked.
    target.ly_bottom_menu = Utils.findRequiredView(source, R.id.ly_bottom_menu, "field 'ly_bottom_menu'");
    target.rl_live_video_bottom_layout = Utils.findRequiredView(source, R.id.rl_live_video_bottom_layout, "field 'rl_live_video_bottom_layout'");
    // A layout container used as a click target and kept as a plain View. Only the id must exist;
    // its class is not checked.
    view = Utils.findRequiredView(source, R.id.ly_menu_traffic, "field 'ly_menu_traffic' and method 'onClick'");
    target.ly_menu_traffic = view;
    view2131363809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_traffic_notice_red_dot = Utils.findRequiredViewAsType(source, R.id.iv_traffic_notice_red_dot, "field 'iv_traffic_notice_red_dot'", ImageView.class);
    target.iv_device_batterry_chargeType = Utils.findRequiredViewAsType(source, R.id.iv_device_batterry_chargeType, "field 'iv_device_batterry_chargeType'", ImageView.class);
    target.iv_device_batterry_status = Utils.findRequiredViewAsType(source, R.id.iv_device_batterry_status, "field 'iv_device_batterry_status'", ImageView.class);
    target.tv_device_batterry_num = Utils.findRequiredViewAsType(source, R.id.tv_device_batterry_num, "field 'tv_device_batterry_num'", TextView.class);
    target.rl_lowPower_countdown = Utils.findRequiredViewAsType(source, R.id.rl_lowPower_countdown, "field 'rl_lowPower_countdown'", RelativeLayout.class);
    target.tv_time_countdown = Utils.findRequiredViewAsType(source, R.id.tv_time_countdown, "field 'tv_time_countdown'", TextView.class);
    // The container is a plain View, and the checkbox is cast to CheckBox without a listener.
    // Changes to its checked state are not reported to onClick by this binding.
    target.ly_menu_lightning = Utils.findRequiredView(source, R.id.ly_menu_lightning, "field 'ly_menu_lightning'");
    target.cb_menu_lightning = Utils.findRequiredViewAsType(source, R.id.cb_menu_lightning, "field 'cb_menu_lightning'", CheckBox.class);
    target.ly_menu_video_call = Utils.findRequiredView(source, R.id.ly_menu_video_call, "field 'ly_menu_video_call'");
    view = Utils.findRequiredView(source, R.id.ib_menu_video_call, "field 'ib_menu_video_call' and method 'onClick'");
    target.ib_menu_video_call = Utils.castView(view, R.id.ib_menu_video_call, "field 'ib_menu_video_call'", ImageView.class);
    view2131362840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This control and full_video_double_speed below both go to onClick. The handler tells them
    // apart only by the view argument.
    view = Utils.findRequiredView(source, R.id.video_double_speed, "field 'video_double_speed' and method 'onClick'");
    target.video_double_speed = Utils.castView(view, R.id.video_double_speed, "field 'video_double_speed'", TextView.class);
    view2131365600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.full_video_double_speed, "field 'full_video_double_speed' and method 'onClick'");
    target.full_video_double_speed = Utils.castView(view, R.id.full_video_double_speed, "field 'full_video_double_speed'", TextView.class);
    view2131362753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ListView is bound without an item-click listener, so item selection is not wired by this
    // binding.
    target.full_speed_listview = Utils.findRequiredViewAsType(source, R.id.full_speed_listview, "field 'full_speed_listview'", ListView.class);
    target.ly_video_double_speed = Utils.findRequiredView(source, R.id.ly_video_double_speed, "field 'ly_video_double_speed'");
    target.tv_video_scale_rate = Utils.findRequiredViewAsType(source, R.id.tv_video_scale_rate, "field 'tv_video_scale_rate'", TextView.class);
    target.livemenuflowlayout = Utils.findRequiredViewAsType(source, R.id.livemenuflowlayout, "field 'livemenuflowlayout'", LiveMenuFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_live_video_radar_detection, "field 'tv_live_video_radar_detection' and method 'onClick'");
    target.tv_live_video_radar_detection = Utils.castView(view, R.id.tv_live_video_radar_detection, "field 'tv_live_video_radar_detection'", TextView.class);
    view2131365257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_video_rtmp_seting, "field 'tv_live_video_rtmp_seting' and method 'onClick'");
    target.tv_live_video_rtmp_seting = Utils.castView(view, R.id.tv_live_video_rtmp_seting, "field 'tv_live_video_rtmp_seting'", TextView.class);
    view2131365258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_video_graphics_seting, "field 'tv_live_video_graphics_seting' and method 'onClick'");
    target.tv_live_video_graphics_seting = Utils.castView(view, R.id.tv_live_video_graphics_seting, "field 'tv_live_video_graphics_seting'", TextView.class);
    view2131365252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ly_menu_expand = Utils.findRequiredView(source, R.id.ly_menu_expand, "field 'ly_menu_expand'");
    // Kept as a plain View and given a click listener. Only the id has to exist; its class is not
    // checked.
    view = Utils.findRequiredView(source, R.id.rl_rtmp, "field 'rl_rtmp' and method 'onClick'");
    target.rl_rtmp = view;
    view2131364498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_rtmp_status = Utils.findRequiredViewAsType(source, R.id.iv_rtmp_status, "field 'iv_rtmp_status'", ImageView.class);
    // Bound for its click method only. The activity has no field for it, so the private field is
    // the only reference kept, and the description names just the method.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Also method-only. If this id is absent from the layout, the constructor still throws, even
    // though no activity field depends on it.
    view = Utils.findRequiredView(source, R.id.binocular_live_video_activity_0403, "method 'onClick'");
    view2131362819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Method-only click binding. Like the one above, it fails binding if the id is missing.
    view = Utils.findRequiredView(source, R.id.bt_open_video, "method 'onClick'");
    view2131361957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_open_wifi_only, "method 'onClick'");
    view2131361958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A method-only touch binding. ll_update and tv_update both forward to onTouch, so the handler
    // must use the view argument to tell which one received the event.
    view = Utils.findRequiredView(source, R.id.ll_update, "method 'onTouch'");
    view2131362954 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onTouch'");
    view2131362955 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
  }

  /**
   * Releases the activity's view references and every listener this binding attached. It is meant
   * to be called once, after the views are no longer used.
   */
  @Override
  public void unbind() {
    // Reading the field and then clearing it makes a repeated call fail at the null check instead
    // of writing into the activity a second time.
    IVYLiveVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set by the constructor is nulled, including the plain-View containers
    // that had no listener, so the activity no longer holds the view tree through these fields.
    target.live_video_frame_parent = null;
    target.live_video_frame = null;
    target.live_surface_view = null;
    target.imgv_loading = null;
    target.tv_connect_error_describe = null;
    target.uv_connecting_describe = null;
    target.imgv_conn_fail = null;
    target.btn_alexa_wake_up = null;
    target.ib_audio = null;
    target.tv_hdsd = null;
    target.ib_full_screen = null;
    target.ib_menu_capture = null;
    target.ib_menu_talk = null;
    target.ly_menu_talk = null;
    target.doorbell_menu_talk = null;
    target.ly_doorbell_menu_talk = null;
    target.ib_full_screen_talk = null;
    target.doorbell_full_screen_talk = null;
    target.ib_full_screen_ptz = null;
    target.cb_menu_record = null;
    target.cb_menu_expand = null;
    target.cb_full_screen_record = null;
    target.live_full_screen_ptz_view = null;
    target.ll_talk_indicator = null;
    target.iv_talk_indicator = null;
    target.iv_net_flow_speed = null;
    target.iv_recording_time = null;
    target.rl_recording_detail = null;
    target.iv_recording_status = null;
    target.navigate_title = null;
    target.ll_navigate_title = null;
    target.btn_navigate_right = null;
    target.img_reddot = null;
    target.rl_live_video_oper_layout = null;
    target.ll_live_video_menu_layout = null;
    target.live_video_fragment = null;
    target.sv_live_video_other_menu = null;
    target.ib_full_screen_return = null;
    target.ll_full_screen_func_menu = null;
    target.ly_wifi_only = null;
    target.fl_loading = null;
    target.btn_play = null;
    target.iv_snap_shot_live = null;
    target.imgv_cameraframe = null;
    target.live_full_screen_zoom = null;
    target.ib_screen_stretch = null;
    target.tv_live_video_switch_devices = null;
    target.ll_alexa_wake_up = null;
    target.net_type = null;
    target.iv_swipe_left = null;
    target.iv_swipe_right = null;
    target.iv_swipe_up = null;
    target.iv_swipe_down = null;
    target.live_video_window = null;
    target.iv_navigate_left = null;
    target.im_navigate_right = null;
    target.tv_live_video_cloud_service = null;
    target.tv_live_video_smart_detect = null;
    target.tv_live_video_playback = null;
    target.tv_live_video_share_device = null;
    target.tv_live_video_ptz_control = null;
    target.tv_live_video_favor_position = null;
    target.tv_live_video_call_faq = null;
    target.tv_live_video_device_info = null;
    target.tv_live_video_online_support = null;
    target.tv_live_video_light_control = null;
    target.ly_bottom_menu = null;
    target.rl_live_video_bottom_layout = null;
    target.ly_menu_traffic = null;
    target.iv_traffic_notice_red_dot = null;
    target.iv_device_batterry_chargeType = null;
    target.iv_device_batterry_status = null;
    target.tv_device_batterry_num = null;
    target.rl_lowPower_countdown = null;
    target.tv_time_countdown = null;
    target.ly_menu_lightning = null;
    target.cb_menu_lightning = null;
    target.ly_menu_video_call = null;
    target.ib_menu_video_call = null;
    target.video_double_speed = null;
    target.full_video_double_speed = null;
    target.full_speed_listview = null;
    target.ly_video_double_speed = null;
    target.tv_video_scale_rate = null;
    target.livemenuflowlayout = null;
    target.tv_live_video_radar_detection = null;
    target.tv_live_video_rtmp_seting = null;
    target.tv_live_video_graphics_seting = null;
    target.ly_menu_expand = null;
    target.rl_rtmp = null;
    target.iv_rtmp_status = null;

    // Removing each listener matters because the listener objects capture the activity directly.
    // Nulling this.target alone would leave the views holding the activity through them.
    view2131365013.setOnClickListener(null);
    view2131365013 = null;
    view2131362962.setOnClickListener(null);
    view2131362962 = null;
    view2131361988.setOnClickListener(null);
    view2131361988 = null;
    view2131362806.setOnClickListener(null);
    view2131362806 = null;
    view2131365182.setOnClickListener(null);
    view2131365182 = null;
    view2131362817.setOnClickListener(null);
    view2131362817 = null;
    view2131362831.setOnClickListener(null);
    view2131362831 = null;
    // Touch-listener views are cleared with setOnTouchListener. Calling setOnClickListener(null)
    // here instead would leave the touch listener attached, and it would still reach the activity.
    view2131362838.setOnTouchListener(null);
    view2131362838 = null;
    view2131362280.setOnClickListener(null);
    view2131362280 = null;
    view2131362825.setOnTouchListener(null);
    view2131362825 = null;
    view2131362279.setOnClickListener(null);
    view2131362279 = null;
    view2131362821.setOnClickListener(null);
    view2131362821 = null;
    view2131362141.setOnClickListener(null);
    view2131362141 = null;
    view2131362138.setOnClickListener(null);
    view2131362138 = null;
    view2131362115.setOnClickListener(null);
    view2131362115 = null;
    view2131362035.setOnClickListener(null);
    view2131362035 = null;
    view2131362822.setOnClickListener(null);
    view2131362822 = null;
    view2131362044.setOnClickListener(null);
    view2131362044 = null;
    view2131362852.setOnClickListener(null);
    view2131362852 = null;
    view2131365261.setOnClickListener(null);
    view2131365261 = null;
    view2131365249.setOnClickListener(null);
    view2131365249 = null;
    view2131365260.setOnClickListener(null);
    view2131365260 = null;
    view2131365255.setOnClickListener(null);
    view2131365255 = null;
    view2131365259.setOnClickListener(null);
    view2131365259 = null;
    view2131365256.setOnClickListener(null);
    view2131365256 = null;
    view2131365251.setOnClickListener(null);
    view2131365251 = null;
    view2131365248.setOnClickListener(null);
    view2131365248 = null;
    view2131365250.setOnClickListener(null);
    view2131365250 = null;
    view2131365254.setOnClickListener(null);
    view2131365254 = null;
    view2131365253.setOnClickListener(null);
    view2131365253 = null;
    view2131363809.setOnClickListener(null);
    view2131363809 = null;
    view2131362840.setOnClickListener(null);
    view2131362840 = null;
    view2131365600.setOnClickListener(null);
    view2131365600 = null;
    view2131362753.setOnClickListener(null);
    view2131362753 = null;
    view2131365257.setOnClickListener(null);
    view2131365257 = null;
    view2131365258.setOnClickListener(null);
    view2131365258 = null;
    view2131365252.setOnClickListener(null);
    view2131365252 = null;
    view2131364498.setOnClickListener(null);
    view2131364498 = null;
    // Method-only views are cleared the same way. These private fields were their only references
    // in the binding, so nulling them drops the last hold this binding has on those views.
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131362819.setOnClickListener(null);
    view2131362819 = null;
    view2131361957.setOnClickListener(null);
    view2131361957 = null;
    view2131361958.setOnClickListener(null);
    view2131361958 = null;
    view2131362954.setOnTouchListener(null);
    view2131362954 = null;
    // The last touch-listener view. After this, every private view field is null, and the binding
    // holds no view or activity reference.
    view2131362955.setOnTouchListener(null);
    view2131362955 = null;
  }
}
