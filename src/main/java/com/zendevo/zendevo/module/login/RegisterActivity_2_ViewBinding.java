/*
 * Connects RegisterActivity_2 to its layout. The constructor finds each required view in source,
 * casts it to the field's type and stores it on the activity. Each of the five clickable views
 * also gets a debouncing click listener that forwards to onViewClicked. Each clickable view is
 * kept in its own field so unbind can later detach its listener. unbind clears the target
 * reference, every bound field and every listener, and a second call throws.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VerificationCodeInput;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_2_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the binding as already released.
   */
  private RegisterActivity_2 target;

  /**
   * Held only so unbind can remove the return-to-login listener.
   */
  private View view2131362053;

  private View view2131362056;

  private View view2131362033;

  private View view2131362094;

  private View view2131362055;

  @UiThread
  public RegisterActivity_2_ViewBinding(final RegisterActivity_2 target, View source) {
    this.target = target;

    View view;
    // A missing view raises an error that quotes this description.
    view = Utils.findRequiredView(source, R.id.btn_register_return_login, "field 'btn_register_return_login' and method 'onViewClicked'");
    target.btn_register_return_login = Utils.castView(view, R.id.btn_register_return_login, "field 'btn_register_return_login'", TextView.class);
    view2131362053 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resend_regitser_activate_email, "field 'btn_resend_regitser_activate_email' and method 'onViewClicked'");
    target.btn_resend_regitser_activate_email = Utils.castView(view, R.id.btn_resend_regitser_activate_email, "field 'btn_resend_regitser_activate_email'", Button.class);
    view2131362056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is bound without a listener.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navigate_left, "field 'navigate_left' and method 'onViewClicked'");
    // Stored as a plain View, so no cast is needed.
    target.navigate_left = view;
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to VerificationCodeInput so initData can attach its completion listener.
    target.et_validcode = Utils.findRequiredViewAsType(source, R.id.tv_register_valid_code, "field 'et_validcode'", VerificationCodeInput.class);
    target.tv_register2_error_tip = Utils.findRequiredViewAsType(source, R.id.tv_register2_error_tip, "field 'tv_register2_error_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_verify_auth_code, "field 'btn_verify_auth_code' and method 'onViewClicked'");
    target.btn_verify_auth_code = Utils.castView(view, R.id.btn_verify_auth_code, "field 'btn_verify_auth_code'", Button.class);
    view2131362094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email' and method 'onViewClicked'");
    target.btn_resend_activate_email = Utils.castView(view, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email'", Button.class);
    view2131362055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both layouts are required; initData shows one of them and hides the other.
    target.register2 = Utils.findRequiredViewAsType(source, R.id.register2, "field 'register2'", LinearLayout.class);
    target.register1 = Utils.findRequiredViewAsType(source, R.id.register1, "field 'register1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity_2 target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is why the activity's timer callbacks check each button before use.
    target.btn_register_return_login = null;
    target.btn_resend_regitser_activate_email = null;
    target.navigate_title = null;
    target.navigate_left = null;
    target.et_validcode = null;
    target.tv_register2_error_tip = null;
    target.btn_verify_auth_code = null;
    target.btn_resend_activate_email = null;
    target.register2 = null;
    target.register1 = null;

    // Removing the listeners drops their references to the activity, which each listener holds
    // through target.
    view2131362053.setOnClickListener(null);
    view2131362053 = null;
    view2131362056.setOnClickListener(null);
    view2131362056 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131362094.setOnClickListener(null);
    view2131362094 = null;
    view2131362055.setOnClickListener(null);
    view2131362055 = null;
  }
}
