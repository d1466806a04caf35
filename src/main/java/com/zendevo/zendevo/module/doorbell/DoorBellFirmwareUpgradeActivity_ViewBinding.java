/*
 * Binds DoorBellFirmwareUpgradeActivity's annotated view fields and click handler for ButterKnife,
 * which builds this class when the activity calls ButterKnife.bind. The constructor looks up each
 * view by id in the given root and assigns it to the target's matching field. It also attaches
 * debouncing listeners to btn_upgrade, btn_back and btn_confirm, and all three call
 * target.onClick. unbind() reverses this once by clearing the target's fields and the three
 * listeners, and a second call throws.
 */
package com.zendevo.zendevo.module.doorbell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DoorBellFirmwareUpgradeActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private DoorBellFirmwareUpgradeActivity target;

    /**
     * The three clickable views are kept only so unbind can detach their listeners. btn_back and
     * btn_confirm have no field in the activity.
     */
    private View backButton;

    private View confirmButton;

    private View upgradeButton;

    @UiThread
    public DoorBellFirmwareUpgradeActivity_ViewBinding(final DoorBellFirmwareUpgradeActivity target, View source) {
        this.target = target;

        View view;
        target.tv_nosupport_current_version = Utils.findRequiredViewAsType(source, R.id.tv_nosupport_current_version, "field 'tv_nosupport_current_version'", TextView.class);
        target.tv_latest_current_version = Utils.findRequiredViewAsType(source, R.id.tv_latest_current_version, "field 'tv_latest_current_version'", TextView.class);
        target.tv_getfirmwaresucc_new_version = Utils.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_new_version, "field 'tv_getfirmwaresucc_new_version'", TextView.class);
        target.tv_getfirmwaresucc_current_version = Utils.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_current_version, "field 'tv_getfirmwaresucc_current_version'", TextView.class);
        target.tv_whats_new = Utils.findRequiredViewAsType(source, R.id.tv_whats_new, "field 'tv_whats_new'", TextView.class);
        target.imgv_loading = Utils.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
        target.tv_progress_tip = Utils.findRequiredViewAsType(source, R.id.tv_progress_tip, "field 'tv_progress_tip'", TextView.class);
        target.ll_nosupport = Utils.findRequiredView(source, R.id.ll_nosupport, "field 'll_nosupport'");
        target.ll_latestfirmware = Utils.findRequiredView(source, R.id.ll_latestfirmware, "field 'll_latestfirmware'");
        target.ll_getfirmwaresucc = Utils.findRequiredView(source, R.id.ll_getfirmwaresucc, "field 'll_getfirmwaresucc'");
        target.ll_upgradesucc = Utils.findRequiredView(source, R.id.ll_upgradesucc, "field 'll_upgradesucc'");
        target.ll_upgradefail = Utils.findRequiredView(source, R.id.ll_upgradefail, "field 'll_upgradefail'");
        target.tv_firmware_upgade_hlep = Utils.findRequiredViewAsType(source, R.id.tv_firmware_upgade_hlep, "field 'tv_firmware_upgade_hlep'", TextView.class);
        target.tv_firmware_upgade_hlep2 = Utils.findRequiredViewAsType(source, R.id.tv_firmware_upgade_hlep2, "field 'tv_firmware_upgade_hlep2'", TextView.class);
        target.ll_upgrade_progress = Utils.findRequiredView(source, R.id.ll_upgrade_progress, "field 'll_upgrade_progress'");
        // btn_upgrade is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'onClick'");
        target.btn_upgrade = view;
        upgradeButton = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_firmware_note = Utils.findRequiredViewAsType(source, R.id.tv_firmware_note, "field 'tv_firmware_note'", TextView.class);
        // btn_back and btn_confirm are bound only for clicks, so the target gets no field for
        // them.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        confirmButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DoorBellFirmwareUpgradeActivity target = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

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

        // Removing the listeners releases the old target, which the anonymous listener classes
        // still reference.
        upgradeButton.setOnClickListener(null);
        upgradeButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
        confirmButton.setOnClickListener(null);
        confirmButton = null;
    }
}
