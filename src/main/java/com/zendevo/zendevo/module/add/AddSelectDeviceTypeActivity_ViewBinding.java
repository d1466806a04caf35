/*
 * Connects AddSelectDeviceTypeActivity to its layout. The constructor binds the title view and
 * attaches debouncing click listeners to the back, camera and NVR options, each calling
 * onViewClicked, and keeps every clickable view in a field. unbind, allowed once, clears the title
 * field and detaches those listeners.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddSelectDeviceTypeActivity_ViewBinding implements Unbinder {
  private AddSelectDeviceTypeActivity target;

  private View view2131362033;

  private View view2131363657;

  private View view2131363660;

  @UiThread
  public AddSelectDeviceTypeActivity_ViewBinding(final AddSelectDeviceTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_navigate_title, "field 'mNavigateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_back, "method 'onViewClicked'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipc_option, "method 'onViewClicked'");
    view2131363657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nvr_option, "method 'onViewClicked'");
    view2131363660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSelectDeviceTypeActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTitle = null;

    // Detaching the listeners releases the captured activity from views that may outlive it.
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131363657.setOnClickListener(null);
    view2131363657 = null;
    view2131363660.setOnClickListener(null);
    view2131363660 = null;
  }
}
