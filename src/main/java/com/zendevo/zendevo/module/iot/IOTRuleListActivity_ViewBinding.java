/*
 * Binds the rule list screen's TabLayout and ViewPager onto the activity and forwards clicks on
 * the add-rule view to its onClick. unbind() clears them and throws if called twice.
 */
package com.zendevo.zendevo.module.iot;

import com.zendevo.zendevo.R;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IOTRuleListActivity_ViewBinding implements Unbinder {
  private IOTRuleListActivity target;

  /**
   * The only clickable view. It is kept here so unbind can remove its listener, since the activity
   * has no field for it.
   */
  private View addRuleView;

  @UiThread
  public IOTRuleListActivity_ViewBinding(IOTRuleListActivity target, View source) {
    this.target = target;

    target.tl_iot_rule = Utils.findRequiredViewAsType(source, R.id.tl_iot_rule, "field 'tl_iot_rule'", TabLayout.class);
    target.viewpager_iot_rule = Utils.findRequiredViewAsType(source, R.id.viewpager_iot_rule, "field 'viewpager_iot_rule'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iotrule_list_activity_0570, "method 'onClick'");
    addRuleView = view;
    // Clicks are debounced, then passed to onClick, which matches on this view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IOTRuleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_iot_rule = null;
    target.viewpager_iot_rule = null;

    addRuleView.setOnClickListener(null);
    addRuleView = null;
  }
}
