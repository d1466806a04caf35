/*
 * ButterKnife binder for RingBellFirmwareUpgradeActivity. The constructor finds the seventeen
 * annotated views in the source view and stores them in the activity's fields. It routes clicks on
 * btn_upgrade, back and btn_confirm to the activity's onClick, each through a debouncing listener.
 * The three clickable views are kept here so that unbind can clear every field and detach each
 * listener.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class RingBellFirmwareUpgradeActivity_ViewBinding implements Unbinder {
  private RingBellFirmwareUpgradeActivity target;

  /**
   * These three views are stored only so unbind can remove their listeners.
   */
  private View upgradeView;

  private View backView;

  private View confirmView;

  @UiThread
  public RingBellFirmwareUpgradeActivity_ViewBinding(final RingBellFirmwareUpgradeActivity target,
      View source) {
    // The target is kept so unbind can clear its fields later and can detect a second call.
    this.target = target;

    View view;
    // Typed lookups cast the found view, and the call throws if the id is missing or the view has
    // another type.
    target.tv_nosupport_current_version = Utils.findRequiredViewAsType(source, R.id.tv_nosupport_current_version, "field 'tv_nosupport_current_version'", TextView.class);
    target.tv_latest_current_version = Utils.findRequiredViewAsType(source, R.id.tv_latest_current_version, "field 'tv_latest_current_version'", TextView.class);
    target.tv_getfirmwaresucc_new_version = Utils.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_new_version, "field 'tv_getfirmwaresucc_new_version'", TextView.class);
    target.tv_getfirmwaresucc_current_version = Utils.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_current_version, "field 'tv_getfirmwaresucc_current_version'", TextView.class);
    target.tv_whats_new = Utils.findRequiredViewAsType(source, R.id.tv_whats_new, "field 'tv_whats_new'", TextView.class);
    target.imgv_loading = Utils.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
    target.tv_progress_tip = Utils.findRequiredViewAsType(source, R.id.tv_progress_tip, "field 'tv_progress_tip'", TextView.class);
    // The state panels are bound as plain Views because the activity only changes their
    // visibility.
    target.ll_nosupport = Utils.findRequiredView(source, R.id.ll_nosupport, "field 'll_nosupport'");
    target.ll_latestfirmware = Utils.findRequiredView(source, R.id.ll_latestfirmware, "field 'll_latestfirmware'");
    target.ll_getfirmwaresucc = Utils.findRequiredView(source, R.id.ll_getfirmwaresucc, "field 'll_getfirmwaresucc'");
    target.ll_upgradesucc = Utils.findRequiredView(source, R.id.ll_upgradesucc, "field 'll_upgradesucc'");
    target.ll_upgradefail = Utils.findRequiredView(source, R.id.ll_upgradefail, "field 'll_upgradefail'");
    target.tv_firmware_upgade_hlep = Utils.findRequiredViewAsType(source, R.id.tv_firmware_upgade_hlep, "field 'tv_firmware_upgade_hlep'", TextView.class);
    target.tv_firmware_upgade_hlep2 = Utils.findRequiredViewAsType(source, R.id.tv_firmware_upgade_hlep2, "field 'tv_firmware_upgade_hlep2'", TextView.class);
    target.ll_upgrade_progress = Utils.findRequiredView(source, R.id.ll_upgrade_progress, "field 'll_upgrade_progress'");
    // btn_upgrade is both a field and a click source, so the message names both.
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'onClick'");
    target.btn_upgrade = view;
    upgradeView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_firmware_note = Utils.findRequiredViewAsType(source, R.id.tv_firmware_note, "field 'tv_firmware_note'", TextView.class);
    // back and btn_confirm have no field in the activity; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RingBellFirmwareUpgradeActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to the views.
    target.tv_nosupport_current_version = null;
    target.tv_latest_current_version = null;
    target.tv_getfirmwaresucc_new_version = null;
    target.tv_getfirmwaresucc_current_version = null;
    target.tv_whats_new = null;
    target.imgv_loading = null;
    target.tv_progress_tip = null;
    target.ll_nosupport = null;
    target.ll_latestfirmware = null;
    target.ll_getfirmwaresucc = null;
    target.ll_upgradesucc = null;
    target.ll_upgradefail = null;
    target.tv_firmware_upgade_hlep = null;
    target.tv_firmware_upgade_hlep2 = null;
    target.ll_upgrade_progress = null;
    target.btn_upgrade = null;
    target.tv_firmware_note = null;

    // Detaching the listeners ends the views' hold on the activity through the anonymous click
    // classes.
    upgradeView.setOnClickListener(null);
    upgradeView = null;
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
