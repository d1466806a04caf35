/*
 * Binds the views of the system message layout to SystemMessageActivity fields and sends clicks on
 * five of them to the activity's onClick. The constructor looks up each id under the source view,
 * throwing if one is missing or of the wrong type. It also keeps references to the clickable
 * views. unbind, which may run only once, clears the activity's fields and removes those
 * listeners.
 */
package com.zendevo.zendevo.module.message;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind nulls it, so a second call throws.
   */
  private SystemMessageActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View rlRequestFailedView;

  private View llSystemHeaderProductView;

  private View llSystemHeaderFunctionView;

  private View llSystemHeaderFunctionFullView;

  private View backView;

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
    this.target = target;

    View view;
    target.lv_sys_msglist = Utils.findRequiredViewAsType(source, R.id.lv_sys_msglist, "field 'lv_sys_msglist'", PullToRefreshListView.class);

    target.ll_no_contact = Utils.findRequiredViewAsType(source, R.id.ll_no_contact, "field 'll_no_contact'", RelativeLayout.class);

    // rl_requst_faild is a plain View field, so the view found here is assigned directly, without
    // a castView type check.
    view = Utils.findRequiredView(source, R.id.rl_requst_faild, "field 'rl_requst_faild' and method 'onClick'");
    target.rl_requst_faild = view;
    rlRequestFailedView = view;

    // Every listener calls the same target.onClick, which switches on the view id; the debouncing
    // base ignores further clicks until the main thread has handled the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    view = Utils.findRequiredView(source, R.id.ll_system_header_product, "field 'll_system_header_product' and method 'onClick'");
    // castView checks that the view is a LinearLayout before it is stored, throwing with the
    // quoted field description otherwise.
    target.ll_system_header_product = Utils.castView(view, R.id.ll_system_header_product, "field 'll_system_header_product'", LinearLayout.class);
    llSystemHeaderProductView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    view = Utils.findRequiredView(source, R.id.ll_system_header_function, "field 'll_system_header_function' and method 'onClick'");
    target.ll_system_header_function = Utils.castView(view, R.id.ll_system_header_function, "field 'll_system_header_function'", LinearLayout.class);
    llSystemHeaderFunctionView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    view = Utils.findRequiredView(source, R.id.ll_system_header_function_full, "field 'll_system_header_function_full' and method 'onClick'");
    target.ll_system_header_function_full = Utils.castView(view, R.id.ll_system_header_function_full, "field 'll_system_header_function_full'", LinearLayout.class);
    llSystemHeaderFunctionFullView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});

    target.tv_no_contact_tip = Utils.findRequiredViewAsType(source, R.id.tv_no_contact_tip, "field 'tv_no_contact_tip'", TextView.class);

    // The back button has no activity field and is bound only for its click, which onClick handles
    // by finishing the activity.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    backView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View v) {
	  	target.onClick(v);
	  }
	});
  }

  @Override
  public void unbind() {
    SystemMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // After this the activity's view fields are null, which is what its request callbacks test
    // through lv_sys_msglist before updating the list.
    target.lv_sys_msglist = null;
    target.ll_no_contact = null;
    target.rl_requst_faild = null;
    target.ll_system_header_product = null;
    target.ll_system_header_function = null;
    target.ll_system_header_function_full = null;
    target.tv_no_contact_tip = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    rlRequestFailedView.setOnClickListener(null);
    rlRequestFailedView = null;

    llSystemHeaderProductView.setOnClickListener(null);
    llSystemHeaderProductView = null;

    llSystemHeaderFunctionView.setOnClickListener(null);
    llSystemHeaderFunctionView = null;

    llSystemHeaderFunctionFullView.setOnClickListener(null);
    llSystemHeaderFunctionFullView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
