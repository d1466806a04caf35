/*
 * Connects ScanResetActivity to its layout. The constructor finds the title and the next button in
 * the source view and stores them in the activity's fields. It gives the next and back buttons
 * debouncing listeners that forward to the activity's onClick. unbind() reverses all of this and
 * can run only once per binding.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class ScanResetActivity_ViewBinding implements Unbinder {
  private ScanResetActivity target;

  /**
   * Keeps the next button so that unbind() can detach its listener.
   */
  private View view2131362064;

  /**
   * Keeps the back button for the same reason; the activity has no field for it.
   */
  private View view2131362033;

  @UiThread
  public ScanResetActivity_ViewBinding(final ScanResetActivity target, View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // One lookup serves both the field and the click handler. The view is found once and then cast
    // to Button.
    view = Utils.findRequiredView(source, R.id.btn_scan_reset_next, "field 'btn_scan_reset_next' and method 'onClick'");
    target.btn_scan_reset_next = Utils.castView(view, R.id.btn_scan_reset_next, "field 'btn_scan_reset_next'", Button.class);
    view2131362064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_back, "method 'onClick'");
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
    ScanResetActivity target = this.target;
    // The first call clears target, so a second unbind() finds null and throws instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.btn_scan_reset_next = null;

    // Listeners are removed before the references are dropped, so a later tap no longer reaches
    // the released activity.
    view2131362064.setOnClickListener(null);
    view2131362064 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
