/*
 * Wires FreeCloudServiceDetailActivity's views. The constructor finds each required view in
 * source, stores it in the activity's fields, and attaches listeners that forward clicks to
 * target.onClick. unbind() reverses this by clearing the fields and detaching the four listeners.
 * A second unbind throws, because target is set to null on the first call.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FreeCloudServiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind() and used as the marker that bindings are already cleared.
   */
  private FreeCloudServiceDetailActivity target;

  /**
   * This and the next three fields keep the clickable views only so unbind() can detach their
   * listeners.
   */
  private View view2131365229;

  private View view2131362033;

  private View view2131362179;

  private View view2131361966;

  @UiThread
  public FreeCloudServiceDetailActivity_ViewBinding(final FreeCloudServiceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails when the view is missing or not of the given type; the quoted text names the field in
    // that error.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.tv_free_cloud_service = Utils.findRequiredViewAsType(source, R.id.tv_free_cloud_service, "field 'tv_free_cloud_service'", TextView.class);
    // The same view serves as a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'btnNavigateLeft' and method 'onClick'");
    target.btnNavigateLeft = Utils.castView(view, R.id.btn_navigate_left, "field 'btnNavigateLeft'", RelativeLayout.class);
    view2131362033 = view;
    // The debouncing listener suppresses repeated clicks fired in quick succession before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chk_view, "field 'chk_view' and method 'onClick'");
    target.chk_view = Utils.castView(view, R.id.chk_view, "field 'chk_view'", CheckedTextView.class);
    view2131362179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_free_cloud_service_icon = Utils.findRequiredViewAsType(source, R.id.iv_free_cloud_service_icon, "field 'iv_free_cloud_service_icon'", ImageView.class);
    // The cancel and link views get click listeners only; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.btn_free_upgrade_cancel, "method 'onClick'");
    view2131361966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_link, "method 'onClick'");
    view2131365229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FreeCloudServiceDetailActivity target = this.target;
    // Stops a second unbind from running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.tv_free_cloud_service = null;
    target.btnNavigateLeft = null;
    target.chk_view = null;
    target.iv_free_cloud_service_icon = null;

    // Detaches each listener so the views no longer call back into the finished activity.
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131362179.setOnClickListener(null);
    view2131362179 = null;
    view2131361966.setOnClickListener(null);
    view2131361966 = null;
    view2131365229.setOnClickListener(null);
    view2131365229 = null;
  }
}
