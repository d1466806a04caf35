/*
 * Generated view binding: on construction it fills the activity's three view fields and attaches
 * listeners to three buttons, and unbind clears all of them.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddGatewayConfigGuideThirActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null target means the bindings are already cleared, so a second
   * unbind throws IllegalStateException.
   */
  private AddGatewayConfigGuideThirActivity target;

  /**
   * Button views are kept only so unbind can detach their listeners.
   */
  private View backView;

  private View helpView;

  private View wifiSettingsView;

  /**
   * findRequiredViewAsType and findRequiredView throw if a view is missing or has the wrong type.
   * All three buttons route to onViewClicked, which tells them apart by id.
   * DebouncingOnClickListener filters rapid repeat clicks.
   */
  @UiThread
  public AddGatewayConfigGuideThirActivity_ViewBinding(final AddGatewayConfigGuideThirActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.ll_wifi_cfg_view = Utils.findRequiredViewAsType(source, R.id.ll_wifi_cfg_view, "field 'll_wifi_cfg_view'", LinearLayout.class);
    target.ll_goto_wlan_setting_view = Utils.findRequiredViewAsType(source, R.id.ll_goto_wlan_setting_view, "field 'll_goto_wlan_setting_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'onViewClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wifi_settings, "method 'onViewClicked'");
    wifiSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the target first so a repeated call fails fast, then nulls the fields and removes each
   * listener.
   */
  @Override
  public void unbind() {
    AddGatewayConfigGuideThirActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.ll_wifi_cfg_view = null;
    target.ll_goto_wlan_setting_view = null;

    backView.setOnClickListener(null);
    backView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    wifiSettingsView.setOnClickListener(null);
    wifiSettingsView = null;
  }
}
