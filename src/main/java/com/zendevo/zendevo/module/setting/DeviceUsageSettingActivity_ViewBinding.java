/*
 * Binds DeviceUsageSettingActivity's name field, label and tip views from source and forwards back
 * and save clicks to its onClick. unbind may run only once, and it clears these fields and
 * listeners.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeviceUsageSettingActivity_ViewBinding implements Unbinder {
  private DeviceUsageSettingActivity target;

  private View backView;

  /**
   * The back and save views are held only so unbind can remove their listeners.
   */
  private View saveView;

  @UiThread
  public DeviceUsageSettingActivity_ViewBinding(DeviceUsageSettingActivity target, View source) {
    this.target = target;

    View view;
    target.et_camera_name = Utils.findRequiredViewAsType(source, R.id.et_camera_name, "field 'et_camera_name'", EditText.class);
    // The tv_name id is bound to the field tv_camera_name, and the activity also reaches the same
    // view through findViewById(R.id.tv_name).
    target.tv_camera_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_camera_name'", TextView.class);
    target.tv_ipc_setting_name_tip = Utils.findRequiredViewAsType(source, R.id.tv_ipc_setting_name_tip, "field 'tv_ipc_setting_name_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceUsageSettingActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_camera_name = null;
    target.tv_camera_name = null;
    target.tv_ipc_setting_name_tip = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
