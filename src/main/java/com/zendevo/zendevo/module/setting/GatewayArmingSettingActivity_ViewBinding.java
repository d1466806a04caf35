/*
 * Binds GatewayArmingSettingActivity's two text views and routes clicks on back, the delay row and
 * the defense-setting row to its onClick through debouncing listeners that drop rapid repeat
 * clicks. unbind() clears the two fields, detaches all three listeners and marks the binding as
 * spent, so a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GatewayArmingSettingActivity_ViewBinding implements Unbinder {
  private GatewayArmingSettingActivity target;

  private View delayTimeView;

  private View backView;

  private View defenseSettingView;

  @UiThread
  public GatewayArmingSettingActivity_ViewBinding(GatewayArmingSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
    target.tv_gw_arming_delay_time = Utils.findRequiredViewAsType(source, R.id.tv_gw_arming_delay_time, "field 'tv_gw_arming_delay_time'", TextView.class);
    // These three views only take clicks, so no activity field is set for them; a missing id
    // throws while binding.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.section_arming_delay_time, "method 'onClick'");
    delayTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.section_arming_defense_setting, "method 'onClick'");
    defenseSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GatewayArmingSettingActivity target = this.target;
    // target is null only after a first unbind(), so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTitle = null;
    target.tv_gw_arming_delay_time = null;

    // Listeners are removed before the references are dropped, so later clicks no longer reach the
    // activity.
    delayTimeView.setOnClickListener(null);
    delayTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
    defenseSettingView.setOnClickListener(null);
    defenseSettingView = null;
  }
}
