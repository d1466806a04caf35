/*
 * Connects a system message fragment to its layout using Butter Knife. The constructor looks up
 * each required view by resource id, stores it in a field of the fragment, and sends clicks on
 * four of those views to the fragment's onClick. unbind reverses this once: it clears every view
 * field, detaches the four click listeners and drops its own reference to the fragment. It must
 * run only after the constructor, and a second call throws.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SystemMessageFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value here marks the bindings as already
   * cleared.
   */
  private SystemMessageFragment fragment;

  /**
   * Keeps the failed-request view so unbind can remove its click listener.
   */
  private View requestFailedView;

  /**
   * Keeps the product header view so unbind can remove its click listener.
   */
  private View productHeaderView;

  /**
   * Keeps the function header view so unbind can remove its click listener.
   */
  private View functionHeaderView;

  /**
   * Keeps the full function header view so unbind can remove its click listener.
   */
  private View functionFullHeaderView;

  @UiThread
  public SystemMessageFragment_ViewBinding(SystemMessageFragment target, View source) {
    this.fragment = target;

    target.lv_sys_msglist = Utils.findRequiredViewAsType(source, R.id.lv_sys_msglist, "field 'lv_sys_msglist'", PullToRefreshListView.class);
    target.ll_no_contact = Utils.findRequiredViewAsType(source, R.id.ll_no_contact, "field 'll_no_contact'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_requst_faild, "field 'rl_requst_faild' and method 'onClick'");
    // Stored as a plain View, so no cast is needed before it is assigned.
    target.rl_requst_faild = view;
    requestFailedView = view;
    // Butter Knife's debouncing listener ignores further taps until the next main-thread frame, so
    // a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_system_header_product, "field 'll_system_header_product' and method 'onClick'");
    // The click listener is attached to the raw view, while the field receives the same view
    // checked and cast to LinearLayout.
    target.ll_system_header_product = Utils.castView(view, R.id.ll_system_header_product, "field 'll_system_header_product'", LinearLayout.class);
    productHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_system_header_function, "field 'll_system_header_function' and method 'onClick'");
    target.ll_system_header_function = Utils.castView(view, R.id.ll_system_header_function, "field 'll_system_header_function'", LinearLayout.class);
    functionHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_system_header_function_full, "field 'll_system_header_function_full' and method 'onClick'");
    target.ll_system_header_function_full = Utils.castView(view, R.id.ll_system_header_function_full, "field 'll_system_header_function_full'", LinearLayout.class);
    functionFullHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_no_contact_tip = Utils.findRequiredViewAsType(source, R.id.tv_no_contact_tip, "field 'tv_no_contact_tip'", TextView.class);
    // The navigation button and message bar fields are plain Views, so they are looked up without
    // any type check.
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    target.img_navigate_right_select = Utils.findRequiredViewAsType(source, R.id.img_navigate_right_select, "field 'img_navigate_right_select'", ImageView.class);
    target.ly_navigate_message_bar = Utils.findRequiredView(source, R.id.ly_navigate_message_bar, "field 'ly_navigate_message_bar'");
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.ll_navigate_title = Utils.findRequiredViewAsType(source, R.id.ll_navigate_title, "field 'll_navigate_title'", LinearLayout.class);
    target.ly_navigate_bar = Utils.findRequiredView(source, R.id.ly_navigate_bar, "field 'ly_navigate_bar'");
    target.ll_titleanddown = Utils.findRequiredViewAsType(source, R.id.ll_titleanddown, "field 'll_titleanddown'", RelativeLayout.class);
    target.iv_navigate_left = Utils.findRequiredViewAsType(source, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
    target.iv_no_contacter = Utils.findRequiredViewAsType(source, R.id.iv_no_contacter, "field 'iv_no_contacter'", ImageView.class);
  }

  @Override
  public void unbind() {
    SystemMessageFragment target = this.fragment;
    // Guards against a second unbind, which would otherwise hit the listener fields that were
    // already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is cleared first, so any later call fails at the check above.
    this.fragment = null;

    target.lv_sys_msglist = null;
    target.ll_no_contact = null;
    target.rl_requst_faild = null;
    target.ll_system_header_product = null;
    target.ll_system_header_function = null;
    target.ll_system_header_function_full = null;
    target.tv_no_contact_tip = null;
    target.btn_navigate_right = null;
    target.img_navigate_right_select = null;
    target.ly_navigate_message_bar = null;
    target.navigate_title = null;
    target.ll_navigate_title = null;
    target.ly_navigate_bar = null;
    target.ll_titleanddown = null;
    target.iv_navigate_left = null;
    target.iv_no_contacter = null;

    // Removing each listener drops the anonymous class that points back to the fragment, and the
    // field is then cleared so the binding holds no views.
    requestFailedView.setOnClickListener(null);
    this.requestFailedView = null;
    productHeaderView.setOnClickListener(null);
    this.productHeaderView = null;
    functionHeaderView.setOnClickListener(null);
    this.functionHeaderView = null;
    functionFullHeaderView.setOnClickListener(null);
    this.functionFullHeaderView = null;
  }
}
