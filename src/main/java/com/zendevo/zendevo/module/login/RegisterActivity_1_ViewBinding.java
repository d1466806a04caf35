/*
 * ButterKnife binder for RegisterActivity_1: the constructor looks up each of the thirteen bound
 * views in the inflated layout and stores them in the activity's fields, and unbind sets the same
 * fields back to null. The activity is held in target between the two calls. The bound fields are
 * not private, which is what lets this class assign them from the same package.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.Utils;

public class RegisterActivity_1_ViewBinding implements Unbinder {
  private RegisterActivity_1 target;

  @UiThread
  public RegisterActivity_1_ViewBinding(RegisterActivity_1 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // only labels that error message.
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", CommonEditText.class);
    target.et_pwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'et_pwd1'", CommonEditText.class);
    target.tv_register_error_tip = Utils.findRequiredViewAsType(source, R.id.tv_register_error_tip, "field 'tv_register_error_tip'", TextView.class);
    target.chk_agree = Utils.findRequiredViewAsType(source, R.id.chk_agree, "field 'chk_agree'", CheckedTextView.class);
    target.btn_protocol = Utils.findRequiredViewAsType(source, R.id.btn_protocol, "field 'btn_protocol'", TextView.class);
    target.btn_protocol_new = Utils.findRequiredViewAsType(source, R.id.btn_protocol_new, "field 'btn_protocol_new'", TextView.class);
    target.btn_validate = Utils.findRequiredViewAsType(source, R.id.btn_validate, "field 'btn_validate'", Button.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // navigate_left is declared as a plain View, so it is looked up without a type check or cast.
    target.navigate_left = Utils.findRequiredView(source, R.id.navigate_left, "field 'navigate_left'");
    target.ll_subscribe_email = Utils.findRequiredViewAsType(source, R.id.ll_subscribe_email, "field 'll_subscribe_email'", LinearLayout.class);
    target.chk_subscribe_email_agree = Utils.findRequiredViewAsType(source, R.id.chk_subscribe_email_agree, "field 'chk_subscribe_email_agree'", CheckedTextView.class);
    target.btn_zendevo_email = Utils.findRequiredViewAsType(source, R.id.btn_zendevo_email, "field 'btn_zendevo_email'", TextView.class);
    target.btn_privacy_notices = Utils.findRequiredViewAsType(source, R.id.btn_privacy_notices, "field 'btn_privacy_notices'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before being cleared so the fields can still be reset; a second
    // unbind throws because target is already null.
    RegisterActivity_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's null check on tv_register_error_tip makes showErrorTip
    // and clearErrors do nothing.
    target.et_email = null;
    target.et_pwd1 = null;
    target.tv_register_error_tip = null;
    target.chk_agree = null;
    target.btn_protocol = null;
    target.btn_protocol_new = null;
    target.btn_validate = null;
    target.navigate_title = null;
    target.navigate_left = null;
    target.ll_subscribe_email = null;
    target.chk_subscribe_email_agree = null;
    target.btn_zendevo_email = null;
    target.btn_privacy_notices = null;
  }
}
