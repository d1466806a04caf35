/*
 * Looks up every view the doorbell call screen needs from a root view, stores each in the
 * activity's fields, and wires the clickable ones to the activity's single onClick(View) handler
 * through debouncing listeners. The constructor does all lookups at once, so a required id missing
 * from the layout, or a view of the wrong class, fails at bind time rather than on first use. Each
 * view that got a listener is also kept in a private field, because unbind needs it to remove that
 * listener after the activity's references are cleared. unbind may run only once, and the target
 * field doubles as the flag that says the bindings are still live.
 */
package com.zendevo.zendevo.module.doorbell;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.liveframe.DoorbellVideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DoorbellCallActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private DoorbellCallActivity target;

  /**
   * Kept only so unbind can clear the accept button's listener; each view field below serves the
   * same purpose for another clickable view, in the order the constructor wires them.
   */
  private View view2131362810;

  private View view2131362812;

  private View view2131362806;

  private View view2131362831;

  private View view2131362141;

  private View view2131364542;

  private View view2131362822;

  private View view2131362817;

  private View view2131362115;

  private View view2131362749;

  private View view2131362877;

  private View view2131362750;

  private View view2131362819;

  private View view2131362872;

  /**
   * Must run on the UI thread once the activity's content view exists, because source is searched
   * for each id; findRequiredView throws an exception naming the quoted field when an id is
   * absent, and castView throws when the view is not the stated class.
   */
  @UiThread
  public DoorbellCallActivity_ViewBinding(DoorbellCallActivity target, View source) {
    this.target = target;

    target.imgv_loading = Utils.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
    target.tv_connect_error_describe = Utils.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tocuch_call_time = Utils.findRequiredViewAsType(source, R.id.tocuch_call_time, "field 'tocuch_call_time'", TextView.class);
    target.stat_tv = Utils.findRequiredViewAsType(source, R.id.stat_tv, "field 'stat_tv'", TextView.class);
    // One reusable local serves every view that needs both a field and a listener: it is fetched
    // untyped, cast for the field, then saved for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'ibCallAccept' and method 'onClick'");
    target.ibCallAccept = Utils.castView(view, R.id.btn_accept, "field 'ibCallAccept'", TextView.class);
    view2131362810 = view;
    // Every listener forwards to the same target.onClick, so the activity must tell the views
    // apart by the clicked view's id; the debouncing listener guards against a rapid repeat click
    // reaching the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reject, "field 'ibCallRefuse' and method 'onClick'");
    target.ibCallRefuse = Utils.castView(view, R.id.btn_reject, "field 'ibCallRefuse'", TextView.class);
    view2131362812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.richmedia_pic = Utils.findRequiredViewAsType(source, R.id.richmedia_pic, "field 'richmedia_pic'", ImageView.class);
    // Looked up by an id that differs from the field name, so a layout edit must keep
    // R.id.rl_live_video_oper_layout_0a61, not the field's name.
    target.rl_live_video_oper_layout = Utils.findRequiredViewAsType(source, R.id.rl_live_video_oper_layout_0a61, "field 'rl_live_video_oper_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_audio, "field 'ib_audio' and method 'onClick'");
    target.ib_audio = Utils.castView(view, R.id.ib_audio, "field 'ib_audio'", ImageView.class);
    view2131362806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_net_flow_speed = Utils.findRequiredViewAsType(source, R.id.iv_net_flow_speed, "field 'iv_net_flow_speed'", TextView.class);
    target.iv_recording_time = Utils.findRequiredViewAsType(source, R.id.iv_recording_time, "field 'iv_recording_time'", Chronometer.class);
    target.rl_recording_detail = Utils.findRequiredViewAsType(source, R.id.rl_recording_detail, "field 'rl_recording_detail'", RelativeLayout.class);
    target.iv_recording_status = Utils.findRequiredViewAsType(source, R.id.iv_recording_status, "field 'iv_recording_status'", ImageView.class);
    target.ly_call_doorbell = Utils.findRequiredViewAsType(source, R.id.ly_call_doorbell, "field 'ly_call_doorbell'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_menu_capture, "field 'ib_menu_capture' and method 'onClick'");
    target.ib_menu_capture = Utils.castView(view, R.id.ib_menu_capture, "field 'ib_menu_capture'", ImageView.class);
    view2131362831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_menu_record, "field 'cb_menu_record' and method 'onClick'");
    // The record checkbox reaches the activity through the same onClick handler rather than
    // through a checked-change listener.
    target.cb_menu_record = Utils.castView(view, R.id.cb_menu_record, "field 'cb_menu_record'", CheckBox.class);
    view2131362141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_live_video_menu_layout = Utils.findRequiredViewAsType(source, R.id.ll_live_video_menu_layout, "field 'll_live_video_menu_layout'", LinearLayout.class);
    target.tv_connecting_describe = Utils.findRequiredViewAsType(source, R.id.tv_connecting_describe, "field 'tv_connecting_describe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.s_drop_out, "field 's_drop_out' and method 'onClick'");
    target.s_drop_out = Utils.castView(view, R.id.s_drop_out, "field 's_drop_out'", TextView.class);
    view2131364542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.device_share_permission = Utils.findRequiredViewAsType(source, R.id.device_share_permission, "field 'device_share_permission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_full_screen_return, "field 'ib_full_screen_return' and method 'onClick'");
    target.ib_full_screen_return = Utils.castView(view, R.id.ib_full_screen_return, "field 'ib_full_screen_return'", ImageButton.class);
    view2131362822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_swipe_left = Utils.findRequiredViewAsType(source, R.id.iv_swipe_left, "field 'iv_swipe_left'", ImageView.class);
    target.iv_swipe_right = Utils.findRequiredViewAsType(source, R.id.iv_swipe_right, "field 'iv_swipe_right'", ImageView.class);
    target.iv_swipe_up = Utils.findRequiredViewAsType(source, R.id.iv_swipe_up, "field 'iv_swipe_up'", ImageView.class);
    target.iv_swipe_down = Utils.findRequiredViewAsType(source, R.id.iv_swipe_down, "field 'iv_swipe_down'", ImageView.class);
    target.live_video_window = Utils.findRequiredViewAsType(source, R.id.live_video_window, "field 'live_video_window'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.camera_control_btn_full_screen, "field 'ib_full_screen' and method 'onClick'");
    target.ib_full_screen = Utils.castView(view, R.id.camera_control_btn_full_screen, "field 'ib_full_screen'", ImageButton.class);
    view2131362817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are bound as plain View with no cast, so the layout may use any view class for
    // them.
    target.ll_full_screen_func_menu = Utils.findRequiredView(source, R.id.ll_full_screen_func_menu_0687, "field 'll_full_screen_func_menu'");
    target.ll_full_screen_call_func_menu = Utils.findRequiredView(source, R.id.ll_full_screen_call_func_menu, "field 'll_full_screen_call_func_menu'");
    view = Utils.findRequiredView(source, R.id.cb_full_screen_record, "field 'cb_full_screen_record' and method 'onClick'");
    target.cb_full_screen_record = Utils.castView(view, R.id.cb_full_screen_record, "field 'cb_full_screen_record'", CheckBox.class);
    view2131362115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.live_video_frame = Utils.findRequiredViewAsType(source, R.id.live_video_frame_0619, "field 'live_video_frame'", LiveVideoFrame.class);
    target.live_surface_view = Utils.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", DoorbellVideoSurfaceView.class);
    // The next five views are wired for clicks only and get no activity field; after binding they
    // are reachable only through the View argument passed to onClick.
    view = Utils.findRequiredView(source, R.id.doorbell_call_activity_03bd, "method 'onClick'");
    view2131362749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doorbell_call_activity_043d, "method 'onClick'");
    view2131362877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doorbell_call_activity_03be, "method 'onClick'");
    view2131362750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.binocular_live_video_activity_0403, "method 'onClick'");
    view2131362819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doorbell_call_activity_0438, "method 'onClick'");
    view2131362872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the activity's view references and the listeners so the views are no longer reachable
   * from this binding; calling it a second time throws because target is already null.
   */
  @Override
  public void unbind() {
    DoorbellCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the remaining steps makes any later unbind call fail at once, even if
    // a step below throws.
    this.target = null;

    // Nulls every field the constructor assigned, in the same order, including the fields whose
    // views also received listeners.
    target.imgv_loading = null;
    target.tv_connect_error_describe = null;
    target.tv_name = null;
    target.tocuch_call_time = null;
    target.stat_tv = null;
    target.ibCallAccept = null;
    target.ibCallRefuse = null;
    target.richmedia_pic = null;
    target.rl_live_video_oper_layout = null;
    target.ib_audio = null;
    target.iv_net_flow_speed = null;
    target.iv_recording_time = null;
    target.rl_recording_detail = null;
    target.iv_recording_status = null;
    target.ly_call_doorbell = null;
    target.ib_menu_capture = null;
    target.cb_menu_record = null;
    target.ll_live_video_menu_layout = null;
    target.tv_connecting_describe = null;
    target.s_drop_out = null;
    target.device_share_permission = null;
    target.ib_full_screen_return = null;
    target.iv_swipe_left = null;
    target.iv_swipe_right = null;
    target.iv_swipe_up = null;
    target.iv_swipe_down = null;
    target.live_video_window = null;
    target.ib_full_screen = null;
    target.ll_full_screen_func_menu = null;
    target.ll_full_screen_call_func_menu = null;
    target.cb_full_screen_record = null;
    target.live_video_frame = null;
    target.live_surface_view = null;

    // Listeners are removed through the saved views because the activity's fields were just nulled
    // and the click-only views have no other reference here; detaching them stops a late click
    // from calling onClick on an activity whose fields are already null.
    view2131362810.setOnClickListener(null);
    view2131362810 = null;
    view2131362812.setOnClickListener(null);
    view2131362812 = null;
    view2131362806.setOnClickListener(null);
    view2131362806 = null;
    view2131362831.setOnClickListener(null);
    view2131362831 = null;
    view2131362141.setOnClickListener(null);
    view2131362141 = null;
    view2131364542.setOnClickListener(null);
    view2131364542 = null;
    view2131362822.setOnClickListener(null);
    view2131362822 = null;
    view2131362817.setOnClickListener(null);
    view2131362817 = null;
    view2131362115.setOnClickListener(null);
    view2131362115 = null;
    view2131362749.setOnClickListener(null);
    view2131362749 = null;
    view2131362877.setOnClickListener(null);
    view2131362877 = null;
    view2131362750.setOnClickListener(null);
    view2131362750 = null;
    view2131362819.setOnClickListener(null);
    view2131362819 = null;
    view2131362872.setOnClickListener(null);
    view2131362872 = null;
  }
}
