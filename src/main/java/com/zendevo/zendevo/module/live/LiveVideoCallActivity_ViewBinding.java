/*
 * Connects LiveVideoCallActivity's fields to the views in its layout and routes seven clickable
 * views to the activity's onClick. The constructor binds 22 fields through required lookups, which
 * throw if a view is missing or has a different type. It wraps each click in Butter Knife's
 * debouncing listener, which drops rapid repeat taps. Every listener forwards the clicked view
 * itself to the same target.onClick. unbind nulls all 22 fields, removes the seven listeners and
 * may be called only once.
 */
package com.zendevo.zendevo.module.live;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveVideoCallActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null value is what the second-call guard detects.
   */
  private LiveVideoCallActivity target;

  /**
   * These seven views exist here only to remove their listeners during unbind; four of them are
   * also activity fields, and the three pan buttons are not.
   */
  private View captureView;

  private View talkView;

  private View closePreviewView;

  private View ptzCenterView;

  private View ptzLeftView;

  private View ptzRightView;

  private View audioView;

  @UiThread
  public LiveVideoCallActivity_ViewBinding(final LiveVideoCallActivity target, View source) {
    this.target = target;

    View view;
    target.imgv_loading = Utils.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
    target.tv_connect_error_describe = Utils.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
    target.tocuch_call_time = Utils.findRequiredViewAsType(source, R.id.tocuch_call_time, "field 'tocuch_call_time'", TextView.class);
    target.rl_live_video_oper_layout = Utils.findRequiredViewAsType(source, R.id.rl_live_video_oper_layout, "field 'rl_live_video_oper_layout'", RelativeLayout.class);
    // Clickable fields are looked up twice: first as a plain View for the listener, then checked
    // against their declared type.
    view = Utils.findRequiredView(source, R.id.ib_audio, "field 'ib_audio' and method 'onClick'");
    target.ib_audio = Utils.findRequiredViewAsType(view, R.id.ib_audio, "field 'ib_audio'", ImageView.class);
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_net_flow_speed = Utils.findRequiredViewAsType(source, R.id.iv_net_flow_speed, "field 'iv_net_flow_speed'", TextView.class);
    // The recording timer must be a Chronometer in the layout, or binding throws.
    target.iv_recording_time = Utils.findRequiredViewAsType(source, R.id.iv_recording_time, "field 'iv_recording_time'", Chronometer.class);
    target.rl_recording_detail = Utils.findRequiredViewAsType(source, R.id.rl_recording_detail, "field 'rl_recording_detail'", RelativeLayout.class);
    target.iv_recording_status = Utils.findRequiredViewAsType(source, R.id.iv_recording_status, "field 'iv_recording_status'", ImageView.class);
    target.live_video_snap_view = Utils.findRequiredViewAsType(source, R.id.live_video_snap_view, "field 'live_video_snap_view'", SnapLiveVideoView.class);
    view = Utils.findRequiredView(source, R.id.ib_menu_capture, "field 'ib_menu_capture' and method 'onClick'");
    target.ib_menu_capture = Utils.findRequiredViewAsType(view, R.id.ib_menu_capture, "field 'ib_menu_capture'", ImageView.class);
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_connecting_describe = Utils.findRequiredViewAsType(source, R.id.tv_connecting_describe, "field 'tv_connecting_describe'", TextView.class);
    // Bound as a plain View, so any view type under this id is accepted.
    target.fl_camera_preview = Utils.findRequiredView(source, R.id.fl_camera_preview, "field 'fl_camera_preview'");
    view = Utils.findRequiredView(source, R.id.cb_menu_close_camera_preview, "field 'cb_menu_close_camera_preview' and method 'onClick'");
    // Bound as an ImageView, so the layout must use an image view under this id.
    target.cb_menu_close_camera_preview = Utils.findRequiredViewAsType(view, R.id.cb_menu_close_camera_preview, "field 'cb_menu_close_camera_preview'", ImageView.class);
    closePreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_menu_talk, "field 'ib_menu_talk' and method 'onClick'");
    target.ib_menu_talk = Utils.findRequiredViewAsType(view, R.id.ib_menu_talk, "field 'ib_menu_talk'", ImageView.class);
    talkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.live_video_frame = Utils.findRequiredViewAsType(source, R.id.live_video_frame, "field 'live_video_frame'", LiveVideoFrame.class);
    target.live_surface_view = Utils.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", VideoSurfaceView.class);
    target.sv_camera_preview = Utils.findRequiredViewAsType(source, R.id.sv_camera_preview, "field 'sv_camera_preview'", SurfaceView.class);
    target.tv_video_call_title = Utils.findRequiredViewAsType(source, R.id.tv_video_call_title, "field 'tv_video_call_title'", TextView.class);
    target.tv_video_call_device_name = Utils.findRequiredViewAsType(source, R.id.tv_video_call_device_name, "field 'tv_video_call_device_name'", TextView.class);
    target.ll_live_video_menu_layout = Utils.findRequiredViewAsType(source, R.id.ll_live_video_menu_layout, "field 'll_live_video_menu_layout'", LinearLayout.class);
    target.ll_live_call_ptz_layout = Utils.findRequiredViewAsType(source, R.id.ll_live_call_ptz_layout, "field 'll_live_call_ptz_layout'", LinearLayout.class);
    // The left, right and center pan buttons take clicks only and are not stored in any activity
    // field.
    view = Utils.findRequiredView(source, R.id.live_video_ptz_left, "method 'onClick'");
    ptzLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_video_ptz_right, "method 'onClick'");
    ptzRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_video_ptz_center_btn, "method 'onClick'");
    ptzCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveVideoCallActivity target = this.target;
    // A second call throws instead of dereferencing the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same set the constructor assigned, so the activity holds no
    // views after unbinding.
    target.imgv_loading = null;
    target.tv_connect_error_describe = null;
    target.tocuch_call_time = null;
    target.rl_live_video_oper_layout = null;
    target.ib_audio = null;
    target.iv_net_flow_speed = null;
    target.iv_recording_time = null;
    target.rl_recording_detail = null;
    target.iv_recording_status = null;
    target.live_video_snap_view = null;
    target.ib_menu_capture = null;
    target.tv_connecting_describe = null;
    target.fl_camera_preview = null;
    target.cb_menu_close_camera_preview = null;
    target.ib_menu_talk = null;
    target.live_video_frame = null;
    target.live_surface_view = null;
    target.sv_camera_preview = null;
    target.tv_video_call_title = null;
    target.tv_video_call_device_name = null;
    target.ll_live_video_menu_layout = null;
    target.ll_live_call_ptz_layout = null;

    // Each stored clickable view gets its listener removed, dropping the listener's reference to
    // the activity.
    audioView.setOnClickListener(null);
    audioView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    closePreviewView.setOnClickListener(null);
    closePreviewView = null;
    talkView.setOnClickListener(null);
    talkView = null;
    ptzLeftView.setOnClickListener(null);
    ptzLeftView = null;
    ptzRightView.setOnClickListener(null);
    ptzRightView = null;
    ptzCenterView.setOnClickListener(null);
    ptzCenterView = null;
  }
}
