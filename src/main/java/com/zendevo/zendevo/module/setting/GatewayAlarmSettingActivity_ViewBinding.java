/*
 * Connects GatewayAlarmSettingActivity to its inflated layout: the constructor looks up each
 * required view, stores ten of them in the activity's fields and routes clicks on twelve views to
 * the activity's onClick. Clicks pass through ButterKnife's debouncing listener, which drops
 * repeat clicks that arrive in quick succession. The clickable views are kept in fields of this
 * object so that unbind() can detach their listeners and clear the activity's view fields, after
 * which this binding cannot be used again.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GatewayAlarmSettingActivity_ViewBinding implements Unbinder {
  /**
   * Stays set from the constructor until unbind(), which uses a null here to tell that it has
   * already run.
   */
  private GatewayAlarmSettingActivity target;

  /**
   * The view fields below are kept only so unbind() can reach the same views to remove their
   * listeners.
   */
  private View wifiErrorView;

  private View phoneNetworkErrorView;

  private View windowOpenView;

  private View subdevLowBatteryView;

  private View armingView;

  private View batteryLowView;

  private View powerFailureView;

  private View alarmCallView;

  private View backView;

  private View alarmPhoneView;

  private View gatewayAlarmPhoneView;

  private View alarmDurationView;

  /**
   * Must run on the UI thread, because it reads views and sets their listeners.
   */
  @UiThread
  public GatewayAlarmSettingActivity_ViewBinding(GatewayAlarmSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout or has the wrong type; the quoted text names
    // the field in that error.
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
    target.tv_host_alarm_duration = Utils.findRequiredViewAsType(source, R.id.tv_host_alarm_duration, "field 'tv_host_alarm_duration'", TextView.class);
    // Each toggle is both a field and a click target, so it is found once as a plain View and
    // reused for both steps.
    view = Utils.findRequiredView(source, R.id.tb_prompt_wifi_error, "field 'tbPromptWifiError' and method 'onClick'");
    // castView checks that the found view really is a ToggleButton before it is stored in the
    // activity.
    target.tbPromptWifiError = Utils.castView(view, R.id.tb_prompt_wifi_error, "field 'tbPromptWifiError'", ToggleButton.class);
    wifiErrorView = view;
    // Every listener forwards to the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_prompt_phone_network_error, "field 'tbPromptPhoneNetworkError' and method 'onClick'");
    target.tbPromptPhoneNetworkError = Utils.castView(view, R.id.tb_prompt_phone_network_error, "field 'tbPromptPhoneNetworkError'", ToggleButton.class);
    phoneNetworkErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_prompt_window_open, "field 'tbPromptWindowOpen' and method 'onClick'");
    target.tbPromptWindowOpen = Utils.castView(view, R.id.tb_prompt_window_open, "field 'tbPromptWindowOpen'", ToggleButton.class);
    windowOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_prompt_subdev_low_battery, "field 'tbPromptSubdevLowBattery' and method 'onClick'");
    target.tbPromptSubdevLowBattery = Utils.castView(view, R.id.tb_prompt_subdev_low_battery, "field 'tbPromptSubdevLowBattery'", ToggleButton.class);
    subdevLowBatteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_setting_arming, "field 'tbSettingArming' and method 'onClick'");
    target.tbSettingArming = Utils.castView(view, R.id.tb_setting_arming, "field 'tbSettingArming'", ToggleButton.class);
    armingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_prompt_battery_low, "field 'tb_prompt_battery_low' and method 'onClick'");
    target.tb_prompt_battery_low = Utils.castView(view, R.id.tb_prompt_battery_low, "field 'tb_prompt_battery_low'", ToggleButton.class);
    batteryLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_prompt_power_failure, "field 'tb_prompt_power_failure' and method 'onClick'");
    target.tb_prompt_power_failure = Utils.castView(view, R.id.tb_prompt_power_failure, "field 'tb_prompt_power_failure'", ToggleButton.class);
    powerFailureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_gateway_alarm_call, "field 'tb_gateway_alarm_call' and method 'onClick'");
    target.tb_gateway_alarm_call = Utils.castView(view, R.id.tb_gateway_alarm_call, "field 'tb_gateway_alarm_call'", ToggleButton.class);
    alarmCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // back, the two phone rows and the duration row only take clicks, so no activity field is set
    // for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_alarm_phone, "method 'onClick'");
    alarmPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_gateway_alarm_phone, "method 'onClick'");
    gatewayAlarmPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_alarm_duration, "method 'onClick'");
    alarmDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing this field, so the rest of the method can still
    // reach the activity.
    GatewayAlarmSettingActivity target = this.target;
    // A second unbind() finds the field already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity holding views after unbinding; any later use of
    // them there would hit null.
    target.mNavigateTitle = null;
    target.tv_host_alarm_duration = null;
    target.tbPromptWifiError = null;
    target.tbPromptPhoneNetworkError = null;
    target.tbPromptWindowOpen = null;
    target.tbPromptSubdevLowBattery = null;
    target.tbSettingArming = null;
    target.tb_prompt_battery_low = null;
    target.tb_prompt_power_failure = null;
    target.tb_gateway_alarm_call = null;

    // Each listener is removed before the reference is dropped, so clicks after unbinding no
    // longer reach the activity.
    wifiErrorView.setOnClickListener(null);
    wifiErrorView = null;
    phoneNetworkErrorView.setOnClickListener(null);
    phoneNetworkErrorView = null;
    windowOpenView.setOnClickListener(null);
    windowOpenView = null;
    subdevLowBatteryView.setOnClickListener(null);
    subdevLowBatteryView = null;
    armingView.setOnClickListener(null);
    armingView = null;
    batteryLowView.setOnClickListener(null);
    batteryLowView = null;
    powerFailureView.setOnClickListener(null);
    powerFailureView = null;
    alarmCallView.setOnClickListener(null);
    alarmCallView = null;
    backView.setOnClickListener(null);
    backView = null;
    alarmPhoneView.setOnClickListener(null);
    alarmPhoneView = null;
    gatewayAlarmPhoneView.setOnClickListener(null);
    gatewayAlarmPhoneView = null;
    alarmDurationView.setOnClickListener(null);
    alarmDurationView = null;
  }
}
