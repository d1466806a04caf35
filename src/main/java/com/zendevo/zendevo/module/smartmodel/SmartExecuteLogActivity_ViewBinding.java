/*
 * Connects SmartExecuteLogActivity's title, list and no-log views to the views found in source,
 * failing if any id is missing. Back clicks go through a debouncing listener to the activity's
 * onClick. unbind nulls those fields, removes the listener and refuses a second call.
 */
package com.zendevo.zendevo.module.smartmodel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SmartExecuteLogActivity_ViewBinding implements Unbinder {
  private SmartExecuteLogActivity target;

  /**
   * Holds the back view only so unbind can remove its listener.
   */
  private View view2131362033;

  @UiThread
  public SmartExecuteLogActivity_ViewBinding(final SmartExecuteLogActivity target, View source) {
    this.target = target;

    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PinnedHeaderExpandableListView.class);
    // Bound as a plain View because the activity only toggles its visibility.
    target.ll_no_log_message = Utils.findRequiredView(source, R.id.ll_no_log_message, "field 'll_no_log_message'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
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
    SmartExecuteLogActivity target = this.target;
    // Throws on a repeated unbind rather than clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.listview = null;
    target.ll_no_log_message = null;

    this.view2131362033.setOnClickListener(null);
    this.view2131362033 = null;
  }
}
