/*
 * Binds the three password fields of ModifyAccountPasswordActivity from a source view. Clicks on
 * the back and save-password buttons are sent to the activity's onClick through debouncing
 * listeners. Both clickable views are kept so that unbind can remove their listeners. unbind nulls
 * the fields and throws if it is called a second time.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class ModifyAccountPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checked so that repeated unbinding is rejected.
   */
  private ModifyAccountPasswordActivity target;

  private View viewBack;

  private View viewSavePassword;

  @UiThread
  public ModifyAccountPasswordActivity_ViewBinding(final ModifyAccountPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent from the layout or the view is not
    // a CommonEditText.
    target.et_account_old_password = Utils.findRequiredViewAsType(source, R.id.et_account_old_password, "field 'et_account_old_password'", CommonEditText.class);
    target.et_account_new_password = Utils.findRequiredViewAsType(source, R.id.et_account_new_password, "field 'et_account_new_password'", CommonEditText.class);
    target.et_account_reenter_new_password = Utils.findRequiredViewAsType(source, R.id.et_account_reenter_new_password, "field 'et_account_reenter_new_password'", CommonEditText.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_password, "method 'onClick'");
    viewSavePassword = view;
    // Rapid repeated taps on save are filtered before they reach onClick, which is where the
    // password request is built.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyAccountPasswordActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.et_account_old_password = null;
    target.et_account_new_password = null;
    target.et_account_reenter_new_password = null;

    // Removing the listeners releases the activity references held by the anonymous click
    // handlers.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSavePassword.setOnClickListener(null);
    viewSavePassword = null;
  }
}
