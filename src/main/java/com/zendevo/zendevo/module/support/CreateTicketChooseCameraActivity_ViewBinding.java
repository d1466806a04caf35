/*
 * Connects CreateTicketChooseCameraActivity's title, list and next button to views found in
 * source, with each id required. Clicks on next and back are routed through debouncing listeners
 * to the activity's onClick. unbind clears the fields and both listeners, and it throws if called
 * twice.
 */
package com.zendevo.zendevo.module.support;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateTicketChooseCameraActivity_ViewBinding implements Unbinder {
  private CreateTicketChooseCameraActivity target;

  /**
   * Holds the next button so unbind can detach its listener.
   */
  private View view2131361991;

  /**
   * Holds the back view, bound only for clicks, so unbind can detach its listener.
   */
  private View view2131362033;

  @UiThread
  public CreateTicketChooseCameraActivity_ViewBinding(
      final CreateTicketChooseCameraActivity target, View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.lv_camera_model = Utils.findRequiredViewAsType(source, R.id.lv_camera_model, "field 'lv_camera_model'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_camera_next, "field 'btn_camera_next' and method 'onClick'");
    // castView checks that the view found for the next button really is a Button before assigning
    // it.
    target.btn_camera_next = Utils.castView(view, R.id.btn_camera_next, "field 'btn_camera_next'", Button.class);
    view2131361991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateTicketChooseCameraActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.lv_camera_model = null;
    target.btn_camera_next = null;

    this.view2131361991.setOnClickListener(null);
    this.view2131361991 = null;
    this.view2131362033.setOnClickListener(null);
    this.view2131362033 = null;
  }
}
