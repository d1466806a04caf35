/*
 * Binds IOTTslDisplayActivity's views from its layout and sends taps on the save and back views to
 * onViewClicked, undoing both in unbind. Every lookup is required, so a missing id fails while
 * binding rather than later in the activity. DebouncingOnClickListener keeps a fast double tap
 * from starting two saves.
 */
package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class IOTTslDisplayActivity_ViewBinding implements Unbinder {
  private IOTTslDisplayActivity target;

  private View navigateSaveView;

  private View backView;

  @UiThread
  public IOTTslDisplayActivity_ViewBinding(IOTTslDisplayActivity target, View source) {
    this.target = target;

    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.lv_iot_function_list = Utils.findRequiredViewAsType(source, R.id.lv_iot_function_list, "field 'lv_iot_function_list'", ListView.class);
    // The reboot and delete rows are bound as plain views; the activity only hides them.
    target.ly_reboot_camera = Utils.findRequiredView(source, R.id.ly_reboot_camera, "field 'ly_reboot_camera'");
    target.ly_delete_camera = Utils.findRequiredView(source, R.id.ly_delete_camera, "field 'ly_delete_camera'");
    View view;
    view = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onViewClicked'");
    target.ly_navigate_save = view;
    navigateSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back has no field on the activity; backView is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IOTTslDisplayActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.lv_iot_function_list = null;
    target.ly_reboot_camera = null;
    target.ly_delete_camera = null;
    target.ly_navigate_save = null;

    // Listeners are cleared through the views held here because the activity's own references are
    // already null.
    navigateSaveView.setOnClickListener(null);
    navigateSaveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
