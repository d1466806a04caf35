/*
 * Connects LegalActivity's views. The recurring-protocol and mail-subscription rows are stored in
 * the activity's fields and also get click listeners, while the register-policy, back and terms
 * views only get listeners. Each listener is a debouncing one that forwards to onClick, and unbind
 * clears the two fields and all five listeners.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class LegalActivity_ViewBinding implements Unbinder {
  private LegalActivity target;

  /**
   * One reference per clickable view, kept so unbind can detach its listener.
   */
  private View viewRecurringProtocol;

  private View viewMailSubsDesc;

  private View viewRegisterPolicy;

  private View viewBack;

  private View viewTermServer;

  @UiThread
  public LegalActivity_ViewBinding(final LegalActivity target, View source) {
    this.target = target;

    View view;
    // For views that are both a field and a click target, the view is looked up once and then
    // cast, so the listener and the field refer to the same object.
    view = Utils.findRequiredView(source, R.id.rl_recurring_protocol, "field 'rl_recurring_protocol' and method 'onClick'");
    // castView throws if the view is not a RelativeLayout.
    target.rl_recurring_protocol = Utils.castView(view, R.id.rl_recurring_protocol, "field 'rl_recurring_protocol'", RelativeLayout.class);
    viewRecurringProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mail_subs_desc, "field 'rl_mail_subs_desc' and method 'onClick'");
    target.rl_mail_subs_desc = Utils.castView(view, R.id.rl_mail_subs_desc, "field 'rl_mail_subs_desc'", RelativeLayout.class);
    viewMailSubsDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // Views with only a click handler are looked up without a cast, since the activity has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.rl_register_policy, "method 'onClick'");
    viewRegisterPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_term_server, "method 'onClick'");
    viewTermServer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LegalActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_recurring_protocol = null;
    target.rl_mail_subs_desc = null;

    // Listeners are removed so these views no longer call into the activity.
    viewRecurringProtocol.setOnClickListener(null);
    viewRecurringProtocol = null;
    viewMailSubsDesc.setOnClickListener(null);
    viewMailSubsDesc = null;
    viewRegisterPolicy.setOnClickListener(null);
    viewRegisterPolicy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTermServer.setOnClickListener(null);
    viewTermServer = null;
  }
}
