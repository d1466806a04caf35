/*
 * Binds DeleteAccountValidCodeActivity's views for ButterKnife. The constructor fills six fields:
 * title, contact text, code input, verify and resend buttons, and error tip. It attaches
 * debouncing click listeners to verify, resend and back, all forwarding to onViewClicked. The
 * verify and resend lookups each serve both a field and a listener. unbind nulls every field it
 * set and detaches the three listeners; a second call throws IllegalStateException.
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

public class DeleteAccountValidCodeActivity_ViewBinding implements Unbinder {
  /**
   * This also serves as the bound flag: unbind treats null as already cleared.
   */
  private DeleteAccountValidCodeActivity target;
  
  private View viewVerify;
  
  private View viewResend;
  
  private View viewBack;
  
  @UiThread
  public DeleteAccountValidCodeActivity_ViewBinding(final DeleteAccountValidCodeActivity target, View source) {
    this.target = target;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_navigateTitle, "field 'navigateTitle'", TextView.class);
    target.tvEmailPhone = Utils.findRequiredViewAsType(source, R.id.tv_email_phone, "field 'tvEmailPhone'", TextView.class);
    // If the view under this id is not a ShareDeviceCodeInput, the cast fails with an exception
    // naming the field.
    target.etValidcode = Utils.findRequiredViewAsType(source, R.id.et_valid_code, "field 'etValidcode'", ShareDeviceCodeInput.class);
    View view = Utils.findRequiredView(source, R.id.btn_verify_authcode, "field 'btnVerifyAuthCode' and method 'onViewClicked'");
    target.btnVerifyAuthCode = Utils.castView(view, R.id.btn_verify_authcode, "field 'btnVerifyAuthCode'", Button.class);
    this.viewVerify = view;
    // Taps that come too soon after a handled one are dropped, and the rest go to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // Reusing the local variable is fine because the verify view is already stored in viewVerify.
    view = Utils.findRequiredView(source, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email' and method 'onViewClicked'");
    target.btn_resend_activate_email = Utils.castView(view, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email'", Button.class);
    this.viewResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // The lookups are independent reads of the same source, so their order here does not matter.
    target.tvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tvErrorTip'", TextView.class);
    // The activity has no field for back; only its click route is set up.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    this.viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
  }
  
  @Override
  public void unbind() {
    DeleteAccountValidCodeActivity deleteAccountValidCodeActivity = this.target;
    if (deleteAccountValidCodeActivity != null) {
      this.target = null;
      deleteAccountValidCodeActivity.navigateTitle = null;
      deleteAccountValidCodeActivity.tvEmailPhone = null;
      deleteAccountValidCodeActivity.etValidcode = null;
      deleteAccountValidCodeActivity.btnVerifyAuthCode = null;
      deleteAccountValidCodeActivity.btn_resend_activate_email = null;
      // Once tvErrorTip is null, the activity's showErrorTip and hideErrorTip skip the tip from
      // then on.
      deleteAccountValidCodeActivity.tvErrorTip = null;
      // Detaching the listeners stops late clicks from reaching onViewClicked after its fields are
      // null.
      this.viewVerify.setOnClickListener(null);
      this.viewVerify = null;
      this.viewResend.setOnClickListener(null);
      this.viewResend = null;
      this.viewBack.setOnClickListener(null);
      this.viewBack = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
