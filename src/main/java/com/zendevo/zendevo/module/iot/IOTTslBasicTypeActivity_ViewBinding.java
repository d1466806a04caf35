/*
 * Binds IOTTslBasicTypeActivity's views from the inflated layout and routes taps on the save and
 * back views to its onClick, then undoes both in unbind. findRequiredView fails at bind time if a
 * view id is absent from the layout. Each listener is a DebouncingOnClickListener, so a quick
 * double tap does not trigger two saves.
 */
package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class IOTTslBasicTypeActivity_ViewBinding implements Unbinder {
  private IOTTslBasicTypeActivity target;

  private View navigateSaveView;

  /**
   * The back view has no field on the activity and is kept here only so unbind can remove its
   * listener.
   */
  private View backView;

  @UiThread
  public IOTTslBasicTypeActivity_ViewBinding(IOTTslBasicTypeActivity target, View source) {
    this.target = target;

    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.ll_iot_menu_display = Utils.findRequiredViewAsType(source, R.id.ll_iot_menu_display, "field 'll_iot_menu_display'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
    target.ly_navigate_save = view;
    navigateSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_navigate_save = Utils.findRequiredViewAsType(source, R.id.tv_navigate_save, "field 'tv_navigate_save'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IOTTslBasicTypeActivity target = this.target;
    // unbind may run only once; afterwards target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.ll_iot_menu_display = null;
    target.ly_navigate_save = null;
    target.tv_navigate_save = null;

    // Listeners are removed through the views held here, since the activity's fields were just
    // cleared.
    navigateSaveView.setOnClickListener(null);
    navigateSaveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
