/*
 * Connects SetingRingbellNameActivity to its layout. The constructor fills navigateTitle,
 * etCameraName and flDoorbellName from the source view. It then gives the back and next buttons
 * debouncing listeners that both call onViewClicked, which picks the action by view id. unbind()
 * clears the three fields and both listeners and nulls target, so the binding cannot be reused.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetingRingbellNameActivity_ViewBinding implements Unbinder {
  private SetingRingbellNameActivity target;

  /**
   * Keeps the back button view so that unbind() can remove its listener.
   */
  private View view2131362033;

  /**
   * Keeps the next button view for the same purpose.
   */
  private View view2131361976;

  @UiThread
  public SetingRingbellNameActivity_ViewBinding(final SetingRingbellNameActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field \'navigateTitle\'", TextView.class);
    target.etCameraName = Utils.findRequiredViewAsType(source, R.id.et_camera_name, "field \'etCameraName\'", EditText.class);
    // findRequiredViewAsType fails if fl_device_name is missing or is not a FlowLayout, so the
    // layout must supply one.
    target.flDoorbellName = Utils.findRequiredViewAsType(source, R.id.fl_device_name, "field 'flDoorbellName'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_back, "method \'onViewClicked\'");
    view2131362033 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both buttons share one handler; onViewClicked tells them apart by getId().
    view = Utils.findRequiredView(source, R.id.btn_next, "method \'onViewClicked\'");
    view2131361976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetingRingbellNameActivity target = this.target;
    // Because target is nulled on the first call, a repeated unbind() throws rather than clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.etCameraName = null;
    target.flDoorbellName = null;

    // Detaching the listeners ends any path from these views back to the cleared activity.
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131361976.setOnClickListener(null);
    view2131361976 = null;
  }
}
