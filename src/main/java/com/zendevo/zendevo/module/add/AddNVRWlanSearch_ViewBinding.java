/*
 * Fills AddNVRWlanSearch's bound view fields from a source view and sends clicks on the refresh
 * and back buttons to its onClick through debouncing listeners. unbind() nulls those fields,
 * detaches both listeners and can only run once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class AddNVRWlanSearch_ViewBinding implements Unbinder {
  private AddNVRWlanSearch target;

  /**
   * Holds the refresh button so unbind can remove its click listener.
   */
  private View view2131362034;

  /**
   * Holds the back button; the activity has no field for it, so this is the only reference kept
   * for unbinding.
   */
  private View view2131362033;

  @UiThread
  public AddNVRWlanSearch_ViewBinding(final AddNVRWlanSearch target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type, so a
    // layout mismatch fails at bind time, not at first use.
    target.mTvSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'mTvSearchTitle'", TextView.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    target.lv_camerasearch = Utils.findRequiredViewAsType(source, R.id.lv_camerasearch, "field 'lv_camerasearch'", ListView.class);
    // The refresh button is both stored in a field and wired to onClick, so it gets a single
    // lookup.
    view = Utils.findRequiredView(source, R.id.btn_navigate_refresh, "field 'btn_navigate_refresh' and method 'onClick'");
    target.btn_navigate_refresh = view;
    view2131362034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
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
    AddNVRWlanSearch target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearchTitle = null;
    target.navigate_title = null;
    target.btn_navigate_right = null;
    target.lv_camerasearch = null;
    target.btn_navigate_refresh = null;

    // Removing the listeners drops their reference to the activity held through the captured
    // target.
    view2131362034.setOnClickListener(null);
    view2131362034 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
