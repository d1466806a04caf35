/*
 * Connects DevicesSmartModelSetingActivity's ButterKnife fields to views found in source. Each
 * lookup is required and fails when the id is absent. The save and back views get debouncing
 * listeners that forward to the activity's onClick. unbind nulls those fields and detaches both
 * listeners, and it may run only once per binding.
 */
package com.zendevo.zendevo.module.smartmodel;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class DevicesSmartModelSetingActivity_ViewBinding implements Unbinder {
  private DevicesSmartModelSetingActivity target;

  /**
   * Holds the save view so unbind can detach its listener.
   */
  private View view2131363837;

  /**
   * Holds the back view, which is only a click target and not a field, so unbind can detach its
   * listener.
   */
  private View view2131362033;

  @UiThread
  public DevicesSmartModelSetingActivity_ViewBinding(final DevicesSmartModelSetingActivity target,
                                                     View source) {
    this.target = target;

    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.smart_model_seting_tip = Utils.findRequiredViewAsType(source, R.id.smart_model_seting_tip, "field 'smart_model_seting_tip'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    // One lookup serves the save view as both a field and the source of save clicks.
    view = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
    target.ly_navigate_save = view;
    view2131363837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_navigate_save = Utils.findRequiredViewAsType(source, R.id.tv_navigate_save, "field 'tv_navigate_save'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevicesSmartModelSetingActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.smart_model_seting_tip = null;
    target.listview = null;
    target.ly_navigate_save = null;
    target.tv_navigate_save = null;

    this.view2131363837.setOnClickListener(null);
    this.view2131363837 = null;
    this.view2131362033.setOnClickListener(null);
    this.view2131362033 = null;
  }
}
