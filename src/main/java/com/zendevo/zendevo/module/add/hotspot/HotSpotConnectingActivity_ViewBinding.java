/*
 * Butter Knife view binding for HotSpotConnectingActivity. The constructor fills the title, radar,
 * radar layout and not-found fields from the source view. It sends clicks on the close, next and
 * go-to-add views to onViewClicked through DebouncingOnClickListener, which drops rapid repeat
 * clicks. unbind nulls the fields and detaches the listeners.
 */
package com.zendevo.zendevo.module.add.hotspot;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.RadarView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HotSpotConnectingActivity_ViewBinding implements Unbinder {
  private HotSpotConnectingActivity target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View closeView;

  private View nextView;

  private View goToAddView;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw when an ID is missing from the layout
   * or has the wrong type, so the layout must contain all seven IDs.
   */
  @UiThread
  public HotSpotConnectingActivity_ViewBinding(final HotSpotConnectingActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.radar = Utils.findRequiredViewAsType(source, R.id.radar, "field 'radar'", RadarView.class);
    target.lyRadarView = Utils.findRequiredViewAsType(source, R.id.lyRadarView, "field 'lyRadarView'", LinearLayout.class);
    target.ly_no_device_found = Utils.findRequiredView(source, R.id.ly_no_device_found, "field 'ly_no_device_found'");
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_add, "method 'onViewClicked'");
    goToAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clearing target first makes a repeated unbind throw IllegalStateException. Nulling the fields
   * and listeners stops the views and the activity from holding each other.
   */
  @Override
  public void unbind() {
    HotSpotConnectingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.radar = null;
    target.lyRadarView = null;
    target.ly_no_device_found = null;

    closeView.setOnClickListener(null);
    closeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    goToAddView.setOnClickListener(null);
    goToAddView = null;
  }
}
