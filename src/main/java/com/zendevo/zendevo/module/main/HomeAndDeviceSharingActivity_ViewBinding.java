/*
 * Wires HomeAndDeviceSharingActivity's views. The constructor fills the title and pager fields
 * from the source view and routes ib_back clicks to the activity's onClick through a debouncing
 * listener; unbind reverses all of this.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.module.cloudvideo.userwidget.NoScrollViewPager;

public class HomeAndDeviceSharingActivity_ViewBinding implements Unbinder {
  private HomeAndDeviceSharingActivity target;

  private View viewBack;

  @UiThread
  public HomeAndDeviceSharingActivity_ViewBinding(final HomeAndDeviceSharingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails at bind time.
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_navigate_title, "field 'mNavigateTitle'", TextView.class);
    target.vp_list_sort = Utils.findRequiredViewAsType(source, R.id.vp_list_sort, "field 'vp_list_sort'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    // Kept so unbind can remove the listener later.
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeAndDeviceSharingActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTitle = null;
    target.vp_list_sort = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
