/*
 * Binds ForgetPwdActivity_2's view fields in ButterKnife style. The constructor looks up each of
 * the seven views by id in the source view, casting six of them to their declared types. unbind
 * detaches the target and nulls every bound field, and a second call throws. The activity's timer
 * callbacks check btn_resend_activate_email for null, so a tick after unbind does nothing.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.VerificationCodeInput;

import butterknife.internal.Utils;

public class ForgetPwdActivity_2_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null marks the binding as cleared.
   */
  private ForgetPwdActivity_2 target;

  @UiThread
  public ForgetPwdActivity_2_ViewBinding(ForgetPwdActivity_2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, naming the
    // field in its message.
    target.tvEmailPhone = Utils.findRequiredViewAsType(source, com.zendevo.zendevo.R.id.tvEmailPhone, "field 'tvEmailPhone'", TextView.class);
    target.et_validcode = Utils.findRequiredViewAsType(source, com.zendevo.zendevo.R.id.et_validcode, "field 'et_validcode'", VerificationCodeInput.class);
    target.tv_forgetpwd_error_tip = Utils.findRequiredViewAsType(source, com.zendevo.zendevo.R.id.tv_forgetpwd_error_tip, "field 'tv_forgetpwd_error_tip'", TextView.class);
    target.btn_verify_auth_code = Utils.findRequiredViewAsType(source, com.zendevo.zendevo.R.id.btn_verify_auth_code, "field 'btn_verify_auth_code'", Button.class);
    target.btn_resend_activate_email = Utils.findRequiredViewAsType(source, com.zendevo.zendevo.R.id.btn_resend_activate_email, "field 'btn_resend_activate_email'", Button.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, com.zendevo.zendevo.R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // Assigned as a plain View without a cast.
    target.navigate_left = Utils.findRequiredView(source, com.zendevo.zendevo.R.id.navigate_left, "field 'navigate_left'");
  }

  @Override
  public void unbind() {
    ForgetPwdActivity_2 target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release these views; the timer's null checks rely on
    // this.
    target.tvEmailPhone = null;
    target.et_validcode = null;
    target.tv_forgetpwd_error_tip = null;
    target.btn_verify_auth_code = null;
    target.btn_resend_activate_email = null;
    target.navigate_title = null;
    target.navigate_left = null;
  }
}
