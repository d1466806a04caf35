/*
 * ButterKnife binder for RingBellDurationActivity. It fills listview and navigateTitle and sends
 * clicks on back to onViewClicked; unbind clears both fields and detaches the back listener.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class RingBellDurationActivity_ViewBinding implements Unbinder {
  private RingBellDurationActivity target;

  private View backView;

  @UiThread
  public RingBellDurationActivity_ViewBinding(final RingBellDurationActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, naming the field in the
    // message.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The no-argument onViewClicked is called, matching the activity's method, so the clicked
        // view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RingBellDurationActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.navigateTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
