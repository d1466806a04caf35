/*
 * Connects an AddIotCameraActivity to its inflated layout. The constructor looks up each required
 * view under source and stores it in the activity's fields. It also wires seven buttons so that
 * each click goes through a debouncing listener to the activity's single onClick(View). Those
 * seven clickable views are also kept in this object's own fields, because unbind needs them to
 * detach the listeners. Construction must run on the UI thread. unbind reverses both steps once,
 * and a second call throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zendevo.zendevo.R;

public class AddIotCameraActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled here. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private AddIotCameraActivity target;

  /**
   * Each of these view fields holds one button that received a click listener. They are kept only
   * so unbind can remove the listener and drop the reference.
   */
  private View view2131362033;

  private View view2131362085;

  private View view2131361992;

  private View view2131362096;

  private View view2131362087;

  private View view2131361976;

  private View faildCancelView;

  @UiThread
  public AddIotCameraActivity_ViewBinding(final AddIotCameraActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent from source or the view is
    // not of the given class. A layout mismatch therefore surfaces at bind time rather than as a
    // later null.
    target.add_progress_describe = Utils.findRequiredViewAsType(source, R.id.add_progress_describe, "field 'add_progress_describe'", TextView.class);
    target.tv_add_camera_progress = Utils.findRequiredViewAsType(source, R.id.tv_add_camera_progress, "field 'tv_add_camera_progress'", TextView.class);
    target.pb_add_camera = Utils.findRequiredViewAsType(source, R.id.pb_add_camera, "field 'pb_add_camera'", ProgressBar.class);
    target.ll_add_faild = Utils.findRequiredViewAsType(source, R.id.ll_add_faild, "field 'll_add_faild'", LinearLayout.class);
    target.add_faild_error = Utils.findRequiredViewAsType(source, R.id.add_faild_error, "field 'add_faild_error'", TextView.class);
    target.ll_add_loading = Utils.findRequiredViewAsType(source, R.id.ll_add_loading, "field 'll_add_loading'", LinearLayout.class);
    target.tv_add_success = Utils.findRequiredViewAsType(source, R.id.tv_add_success, "field 'tv_add_success'", TextView.class);
    target.ll_add_success = Utils.findRequiredViewAsType(source, R.id.ll_add_success, "field 'll_add_success'", LinearLayout.class);
    target.ipcamera_add_anim = Utils.findRequiredViewAsType(source, R.id.ipcamera_add_anim, "field 'ipcamera_add_anim'", ImageView.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // Looked up without a class check, so a view of any type with this id is accepted.
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    target.ll_add_unknown_fail = Utils.findRequiredViewAsType(source, R.id.ll_add_unknown_fail, "field 'll_add_unknown_fail'", LinearLayout.class);
    target.fl_doorbell_name = Utils.findRequiredViewAsType(source, R.id.fl_doorbell_name, "field 'fl_doorbell_name'", FlowLayout.class);
    target.et_camera_name = Utils.findRequiredViewAsType(source, R.id.et_camera_name, "field 'et_camera_name'", EditText.class);
    target.a_vv_add_camera_video = Utils.findRequiredViewAsType(source, R.id.a_vv_add_camera_video, "field 'a_vv_add_camera_video'", AddCameraVideo.class);
    target.tv_how_add_a_camera = Utils.findRequiredViewAsType(source, R.id.tv_how_add_a_camera, "field 'tv_how_add_a_camera'", TextView.class);
    target.tv_set_device_name_tip = Utils.findRequiredViewAsType(source, R.id.tv_set_device_name_tip, "field 'tv_set_device_name_tip'", TextView.class);
    target.add_device_control_describe = Utils.findRequiredViewAsType(source, R.id.add_device_control_describe, "field 'add_device_control_describe'", TextView.class);
    // Every button from here on follows the same three steps. It is found, remembered in its own
    // field, and given a listener whose doClick passes the clicked view to target.onClick, which
    // tells the buttons apart by id.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    view2131362033 = view;
    // The debouncing listener ignores a click that arrives before the main thread has run again
    // after the previous one, so a fast double tap does not fire the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_new_camera, "method 'onClick'");
    view2131362085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_confirm, "method 'onClick'");
    view2131361992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_next, "method 'onClick'");
    view2131362096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_back, "method 'onClick'");
    view2131362087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_cancel, "method 'onClick'");
    view2131361976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_faild_cancel, "method 'onClick'");
    faildCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing this.target before anything else means any later call finds it null and throws at the
   * check below.
   */
  @Override
  public void unbind() {
    AddIotCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released while the activity object
    // lives on. Activity code that reads these fields after unbind will see null.
    target.add_progress_describe = null;
    target.tv_add_camera_progress = null;
    target.pb_add_camera = null;
    target.ll_add_faild = null;
    target.add_faild_error = null;
    target.ll_add_loading = null;
    target.tv_add_success = null;
    target.ll_add_success = null;
    target.ipcamera_add_anim = null;
    target.navigate_title = null;
    target.btn_navigate_right = null;
    target.ll_add_unknown_fail = null;
    target.fl_doorbell_name = null;
    target.et_camera_name = null;
    target.a_vv_add_camera_video = null;
    target.tv_how_add_a_camera = null;
    target.tv_set_device_name_tip = null;
    target.add_device_control_describe = null;

    // Each listener is removed before its view reference is dropped. The anonymous listeners
    // capture target, so without removal the views would keep the activity reachable.
    this.view2131362033.setOnClickListener(null);
    this.view2131362033 = null;
    this.view2131362085.setOnClickListener(null);
    this.view2131362085 = null;
    this.view2131361992.setOnClickListener(null);
    this.view2131361992 = null;
    this.view2131362096.setOnClickListener(null);
    this.view2131362096 = null;
    this.view2131362087.setOnClickListener(null);
    this.view2131362087 = null;
    this.view2131361976.setOnClickListener(null);
    this.view2131361976 = null;
    this.faildCancelView.setOnClickListener(null);
    this.faildCancelView = null;
  }
}
