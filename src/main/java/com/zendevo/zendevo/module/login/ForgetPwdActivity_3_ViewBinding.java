/*
 * Connects ForgetPwdActivity_3's six view fields to views found by id in a source view: the
 * constructor looks up each required view and casts it to the field type, and unbind() nulls the
 * fields so the activity no longer holds them.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.Utils;

public class ForgetPwdActivity_3_ViewBinding implements Unbinder {
  private ForgetPwdActivity_3 target;

  @UiThread
  public ForgetPwdActivity_3_ViewBinding(ForgetPwdActivity_3 target, View source) {
    this.target = target;

    target.et_pwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'et_pwd1'", CommonEditText.class);
    target.et_pwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'et_pwd2'", CommonEditText.class);
    target.tv_forgetpwd_error_tip = Utils.findRequiredViewAsType(source, R.id.tv_forgetpwd_error_tip, "field 'tv_forgetpwd_error_tip'", TextView.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // navigate_left is looked up without a cast because the field is a plain View.
    target.navigate_left = Utils.findRequiredView(source, R.id.navigate_left, "field 'navigate_left'");
    target.btn_chgpwd =
        Utils.findRequiredViewAsType(source, R.id.btn_chgpwd, "field 'btn_chgpwd'", Button.class);
  }

  @Override
  public void unbind() {
    ForgetPwdActivity_3 target = this.target;
    // Bindings can be cleared once; a second unbind() finds target null and throws
    // IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.et_pwd1 = null;
    target.et_pwd2 = null;
    target.tv_forgetpwd_error_tip = null;
    target.navigate_title = null;
    target.navigate_left = null;
    target.btn_chgpwd = null;
  }
}
