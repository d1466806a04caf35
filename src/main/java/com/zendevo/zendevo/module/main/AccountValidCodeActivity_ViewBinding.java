/*
 * Wires AccountValidCodeActivity to its layout. The constructor fills six view fields and forwards
 * clicks on the verify, resend and back views to onViewClicked, and unbind clears those fields and
 * listeners. Views that both fill a field and take clicks are looked up once and then cast. The
 * back button only takes clicks, so it gets no field. The three View fields exist so unbind can
 * detach the listeners.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;

public class AccountValidCodeActivity_ViewBinding implements Unbinder {
  private AccountValidCodeActivity target;

  private View viewBtnNavigateBack;

  private View viewBtnVerifyAuthCode;

  private View viewBtnResendActivateEmail;

  @UiThread
  public AccountValidCodeActivity_ViewBinding(final AccountValidCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or holds another type, naming the field or
    // method in the message.
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.tvEmailPhone = Utils.findRequiredViewAsType(source, R.id.tv_email_phone, "field 'tvEmailPhone'", TextView.class);
    target.etValidcode = Utils.findRequiredViewAsType(source, R.id.et_validcode, "field 'etValidcode'", ShareDeviceCodeInput.class);
    // One lookup serves both the btnVerifyAuthCode field and its click listener.
    view = Utils.findRequiredView(source, R.id.btn_verifyAuthCode1, "field 'btnVerifyAuthCode' and method 'onViewClicked'");
    target.btnVerifyAuthCode = Utils.castView(view, R.id.btn_verifyAuthCode1, "field 'btnVerifyAuthCode'", Button.class);
    viewBtnVerifyAuthCode = view;
    // Clicks pass through DebouncingOnClickListener, which drops rapid repeats before
    // onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email' and method 'onViewClicked'");
    target.btn_resend_activate_email = Utils.castView(view, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email'", Button.class);
    viewBtnResendActivateEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tvErrorTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_back, "method 'onViewClicked'");
    viewBtnNavigateBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountValidCodeActivity target = this.target;
    // Throws on a second unbind, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.tvEmailPhone = null;
    target.etValidcode = null;
    target.btnVerifyAuthCode = null;
    target.btn_resend_activate_email = null;
    target.tvErrorTip = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    viewBtnVerifyAuthCode.setOnClickListener(null);
    viewBtnVerifyAuthCode = null;
    viewBtnResendActivateEmail.setOnClickListener(null);
    viewBtnResendActivateEmail = null;
    viewBtnNavigateBack.setOnClickListener(null);
    viewBtnNavigateBack = null;
  }
}
