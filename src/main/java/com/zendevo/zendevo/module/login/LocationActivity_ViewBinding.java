/*
 * Connects LocationActivity's seven view fields to views found by id and attaches click listeners
 * to the right-hand next text and the left navigation view, both forwarding to onViewClicked. It
 * keeps those two views so unbind() can remove their listeners after nulling the activity's
 * fields.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.SideBar.SideBarLayout;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  /**
   * Kept only so unbind() can detach the click listener from the next text.
   */
  private View navigateRightView;

  /**
   * navigate_left is only a click target and is not stored in the activity, so this reference is
   * the only way to reach it in unbind().
   */
  private View navigateLeftView;

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    target.countryList = Utils.findRequiredViewAsType(source, R.id.countryList, "field 'countryList'", ListView.class);
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.ly_navigate_righ_next = Utils.findRequiredView(source, R.id.ly_navigate_righ_next, "field 'ly_navigate_righ_next'");
    // The next text is both a field and a click target, so it is found once, cast for the field,
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_navigate_righ, "field 'tv_navigate_righ' and method 'onViewClicked'");
    target.tv_navigate_righ = Utils.castView(view, R.id.tv_navigate_righ, "field 'tv_navigate_righ'", TextView.class);
    navigateRightView = view;
    // The debouncing listener drops clicks that follow too closely after one it accepted, so a
    // double tap does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fl_list = Utils.findRequiredView(source, R.id.fl_list, "field 'fl_list'");
    target.country_phe_list = Utils.findRequiredViewAsType(source, R.id.country_phe_list, "field 'country_phe_list'", PinnedHeaderExpandableListView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBarLayout.class);
    view = Utils.findRequiredView(source, R.id.navigate_left, "method 'onViewClicked'");
    navigateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // Bindings can be cleared once; a second call throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.countryList = null;
    target.navigateTitle = null;
    target.ly_navigate_righ_next = null;
    target.tv_navigate_righ = null;
    target.fl_list = null;
    target.country_phe_list = null;
    target.sidebar = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which refer to
    // the activity.
    navigateRightView.setOnClickListener(null);
    navigateRightView = null;
    navigateLeftView.setOnClickListener(null);
    navigateLeftView = null;
  }
}
