/*
 * Wires HumanDetectionActivity's fields and clicks to its layout. The constructor looks up each
 * view by id, assigns nine of them to the activity and puts a debouncing listener on seven views,
 * each forwarding to the activity's onClick(View). The three toggles and the advanced-setting row
 * are both stored on the activity and listened to. The back button, interval row and alert cycle
 * row are only listened to. The listened views are kept here so unbind() can remove their
 * listeners; unbind() may run once, and a second call throws.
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

public class HumanDetectionActivity_ViewBinding implements Unbinder {
  private HumanDetectionActivity target;

  private View viewTbDetection;   // tb_detection
  private View viewTbBoundingBox;   // tb_bounding_box
  private View viewTbPeopleCounting;   // tb_people_counting
  private View viewAdvancedSetting;   // ly_advanced_setting
  private View viewBack;
  /**
   * These three views have no field on the activity, so this object is the only holder through
   * which unbind can reach them.
   */
  private View viewTriggeredInterval;
  private View viewAlertCycle;

  @UiThread
  public HumanDetectionActivity_ViewBinding(final HumanDetectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting the description when the id is missing, and
    // castView also fails if the view is not a ToggleButton.
    view = Utils.findRequiredView(source, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
    target.tb_detection = Utils.castView(view, R.id.tb_detection, "field 'tb_detection'", ToggleButton.class);
    viewTbDetection = view;
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // one quick double tap on a toggle starts one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_alert_setting = Utils.findRequiredView(source, R.id.ll_alert_setting, "field 'll_alert_setting'");
    target.ll_daily_people_count = Utils.findRequiredView(source, R.id.ll_daily_people_count, "field 'll_daily_people_count'");
    view = Utils.findRequiredView(source, R.id.tb_bounding_box, "field 'tb_bounding_box' and method 'onClick'");
    target.tb_bounding_box = Utils.castView(view, R.id.tb_bounding_box, "field 'tb_bounding_box'", ToggleButton.class);
    viewTbBoundingBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_people_counting, "field 'tb_people_counting' and method 'onClick'");
    target.tb_people_counting = Utils.castView(view, R.id.tb_people_counting, "field 'tb_people_counting'", ToggleButton.class);
    viewTbPeopleCounting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check for views that need no
    // listener.
    target.tv_people_count = Utils.findRequiredViewAsType(source, R.id.tv_people_count, "field 'tv_people_count'", TextView.class);
    target.tv_triggered_interval = Utils.findRequiredViewAsType(source, R.id.tv_triggered_interval, "field 'tv_triggered_interval'", TextView.class);
    target.tv_schedule_time = Utils.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_advanced_setting, "field 'ly_advanced_setting' and method 'onClick'");
    // Kept as a plain View, so no cast is made for the advanced-setting row.
    target.ly_advanced_setting = view;
    viewAdvancedSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.human_detection_activity_04b0, "method 'onClick'");
    viewTriggeredInterval = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.human_detection_activity_0a51, "method 'onClick'");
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
    HumanDetectionActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the listener fields that the
    // first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_detection = null;
    target.ll_alert_setting = null;
    target.ll_daily_people_count = null;
    target.tb_bounding_box = null;
    target.tb_people_counting = null;
    target.tv_people_count = null;
    target.tv_triggered_interval = null;
    target.tv_schedule_time = null;
    target.ly_advanced_setting = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the released activity.
    viewTbDetection.setOnClickListener(null);
    viewTbDetection = null;
    viewTbBoundingBox.setOnClickListener(null);
    viewTbBoundingBox = null;
    viewTbPeopleCounting.setOnClickListener(null);
    viewTbPeopleCounting = null;
    viewAdvancedSetting.setOnClickListener(null);
    viewAdvancedSetting = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTriggeredInterval.setOnClickListener(null);
    viewTriggeredInterval = null;
    viewAlertCycle.setOnClickListener(null);
    viewAlertCycle = null;
  }
}
