/*
 * Connects RingBellInfoActivity to its layout. The constructor looks up the name EditText, stores
 * it in the activity's field, and puts debounced click listeners on the back and save views. Both
 * listeners call the activity's single onClick, which tells them apart by view id. unbind()
 * reverses this once; a second call throws IllegalStateException because target is already null.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RingBellInfoActivity_ViewBinding implements Unbinder {
  private RingBellInfoActivity target;

  private View navigateLeftView;

  private View navigateSaveView;

  @UiThread
  public RingBellInfoActivity_ViewBinding(final RingBellInfoActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.et_camera_name = Utils.findRequiredViewAsType(source, R.id.et_camera_name, "field 'et_camera_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    navigateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_navigate_save, "method 'onClick'");
    navigateSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RingBellInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_camera_name = null;

    navigateLeftView.setOnClickListener(null);
    navigateLeftView = null;
    navigateSaveView.setOnClickListener(null);
    navigateSaveView = null;
  }
}
