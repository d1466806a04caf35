/*
 * Butter Knife view binding for HotSpotAlreadyConnectActivity. The constructor fills the
 * activity's navigate_title and tv_hot_spot_name fields. It sends clicks on the close, permission
 * and go-settings views to onViewClicked through DebouncingOnClickListener, which drops rapid
 * repeat clicks. unbind reverses all of this.
 */
package com.zendevo.zendevo.module.add.hotspot;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HotSpotAlreadyConnectActivity_ViewBinding implements Unbinder {
  private HotSpotAlreadyConnectActivity target;

  /**
   * The clicked views are kept only so unbind can detach their listeners.
   */
  private View closeView;

  private View permissionView;

  private View goSettingsView;

  /**
   * Utils.findRequiredView throws when the layout lacks one of these IDs, so every ID used here
   * must exist in the bound layout.
   */
  @UiThread
  public HotSpotAlreadyConnectActivity_ViewBinding(final HotSpotAlreadyConnectActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.tv_hot_spot_name = Utils.findRequiredViewAsType(source, R.id.tv_hot_spot_name, "field 'tv_hot_spot_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission, "method 'onViewClicked'");
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoSettings, "method 'onViewClicked'");
    goSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clearing target first makes a second unbind throw IllegalStateException. Listeners are set to
   * null so the views no longer refer back to the activity.
   */
  @Override
  public void unbind() {
    HotSpotAlreadyConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.tv_hot_spot_name = null;

    closeView.setOnClickListener(null);
    closeView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
    goSettingsView.setOnClickListener(null);
    goSettingsView = null;
  }
}
