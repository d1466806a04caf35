/*
 * Binds ForgetPwdActivity_1's view fields in ButterKnife style. The constructor finds each
 * required view by id in the source view and assigns it to the activity's package-private fields.
 * unbind nulls those fields and can run only once.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.Utils;

public class ForgetPwdActivity_1_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as cleared.
   */
  private ForgetPwdActivity_1 target;

  @UiThread
  public ForgetPwdActivity_1_ViewBinding(ForgetPwdActivity_1 target, View source) {
    this.target = target;

    target.et_email = Utils.findRequiredViewAsType(source, com.zendevo.zendevo.R.id.et_email, "field 'et_email'", CommonEditText.class);
    target.btn_validatecode = Utils.findRequiredViewAsType(source, com.zendevo.zendevo.R.id.btn_validatecode, "field 'btn_validatecode'", Button.class);
    target.tv_forgetpwd_error_tip = Utils.findRequiredViewAsType(source, com.zendevo.zendevo.R.id.tv_forgetpwd_error_tip, "field 'tv_forgetpwd_error_tip'", TextView.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, com.zendevo.zendevo.R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // Assigned as a plain View, so no type cast is applied.
    target.navigate_left = Utils.findRequiredView(source, com.zendevo.zendevo.R.id.navigate_left, "field 'navigate_left'");
  }

  @Override
  public void unbind() {
    ForgetPwdActivity_1 target = this.target;
    // A second unbind call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_email = null;
    target.btn_validatecode = null;
    target.tv_forgetpwd_error_tip = null;
    target.navigate_title = null;
    target.navigate_left = null;
  }
}
