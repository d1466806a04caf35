/*
 * Wires FreeCloudServiceIntroduceActivity's views. The constructor looks up each required view in
 * source, assigns it to the activity's fields, and routes clicks on the upgrade and back buttons
 * to target.onClick. unbind() clears the fields and detaches both listeners, and it throws if
 * called twice.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FreeCloudServiceIntroduceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind() and used as the already-cleared marker.
   */
  private FreeCloudServiceIntroduceActivity target;

  /**
   * This and the next field keep the two clickable views only so unbind() can detach their
   * listeners.
   */
  private View view2131362018;

  private View view2131362033;

  @UiThread
  public FreeCloudServiceIntroduceActivity_ViewBinding(
      final FreeCloudServiceIntroduceActivity target, View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // Stored as a plain View with no cast, because the activity only changes its visibility.
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    view = Utils.findRequiredView(source, R.id.btn_free_upgrade, "field 'btn_free_upgrade' and method 'onClick'");
    target.btn_free_upgrade = Utils.castView(view, R.id.btn_free_upgrade, "field 'btn_free_upgrade'", Button.class);
    view2131362018 = view;
    // The debouncing listener suppresses repeated clicks fired in quick succession, so one tap
    // opens the product page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_free_cloud_service = Utils.findRequiredViewAsType(source, R.id.tv_free_cloud_service, "field 'tv_free_cloud_service'", TextView.class);
    // The back button is bound for clicks only; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FreeCloudServiceIntroduceActivity target = this.target;
    // Stops a second unbind from running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.btn_navigate_right = null;
    target.btn_free_upgrade = null;
    target.tv_free_cloud_service = null;

    // Detaching the listeners stops the views from calling into the activity after unbind.
    view2131362018.setOnClickListener(null);
    view2131362018 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
