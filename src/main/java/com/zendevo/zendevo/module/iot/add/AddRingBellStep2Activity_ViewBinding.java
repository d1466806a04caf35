/*
 * Connects the step-two activity's eight view fields to views found under a given root view.
 * Clicks on btn_back and btn_next are routed to the activity's onClick. The binding keeps its own
 * references to those two clickable views so unbind() can remove their listeners, and unbind()
 * also nulls every field it set.
 */
package com.zendevo.zendevo.module.iot.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddRingBellStep2Activity_ViewBinding implements Unbinder {
  private AddRingBellStep2Activity target;

  private View view2131362000;

  private View view2131362033;

  @UiThread
  public AddRingBellStep2Activity_ViewBinding(final AddRingBellStep2Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing from the layout or the
    // view has a different type, so the layout must contain all eight views.
    target.et_ssid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'et_ssid'", CommonEditText.class);
    target.pwi_wifi_pwd = Utils.findRequiredViewAsType(source, R.id.pwi_wifi_pwd, "field 'pwi_wifi_pwd'", CommonEditText.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // btn_navigate_right and ly_include are plain View fields, so only their presence is checked,
    // not their type.
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    target.iv_wifi_config_guide = Utils.findRequiredViewAsType(source, R.id.iv_wifi_config_guide, "field 'iv_wifi_config_guide'", ImageView.class);
    target.tv_how_add_camera = Utils.findRequiredViewAsType(source, R.id.tv_how_add_camera, "field 'tv_how_add_camera'", TextView.class);
    target.tv_add_camera_tip = Utils.findRequiredViewAsType(source, R.id.tv_add_camera_tip, "field 'tv_add_camera_tip'", TextView.class);
    target.ly_include = Utils.findRequiredView(source, R.id.ly_include, "field 'ly_include'");
    // btn_back has no field in the activity, so this stored reference is the only handle used to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131362033 = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so a
    // quick double tap on either button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view2131362000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddRingBellStep2Activity target = this.target;
    // A second call throws, so unbind must be called once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the binding's and the views' hold on the activity
    // after unbinding.
    target.et_ssid = null;
    target.pwi_wifi_pwd = null;
    target.navigate_title = null;
    target.btn_navigate_right = null;
    target.iv_wifi_config_guide = null;
    target.tv_how_add_camera = null;
    target.tv_add_camera_tip = null;
    target.ly_include = null;

    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131362000.setOnClickListener(null);
    view2131362000 = null;
  }
}
