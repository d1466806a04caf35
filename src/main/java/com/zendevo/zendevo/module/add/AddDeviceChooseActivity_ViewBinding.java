/*
 * Connects an add-device chooser screen's views to its activity. A title text, four tappable rows
 * and a back button are looked up in the inflated layout, some of them are stored in the
 * activity's fields, and each clickable one gets a listener that forwards to the activity's single
 * onViewClicked handler. The View fields keep every clickable view so that unbind can detach its
 * listener later, and unbind may run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

public class AddDeviceChooseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AddDeviceChooseActivity target;

  private View view2131364341;

  private View view2131364335;

  private View view2131364344;

  private View view2131364337;

  private View view2131362033;

  @UiThread
  public AddDeviceChooseActivity_ViewBinding(final AddDeviceChooseActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, so each one is copied into its own field before the
    // next lookup overwrites it.
    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_gatway, "field 'rl_add_gatway' and method 'onViewClicked'");
    target.rl_add_gatway = view;
    view2131364341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_alarm_host, "field 'rl_add_alarm_host' and method 'onViewClicked'");
    target.rl_add_alarm_host = view;
    view2131364335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_nvr, "field 'rl_add_nvr' and method 'onViewClicked'");
    target.rl_add_nvr = view;
    view2131364344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The camera row and the back button are wired for clicks only, and the activity has no field
    // for them, so only this binding holds them.
    view = Utils.findRequiredView(source, R.id.rl_add_camera, "method 'onViewClicked'");
    view2131364337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceChooseActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.rl_add_gatway = null;
    target.rl_add_alarm_host = null;
    target.rl_add_nvr = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    view2131364341.setOnClickListener(null);
    view2131364341 = null;
    view2131364335.setOnClickListener(null);
    view2131364335 = null;
    view2131364344.setOnClickListener(null);
    view2131364344 = null;
    view2131364337.setOnClickListener(null);
    view2131364337 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
