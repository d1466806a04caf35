/*
 * Binds the duration screen's list and title views into the activity and makes the
 * btn_navigate_left view call onViewClicked through a debouncing click listener. unbind reverses
 * this exactly once, clearing both fields and removing the listener.
 */
package com.zendevo.zendevo.module.doorbell;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ElectronicalDurationActivity_ViewBinding implements Unbinder {
  private ElectronicalDurationActivity target;

  /**
   * Held only so unbind can remove the btn_navigate_left listener, since that view has no activity
   * field.
   */
  private View view2131362033;

  @UiThread
  public ElectronicalDurationActivity_ViewBinding(ElectronicalDurationActivity target,
      View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ElectronicalDurationActivity target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.navigateTitle = null;

    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
