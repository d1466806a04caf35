/*
 * Connects ResetDeviceActivity's title field and click handler to its layout, and undoes this on
 * unbind. The constructor finds the title view and two clickable views by id and wires each
 * clickable view to onViewClicked through a debouncing listener. unbind nulls the title field and
 * removes both listeners; the target is cleared first, so a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResetDeviceActivity_ViewBinding implements Unbinder {
  private ResetDeviceActivity target;

  private View viewNavigateLeft;

  private View viewReset;

  @UiThread
  public ResetDeviceActivity_ViewBinding(final ResetDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.mNavigateTitle, "field 'navigateTitle'", TextView.class);
    // A missing id in source makes the lookup throw instead of returning null.
    view = Utils.findRequiredView(source, R.id.mBtnNavigateLeft, "method 'onViewClicked'");
    viewNavigateLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetDeviceActivity target = this.target;
    // Clearing target before the fields lets a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;

    viewNavigateLeft.setOnClickListener(null);
    viewNavigateLeft = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
