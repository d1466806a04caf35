/*
 * Binds WiFiDetectionActivity's back button and title view. It also wires the back button and the
 * speed-test link to onViewClicked through debouncing listeners. unbind nulls both fields and
 * detaches both listeners, and throws if it is called a second time.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class WiFiDetectionActivity_ViewBinding implements Unbinder {
  private WiFiDetectionActivity target;

  /**
   * Both views are kept only so unbind can remove their listeners.
   */
  private View view2131362033;

  private View view2131364667;

  @UiThread
  public WiFiDetectionActivity_ViewBinding(final WiFiDetectionActivity target, View source) {
    this.target = target;

    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    // The back button is looked up once, cast to RelativeLayout for its field and also given the
    // click listener. A view of another type under that id makes castView throw.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'btnNavigateLeft' and method 'onViewClicked'");
    target.btnNavigateLeft = Utils.castView(view, R.id.btn_navigate_left, "field 'btnNavigateLeft'", RelativeLayout.class);
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toc_toolbarSpeedTestLink, "method 'onViewClicked'");
    view2131364667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WiFiDetectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.btnNavigateLeft = null;

    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131364667.setOnClickListener(null);
    view2131364667 = null;
  }
}
