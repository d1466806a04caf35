/*
 * Binds ShareWithQRCodeActivity's fields to views in the inflated layout and routes the four
 * clickable views to its onViewClicked handler. The constructor looks up each required view by id
 * in source, casts it to the field's type and assigns it. For every clickable view it also
 * installs a DebouncingOnClickListener and keeps a reference to the view. unbind nulls the
 * target's fields, detaches those listeners and forbids a second call.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareWithQRCodeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses it to detect a repeated call.
     */
    private ShareWithQRCodeActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can remove the listeners again.
     */
    private View shareView;
    private View stopShareView;
    private View rightSaveView;
    private View backView;

    @UiThread
    public ShareWithQRCodeActivity_ViewBinding(final ShareWithQRCodeActivity target, View source) {
        this.target = target;

        View view;
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.rg_share_detail_period = Utils.findRequiredViewAsType(source, R.id.rg_share_detail_period, "field 'rg_share_detail_period'", RadioGroup.class);
        // One lookup serves both the field and the click handler. The description string names
        // both so a missing view is reported with the field and method that need it.
        view = Utils.findRequiredView(source, R.id.btn_share_family_detail_share, "field 'btn_share_family_detail_share' and method 'onViewClicked'");
        target.btn_share_family_detail_share = Utils.castView(view, R.id.btn_share_family_detail_share, "field 'btn_share_family_detail_share'", Button.class);
        shareView = view;
        // The debouncing wrapper suppresses rapid repeat taps before they reach onViewClicked, so
        // a double tap does not queue two share requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share_family_detail_stop_share, "field 'btn_share_family_detail_stop_share' and method 'onViewClicked'");
        target.btn_share_family_detail_stop_share = Utils.castView(view, R.id.btn_share_family_detail_stop_share, "field 'btn_share_family_detail_stop_share'", TextView.class);
        stopShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onViewClicked'");
        target.ly_navigate_rightsave = Utils.castView(view, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave'", RelativeLayout.class);
        rightSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tb_control_device = Utils.findRequiredViewAsType(source, R.id.tb_control_device, "field 'tb_control_device'", VariableToggleButton.class);
        target.tb_alarm_messages = Utils.findRequiredViewAsType(source, R.id.tb_alarm_messages, "field 'tb_alarm_messages'", VariableToggleButton.class);
        target.ll_permission_live_control = Utils.findRequiredView(source, R.id.ll_permission_live_control, "field 'll_permission_live_control'");
        target.ll_permission_live = Utils.findRequiredView(source, R.id.ll_permission_live, "field 'll_permission_live'");
        target.ll_permission_alarm = Utils.findRequiredView(source, R.id.ll_permission_alarm, "field 'll_permission_alarm'");
        target.ll_permission_payback = Utils.findRequiredView(source, R.id.ll_permission_payback, "field 'll_permission_payback'");
        target.tb_control_payback = Utils.findRequiredViewAsType(source, R.id.tb_control_payback, "field 'tb_control_payback'", VariableToggleButton.class);
        // The back button has no field in the activity. It is looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.button_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ShareWithQRCodeActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently repeating the
        // cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, any late asynchronous callback in the activity sees null views.
        // loadSharePermission's null checks depend on this.
        target.navigate_title = null;
        target.rg_share_detail_period = null;
        target.btn_share_family_detail_share = null;
        target.btn_share_family_detail_stop_share = null;
        target.ly_navigate_rightsave = null;
        target.tb_control_device = null;
        target.tb_alarm_messages = null;
        target.ll_permission_live_control = null;
        target.ll_permission_live = null;
        target.ll_permission_alarm = null;
        target.ll_permission_payback = null;
        target.tb_control_payback = null;

        // Detaching the listeners drops the anonymous classes that hold the target, so the views
        // no longer reference the activity.
        shareView.setOnClickListener(null);
        shareView = null;
        stopShareView.setOnClickListener(null);
        stopShareView = null;
        rightSaveView.setOnClickListener(null);
        rightSaveView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
