/*
 * Binds AddCameraWifiWayActivity's title, hint link, device image, tip and add button into its
 * fields. Clicks from the hint link, the add button and the back button go to onViewClicked
 * through debouncing listeners. unbind nulls those fields, detaches the three listeners, and
 * throws IllegalStateException if called a second time.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddCameraWifiWayActivity_ViewBinding implements Unbinder {
  private AddCameraWifiWayActivity target;

  /**
   * These three views are kept so unbind can detach their listeners after the target's fields are
   * nulled; the back button has no target field at all.
   */
  private View noHearView;

  private View addWiredView;

  private View backView;

  @UiThread
  public AddCameraWifiWayActivity_ViewBinding(AddCameraWifiWayActivity target, View source) {
    this.target = target;

    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    // One lookup fills the no_hear field and receives the listener; castView fails if the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.no_hear, "field 'no_hear' and method 'onViewClicked'");
    target.no_hear = Utils.castView(view, R.id.no_hear, "field 'no_hear'", TextView.class);
    noHearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img_device = Utils.findRequiredViewAsType(source, R.id.img_device, "field 'img_device'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_wired, "field 'btn_add_wired' and method 'onViewClicked'");
    target.btn_add_wired = Utils.castView(view, R.id.btn_add_wired, "field 'btn_add_wired'", Button.class);
    addWiredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCameraWifiWayActivity target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.no_hear = null;
    target.img_device = null;
    target.tv_tip = null;
    target.btn_add_wired = null;

    // Removing the listeners stops these views from holding a reference to the target through
    // them.
    noHearView.setOnClickListener(null);
    noHearView = null;
    addWiredView.setOnClickListener(null);
    addWiredView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
