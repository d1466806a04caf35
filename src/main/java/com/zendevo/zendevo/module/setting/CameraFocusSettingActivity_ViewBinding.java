/*
 * Connects the camera focus setting screen's layout to its activity. It binds the list and the
 * title as fields and sends back button taps to onViewClicked through a debouncing listener.
 * unbind() clears both fields and the back button's listener, and throws if called a second time.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CameraFocusSettingActivity_ViewBinding implements Unbinder {
  private CameraFocusSettingActivity target;

  /**
   * The back button has no activity field, so this reference is kept only to detach its listener
   * in unbind().
   */
  private View viewBack;

  @UiThread
  public CameraFocusSettingActivity_ViewBinding(CameraFocusSettingActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_navigate_title, "field 'navigateTitle'", TextView.class);
    View view;
    // The description mentions only the method, because the view is bound for its click and not
    // for a field.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CameraFocusSettingActivity target = this.target;
    // A null target shows the bindings were already cleared, so a repeat call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.navigateTitle = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
