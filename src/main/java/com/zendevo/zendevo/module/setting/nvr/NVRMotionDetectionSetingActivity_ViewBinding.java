/*
 * Connects the views of NVRMotionDetectionSetingActivity in the source layout to its fields, and
 * sends clicks on eleven of them to the activity's onClick. Each clickable view gets a
 * DebouncingOnClickListener and is also kept in its own view-numbered field. unbind uses those
 * fields to detach the listeners after it has nulled the target's fields. Some clickable views are
 * also fields, such as the channel row and the toggles; the back, schedule, sensitivity and
 * detect-area views are bound only for their clicks. The constructor and unbind must stay in step:
 * every field set in one is nulled in the other, and every listener set is removed.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NVRMotionDetectionSetingActivity_ViewBinding implements Unbinder {
  private NVRMotionDetectionSetingActivity target;

  /**
   * Each of these fields is set once in the constructor and kept apart from the target's fields,
   * so unbind can still reach the view after the target's fields are nulled.
   */
  private View view2131363705;

  private View view2131364718;

  private View view2131364738;

  private View view2131364794;

  private View view2131364702;

  private View view2131364801;

  private View view2131364720;

  private View view2131362033;

  private View view2131362994;

  private View view2131364499;

  private View view2131363924;

  @UiThread
  public NVRMotionDetectionSetingActivity_ViewBinding(final NVRMotionDetectionSetingActivity target,
      View source) {
    this.target = target;

    View view;
    // The chained assignment stores one lookup both in the target field and in the local. The row
    // is a field and a click target, and it needs no cast because the field is a plain View.
    target.ly_channel = view = Utils.findRequiredView(source, R.id.ly_channel, "field 'ly_channel' and method 'onClick'");
    view2131363705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
    // castView checks that the found view is a ToggleButton and fails otherwise, before the field
    // is set.
    target.tb_detection = Utils.castView(view, R.id.tb_detection, "field 'tb_detection'", ToggleButton.class);
    view2131364718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are found without a listener, so unbind only has to null them.
    target.ll_alert_setting = Utils.findRequiredView(source, R.id.ll_alert_setting, "field 'll_alert_setting'");
    target.tv_sensitivity = Utils.findRequiredViewAsType(source, R.id.tv_sensitivity, "field 'tv_sensitivity'", TextView.class);
    target.tv_schedule_time = Utils.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
    target.tv_detect_area = Utils.findRequiredViewAsType(source, R.id.tv_detect_area, "field 'tv_detect_area'", TextView.class);
    // The radio group and its buttons get no listener here, so their clicks do not reach onClick
    // through this binding.
    target.rg_motion_detection = Utils.findRequiredViewAsType(source, R.id.rg_motion_detection, "field 'rg_motion_detection'", RadioGroup.class);
    target.rb_intelligent_human_detect = Utils.findRequiredViewAsType(source, R.id.rb_intelligent_human_detect, "field 'rb_intelligent_human_detect'", RadioButton.class);
    target.rb_device_end_object_detection = Utils.findRequiredViewAsType(source, R.id.rb_device_end_object_detection, "field 'rb_device_end_object_detection'", RadioButton.class);
    target.rb_intelligent_motion_detect = Utils.findRequiredViewAsType(source, R.id.rb_intelligent_motion_detect, "field 'rb_intelligent_motion_detect'", RadioButton.class);
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigateTitle, "field 'navigateTitle'", TextView.class);
    target.tv_channel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class);
    target.ly_human_recognition = Utils.findRequiredView(source, R.id.ly_human_recognition, "field 'ly_human_recognition'");
    // Each recognition and linkage toggle follows the same pattern: its row is bound as a plain
    // field, and the toggle itself is cast, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tb_human_recognition, "field 'tb_human_recognition' and method 'onClick'");
    target.tb_human_recognition = Utils.castView(view, R.id.tb_human_recognition, "field 'tb_human_recognition'", ToggleButton.class);
    view2131364738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ly_vehicle_recognition = Utils.findRequiredView(source, R.id.ly_vehicle_recognition, "field 'ly_vehicle_recognition'");
    view = Utils.findRequiredView(source, R.id.tb_vehicle_recognition, "field 'tb_vehicle_recognition' and method 'onClick'");
    target.tb_vehicle_recognition = Utils.castView(view, R.id.tb_vehicle_recognition, "field 'tb_vehicle_recognition'", ToggleButton.class);
    view2131364794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ly_alarm_linkage = Utils.findRequiredView(source, R.id.ly_alarm_linkage, "field 'ly_alarm_linkage'");
    view = Utils.findRequiredView(source, R.id.tb_alarm_linkage, "field 'tb_alarm_linkage' and method 'onClick'");
    target.tb_alarm_linkage = Utils.castView(view, R.id.tb_alarm_linkage, "field 'tb_alarm_linkage'", ToggleButton.class);
    view2131364702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ly_white_light_linkage = Utils.findRequiredView(source, R.id.ly_white_light_linkage, "field 'ly_white_light_linkage'");
    target.tv_white_light_linkage = Utils.findRequiredViewAsType(source, R.id.tv_white_light_linkage, "field 'tv_white_light_linkage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_white_light_linkage, "field 'tb_white_light_linkage' and method 'onClick'");
    target.tb_white_light_linkage = Utils.castView(view, R.id.tb_white_light_linkage, "field 'tb_white_light_linkage'", ToggleButton.class);
    view2131364801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ly_device_animal_recognition = Utils.findRequiredView(source, R.id.ly_device_animal_recognition, "field 'ly_device_animal_recognition'");
    view = Utils.findRequiredView(source, R.id.tb_device_animal_recognition, "field 'tb_device_animal_recognition' and method 'onClick'");
    target.tb_device_animal_recognition = Utils.castView(view, R.id.tb_device_animal_recognition, "field 'tb_device_animal_recognition'", ToggleButton.class);
    view2131364720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views from here on have no field in the activity, so their listener fields are this
    // class's only references to them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alarm_schedule, "method 'onClick'");
    view2131362994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sensitivity, "method 'onClick'");
    view2131364499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_detect_area, "method 'onClick'");
    view2131363924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NVRMotionDetectionSetingActivity target = this.target;
    // target is cleared first, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order of the two groups does not matter, because the listener views are held by this
    // class and not read back from the target.
    target.ly_channel = null;
    target.tb_detection = null;
    target.ll_alert_setting = null;
    target.tv_sensitivity = null;
    target.tv_schedule_time = null;
    target.tv_detect_area = null;
    target.rg_motion_detection = null;
    target.rb_intelligent_human_detect = null;
    target.rb_device_end_object_detection = null;
    target.rb_intelligent_motion_detect = null;
    target.navigateTitle = null;
    target.tv_channel = null;
    target.ly_human_recognition = null;
    target.tb_human_recognition = null;
    target.ly_vehicle_recognition = null;
    target.tb_vehicle_recognition = null;
    target.ly_alarm_linkage = null;
    target.tb_alarm_linkage = null;
    target.ly_white_light_linkage = null;
    target.tv_white_light_linkage = null;
    target.tb_white_light_linkage = null;
    target.ly_device_animal_recognition = null;
    target.tb_device_animal_recognition = null;

    // Clearing each listener drops the view's reference to its anonymous listener, which captures
    // target.
    view2131363705.setOnClickListener(null);
    view2131363705 = null;
    view2131364718.setOnClickListener(null);
    view2131364718 = null;
    view2131364738.setOnClickListener(null);
    view2131364738 = null;
    view2131364794.setOnClickListener(null);
    view2131364794 = null;
    view2131364702.setOnClickListener(null);
    view2131364702 = null;
    view2131364801.setOnClickListener(null);
    view2131364801 = null;
    view2131364720.setOnClickListener(null);
    view2131364720 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131362994.setOnClickListener(null);
    view2131362994 = null;
    view2131364499.setOnClickListener(null);
    view2131364499 = null;
    view2131363924.setOnClickListener(null);
    view2131363924 = null;
  }
}
