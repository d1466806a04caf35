/*
 * Connects AddAlarmHostAccessoriesBindActivity to its layout. The constructor finds each bound
 * view by id, fills the activity's fields and sends refresh, back and add-device clicks to
 * onClick. unbind clears those fields and detaches the listeners, and can succeed only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddAlarmHostAccessoriesBindActivity_ViewBinding implements Unbinder {
  private AddAlarmHostAccessoriesBindActivity target;

  private View refreshButton;

  private View returnButton;

  private View addDeviceButton;

  @UiThread
  public AddAlarmHostAccessoriesBindActivity_ViewBinding(
      final AddAlarmHostAccessoriesBindActivity target, View source) {
    this.target = target;

    View view;
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
    target.ly_devices_list = Utils.findRequiredView(source, R.id.ly_devices_list, "field 'ly_devices_list'");
    target.lv_device = Utils.findRequiredViewAsType(source, R.id.lv_device, "field 'lv_device'", ListView.class);
    target.ly_no_devices = Utils.findRequiredView(source, R.id.ly_no_devices, "field 'ly_no_devices'");
    // The refresh button is both an activity field and a click source, so it is stored in both
    // places and cleared in both places in unbind.
    view = Utils.findRequiredView(source, R.id.btn_navigate_refresh, "field 'btn_navigate_refresh' and method 'onClick'");
    target.btn_navigate_refresh = view;
    refreshButton = view;
    // Debounced listeners ignore a click that follows another too quickly, so one tap triggers one
    // reload or one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_return, "method 'onClick'");
    returnButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_alarm_host_accessories_bind_activity_004d, "method 'onClick'");
    addDeviceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddAlarmHostAccessoriesBindActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated call throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTitle = null;
    target.ly_devices_list = null;
    target.lv_device = null;
    target.ly_no_devices = null;
    target.btn_navigate_refresh = null;

    // Listeners are detached through the kept views, because the activity's fields are already
    // null at this point.
    refreshButton.setOnClickListener(null);
    refreshButton = null;
    returnButton.setOnClickListener(null);
    returnButton = null;
    addDeviceButton.setOnClickListener(null);
    addDeviceButton = null;
  }
}
