/*
 * Connects NVRPlaybcakSettingActivity to its views. The constructor fills six display fields and
 * two toggle fields from source. It attaches click listeners that forward to target.onClick for
 * both toggles, iv_cancle_edit and btn_format. Those four views are kept in this class's view
 * fields so unbind can detach them. unbind nulls the activity fields, removes the listeners and
 * throws if called twice.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity until unbind; a null target marks the bindings as already cleared.
 */
public class NVRPlaybcakSettingActivity_ViewBinding implements Unbinder {
  private NVRPlaybcakSettingActivity target;

  private View view2131364757;

  private View view2131364771;

  private View view2131362033;

  private View view2131362038;

  /**
   * Must run on the UI thread. Each lookup throws IllegalStateException if its id is missing from
   * source, so a layout lacking one of these views fails here.
   */
  @UiThread
  public NVRPlaybcakSettingActivity_ViewBinding(NVRPlaybcakSettingActivity target, View source) {
    this.target = target;

    View view;
    // The toggles are cast for their fields and also get a listener, so onClick can read their
    // checked state.
    view = Utils.findRequiredView(source, R.id.tb_overwrite_switch, "field 'tb_overwrite_switch' and method 'onClick'");
    target.tb_overwrite_switch = Utils.castView(view, R.id.tb_overwrite_switch, "field 'tb_overwrite_switch'", ToggleButton.class);
    view2131364757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_record_switch, "field 'tb_record_switch' and method 'onClick'");
    target.tb_record_switch = Utils.castView(view, R.id.tb_record_switch, "field 'tb_record_switch'", ToggleButton.class);
    view2131364771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener.
    target.pb_nvr_firmware_sapce = Utils.findRequiredViewAsType(source, R.id.pb_nvr_firmware_sapce, "field 'pb_nvr_firmware_sapce'", ProgressBar.class);
    target.tv_nvr_total = Utils.findRequiredViewAsType(source, R.id.tv_nvr_total, "field 'tv_nvr_total'", TextView.class);
    target.tv_nvr_available = Utils.findRequiredViewAsType(source, R.id.tv_nvr_available, "field 'tv_nvr_available'", TextView.class);
    target.nvr_hardware_number = Utils.findRequiredViewAsType(source, R.id.nvr_hardware_number, "field 'nvr_hardware_number'", TextView.class);
    target.tv_nvr_hardware_state = Utils.findRequiredViewAsType(source, R.id.tv_nvr_hardware_state, "field 'tv_nvr_hardware_state'", TextView.class);
    target.tv_nvr_hardware_type = Utils.findRequiredViewAsType(source, R.id.tv_nvr_hardware_type, "field 'tv_nvr_hardware_type'", TextView.class);
    // iv_cancle_edit and btn_format need only a click handler, so the activity has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_cancle_edit, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_format, "method 'onClick'");
    view2131362038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is cleared first, so a repeated call fails at the check instead of touching the already
   * nulled fields.
   */
  @Override
  public void unbind() {
    NVRPlaybcakSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_overwrite_switch = null;
    target.tb_record_switch = null;
    target.pb_nvr_firmware_sapce = null;
    target.tv_nvr_total = null;
    target.tv_nvr_available = null;
    target.nvr_hardware_number = null;
    target.tv_nvr_hardware_state = null;
    target.tv_nvr_hardware_type = null;

    // Each listener captures target, so removing it stops the view from keeping the activity
    // reachable.
    view2131364757.setOnClickListener(null);
    view2131364757 = null;
    view2131364771.setOnClickListener(null);
    view2131364771 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131362038.setOnClickListener(null);
    view2131362038 = null;
  }
}
