/*
 * Binds GatewayAccessoriesSettingActivity's title, sub-device count text, header right button and
 * sensor container. Clicks on that header button and on backBtn go to the activity's onClick
 * through debouncing listeners. unbind clears the fields and detaches both listeners.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class GatewayAccessoriesSettingActivity_ViewBinding implements Unbinder {
  private GatewayAccessoriesSettingActivity target;

  /**
   * Kept so unbind can detach the header button's listener; view2131362033 plays the same role for
   * backBtn.
   */
  private View view2131363712;

  private View view2131362033;

  @UiThread
  public GatewayAccessoriesSettingActivity_ViewBinding(GatewayAccessoriesSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
    target.tvSubDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_sub_device_num, "field 'tvSubDeviceNum'", TextView.class);
    // The header view serves as both field and click source, so one lookup covers both.
    view = Utils.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
    target.ly_comment_right = Utils.castView(view, R.id.ly_comment_right, "field 'ly_comment_right'", RelativeLayout.class);
    view2131363712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // showSensors removes and inflates rows inside this container, so a layout without it fails
    // here rather than later.
    target.ll_accessories_setting_container = Utils.findRequiredViewAsType(source, R.id.ll_accessories_setting_container, "field 'll_accessories_setting_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClick'");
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
    GatewayAccessoriesSettingActivity target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTitle = null;
    target.tvSubDeviceNum = null;
    target.ly_comment_right = null;
    target.ll_accessories_setting_container = null;

    view2131363712.setOnClickListener(null);
    view2131363712 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
