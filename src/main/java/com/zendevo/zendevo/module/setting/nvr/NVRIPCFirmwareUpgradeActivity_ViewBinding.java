/*
 * Connects NVRIPCFirmwareUpgradeActivity's annotated fields to views in the source layout, and
 * sends clicks on the upgrade and back buttons to its onClick through debouncing listeners. The
 * constructor looks up every view and fails if a required one is missing. It keeps the two
 * clickable views in view2131362091 and view2131362033, so unbind can still detach their listeners
 * after the target's fields are cleared. unbind nulls every bound field and listener, and it can
 * run only once.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NVRIPCFirmwareUpgradeActivity_ViewBinding implements Unbinder {
  private NVRIPCFirmwareUpgradeActivity target;

  /**
   * Holds the upgrade button so that unbind can remove its listener.
   */
  private View view2131362091;

  private View view2131362033;

  @UiThread
  public NVRIPCFirmwareUpgradeActivity_ViewBinding(final NVRIPCFirmwareUpgradeActivity target,
      View source) {
    this.target = target;

    View view;
    target.ll_latestfirmware = Utils.findRequiredView(source, R.id.ll_latestfirmware, "field 'll_latestfirmware'");
    target.ll_nosupport = Utils.findRequiredView(source, R.id.ll_nosupport, "field 'll_nosupport'");
    target.ll_getfirmwaresucc = Utils.findRequiredView(source, R.id.ll_getfirmwaresucc, "field 'll_getfirmwaresucc'");
    target.tv_latest_current_version = Utils.findRequiredViewAsType(source, R.id.tv_latest_current_version, "field 'tv_latest_current_version'", TextView.class);
    // The upgrade button is both a field and a click target, so it is found once, cast to Button,
    // and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'onClick'");
    target.btn_upgrade = Utils.castView(view, R.id.btn_upgrade, "field 'btn_upgrade'", Button.class);
    view2131362091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_upgrade_warn = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_warn, "field 'tv_upgrade_warn'", TextView.class);
    target.tv_getfirmwaresucc_new_version = Utils.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_new_version, "field 'tv_getfirmwaresucc_new_version'", TextView.class);
    target.tv_getfirmwaresucc_current_version = Utils.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_current_version, "field 'tv_getfirmwaresucc_current_version'", TextView.class);
    target.tv_nosupport_current_version = Utils.findRequiredViewAsType(source, R.id.tv_nosupport_current_version, "field 'tv_nosupport_current_version'", TextView.class);
    target.tv_whats_new = Utils.findRequiredViewAsType(source, R.id.tv_whats_new, "field 'tv_whats_new'", TextView.class);
    // The back button has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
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
    NVRIPCFirmwareUpgradeActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_latestfirmware = null;
    target.ll_nosupport = null;
    target.ll_getfirmwaresucc = null;
    target.tv_latest_current_version = null;
    target.btn_upgrade = null;
    target.tv_upgrade_warn = null;
    target.tv_getfirmwaresucc_new_version = null;
    target.tv_getfirmwaresucc_current_version = null;
    target.tv_nosupport_current_version = null;
    target.tv_whats_new = null;

    // Removing the listeners drops the only references these views held to the anonymous
    // listeners, which capture target.
    view2131362091.setOnClickListener(null);
    view2131362091 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
