/*
 * Butter Knife view binding for the firmware upgrade screen. The constructor looks up every
 * required view by id in the given root and assigns it into the activity's package-private fields,
 * with a type check where a class is given. It also wraps three click targets in debouncing
 * listeners that forward to the activity's onClick. unbind clears all of these and may run once
 * per binding.
 */
package com.zendevo.zendevo.module.iot;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.common.userwidget.ProgressUpgrade;

public class IOTFirmwareUpgradeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; a null target is what makes a second unbind throw.
     */
    private IOTFirmwareUpgradeActivity target;

    /**
     * The click targets are kept only so unbind can detach their listeners.
     */
    private View btnUpgradeView;
    private View backView;
    private View retryView;

    @UiThread
    public IOTFirmwareUpgradeActivity_ViewBinding(IOTFirmwareUpgradeActivity iotFirmwareUpgradeActivity, View view) {
        this.target = iotFirmwareUpgradeActivity;
        // The description string names the field in the error Butter Knife raises when the id is
        // missing from the layout.
        iotFirmwareUpgradeActivity.tv_nosupport_current_version = Utils.findRequiredViewAsType(view, R.id.tv_nosupport_current_version, "field 'tv_nosupport_current_version'", TextView.class);
        iotFirmwareUpgradeActivity.tv_latest_current_version = Utils.findRequiredViewAsType(view, R.id.tv_latest_current_version, "field 'tv_latest_current_version'", TextView.class);
        iotFirmwareUpgradeActivity.tv_getfirmwaresucc_new_version = Utils.findRequiredViewAsType(view, R.id.tv_getfirmwaresucc_new_version, "field 'tv_getfirmwaresucc_new_version'", TextView.class);
        iotFirmwareUpgradeActivity.tv_getfirmwaresucc_current_version = Utils.findRequiredViewAsType(view, R.id.tv_getfirmwaresucc_current_version, "field 'tv_getfirmwaresucc_current_version'", TextView.class);
        iotFirmwareUpgradeActivity.tv_whats_new = Utils.findRequiredViewAsType(view, R.id.tv_whats_new, "field 'tv_whats_new'", TextView.class);
        // The lookup is checked against ProgressUpgrade, so a layout with a different view type
        // under this id fails at bind time.
        iotFirmwareUpgradeActivity.progress_upgrade = Utils.findRequiredViewAsType(view, R.id.progress_upgrade, "field 'progress_upgrade'", ProgressUpgrade.class);
        iotFirmwareUpgradeActivity.tv_progress_tip = Utils.findRequiredViewAsType(view, R.id.tv_progress_tip, "field 'tv_progress_tip'", TextView.class);
        iotFirmwareUpgradeActivity.ll_nosupport = Utils.findRequiredView(view, R.id.ll_nosupport, "field 'll_nosupport'");
        iotFirmwareUpgradeActivity.ll_latestfirmware = Utils.findRequiredView(view, R.id.ll_latestfirmware, "field 'll_latestfirmware'");
        iotFirmwareUpgradeActivity.ll_getfirmwaresucc = Utils.findRequiredView(view, R.id.ll_getfirmwaresucc, "field 'll_getfirmwaresucc'");
        iotFirmwareUpgradeActivity.ll_upgradesucc = Utils.findRequiredView(view, R.id.ll_upgradesucc, "field 'll_upgradesucc'");
        iotFirmwareUpgradeActivity.ll_upgradefail = Utils.findRequiredView(view, R.id.ll_upgradefail, "field 'll_upgradefail'");
        iotFirmwareUpgradeActivity.ly_firmware_upgade_hlep = Utils.findRequiredView(view, R.id.ly_firmware_upgade_hlep, "field 'ly_firmware_upgade_hlep'");
        iotFirmwareUpgradeActivity.ly_firmware_upgade_hlep2 = Utils.findRequiredView(view, R.id.ly_firmware_upgade_hlep2, "field 'ly_firmware_upgade_hlep2'");
        iotFirmwareUpgradeActivity.ll_upgrade_progress = Utils.findRequiredView(view, R.id.ll_upgrade_progress, "field 'll_upgrade_progress'");
        // btn_upgrade is both a field and a click target, so the description names both.
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_upgrade, "field 'btn_upgrade' and method 'onClick'");
        iotFirmwareUpgradeActivity.btn_upgrade = findRequiredView;
        this.btnUpgradeView = findRequiredView;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards to the
        // activity; the activity's own onClick then chooses the action by view id.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                iotFirmwareUpgradeActivity.onClick(view);
            }
        });
        iotFirmwareUpgradeActivity.tv_firmware_note = Utils.findRequiredViewAsType(view, R.id.tv_firmware_note, "field 'tv_firmware_note'", TextView.class);
        // The left navigation button only gets a click binding, with no field.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.btn_navigate_left, "method 'onClick'");
        this.backView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                iotFirmwareUpgradeActivity.onClick(view);
            }
        });
        // Of the activity's retry cases, only btn_retry is wired here.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.btn_retry, "method 'onClick'");
        this.retryView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                iotFirmwareUpgradeActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled before the views are cleared.
        IOTFirmwareUpgradeActivity iotFirmwareUpgradeActivity = this.target;
        if (iotFirmwareUpgradeActivity != null) {
            this.target = null;
            iotFirmwareUpgradeActivity.tv_nosupport_current_version = null;
            iotFirmwareUpgradeActivity.tv_latest_current_version = null;
            iotFirmwareUpgradeActivity.tv_getfirmwaresucc_new_version = null;
            iotFirmwareUpgradeActivity.tv_getfirmwaresucc_current_version = null;
            iotFirmwareUpgradeActivity.tv_whats_new = null;
            iotFirmwareUpgradeActivity.progress_upgrade = null;
            iotFirmwareUpgradeActivity.tv_progress_tip = null;
            iotFirmwareUpgradeActivity.ll_nosupport = null;
            iotFirmwareUpgradeActivity.ll_latestfirmware = null;
            iotFirmwareUpgradeActivity.ll_getfirmwaresucc = null;
            iotFirmwareUpgradeActivity.ll_upgradesucc = null;
            iotFirmwareUpgradeActivity.ll_upgradefail = null;
            iotFirmwareUpgradeActivity.ly_firmware_upgade_hlep = null;
            iotFirmwareUpgradeActivity.ly_firmware_upgade_hlep2 = null;
            iotFirmwareUpgradeActivity.ll_upgrade_progress = null;
            iotFirmwareUpgradeActivity.btn_upgrade = null;
            iotFirmwareUpgradeActivity.tv_firmware_note = null;
            // Listeners are detached before the references are dropped, so the views no longer
            // call into the activity.
            this.btnUpgradeView.setOnClickListener(null);
            this.btnUpgradeView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.retryView.setOnClickListener(null);
            this.retryView = null;
            return;
        }
        // Reached only when unbind runs again after a successful unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
