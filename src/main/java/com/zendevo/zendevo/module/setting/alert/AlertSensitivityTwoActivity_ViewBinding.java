/*
 * Connects the activity's fields to views in the inflated layout and forwards clicks on the five
 * level rows and the back button to the activity's onClick. The constructor finds each view with
 * required lookups, which fail with the given description if an id is missing, and wraps each
 * click in a DebouncingOnClickListener. unbind nulls the target's view fields and detaches the
 * stored listeners, and it may run only once.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.RulerView;

public class AlertSensitivityTwoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AlertSensitivityTwoActivity target;

  /**
   * Each clicked view is kept so unbind can remove its listener. The back button has no field on
   * the activity, so viewBack is its only reference.
   */
  private View viewVeryLow;

  private View viewLower;

  private View viewLow;

  private View viewMiddle;

  private View viewHigh;

  private View viewBack;

  @UiThread
  public AlertSensitivityTwoActivity_ViewBinding(final AlertSensitivityTwoActivity target,
      View source) {
    this.target = target;

    View view;
    target.iv_alert_sensitivity = Utils.findRequiredViewAsType(source, R.id.iv_alert_sensitivity, "field 'iv_alert_sensitivity'", ImageView.class);
    target.rulerView = Utils.findRequiredViewAsType(source, R.id.ruler_view, "field 'rulerView'", RulerView.class);
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
    // Row lookups both assign the activity field and register the click handler, hence the
    // combined description.
    view = Utils.findRequiredView(source, R.id.rl_sensitivity_very_low, "field 'rl_sensitivity_very_low' and method 'onClick'");
    target.rl_sensitivity_very_low = view;
    viewVeryLow = view;
    // Debouncing drops rapid repeated clicks, so a quick double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_sensitivity_very_low_check = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity_very_low_check, "field 'iv_sensitivity_very_low_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_sensitivity_lower, "field 'rl_sensitivity_lower' and method 'onClick'");
    target.rl_sensitivity_lower = view;
    viewLower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_sensitivity_lower_check = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity_lower_check, "field 'iv_sensitivity_lower_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_sensitivity_low, "field 'rl_sensitivity_low' and method 'onClick'");
    target.rl_sensitivity_low = view;
    viewLow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_sensitivity_low_check = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity_low_check, "field 'iv_sensitivity_low_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_sensitivity_middle, "field 'rl_sensitivity_middle' and method 'onClick'");
    target.rl_sensitivity_middle = view;
    viewMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_sensitivity_middle_check = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity_middle_check, "field 'iv_sensitivity_middle_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_sensitivity_high, "field 'rl_sensitivity_high' and method 'onClick'");
    target.rl_sensitivity_high = view;
    viewHigh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_lowPower_pir_tip = Utils.findRequiredViewAsType(source, R.id.tv_lowPower_pir_tip, "field 'tv_lowPower_pir_tip'", TextView.class);
    target.iv_sensitivity_high_check = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity_high_check, "field 'iv_sensitivity_high_check'", ImageView.class);
    // The back button gets only a listener, which reaches the back_button case in onClick.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlertSensitivityTwoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.iv_alert_sensitivity = null;
    target.rulerView = null;
    target.sb_progress = null;
    target.rl_sensitivity_very_low = null;
    target.iv_sensitivity_very_low_check = null;
    target.rl_sensitivity_lower = null;
    target.iv_sensitivity_lower_check = null;
    target.rl_sensitivity_low = null;
    target.iv_sensitivity_low_check = null;
    target.rl_sensitivity_middle = null;
    target.iv_sensitivity_middle_check = null;
    target.rl_sensitivity_high = null;
    target.tv_lowPower_pir_tip = null;
    target.iv_sensitivity_high_check = null;

    // Listeners are removed so the views no longer call into the activity.
    viewVeryLow.setOnClickListener(null);
    viewVeryLow = null;
    viewLower.setOnClickListener(null);
    viewLower = null;
    viewLow.setOnClickListener(null);
    viewLow = null;
    viewMiddle.setOnClickListener(null);
    viewMiddle = null;
    viewHigh.setOnClickListener(null);
    viewHigh = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
