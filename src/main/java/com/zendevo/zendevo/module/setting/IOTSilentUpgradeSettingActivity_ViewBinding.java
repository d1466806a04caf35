/*
 * The constructor binds the switch field and the back button, and unbind nulls the field and
 * removes the one listener.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the switch and sends clicks on R.id.btn_navigate_left to target.onClick. Changes to the switch are
 * handled by the listener the activity sets itself.
 */
public class IOTSilentUpgradeSettingActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; once it is null the bindings are gone and a second unbind throws.
     */
    private IOTSilentUpgradeSettingActivity target;

    private View view2131362033;

    @UiThread
    public IOTSilentUpgradeSettingActivity_ViewBinding(final IOTSilentUpgradeSettingActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a VariableToggleButton.
        target.tb_automatic_firmware_update = Utils.findRequiredViewAsType(source, R.id.tb_automatic_firmware_update, "field 'tb_automatic_firmware_update'", VariableToggleButton.class);
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        // Remembered because the back button has no activity field, and unbind needs this
        // reference to remove the listener.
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
        IOTSilentUpgradeSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb_automatic_firmware_update = null;

        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
