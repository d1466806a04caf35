/*
 * Connects LoginAuthenticationActivity's views. The toggle is stored in its field and gets a click
 * listener, the two tip text views are only stored, and the back button only gets a listener. Both
 * listeners are debouncing ones that forward to onClick, and unbind nulls the three fields and
 * removes both listeners.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class LoginAuthenticationActivity_ViewBinding implements Unbinder {
  private LoginAuthenticationActivity target;

  private View viewAuthenticationToggle;

  private View viewBack;

  @UiThread
  public LoginAuthenticationActivity_ViewBinding(final LoginAuthenticationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_login_authentication, "field 'tb_login_authentication' and method 'onClick'");
    // The same view object serves as the field and the click target, so onClick's setChecked acts
    // on the view that was tapped.
    target.tb_login_authentication = Utils.castView(view, R.id.tb_login_authentication, "field 'tb_login_authentication'", ToggleButton.class);
    viewAuthenticationToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // Plain fields with no handler; a layout missing either id fails here at bind time.
    target.tv_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tv_tip1'", TextView.class);
    target.tv_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tv_tip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginAuthenticationActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_login_authentication = null;
    target.tv_tip1 = null;
    target.tv_tip2 = null;

    viewAuthenticationToggle.setOnClickListener(null);
    viewAuthenticationToggle = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
