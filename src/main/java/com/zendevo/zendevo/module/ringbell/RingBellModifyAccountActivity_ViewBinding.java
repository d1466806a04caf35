/*
 * Wires RingBellModifyAccountActivity's fields and clicks to its layout. Three CommonEditText
 * inputs, the title TextView and the right navigation view are looked up and stored in the
 * activity. The back and done views get debounced listeners that forward to the activity's
 * onClick. unbind() nulls those fields and removes both listeners; it may run once, and a later
 * call throws IllegalStateException.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RingBellModifyAccountActivity_ViewBinding implements Unbinder {
  private RingBellModifyAccountActivity target;

  private View navigateLeftView;

  private View navigateDoneView;

  @UiThread
  public RingBellModifyAccountActivity_ViewBinding(final RingBellModifyAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", CommonEditText.class);
    target.et_password1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'et_password1'", CommonEditText.class);
    target.et_password2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'et_password2'", CommonEditText.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // This is a plain View lookup with no type check, because the activity only changes this
    // view's visibility.
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    navigateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_done, "method 'onClick'");
    navigateDoneView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled in the same frame. A quick double tap on done therefore usually starts one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RingBellModifyAccountActivity target = this.target;
    // target also marks whether the bindings are live: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_username = null;
    target.et_password1 = null;
    target.et_password2 = null;
    target.navigate_title = null;
    target.btn_navigate_right = null;

    navigateLeftView.setOnClickListener(null);
    navigateLeftView = null;
    navigateDoneView.setOnClickListener(null);
    navigateDoneView = null;
  }
}
