/*
 * Binds the effective-period screen. It fills the activity's two time TextViews and its save view.
 * It also sends the save button, the back button and the start and end rows to the activity's
 * onClick, which switches on view id. unbind() clears those fields and listeners and may be called
 * only once.
 */
package com.zendevo.zendevo.module.iot;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 自动化规则的有效期
 */
public class IOTRuleEffectivePeriodActivity_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null, which marks the binding as cleared.
   */
  private IOTRuleEffectivePeriodActivity target;

  /**
   * Kept so unbind can detach their listeners. The back button and the two time rows have no
   * activity field, so these are the only references to them here.
   */
  private View saveView;

  private View backView;

  private View startTimeView;

  private View endTimeView;

  @UiThread
  public IOTRuleEffectivePeriodActivity_ViewBinding(IOTRuleEffectivePeriodActivity target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if either id is absent or is not a TextView, so the layout must
    // contain both.
    target.effective_period_start_time = Utils.findRequiredViewAsType(source, R.id.effective_period_start_time, "field 'effective_period_start_time'", TextView.class);
    target.effective_period_end_time = Utils.findRequiredViewAsType(source, R.id.effective_period_end_time, "field 'effective_period_end_time'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
    target.ly_navigate_save = view;
    saveView = view;
    // Each debounced listener forwards to the same onClick. The popup's save and cancel buttons
    // are wired by the activity itself, not here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_effective_period_start_time, "method 'onClick'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_effective_period_end_time, "method 'onClick'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IOTRuleEffectivePeriodActivity target = this.target;
    // A second unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.effective_period_start_time = null;
    target.effective_period_end_time = null;
    target.ly_navigate_save = null;

    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
