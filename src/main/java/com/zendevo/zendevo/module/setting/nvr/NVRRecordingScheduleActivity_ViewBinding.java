/*
 * Binds NVRRecordingScheduleActivity's views by id and sends clicks on six of them to its onClick.
 * The constructor finds each view, fills the activity's package-private fields and sets a
 * DebouncingOnClickListener on every clickable view. It keeps those views in its own fields so
 * that unbind can remove the listeners later. unbind clears the activity's fields and those
 * listeners, and it may run only once.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.TimeTableView;

public class NVRRecordingScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it the flag that rejects a second unbind.
   */
  private NVRRecordingScheduleActivity target;

  /**
   * These six views are kept only so unbind can detach their listeners; tv_reset and
   * back_cli_layout have no field in the activity, so these are the only references to them.
   */
  private View viewRbSchedule;

  private View viewRbEvent;

  private View viewRbNone;

  private View viewNavigateSave;

  private View viewReset;

  private View viewBack;

  @UiThread
  public NVRRecordingScheduleActivity_ViewBinding(final NVRRecordingScheduleActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is missing or the view has the wrong type,
    // and the message quotes the description string.
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_schedule, "field 'rb_schedule' and method 'onClick'");
    target.rb_schedule = Utils.castView(view, R.id.rb_schedule, "field 'rb_schedule'", RadioButton.class);
    viewRbSchedule = view;
    // The debouncing listener filters out rapid repeat clicks before it calls doClick, which then
    // hands the view to the shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_event, "field 'rb_event' and method 'onClick'");
    target.rb_event = Utils.castView(view, R.id.rb_event, "field 'rb_event'", RadioButton.class);
    viewRbEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_none, "field 'rb_none' and method 'onClick'");
    target.rb_none = Utils.castView(view, R.id.rb_none, "field 'rb_none'", RadioButton.class);
    viewRbNone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.timetableview = Utils.findRequiredViewAsType(source, R.id.timetableview, "field 'timetableview'", TimeTableView.class);
    view = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
    target.ly_navigate_save = view;
    viewNavigateSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Bound only for its click, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_cli_layout, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    NVRRecordingScheduleActivity target = this.target;
    // A second unbind fails at this point, before anything is touched.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields releases the activity's references to its views.
    target.navigateTitle = null;
    target.rb_schedule = null;
    target.rb_event = null;
    target.rb_none = null;
    target.timetableview = null;
    target.ly_navigate_save = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // activity reachable.
    viewRbSchedule.setOnClickListener(null);
    viewRbSchedule = null;
    viewRbEvent.setOnClickListener(null);
    viewRbEvent = null;
    viewRbNone.setOnClickListener(null);
    viewRbNone = null;
    viewNavigateSave.setOnClickListener(null);
    viewNavigateSave = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
