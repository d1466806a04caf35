/*
 * Connects LoginAuthenticationCodeActivity's annotated fields to views in a given layout and sends
 * clicks on the verify, resend and back views to its onViewClicked. The constructor finds each
 * view by id as a required view of the expected type and keeps the clickable ones in fields.
 * unbind later uses those fields to remove the listeners, and it nulls the activity's fields. A
 * second unbind throws, because the target reference is cleared on the first.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginAuthenticationCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private LoginAuthenticationCodeActivity target;

  private View viewBtnVerifyAuthCode;

  private View viewBtnResendActivateEmail;

  private View viewBtnBack;

  @UiThread
  public LoginAuthenticationCodeActivity_ViewBinding(final LoginAuthenticationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.tvEmailPhone = Utils.findRequiredViewAsType(source, R.id.tv_email_phone, "field 'tvEmailPhone'", TextView.class);
    target.etValidcode = Utils.findRequiredViewAsType(source, R.id.et_validcode, "field 'etValidcode'", ShareDeviceCodeInput.class);
    // The view is looked up once as a plain View so it can both get the click listener and be cast
    // for the Button field.
    view = Utils.findRequiredView(source, R.id.btn_verify_auth_code, "field 'btnVerifyAuthCode' and method 'onViewClicked'");
    target.btnVerifyAuthCode = Utils.castView(view, R.id.btn_verify_auth_code, "field 'btnVerifyAuthCode'", Button.class);
    viewBtnVerifyAuthCode = view;
    // ButterKnife's debouncing listener calls doClick, which passes the clicked view on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email' and method 'onViewClicked'");
    target.btn_resend_activate_email = Utils.castView(view, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email'", Button.class);
    viewBtnResendActivateEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tvErrorTip'", TextView.class);
    // The back view has no field on the activity; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginAuthenticationCodeActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.tvEmailPhone = null;
    target.etValidcode = null;
    target.btnVerifyAuthCode = null;
    target.btn_resend_activate_email = null;
    target.tvErrorTip = null;

    // Removing the listeners stops these views from keeping a reference to the activity after the
    // bindings are cleared.
    viewBtnVerifyAuthCode.setOnClickListener(null);
    viewBtnVerifyAuthCode = null;
    viewBtnResendActivateEmail.setOnClickListener(null);
    viewBtnResendActivateEmail = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
