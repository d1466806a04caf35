/*
 * Binds GatewayDefenseRepeatActivity's title and list fields and routes clicks on the back layout
 * to its onClick through a DebouncingOnClickListener; unbind nulls the fields and removes that
 * listener, and a second unbind throws IllegalStateException.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GatewayDefenseRepeatActivity_ViewBinding implements Unbinder {
  private GatewayDefenseRepeatActivity target;

  /**
   * Back layout kept only so unbind can detach its listener.
   */
  private View view2131362033;

  /**
   * A missing title, list or back id in the layout makes the lookup throw here.
   */
  @UiThread
  public GatewayDefenseRepeatActivity_ViewBinding(GatewayDefenseRepeatActivity target,
      View source) {
    this.target = target;

    View view;
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_navigation_title, "field 'mNavigateTitle'", TextView.class);
    target.lv_armimg_repeat = Utils.findRequiredViewAsType(source, R.id.lv_armimg_repeat, "field 'lv_armimg_repeat'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ly_navigate_back, "method 'onClick'");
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
    GatewayDefenseRepeatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTitle = null;
    target.lv_armimg_repeat = null;

    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
