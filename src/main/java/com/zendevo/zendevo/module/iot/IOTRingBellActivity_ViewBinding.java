/*
 * Binds the ring-bell screen's views onto the activity's fields, and sends four clickable views to
 * its single onClick(View) method, which tells them apart by view id. The constructor needs a
 * source view whose layout contains every listed id. unbind() undoes each step, so afterwards the
 * activity and the views no longer reference each other.
 */
package com.zendevo.zendevo.module.iot;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IOTRingBellActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind() sets this to null, and that is how a second
   * unbind call is detected.
   */
  private IOTRingBellActivity target;

  /**
   * Each view that gets a click listener is also kept in a field here. The back button and the
   * more view have no field on the activity, and unbind() needs all four to detach their
   * listeners.
   */
  private View lyRebootCamera;

  private View lyNavigateRightSave;

  private View backView;

  private View moreView;

  @UiThread
  public IOTRingBellActivity_ViewBinding(IOTRingBellActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is absent
    // from source or the view is not a TextView. A layout change therefore fails here at bind time
    // rather than later.
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ly_reboot_camera, "field 'ly_reboot_camera' and method 'onClick'");
    target.ly_reboot_camera = view;
    lyRebootCamera = view;
    // DebouncingOnClickListener filters out rapid repeated taps before doClick forwards the click.
    // Every listener in this constructor forwards to the same onClick, so the activity must switch
    // on p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onClick'");
    target.ly_navigate_rightsave = view;
    lyNavigateRightSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_navigate_right_save = Utils.findRequiredViewAsType(source, R.id.tv_navigate_right_save, "field 'tv_navigate_right_save'", TextView.class);
    target.img_red_dot = Utils.findRequiredViewAsType(source, R.id.img_red_dot, "field 'img_red_dot'", ImageView.class);
    target.lv_iot_function_list = Utils.findRequiredViewAsType(source, R.id.lv_iot_function_list, "field 'lv_iot_function_list'", ListView.class);
    // These two views are wired for clicks only. No activity field is assigned, so backView and
    // moreView hold the only references kept here.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_setting_activity_078f, "method 'onClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IOTRingBellActivity target = this.target;
    // A null target means unbind already ran. Because target is cleared before anything else, a
    // second call always throws instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.ly_reboot_camera = null;
    target.ly_navigate_rightsave = null;
    target.tv_navigate_right_save = null;
    target.img_red_dot = null;
    target.lv_iot_function_list = null;

    // Detaching the listeners drops the anonymous classes that capture the activity, so these
    // views no longer keep it reachable.
    lyRebootCamera.setOnClickListener(null);
    lyRebootCamera = null;
    lyNavigateRightSave.setOnClickListener(null);
    lyNavigateRightSave = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
