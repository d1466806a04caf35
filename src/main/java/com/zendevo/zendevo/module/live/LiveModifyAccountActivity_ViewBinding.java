/*
 * Connects LiveModifyAccountActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor looks up each required view by id, stores it in the activity's fields, and routes
 * both buttons to the activity's onClick through DebouncingOnClickListener. unbind reverses this
 * once, clearing the fields and the listeners.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveModifyAccountActivity_ViewBinding implements Unbinder {
  private LiveModifyAccountActivity target;

  /**
   * Kept so unbind can detach the listener it set; the activity has no field for either button.
   */
  private View confirmView;

  private View navigateLeftView;

  @UiThread
  public LiveModifyAccountActivity_ViewBinding(final LiveModifyAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field or method from its description
    // string if the view is missing, instead of leaving a null field.
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", CommonEditText.class);
    target.et_password1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'et_password1'", CommonEditText.class);
    target.et_password2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'et_password2'", CommonEditText.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    navigateLeftView = view;
    // The debouncing listener guards against near-simultaneous clicks on bound views before
    // forwarding to onClick, where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveModifyAccountActivity target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_username = null;
    target.et_password1 = null;
    target.et_password2 = null;
    target.navigate_title = null;
    target.btn_navigate_right = null;

    // Listeners are removed from the views themselves, so they stop referencing the activity after
    // unbinding.
    navigateLeftView.setOnClickListener(null);
    navigateLeftView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
