/*
 * Binds the firmware upgrade screen's panels, texts, button and progress bar into
 * NVRFirmwareUpgradeActivity's fields, and sends upgrade and back taps to its onClick, in
 * ButterKnife's binding pattern. Every lookup is required, so a layout without one of these ids
 * fails in the constructor. unbind nulls each field it set, removes both listeners and throws if
 * called twice.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.ProgressUpgrade;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NVRFirmwareUpgradeActivity_ViewBinding implements Unbinder {
    private NVRFirmwareUpgradeActivity target;

    /**
     * The upgrade and back views are held here only so unbind can detach their listeners.
     */
    private View upgradeView;
    private View backView;

    /**
     * The source view must contain every id used below. A missing id or a wrong view type throws
     * with a message that names the field or method.
     */
    @UiThread
    public NVRFirmwareUpgradeActivity_ViewBinding(NVRFirmwareUpgradeActivity target, View source) {
        this.target = target;

        // The three panels are bound as plain Views, because the activity only changes their
        // visibility.
        target.ll_latestfirmware = Utils.findRequiredView(source, R.id.ll_latestfirmware, "field 'll_latestfirmware'");
        target.ll_nosupport = Utils.findRequiredView(source, R.id.ll_nosupport, "field 'll_nosupport'");
        target.ll_getfirmwaresucc = Utils.findRequiredView(source, R.id.ll_getfirmwaresucc, "field 'll_getfirmwaresucc'");
        target.tv_latest_current_version = Utils.findRequiredViewAsType(source, R.id.tv_latest_current_version, "field 'tv_latest_current_version'", TextView.class);
        target.tv_getfirmwaresucc_new_version = Utils.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_new_version, "field 'tv_getfirmwaresucc_new_version'", TextView.class);
        target.tv_getfirmwaresucc_current_version = Utils.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_current_version, "field 'tv_getfirmwaresucc_current_version'", TextView.class);
        target.tv_nosupport_current_version = Utils.findRequiredViewAsType(source, R.id.tv_nosupport_current_version, "field 'tv_nosupport_current_version'", TextView.class);
        target.tv_whats_new = Utils.findRequiredViewAsType(source, R.id.tv_whats_new, "field 'tv_whats_new'", TextView.class);
        // The upgrade button is looked up once as a View for its listener, then castView checks
        // that it is a Button before storing it in the field.
        upgradeView = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'onClick'");
        target.btn_upgrade = Utils.castView(upgradeView, R.id.btn_upgrade, "field 'btn_upgrade'", Button.class);
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been handled, so a double tap does not call onClick twice in a row.
        upgradeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_upgrade_warn and btn_upgrade are the pair that update state 3 and
        // onUpgradeRequestFail switch between.
        target.tv_upgrade_warn = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_warn, "field 'tv_upgrade_warn'", TextView.class);
        target.ll_upgrade_progress = Utils.findRequiredView(source, R.id.ll_upgrade_progress, "field 'll_upgrade_progress'");
        // Fails here if the view with this id is not a ProgressUpgrade.
        target.progress_upgrade = Utils.findRequiredViewAsType(source, R.id.progress_upgrade, "field 'progress_upgrade'", ProgressUpgrade.class);

        // The back button gets no field in the activity and is only wired to onClick.
        backView = Utils.findRequiredView(source, R.id.btn_navigate_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        NVRFirmwareUpgradeActivity target = this.target;
        // Clearing target first means a second unbind throws before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_latestfirmware = null;
        target.ll_nosupport = null;
        target.ll_getfirmwaresucc = null;
        target.tv_latest_current_version = null;
        target.tv_getfirmwaresucc_new_version = null;
        target.tv_getfirmwaresucc_current_version = null;
        target.tv_nosupport_current_version = null;
        target.tv_whats_new = null;
        target.btn_upgrade = null;
        target.tv_upgrade_warn = null;
        target.ll_upgrade_progress = null;
        target.progress_upgrade = null;

        // Removing the listeners stops taps on views that outlive the binding from reaching the
        // activity.
        upgradeView.setOnClickListener(null);
        upgradeView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
