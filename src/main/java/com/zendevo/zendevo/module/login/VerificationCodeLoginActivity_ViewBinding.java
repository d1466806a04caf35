/*
 * Connects VerificationCodeLoginActivity to its layout. The constructor looks up each required
 * view in source, casts it and stores it on the activity. The code button, login button, left
 * arrow and back button each get a debouncing click listener that forwards to onViewClicked. Those
 * four views are kept in fields so unbind can detach their listeners. unbind also nulls every
 * bound field and the target, and throws if called twice.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.VariableButton01;
import com.zendevo.zendevo.common.userwidget.VariableTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerificationCodeLoginActivity_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind; a null value means the binding was already released.
   */
  private VerificationCodeLoginActivity target;

  /**
   * Held only so unbind can remove the code button's listener.
   */
  private View view2131362761;

  private View view2131362028;

  private View view2131363160;

  private View view2131363943;

  @UiThread
  public VerificationCodeLoginActivity_ViewBinding(final VerificationCodeLoginActivity target,
      View source) {
    this.target = target;

    View view;
    target.ei_username = Utils.findRequiredViewAsType(source, R.id.ei_username, "field 'ei_username'", CommonEditText.class);
    target.login_verification_code = Utils.findRequiredViewAsType(source, R.id.login_verification_code, "field 'login_verification_code'", EditText.class);
    // Required: a missing view raises an error that quotes this description.
    view = Utils.findRequiredView(source, R.id.get_verification_code, "field 'get_verification_code' and method 'onViewClicked'");
    target.get_verification_code = Utils.castView(view, R.id.get_verification_code, "field 'get_verification_code'", VariableTextView.class);
    view2131362761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onViewClicked'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", VariableButton01.class);
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_login_error_tip = Utils.findRequiredViewAsType(source, R.id.tv_login_error_tip, "field 'tv_login_error_tip'", TextView.class);
    target.ly_login_verification_code = Utils.findRequiredViewAsType(source, R.id.ly_login_verification_code, "field 'ly_login_verification_code'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'iv_left_arrow' and method 'onViewClicked'");
    target.iv_left_arrow = Utils.castView(view, R.id.iv_left_arrow, "field 'iv_left_arrow'", ImageView.class);
    view2131363160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View; initViews only sets its background.
    target.ly_bg = Utils.findRequiredView(source, R.id.ly_bg, "field 'ly_bg'");
    // button_back has a listener but no field on the activity, so only this binding holds a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onViewClicked'");
    view2131363943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerificationCodeLoginActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ei_username = null;
    target.login_verification_code = null;
    // After this, the activity's countdown callbacks find get_verification_code null and skip
    // their updates.
    target.get_verification_code = null;
    target.btn_login = null;
    target.tv_login_error_tip = null;
    target.ly_login_verification_code = null;
    target.iv_left_arrow = null;
    target.ly_bg = null;

    // Removing the listeners drops their references to the activity.
    view2131362761.setOnClickListener(null);
    view2131362761 = null;
    view2131362028.setOnClickListener(null);
    view2131362028 = null;
    view2131363160.setOnClickListener(null);
    view2131363160 = null;
    view2131363943.setOnClickListener(null);
    view2131363943 = null;
  }
}
