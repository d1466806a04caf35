/*
 * Binds SetPasswordActivity's views and click handling: the constructor fills the activity's three
 * fields from the inflated view and routes taps on back and submit to its onClick. unbind reverses
 * this and can run only once.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  private View backView;
  private View confirmView;

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity activity, View view) {
    target = activity;

    activity.navigateTitle = Utils.findRequiredViewAsType(view, R.id.navigate_title, "field 'navigateTitle'",
            TextView.class);
    activity.et_account_new_password = Utils.findRequiredViewAsType(view, R.id.et_account_new_password, "field 'et_account_new_password'",
            CommonEditText.class);
    activity.et_account_reenter_new_password = Utils.findRequiredViewAsType(view, R.id.et_account_reenter_new_password, "field 'et_account_reenter_new_password'",
            CommonEditText.class);
    // Both clickable views pass their taps through a debouncing listener to onClick, which tells
    // them apart by view id.
    backView = Utils.findRequiredView(view, R.id.rl_back, "method 'onClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    confirmView = Utils.findRequiredView(view, R.id.bt_submit, "method 'onClick'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields and listeners are nulled so that neither the binding nor the views still refer to
    // the activity.
    target.navigateTitle = null;
    target.et_account_new_password = null;
    target.et_account_reenter_new_password = null;

    this.backView.setOnClickListener(null);
    this.backView = null;
    this.confirmView.setOnClickListener(null);
    this.confirmView = null;
  }
}
