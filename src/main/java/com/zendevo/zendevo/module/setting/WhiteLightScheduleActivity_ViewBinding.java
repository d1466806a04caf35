/*
 * Connects WhiteLightScheduleActivity's bound fields and click handling to its layout and later
 * takes them apart. The constructor finds each required view in source and casts the time labels,
 * radio group, radio buttons and schedule panel to their field types. It then gives the save
 * button, the back button and the six time rows a debouncing listener that forwards to
 * target.onClick. The popup's cancel and confirm buttons live in a separately inflated view, and
 * initView attaches their listeners itself. unbind clears the fields and listeners and works once
 * per binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class WhiteLightScheduleActivity_ViewBinding implements Unbinder {
  private WhiteLightScheduleActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View view2131363837;

  private View view2131362033;

  private View view2131364067;

  private View view2131364061;

  private View view2131364068;

  private View view2131364062;

  private View view2131364069;

  private View view2131364063;

  /**
   * Runs on the UI thread because it touches views. A lookup throws with the given description
   * when its id is missing from source, so the layout must contain every view listed here.
   */
  @UiThread
  public WhiteLightScheduleActivity_ViewBinding(final WhiteLightScheduleActivity target,
      View source) {
    this.target = target;

    View view;
    target.night_vision_start_time_1 = Utils.findRequiredViewAsType(source, R.id.night_vision_start_time_1, "field 'night_vision_start_time_1'", TextView.class);
    target.night_vision_start_time_2 = Utils.findRequiredViewAsType(source, R.id.night_vision_start_time_2, "field 'night_vision_start_time_2'", TextView.class);
    target.night_vision_start_time_3 = Utils.findRequiredViewAsType(source, R.id.night_vision_start_time_3, "field 'night_vision_start_time_3'", TextView.class);
    target.night_vision_end_time_1 = Utils.findRequiredViewAsType(source, R.id.night_vision_end_time_1, "field 'night_vision_end_time_1'", TextView.class);
    target.night_vision_end_time_2 = Utils.findRequiredViewAsType(source, R.id.night_vision_end_time_2, "field 'night_vision_end_time_2'", TextView.class);
    target.night_vision_end_time_3 = Utils.findRequiredViewAsType(source, R.id.night_vision_end_time_3, "field 'night_vision_end_time_3'", TextView.class);
    target.rg_night_vision_status = Utils.findRequiredViewAsType(source, R.id.rg_night_vision_status, "field 'rg_night_vision_status'", RadioGroup.class);
    target.rb_night_vision_auto = Utils.findRequiredViewAsType(source, R.id.rb_night_vision_auto, "field 'rb_night_vision_auto'", RadioButton.class);
    target.rb_night_vision_schedule = Utils.findRequiredViewAsType(source, R.id.rb_night_vision_schedule, "field 'rb_night_vision_schedule'", RadioButton.class);
    target.ll_night_vision_schedule = Utils.findRequiredViewAsType(source, R.id.ll_night_vision_schedule, "field 'll_night_vision_schedule'", LinearLayout.class);
    // One lookup serves both the ly_navigate_save field and its click listener; the local view
    // variable is then reused for each following view.
    view = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
    target.ly_navigate_save = view;
    view2131363837 = view;
    // The debouncing listener ignores a tap that arrives while an earlier one is still pending, so
    // a quick double tap on save does not validate and submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_night_vision_start_time_1, "method 'onClick'");
    view2131364067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_night_vision_end_time_1, "method 'onClick'");
    view2131364061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_night_vision_start_time_2, "method 'onClick'");
    view2131364068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_night_vision_end_time_2, "method 'onClick'");
    view2131364062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_night_vision_start_time_3, "method 'onClick'");
    view2131364069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_night_vision_end_time_3, "method 'onClick'");
    view2131364063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the target first and throws if it is already null, so a second call fails. It then
   * nulls every bound field and removes each stored listener before dropping the view references.
   */
  @Override
  public void unbind() {
    WhiteLightScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.night_vision_start_time_1 = null;
    target.night_vision_start_time_2 = null;
    target.night_vision_start_time_3 = null;
    target.night_vision_end_time_1 = null;
    target.night_vision_end_time_2 = null;
    target.night_vision_end_time_3 = null;
    target.rg_night_vision_status = null;
    target.rb_night_vision_auto = null;
    target.rb_night_vision_schedule = null;
    target.ll_night_vision_schedule = null;
    target.ly_navigate_save = null;

    view2131363837.setOnClickListener(null);
    view2131363837 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131364067.setOnClickListener(null);
    view2131364067 = null;
    view2131364061.setOnClickListener(null);
    view2131364061 = null;
    view2131364068.setOnClickListener(null);
    view2131364068 = null;
    view2131364062.setOnClickListener(null);
    view2131364062 = null;
    view2131364069.setOnClickListener(null);
    view2131364069 = null;
    view2131364063.setOnClickListener(null);
    view2131364063 = null;
  }
}
