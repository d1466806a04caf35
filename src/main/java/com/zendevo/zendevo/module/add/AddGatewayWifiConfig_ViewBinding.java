/*
 * Generated ButterKnife binding for AddGatewayWifiConfig: the constructor fills three fields and
 * attaches two click listeners, and unbind reverses both.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the SSID, password and title fields. Routes the back button and the view with id
 * R.id.add_gateway_wifi_config_00d0 to onClick.
 */
public class AddGatewayWifiConfig_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; if it is already null, a repeated unbind throws
   * IllegalStateException.
   */
  private AddGatewayWifiConfig target;

  /**
   * Button views are kept so unbind can remove their listeners.
   */
  private View backView;

  private View confirmView;

  /**
   * Each lookup throws if its view is missing or has the wrong type. Both buttons call the same
   * onClick, which switches on the view id, and DebouncingOnClickListener filters rapid repeat
   * clicks.
   */
  @UiThread
  public AddGatewayWifiConfig_ViewBinding(final AddGatewayWifiConfig target, View source) {
    this.target = target;

    View view;
    target.et_ssid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'et_ssid'", CommonEditText.class);
    target.pwi_wifi_pwd = Utils.findRequiredViewAsType(source, R.id.pwi_wifi_pwd, "field 'pwi_wifi_pwd'", CommonEditText.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_gateway_wifi_config_00d0, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the target before anything else, then nulls the three fields and detaches both
   * listeners.
   */
  @Override
  public void unbind() {
    AddGatewayWifiConfig target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_ssid = null;
    target.pwi_wifi_pwd = null;
    target.navigate_title = null;

    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
