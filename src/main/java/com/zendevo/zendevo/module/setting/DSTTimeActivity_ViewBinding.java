/*
 * Connects a DSTTimeActivity to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view by id inside source, stores it in the activity's fields, and
 * attaches a debouncing click listener to the clickable ones, all of which forward to the single
 * target.onViewClicked(View). Clickable views are also kept in private fields so unbind can remove
 * their listeners. unbind may run only once, after the constructor, and clears both the activity's
 * fields and these references.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DSTTimeActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private DSTTimeActivity target;

  /**
   * Each private View field below holds a clickable view only so unbind can detach its listener;
   * the activity keeps its own reference separately, except for the back button.
   */
  private View lyFromMonth;

  private View lyFromWeek;

  private View lyFromDay;

  private View lyFromHour;

  private View lyToMonth;

  private View lyToWeek;

  private View lyToDay;

  private View lyToHour;

  /**
   * Holds the uncast View of the toggle; the activity's field receives the same object cast to
   * ToggleButton.
   */
  private View tbTimeDst;

  private View lyDstTime;

  private View lyNavigateRightSave;

  /**
   * Back button; it is bound only to a click handler, so the activity has no field for it.
   */
  private View backView;

  @UiThread
  public DSTTimeActivity_ViewBinding(final DSTTimeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so its listener can be attached right after the lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.ly_from_month, "field 'ly_from_month' and method 'onViewClicked'");
    target.ly_from_month = view;
    lyFromMonth = view;
    // All twelve listeners call the same onViewClicked, so the activity has to tell the sources
    // apart by v.getId(); the debouncing wrapper filters rapid repeated clicks before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Text views are looked up and cast in one step, so a view with this id but of another type
    // fails at bind time.
    target.tv_from_month = Utils.findRequiredViewAsType(source, R.id.tv_from_month, "field 'tv_from_month'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_from_week, "field 'ly_from_week' and method 'onViewClicked'");
    target.ly_from_week = view;
    lyFromWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_from_week = Utils.findRequiredViewAsType(source, R.id.tv_from_week, "field 'tv_from_week'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_from_day, "field 'ly_from_day' and method 'onViewClicked'");
    target.ly_from_day = view;
    lyFromDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_from_day = Utils.findRequiredViewAsType(source, R.id.tv_from_day, "field 'tv_from_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_from_hour, "field 'ly_from_hour' and method 'onViewClicked'");
    target.ly_from_hour = view;
    lyFromHour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_from_hour = Utils.findRequiredViewAsType(source, R.id.tv_from_hour, "field 'tv_from_hour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_to_month, "field 'ly_to_month' and method 'onViewClicked'");
    target.ly_to_month = view;
    lyToMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_to_month = Utils.findRequiredViewAsType(source, R.id.tv_to_month, "field 'tv_to_month'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_to_week, "field 'ly_to_week' and method 'onViewClicked'");
    target.ly_to_week = view;
    lyToWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_to_week = Utils.findRequiredViewAsType(source, R.id.tv_to_week, "field 'tv_to_week'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_to_day, "field 'ly_to_day' and method 'onViewClicked'");
    target.ly_to_day = view;
    lyToDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_to_day = Utils.findRequiredViewAsType(source, R.id.tv_to_day, "field 'tv_to_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_to_hour, "field 'ly_to_hour' and method 'onViewClicked'");
    target.ly_to_hour = view;
    lyToHour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_to_hour = Utils.findRequiredViewAsType(source, R.id.tv_to_hour, "field 'tv_to_hour'", TextView.class);
    // The title gets no click handler, so it is only assigned here and only nulled in unbind.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_time_dst, "field 'tb_time_dst' and method 'onViewClicked'");
    // castView checks that the found view is a ToggleButton, so the view is searched once, typed
    // for the activity, and kept raw for unbind.
    target.tb_time_dst = Utils.castView(view, R.id.tb_time_dst, "field 'tb_time_dst'", ToggleButton.class);
    tbTimeDst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_dst_time, "field 'ly_dst_time' and method 'onViewClicked'");
    target.ly_dst_time = view;
    lyDstTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_dst_time = Utils.findRequiredViewAsType(source, R.id.tv_dst_time, "field 'tv_dst_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onViewClicked'");
    target.ly_navigate_rightsave = view;
    lyNavigateRightSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    // Looked up only to attach the handler; no activity field is set.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling the field lets the rest of unbind use it, while any
    // repeated call sees null and throws.
    DSTTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the layout's views.
    target.ly_from_month = null;
    target.tv_from_month = null;
    target.ly_from_week = null;
    target.tv_from_week = null;
    target.ly_from_day = null;
    target.tv_from_day = null;
    target.ly_from_hour = null;
    target.tv_from_hour = null;
    target.ly_to_month = null;
    target.tv_to_month = null;
    target.ly_to_week = null;
    target.tv_to_week = null;
    target.ly_to_day = null;
    target.tv_to_day = null;
    target.ly_to_hour = null;
    target.tv_to_hour = null;
    target.navigate_title = null;
    target.tb_time_dst = null;
    target.ly_dst_time = null;
    target.tv_dst_time = null;
    target.ly_navigate_rightsave = null;
    target.scrollview = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from the views.
    lyFromMonth.setOnClickListener(null);
    lyFromMonth = null;
    lyFromWeek.setOnClickListener(null);
    lyFromWeek = null;
    lyFromDay.setOnClickListener(null);
    lyFromDay = null;
    lyFromHour.setOnClickListener(null);
    lyFromHour = null;
    lyToMonth.setOnClickListener(null);
    lyToMonth = null;
    lyToWeek.setOnClickListener(null);
    lyToWeek = null;
    lyToDay.setOnClickListener(null);
    lyToDay = null;
    lyToHour.setOnClickListener(null);
    lyToHour = null;
    tbTimeDst.setOnClickListener(null);
    tbTimeDst = null;
    lyDstTime.setOnClickListener(null);
    lyDstTime = null;
    lyNavigateRightSave.setOnClickListener(null);
    lyNavigateRightSave = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
