/*
 * ButterKnife binder that fills the two Button fields of LoginChoiseActivity from the inflated
 * view and clears them again on unbind.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class LoginChoiseActivity_ViewBinding implements Unbinder {
  private LoginChoiseActivity target;

  @UiThread
  public LoginChoiseActivity_ViewBinding(LoginChoiseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a Button, so the
    // layout must contain both ids.
    target.btn_choise_login = Utils.findRequiredViewAsType(source, R.id.btn_choise_login, "field 'btn_choise_login'", Button.class);
    target.btn_choise_register = Utils.findRequiredViewAsType(source, R.id.btn_choise_register, "field 'btn_choise_register'", Button.class);
  }

  @Override
  public void unbind() {
    LoginChoiseActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_choise_login = null;
    target.btn_choise_register = null;
  }
}
