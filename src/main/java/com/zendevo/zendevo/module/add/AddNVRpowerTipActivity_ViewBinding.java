/*
 * Binds AddNVRpowerTipActivity's title and image fields and sends clicks on the back and wired-add
 * buttons to its onViewClicked through debouncing listeners. unbind() nulls the fields, detaches
 * both listeners and throws if called a second time.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class AddNVRpowerTipActivity_ViewBinding implements Unbinder {
  private AddNVRpowerTipActivity target;

  /**
   * Back button kept only so unbind can detach its listener; the activity has no field for it.
   */
  private View view2131362033;

  /**
   * Wired-add button, also held only for unbinding.
   */
  private View view2131361987;

  @UiThread
  public AddNVRpowerTipActivity_ViewBinding(final AddNVRpowerTipActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, at bind time.
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.img_device = Utils.findRequiredViewAsType(source, R.id.img_device, "field 'img_device'", ImageView.class);
    // Both buttons share the single onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_wired, "method 'onViewClicked'");
    view2131361987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddNVRpowerTipActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.img_device = null;

    // Detaching the listeners releases the captured activity reference.
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131361987.setOnClickListener(null);
    view2131361987 = null;
  }
}
