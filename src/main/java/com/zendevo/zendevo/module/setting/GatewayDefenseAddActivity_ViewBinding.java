/*
 * Binds GatewayDefenseAddActivity's view fields and its four click handlers to views found under a
 * source view, and undoes both in unbind. Each clickable view is kept in a field so unbind can
 * remove its listener, and each listener forwards to target.onClick through a
 * DebouncingOnClickListener, which filters out repeated clicks arriving in quick succession.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GatewayDefenseAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there makes a second unbind call throw.
   */
  private GatewayDefenseAddActivity target;

  /**
   * Kept only so unbind can remove the listener from this view; the other three view fields serve
   * the same purpose.
   */
  private View view2131363833;

  private View view2131362033;

  private View view2131363473;

  private View view2131363472;

  /**
   * The findRequired lookups throw if the layout lacks an id, so the layout must contain all five
   * bound field ids and the three other click ids.
   */
  @UiThread
  public GatewayDefenseAddActivity_ViewBinding(GatewayDefenseAddActivity target, View source) {
    this.target = target;

    View view;
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_navigation_title, "field 'mNavigateTitle'", TextView.class);
    target.tv_gw_arming_time_repeat = Utils.findRequiredViewAsType(source, R.id.tv_gw_arming_time_repeat, "field 'tv_gw_arming_time_repeat'", TextView.class);
    target.tv_gw_arming_time_host_mode = Utils.findRequiredViewAsType(source, R.id.tv_gw_arming_time_host_mode, "field 'tv_gw_arming_time_host_mode'", TextView.class);
    target.mWvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'mWvHour'", WheelView.class);
    target.mWvMinute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'mWvMinute'", WheelView.class);
    // The save layout is looked up once and serves both as a bound field and as a click source.
    view = Utils.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onClick'");
    target.ly_navigate_rightsave = Utils.castView(view, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave'", RelativeLayout.class);
    view2131363833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_navigate_back, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gateway_defense_add_activity_0691, "method 'onClick'");
    view2131363473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gateway_defense_add_activity_0690, "method 'onClick'");
    view2131363472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the bound fields, then detaches each listener so the views no longer hold a reference
   * to the activity.
   */
  @Override
  public void unbind() {
    GatewayDefenseAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTitle = null;
    target.tv_gw_arming_time_repeat = null;
    target.tv_gw_arming_time_host_mode = null;
    target.mWvHour = null;
    target.mWvMinute = null;
    target.ly_navigate_rightsave = null;

    view2131363833.setOnClickListener(null);
    view2131363833 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131363473.setOnClickListener(null);
    view2131363473 = null;
    view2131363472.setOnClickListener(null);
    view2131363472 = null;
  }
}
