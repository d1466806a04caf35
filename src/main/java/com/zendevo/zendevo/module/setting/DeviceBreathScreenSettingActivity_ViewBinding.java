/*
 * Binds DeviceBreathScreenSettingActivity's radio group and four radio buttons from source and
 * routes back-button clicks to its onClick. unbind may run only once, and it clears those fields
 * and the listener.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeviceBreathScreenSettingActivity_ViewBinding implements Unbinder {
  private DeviceBreathScreenSettingActivity target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View backView;

  @UiThread
  public DeviceBreathScreenSettingActivity_ViewBinding(DeviceBreathScreenSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is both required and typed, so a missing id or a view of another class makes
    // binding fail.
    target.rg_breath_screen_setting = Utils.findRequiredViewAsType(source, R.id.rg_breath_screen_setting, "field 'rg_breath_screen_setting'", RadioGroup.class);
    target.rb_breath_screen_setting_1 = Utils.findRequiredViewAsType(source, R.id.rb_breath_screen_setting_1, "field 'rb_breath_screen_setting_1'", RadioButton.class);
    target.rb_breath_screen_setting_2 = Utils.findRequiredViewAsType(source, R.id.rb_breath_screen_setting_2, "field 'rb_breath_screen_setting_2'", RadioButton.class);
    target.rb_breath_screen_setting_3 = Utils.findRequiredViewAsType(source, R.id.rb_breath_screen_setting_3, "field 'rb_breath_screen_setting_3'", RadioButton.class);
    target.rb_breath_screen_setting_4 = Utils.findRequiredViewAsType(source, R.id.rb_breath_screen_setting_4, "field 'rb_breath_screen_setting_4'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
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
    DeviceBreathScreenSettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_breath_screen_setting = null;
    target.rb_breath_screen_setting_1 = null;
    target.rb_breath_screen_setting_2 = null;
    target.rb_breath_screen_setting_3 = null;
    target.rb_breath_screen_setting_4 = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
