/*
 * Connects RingBellSecuritySettingActivity to its layout. The constructor stores the five
 * CommonEditText inputs into the activity. It also hangs debounced listeners on the back view and
 * btn_navigate_right2, both forwarding to the activity's single onClick, which switches on the
 * view id. unbind() clears those fields, detaches both listeners and drops its references; a
 * second call throws IllegalStateException.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RingBellSecuritySettingActivity_ViewBinding implements Unbinder {
  private RingBellSecuritySettingActivity target;

  private View navigateLeftView;

  private View navigateRight2View;

  @UiThread
  public RingBellSecuritySettingActivity_ViewBinding(
      final RingBellSecuritySettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is not a CommonEditText, and the
    // message names the field, such as "field 'et_camera_username'".
    target.et_camera_username = Utils.findRequiredViewAsType(source, R.id.et_camera_username, "field 'et_camera_username'", CommonEditText.class);
    target.et_camera_password = Utils.findRequiredViewAsType(source, R.id.et_camera_password, "field 'et_camera_password'", CommonEditText.class);
    target.et_camera_username_new = Utils.findRequiredViewAsType(source, R.id.et_camera_username_new, "field 'et_camera_username_new'", CommonEditText.class);
    target.et_camera_password_new1 = Utils.findRequiredViewAsType(source, R.id.et_camera_password_new1, "field 'et_camera_password_new1'", CommonEditText.class);
    target.et_camera_password_new2 = Utils.findRequiredViewAsType(source, R.id.et_camera_password_new2, "field 'et_camera_password_new2'", CommonEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    navigateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view is kept in a field so unbind can remove the listener. For this view the activity's
    // onClick runs the whole validate-and-send path.
    view = Utils.findRequiredView(source, R.id.btn_navigate_right2, "method 'onClick'");
    navigateRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local first lets the field be nulled at once, while the local is still
    // used to clear the activity's fields.
    RingBellSecuritySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_camera_username = null;
    target.et_camera_password = null;
    target.et_camera_username_new = null;
    target.et_camera_password_new1 = null;
    target.et_camera_password_new2 = null;

    navigateLeftView.setOnClickListener(null);
    navigateLeftView = null;
    navigateRight2View.setOnClickListener(null);
    navigateRight2View = null;
  }
}
