/*
 * Connects LoginActivity's view fields to the views with matching ids in a source hierarchy, then
 * clears them again on unbind. The constructor fills every field, and unbind sets each one back to
 * null.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.VariableButton01;
import com.zendevo.zendevo.common.userwidget.VariableButton02;

import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and cleared there, which marks the binding as spent.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.ei_username = Utils.findRequiredViewAsType(source, R.id.ei_username, "field 'ei_username'", CommonEditText.class);
    target.pi_pwd = Utils.findRequiredViewAsType(source, R.id.pi_pwd, "field 'pi_pwd'", CommonEditText.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", VariableButton01.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", VariableButton02.class);
    target.btn_forget = Utils.findRequiredViewAsType(source, R.id.btn_forget, "field 'btn_forget'", TextView.class);
    target.tv_login_error_tip = Utils.findRequiredViewAsType(source, R.id.tv_login_error_tip, "field 'tv_login_error_tip'", TextView.class);
    target.tv_login_with_other_way = Utils.findRequiredViewAsType(source, R.id.tv_login_with_other_way, "field 'tv_login_with_other_way'", TextView.class);
    target.ly_verification_code_login = Utils.findRequiredViewAsType(source, R.id.ly_verification_code_login, "field 'ly_verification_code_login'", LinearLayout.class);
    target.iv_left_arrow = Utils.findRequiredViewAsType(source, R.id.iv_left_arrow, "field 'iv_left_arrow'", ImageView.class);
    target.chk_agree = Utils.findRequiredViewAsType(source, R.id.chk_agree, "field 'chk_agree'", CheckedTextView.class);
    target.btn_privacy_notices = Utils.findRequiredViewAsType(source, R.id.btn_privacy_notices, "field 'btn_privacy_notices'", TextView.class);
    target.btn_protocol = Utils.findRequiredViewAsType(source, R.id.btn_protocol, "field 'btn_protocol'", TextView.class);
    // These two are looked up as plain View, matching their declared types in LoginActivity.
    target.ly_protocol = Utils.findRequiredView(source, R.id.ly_protocol, "field 'ly_protocol'");
    target.ly_bg = Utils.findRequiredView(source, R.id.ly_bg, "field 'ly_bg'");
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.ei_username = null;
    target.pi_pwd = null;
    target.btn_login = null;
    target.btn_register = null;
    target.btn_forget = null;
    target.tv_login_error_tip = null;
    target.tv_login_with_other_way = null;
    target.ly_verification_code_login = null;
    target.iv_left_arrow = null;
    target.chk_agree = null;
    target.btn_privacy_notices = null;
    target.btn_protocol = null;
    target.ly_protocol = null;
    target.ly_bg = null;
  }
}
