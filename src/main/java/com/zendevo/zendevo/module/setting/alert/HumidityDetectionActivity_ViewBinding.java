/*
 * Binds HumidityDetectionActivity to its layout. Five views go onto the activity's fields, and
 * four views get debouncing click listeners that forward to the activity's onClick(View), which
 * branches on the view id. Only tb_detection is both a field and a click source. unbind() runs
 * once, nulls the five fields and removes the four listeners held here.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class HumidityDetectionActivity_ViewBinding implements Unbinder {
  private HumidityDetectionActivity target;

  private View viewTbDetection;   // tb_detection
  private View viewBack;
  private View viewComfortSet;
  private View viewAlertCycle;

  @UiThread
  public HumidityDetectionActivity_ViewBinding(final HumidityDetectionActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails at bind time, with the description in the message, when the layout lacks the id or the
    // view is not a ToggleButton.
    view = Utils.findRequiredView(source, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
    target.tb_detection = Utils.castView(view, R.id.tb_detection, "field 'tb_detection'", ToggleButton.class);
    viewTbDetection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_humidity_temperatue = Utils.findRequiredViewAsType(source, R.id.tv_humidity_temperatue, "field 'tv_humidity_temperatue'", TextView.class);
    target.tv_schedule_time = Utils.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
    // The two layout rows are kept as plain Views because the activity only changes their
    // visibility.
    target.ll_alert_setting = Utils.findRequiredView(source, R.id.ll_alert_setting, "field 'll_alert_setting'");
    target.ly_motion_alarm_warning_humility = Utils.findRequiredView(source, R.id.ly_motion_alarm_warning_humility, "field 'ly_motion_alarm_warning_humility'");
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The schedule button and the sensitivity row have no field on the activity, so unbind can
    // reach them only through these fields.
    view = Utils.findRequiredView(source, R.id.btn_alarm_schedule, "method 'onClick'");
    viewComfortSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sensitivity, "method 'onClick'");
    viewAlertCycle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HumidityDetectionActivity target = this.target;
    // A second call fails here instead of reaching listener fields that the first call set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_detection = null;
    target.tv_humidity_temperatue = null;
    target.tv_schedule_time = null;
    target.ll_alert_setting = null;
    target.ly_motion_alarm_warning_humility = null;

    // Each listener is detached before its reference is dropped, so the views stop calling into
    // the activity after unbind.
    viewTbDetection.setOnClickListener(null);
    viewTbDetection = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewComfortSet.setOnClickListener(null);
    viewComfortSet = null;
    viewAlertCycle.setOnClickListener(null);
    viewAlertCycle = null;
  }
}
