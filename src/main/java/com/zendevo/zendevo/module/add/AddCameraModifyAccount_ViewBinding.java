/*
 * Binds AddCameraModifyAccount's view fields by ID and sends clicks on four views to its onClick.
 * The constructor looks up each view through ButterKnife's Utils, which throws when a required
 * view is missing or of the wrong type. It keeps the clickable views so unbind can detach their
 * listeners and clear the fields.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class AddCameraModifyAccount_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call is detected.
   */
  private AddCameraModifyAccount target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View forgetPswUsernameView;

  private View closeView;

  private View navigateLeftView;

  private View finishView;

  @UiThread
  public AddCameraModifyAccount_ViewBinding(final AddCameraModifyAccount target, View source) {
    this.target = target;

    View view;
    // The text argument names the field in the exception raised when the view is absent or not a
    // CommonEditText.
    target.et_add_camera_username = Utils.findRequiredViewAsType(source, R.id.et_add_camera_username, "field 'et_add_camera_username'", CommonEditText.class);
    target.et_add_camera_password = Utils.findRequiredViewAsType(source, R.id.et_add_camera_password, "field 'et_add_camera_password'", CommonEditText.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    target.mTvAddCameraTip = Utils.findRequiredViewAsType(source, R.id.tv_add_camera_tip, "field 'mTvAddCameraTip'", TextView.class);
    // forget_psw_username is both a field and a click source, so it is found once, cast into the
    // field, and given a listener.
    view = Utils.findRequiredView(source, R.id.forget_psw_username, "field 'forget_psw_username' and method 'onClick'");
    target.forget_psw_username = Utils.castView(view, R.id.forget_psw_username, "field 'forget_psw_username'", TextView.class);
    forgetPswUsernameView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so onClick is not entered twice from one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.add_multiple_fail_note_nvr = Utils.findRequiredViewAsType(source, R.id.add_multiple_fail_note_nvr, "field 'add_multiple_fail_note_nvr'", TextView.class);
    // Close, left navigation and finish are click sources only; the activity keeps no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    navigateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCameraModifyAccount target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes the activity's null checks, such as the one in its LAN search
    // callback, see the views as gone.
    target.et_add_camera_username = null;
    target.et_add_camera_password = null;
    target.navigate_title = null;
    target.btn_navigate_right = null;
    target.mTvAddCameraTip = null;
    target.forget_psw_username = null;
    target.add_multiple_fail_note_nvr = null;

    // Each listener is detached before its reference is dropped, so the views no longer call into
    // the activity.
    forgetPswUsernameView.setOnClickListener(null);
    forgetPswUsernameView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    navigateLeftView.setOnClickListener(null);
    navigateLeftView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
