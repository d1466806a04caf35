/*
 * Binds GatewayAlarmPhoneSettingActivity's title, save area and the six EditText fields for three
 * area-code and number rows. Clicks on the save area and backBtn go to the activity's onClick
 * through debouncing listeners. The fields must be bound before the activity builds its row arrays
 * from them. unbind nulls every field and detaches both listeners.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class GatewayAlarmPhoneSettingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target means the bindings were already cleared.
   */
  private GatewayAlarmPhoneSettingActivity target;

  /**
   * Holds the save-area view so unbind can detach its listener; view2131362033 does the same for
   * backBtn.
   */
  private View view2131363833;

  private View view2131362033;

  @UiThread
  public GatewayAlarmPhoneSettingActivity_ViewBinding(GatewayAlarmPhoneSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
    // The description string names both the field and the click method because this one view
    // serves both.
    view = Utils.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'lyNavigateRightsave' and method 'onClick'");
    target.lyNavigateRightsave = Utils.castView(view, R.id.ly_navigate_rightsave, "field 'lyNavigateRightsave'", RelativeLayout.class);
    view2131363833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each row's number and area-code fields are required, so a layout missing any of the six
    // fails at bind time.
    target.etPhoneNumber1 = Utils.findRequiredViewAsType(source, R.id.et_phone_number_1, "field 'etPhoneNumber1'", EditText.class);
    target.etPhoneNumber2 = Utils.findRequiredViewAsType(source, R.id.et_phone_number_2, "field 'etPhoneNumber2'", EditText.class);
    target.etPhoneNumber3 = Utils.findRequiredViewAsType(source, R.id.et_phone_number_3, "field 'etPhoneNumber3'", EditText.class);
    target.etAreaCode1 = Utils.findRequiredViewAsType(source, R.id.et_areacode_1, "field 'etAreaCode1'", EditText.class);
    target.etAreaCode2 = Utils.findRequiredViewAsType(source, R.id.et_areacode_2, "field 'etAreaCode2'", EditText.class);
    target.etAreaCode3 = Utils.findRequiredViewAsType(source, R.id.et_areacode_3, "field 'etAreaCode3'", EditText.class);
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
    GatewayAlarmPhoneSettingActivity target = this.target;
    // Guards against a second unbind touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTitle = null;
    target.lyNavigateRightsave = null;
    target.etPhoneNumber1 = null;
    target.etPhoneNumber2 = null;
    target.etPhoneNumber3 = null;
    target.etAreaCode1 = null;
    target.etAreaCode2 = null;
    target.etAreaCode3 = null;

    view2131363833.setOnClickListener(null);
    view2131363833 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
