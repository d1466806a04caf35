/*
 * Connects RebootDeviceActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each required view under the given root, stores it on the activity, and
 * wires four clickable views to onViewClicked. The clickable views are also held here so that
 * unbind can detach their listeners and drop the activity reference.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RebootDeviceActivity_ViewBinding implements Unbinder {
    private RebootDeviceActivity target;

    /**
     * Kept only so that unbind can remove the click listeners set below.
     */
    private View autoRebootView;
    private View rebootNowView;
    private View backView;
    private View repeatView;

    @UiThread
    public RebootDeviceActivity_ViewBinding(RebootDeviceActivity target, View source) {
        this.target = target;

        // findRequiredView throws an exception naming the field when the id is not in the layout,
        // so a layout change that removes one of these ids fails at bind time.
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tb_auto_reboot, "field 'tbAutoReboot' and method 'onViewClicked'");
        target.tbAutoReboot = Utils.castView(view, R.id.tb_auto_reboot, "field 'tbAutoReboot'", VariableToggleButton.class);
        autoRebootView  = view;
        // Butter Knife's debouncing listener ignores a second click that arrives before the main
        // loop re-enables clicks, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
        target.ly_reboot = Utils.findRequiredView(source, R.id.ly_reboot, "field 'ly_reboot'");
        target.ly_reboot_tb = Utils.findRequiredView(source, R.id.ly_reboot_tb, "field 'ly_reboot_tb'");
        view = Utils.findRequiredView(source, R.id.ly_reboot_now, "method 'onViewClicked'");
        rebootNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.navigate_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_setting_repeatinterval, "method 'onViewClicked'");
        repeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RebootDeviceActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what lets the activity's callbacks detect cleared views, as
        // loadSettings does with ly_reboot.
        target.navigateTitle = null;
        target.tbAutoReboot = null;
        target.tvRepeat = null;
        target.ly_reboot = null;
        target.ly_reboot_tb = null;

        autoRebootView.setOnClickListener(null);
        autoRebootView = null;
        rebootNowView.setOnClickListener(null);
        rebootNowView = null;
        backView.setOnClickListener(null);
        backView = null;
        repeatView.setOnClickListener(null);
        repeatView = null;
    }
}
