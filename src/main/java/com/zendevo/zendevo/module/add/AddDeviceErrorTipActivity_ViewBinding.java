/*
 * Connects the error-tip activity's views. Three text views and the continue button are stored
 * into its fields, and continue, back and home get click listeners that all forward to the
 * activity's onViewClicked. unbind nulls those fields, detaches each listener and may run only
 * once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VariableButton02;

public class AddDeviceErrorTipActivity_ViewBinding implements Unbinder {
  private AddDeviceErrorTipActivity target;

  private View view2131362214;

  private View view2131362033;

  private View view2131361929;

  @UiThread
  public AddDeviceErrorTipActivity_ViewBinding(final AddDeviceErrorTipActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.add_device_error_tip = Utils.findRequiredViewAsType(source, R.id.add_device_error_tip, "field 'add_device_error_tip'", TextView.class);
    target.add_device_name = Utils.findRequiredViewAsType(source, R.id.add_device_name, "field 'add_device_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.continue_to_add, "field 'continue_to_add' and method 'onViewClicked'");
    // castView checks that the found view is a VariableButton02 before it is stored, and the
    // untyped view is still the one that gets the listener.
    target.continue_to_add = Utils.castView(view, R.id.continue_to_add, "field 'continue_to_add'", VariableButton02.class);
    view2131362214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and home are only wired for clicks and are never stored in the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'onViewClicked'");
    view2131361929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceErrorTipActivity target = this.target;
    // The target is nulled first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.add_device_error_tip = null;
    target.add_device_name = null;
    target.continue_to_add = null;

    // Detaching the listeners frees the views from the activity reference each listener captured.
    view2131362214.setOnClickListener(null);
    view2131362214 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131361929.setOnClickListener(null);
    view2131361929 = null;
  }
}
