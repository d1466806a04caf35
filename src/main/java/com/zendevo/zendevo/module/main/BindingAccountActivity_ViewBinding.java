/*
 * Connects BindingAccountActivity to its layout. Five view fields are filled from a root view, and
 * the views under btnBindingAccount and btn_navigate_left get debounced listeners that pass the
 * clicked view to onViewClicked. Unbind nulls the fields, removes both listeners and throws if
 * called twice.
 */
package com.zendevo.zendevo.module.main;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindingAccountActivity_ViewBinding implements Unbinder {
  private BindingAccountActivity target;

  /**
   * These two fields hold the views that got listeners so unbind can remove them. btnBackView
   * holds the view found under R.id.btn_navigate_left.
   */
  private View btnBindingAccountView;

  private View btnBackView;

  @UiThread
  public BindingAccountActivity_ViewBinding(BindingAccountActivity target, View source) {
    this.target = target;

    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.tvEmailPhone = Utils.findRequiredViewAsType(source, R.id.tvEmailPhone, "field 'tvEmailPhone'", TextView.class);
    target.etEmailPhone = Utils.findRequiredViewAsType(source, R.id.etEmailPhone, "field 'etEmailPhone'", CommonEditText.class);
    view = Utils.findRequiredView(source, R.id.btnBindingAccount, "field 'btnBindingAccount' and method 'onViewClicked'");
    target.btnBindingAccount = Utils.castView(view, R.id.btnBindingAccount, "field 'btnBindingAccount'", Button.class);
    btnBindingAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // onViewClicked switches on the view's id, so these clicks act only through its
        // R.id.btnBindingAccount and R.id.btn_navigate_left cases.
        target.onViewClicked(view);
      }
    });
    target.tvBindingErrorTip = Utils.findRequiredViewAsType(source, R.id.tvBindingErrorTip, "field 'tvBindingErrorTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    BindingAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.tvEmailPhone = null;
    target.etEmailPhone = null;
    target.btnBindingAccount = null;
    target.tvBindingErrorTip = null;

    // Removing the listeners drops the anonymous objects that hold the activity captured in the
    // constructor.
    btnBindingAccountView.setOnClickListener(null);
    btnBindingAccountView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
