/*
 * Binds AddCameraWiredWayActivity's title and device image into its fields and routes clicks on
 * the back and add buttons to onViewClicked through debouncing listeners. unbind nulls the fields,
 * detaches both listeners, and throws IllegalStateException on a second call.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddCameraWiredWayActivity_ViewBinding implements Unbinder {
  private AddCameraWiredWayActivity target;

  /**
   * Neither button has a field on the target, so these are the only references unbind can use to
   * detach their listeners.
   */
  private View backView;

  private View addWiredView;

  @UiThread
  public AddCameraWiredWayActivity_ViewBinding(AddCameraWiredWayActivity target, View source) {
    this.target = target;

    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.img_device = Utils.findRequiredViewAsType(source, R.id.img_device, "field 'img_device'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_wired, "method 'onViewClicked'");
    addWiredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCameraWiredWayActivity target = this.target;
    // Rejects a second unbind, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.img_device = null;

    backView.setOnClickListener(null);
    backView = null;
    addWiredView.setOnClickListener(null);
    addWiredView = null;
  }
}
