/*
 * Binds the wireless screen's channel row, toggle and back button from a root view into
 * NVRWirelessActivity and sends their clicks through debounced listeners to onViewClicked. The
 * three views are kept so unbind can detach their listeners once; a second unbind throws.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NVRWirelessActivity_ViewBinding implements Unbinder {
    private NVRWirelessActivity target;

    private View viewChannelSelection;

    private View viewWireless;

    private View viewBack;

    @UiThread
    public NVRWirelessActivity_ViewBinding(final NVRWirelessActivity target, View source) {
        this.target = target;

        View view;
        // The channel row is both a field and a click source, so the same view goes to the target
        // and to viewChannelSelection.
        view = Utils.findRequiredView(source, R.id.rl_channel_selection, "field 'rl_channel_selection' and method 'onViewClicked'");
        target.rl_channel_selection = view;
        viewChannelSelection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_wireless, "field 'tb_wireless' and method 'onViewClicked'");
        // castView fails with the quoted description if the view is not a VariableToggleButton;
        // the uncast view is kept for the listener.
        target.tb_wireless = Utils.castView(view, R.id.tb_wireless, "field 'tb_wireless'", VariableToggleButton.class);
        viewWireless = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Back only needs its listener; the target has no field for it.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        NVRWirelessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before clearing so that a repeated call throws instead of touching the fields
        // twice.
        this.target = null;

        target.rl_channel_selection = null;
        target.tb_wireless = null;

        viewChannelSelection.setOnClickListener(null);
        viewChannelSelection = null;
        viewWireless.setOnClickListener(null);
        viewWireless = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
