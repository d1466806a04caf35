/*
 * Binds AddCameraOtherWay's view fields by ID and sends clicks on the manual row, the WLAN search
 * row and the close button to its onClick. Lookups go through ButterKnife's Utils, which throws
 * when a required view is missing or of the wrong type. The clickable views are kept so unbind can
 * detach them.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class AddCameraOtherWay_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which lets a second unbind call be detected.
   */
  private AddCameraOtherWay target;

  private View manulView;

  private View wlanSearchView;

  private View closeView;

  @UiThread
  public AddCameraOtherWay_ViewBinding(final AddCameraOtherWay target, View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    // The manual row is both a field and a click source, so it is found once, cast to
    // LinearLayout, and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_add_camera_manul, "field 'mLlAddCameraManul' and method 'onClick'");
    target.mLlAddCameraManul = Utils.castView(view, R.id.rl_add_camera_manul, "field 'mLlAddCameraManul'", LinearLayout.class);
    manulView = view;
    // The debouncing listener drops a repeat click that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_lan_title = Utils.findRequiredViewAsType(source, R.id.tv_lan_title, "field 'tv_lan_title'", TextView.class);
    target.tv_lan_detail = Utils.findRequiredViewAsType(source, R.id.tv_lan_detail, "field 'tv_lan_detail'", TextView.class);
    target.tv_udi_detail = Utils.findRequiredViewAsType(source, R.id.tv_udi_detail, "field 'tv_udi_detail'", TextView.class);
    target.tv_udi_tittle = Utils.findRequiredViewAsType(source, R.id.tv_udi_tittle, "field 'tv_udi_tittle'", TextView.class);
    // The WLAN search row and close button are click sources only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.rl_add_camera_wlan_search, "method 'onClick'");
    wlanSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCameraOtherWay target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.btn_navigate_right = null;
    target.mLlAddCameraManul = null;
    target.tv_lan_title = null;
    target.tv_lan_detail = null;
    target.tv_udi_detail = null;
    target.tv_udi_tittle = null;

    // Each listener is detached before its reference is dropped, so the rows stop calling into the
    // activity.
    manulView.setOnClickListener(null);
    manulView = null;
    wlanSearchView.setOnClickListener(null);
    wlanSearchView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
