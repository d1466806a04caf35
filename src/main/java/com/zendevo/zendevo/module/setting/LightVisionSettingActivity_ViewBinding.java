/*
 * Binds LightVisionSettingActivity to its layout. The radio group, the three mode buttons and the
 * save row become fields, and the three buttons and back get debouncing listeners that forward to
 * onClick, which picks the action by view id. The binder's own fields keep the clickable views so
 * unbind can detach the listeners, and unbind works only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LightVisionSettingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target means the bindings were cleared.
   */
  private LightVisionSettingActivity target;

  private View viewLightVisionAuto;

  private View viewLightVisionFullColor;

  private View viewLightVisionIrNight;

  private View viewBack;

  /**
   * Every id here must exist under source; a missing view or a wrong type throws and stops
   * binding.
   */
  @UiThread
  public LightVisionSettingActivity_ViewBinding(final LightVisionSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The group is only a field; mode changes reach the activity through the buttons' clicks.
    target.rg_night_vision_status = Utils.findRequiredViewAsType(source, R.id.rg_night_vision_status, "field 'rg_night_vision_status'", RadioGroup.class);
    // One lookup serves both the RadioButton field and the listener.
    view = Utils.findRequiredView(source, R.id.rb_light_vision_auto, "field 'rb_light_vision_auto' and method 'onClick'");
    target.rb_light_vision_auto = Utils.castView(view, R.id.rb_light_vision_auto, "field 'rb_light_vision_auto'", RadioButton.class);
    viewLightVisionAuto = view;
    // A quick double tap reaches onClick once, so one tap sends one setLightMode request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_light_vision_full_color, "field 'rb_light_vision_full_color' and method 'onClick'");
    target.rb_light_vision_full_color = Utils.castView(view, R.id.rb_light_vision_full_color, "field 'rb_light_vision_full_color'", RadioButton.class);
    viewLightVisionFullColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_light_vision_ir_night, "field 'rb_light_vision_ir_night' and method 'onClick'");
    target.rb_light_vision_ir_night = Utils.castView(view, R.id.rb_light_vision_ir_night, "field 'rb_light_vision_ir_night'", RadioButton.class);
    viewLightVisionIrNight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The save row becomes a field only and gets no listener here.
    target.ly_navigate_save = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save'");
    // Back has no field on the activity; its view is kept only in this binder.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the fields before the listeners; ly_navigate_save had no listener, so only its field is
   * cleared.
   */
  @Override
  public void unbind() {
    LightVisionSettingActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_night_vision_status = null;
    target.rb_light_vision_auto = null;
    target.rb_light_vision_full_color = null;
    target.rb_light_vision_ir_night = null;
    target.ly_navigate_save = null;

    viewLightVisionAuto.setOnClickListener(null);
    viewLightVisionAuto = null;
    viewLightVisionFullColor.setOnClickListener(null);
    viewLightVisionFullColor = null;
    viewLightVisionIrNight.setOnClickListener(null);
    viewLightVisionIrNight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
