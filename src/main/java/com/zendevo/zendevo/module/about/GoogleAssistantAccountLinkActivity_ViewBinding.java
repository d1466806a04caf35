/*
 * Binds the account-link activity's fields and click handling. The constructor looks up each
 * required view by id, assigns it to the activity's field, and attaches debounced click listeners
 * for the five clickable ids, all routed to onViewClicked. unbind clears the fields and listeners,
 * and it may be called only once.
 */
package com.zendevo.zendevo.module.about;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GoogleAssistantAccountLinkActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a second unbind then throws.
   */
  private GoogleAssistantAccountLinkActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View backView;

  private View closeView;

  private View linkView;

  private View confirmView;

  private View cancelView;

  @UiThread
  public GoogleAssistantAccountLinkActivity_ViewBinding(final GoogleAssistantAccountLinkActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field in that error.
    target.rl_Link = Utils.findRequiredView(source, R.id.rl_Link, "field 'rl_Link'");
    target.rl_Link_succ = Utils.findRequiredView(source, R.id.rl_Link_succ, "field 'rl_Link_succ'");
    target.rl_confirm_authorization = Utils.findRequiredView(source, R.id.rl_confirm_authorization, "field 'rl_confirm_authorization'");
    // The AsType variant also checks that the view has the field's type.
    target.device_list = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'device_list'", ListView.class);
    target.iv_no_devices = Utils.findRequiredViewAsType(source, R.id.iv_no_devices, "field 'iv_no_devices'", ImageView.class);
    target.tv_link_succ_tip = Utils.findRequiredViewAsType(source, R.id.tv_link_succ_tip, "field 'tv_link_succ_tip'", TextView.class);
    target.tv_google_assistant_account_link_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_google_assistant_account_link_tip2, "field 'tv_google_assistant_account_link_tip2'", TextView.class);
    target.tv_google_assistant_account_link_tip5 = Utils.findRequiredViewAsType(source, R.id.tv_google_assistant_account_link_tip5, "field 'tv_google_assistant_account_link_tip5'", TextView.class);
    target.tv_google_assistant_account_link_tip3 = Utils.findRequiredViewAsType(source, R.id.tv_google_assistant_account_link_tip3, "field 'tv_google_assistant_account_link_tip3'", TextView.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
    backView = view;
    // A debouncing listener drops rapid repeat clicks, so one tap cannot, for example, submit
    // authorization twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.positiveButton, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_net_flow_speed_0607, "method 'onViewClicked'");
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_full_screen_func_menu, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five ids bound here are the same ones listed in the activity's @OnClick annotation.
    view = Utils.findRequiredView(source, R.id.google_assistant_account_link_activity_01cf, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for clearing fields after the member is nulled.
    GoogleAssistantAccountLinkActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rl_Link = null;
    target.rl_Link_succ = null;
    target.rl_confirm_authorization = null;
    target.device_list = null;
    target.iv_no_devices = null;
    target.tv_link_succ_tip = null;
    target.tv_google_assistant_account_link_tip2 = null;
    target.tv_google_assistant_account_link_tip5 = null;
    target.tv_google_assistant_account_link_tip3 = null;
    target.navigate_title = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    linkView.setOnClickListener(null);
    linkView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
