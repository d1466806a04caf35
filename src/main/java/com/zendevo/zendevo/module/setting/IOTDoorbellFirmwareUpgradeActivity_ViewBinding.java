/*
 * Looks up every view the firmware upgrade screen needs inside the given root view, stores each in
 * a field of the activity, and routes clicks on four of them to the activity's onClick. The
 * constructor does all the binding in one pass. unbind reverses it by nulling the activity's
 * fields and detaching the click listeners from the four remembered views. The instance's state is
 * the activity reference plus those four views, so unbind must come after the constructor and can
 * succeed only once.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.ProgressUpgrade;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IOTDoorbellFirmwareUpgradeActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; a null value afterwards marks the bindings as
     * cleared.
     */
    private IOTDoorbellFirmwareUpgradeActivity target;

    /**
     * Each of these four fields keeps a clicked view so unbind can still remove its listener after
     * the activity's fields have been nulled.
     */
    private View view2131362091;

    private View view2131362033;

    private View view2131363918;

    private View view2131362059;

    @UiThread
    public IOTDoorbellFirmwareUpgradeActivity_ViewBinding(final IOTDoorbellFirmwareUpgradeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.tv_nosupport_current_version = Utils.findRequiredViewAsType(source, R.id.tv_nosupport_current_version, "field 'tv_nosupport_current_version'", TextView.class);
        target.tv_latest_current_version = Utils.findRequiredViewAsType(source, R.id.tv_latest_current_version, "field 'tv_latest_current_version'", TextView.class);
        target.tv_getfirmwaresucc_new_version = Utils.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_new_version, "field 'tv_getfirmwaresucc_new_version'", TextView.class);
        target.tv_getfirmwaresucc_current_version = Utils.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_current_version, "field 'tv_getfirmwaresucc_current_version'", TextView.class);
        target.tv_whats_new = Utils.findRequiredViewAsType(source, R.id.tv_whats_new, "field 'tv_whats_new'", TextView.class);
        target.tv_whats_new_tip = Utils.findRequiredViewAsType(source, R.id.tv_whats_new_tip, "field 'tv_whats_new_tip'", TextView.class);
        // The type check here is against the project's ProgressUpgrade class rather than TextView.
        target.progress_upgrade = Utils.findRequiredViewAsType(source, R.id.progress_upgrade, "field 'progress_upgrade'", ProgressUpgrade.class);
        target.tv_progress_tip = Utils.findRequiredViewAsType(source, R.id.tv_progress_tip, "field 'tv_progress_tip'", TextView.class);
        // These containers are stored as plain View with no type check, so a view of any class
        // with that id is accepted.
        target.ll_nosupport = Utils.findRequiredView(source, R.id.ll_nosupport, "field 'll_nosupport'");
        target.ll_latestfirmware = Utils.findRequiredView(source, R.id.ll_latestfirmware, "field 'll_latestfirmware'");
        target.ll_getfirmwaresucc = Utils.findRequiredView(source, R.id.ll_getfirmwaresucc, "field 'll_getfirmwaresucc'");
        target.ll_upgradesucc = Utils.findRequiredView(source, R.id.ll_upgradesucc, "field 'll_upgradesucc'");
        target.ll_upgradefail = Utils.findRequiredView(source, R.id.ll_upgradefail, "field 'll_upgradefail'");
        target.ly_firmware_upgade_hlep = Utils.findRequiredView(source, R.id.ly_firmware_upgade_hlep, "field 'ly_firmware_upgade_hlep'");
        target.ly_firmware_upgade_hlep2 = Utils.findRequiredView(source, R.id.ly_firmware_upgade_hlep2, "field 'ly_firmware_upgade_hlep2'");
        target.ll_upgrade_progress = Utils.findRequiredView(source, R.id.ll_upgrade_progress, "field 'll_upgrade_progress'");
        // The one local variable is reused for each clickable view: the view is stored in the
        // activity field, remembered here for unbind, then given a listener.
        view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'onClick'");
        target.btn_upgrade = view;
        view2131362091 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same onClick, which has to tell the views apart by
                // their id.
                target.onClick(v);
            }
        });
        target.tv_firmware_note = Utils.findRequiredViewAsType(source, R.id.tv_firmware_note, "field 'tv_firmware_note'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_silent_upgrade, "field 'ly_silent_upgrade' and method 'onClick'");
        target.ly_silent_upgrade = view;
        view2131363918 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back and retry buttons have no activity field; they are only remembered here so
        // their listeners can be removed later.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
        view2131362059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        IOTDoorbellFirmwareUpgradeActivity target = this.target;
        // A second call throws instead of doing nothing, because target is already null after the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call fails the check above.
        this.target = null;

        target.tv_nosupport_current_version = null;
        target.tv_latest_current_version = null;
        target.tv_getfirmwaresucc_new_version = null;
        target.tv_getfirmwaresucc_current_version = null;
        target.tv_whats_new = null;
        target.tv_whats_new_tip = null;
        target.progress_upgrade = null;
        target.tv_progress_tip = null;
        target.ll_nosupport = null;
        target.ll_latestfirmware = null;
        target.ll_getfirmwaresucc = null;
        target.ll_upgradesucc = null;
        target.ll_upgradefail = null;
        target.ly_firmware_upgade_hlep = null;
        target.ly_firmware_upgade_hlep2 = null;
        target.ll_upgrade_progress = null;
        target.btn_upgrade = null;
        target.tv_firmware_note = null;
        target.ly_silent_upgrade = null;

        // Listeners are removed through the remembered views, because the matching activity fields
        // are already null at this point.
        view2131362091.setOnClickListener(null);
        view2131362091 = null;
        view2131363918.setOnClickListener(null);
        view2131363918 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
        view2131362059.setOnClickListener(null);
        view2131362059 = null;
    }
}
