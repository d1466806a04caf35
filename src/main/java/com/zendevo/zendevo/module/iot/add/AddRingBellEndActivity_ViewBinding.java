/*
 * Fills AddRingBellEndActivity's fields from a layout by id and sends taps on six views to its
 * onClick, which tells them apart by view id. Ten views are bound only as fields,
 * btn_navigate_left is both a field and a click target, and five views are click targets only.
 * Each clickable view is kept in a private field so unbind can remove its listener. unbind clears
 * every field and listener, and it throws if called a second time.
 */
package com.zendevo.zendevo.module.iot.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddRingBellEndActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; nulling it in unbind marks the bindings as cleared.
     */
    private AddRingBellEndActivity target;

    /**
     * This and the five View fields below are kept only so unbind can remove their click
     * listeners.
     */
    private View navigateSaveView;

    private View addDeviceChoiceView;

    private View resetDeviceView;

    private View closeView;

    private View addOtherDeviceView;

    private View navigateLeftView;

    @UiThread
    public AddRingBellEndActivity_ViewBinding(AddRingBellEndActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the string only names the field in that error.
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        target.tv_add_fail_detail = Utils.findRequiredViewAsType(source, R.id.tv_add_fail_detail, "field 'tv_add_fail_detail'", TextView.class);
        target.iv_add_gateway_anim = Utils.findRequiredViewAsType(source, R.id.iv_add_gateway_anim, "field 'iv_add_gateway_anim'", ImageView.class);
        target.tv_add_gateway_tip = Utils.findRequiredViewAsType(source, R.id.tv_add_gateway_tip, "field 'tv_add_gateway_tip'", TextView.class);
        target.tv_registe_server_tip = Utils.findRequiredViewAsType(source, R.id.tv_registe_server_tip, "field 'tv_registe_server_tip'", TextView.class);
        target.llAddGatewaySuccess = Utils.findRequiredViewAsType(source, R.id.ll_add_gateway_success, "field 'llAddGatewaySuccess'", LinearLayout.class);
        target.llAddGatewayFaild = Utils.findRequiredViewAsType(source, R.id.ll_add_gateway_faild, "field 'llAddGatewayFaild'", LinearLayout.class);
        target.ll_add_gateway_reset = Utils.findRequiredViewAsType(source, R.id.ll_add_gateway_reset, "field 'll_add_gateway_reset'", LinearLayout.class);
        target.et_gateway_name = Utils.findRequiredViewAsType(source, R.id.et_gateway_name, "field 'et_gateway_name'", CommonEditText.class);
        target.fl_ringbell_name = Utils.findRequiredViewAsType(source, R.id.fl_ringbell_name, "field 'fl_ringbell_name'", FlowLayout.class);
        View view;
        // The left button is cast to RelativeLayout to match the field, and it also receives
        // clicks.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'btn_navigate_left' and method 'onClick'");
        target.btn_navigate_left = Utils.castView(view, R.id.btn_navigate_left, "field 'btn_navigate_left'", RelativeLayout.class);
        navigateLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The save, reset, choice, close and other-device views get no activity field, so they are
        // seen only as the view passed to onClick.
        view = Utils.findRequiredView(source, R.id.btn_navigate_save, "method 'onClick'");
        navigateSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset_device, "method 'onClick'");
        resetDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_device_choice, "method 'onClick'");
        addDeviceChoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_other_device, "method 'onClick'");
        addOtherDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled.
        AddRingBellEndActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigateTitle = null;
        target.tv_add_fail_detail = null;
        target.iv_add_gateway_anim = null;
        target.tv_add_gateway_tip = null;
        target.tv_registe_server_tip = null;
        target.llAddGatewaySuccess = null;
        target.llAddGatewayFaild = null;
        target.ll_add_gateway_reset = null;
        target.et_gateway_name = null;
        target.fl_ringbell_name = null;
        target.btn_navigate_left = null;

        // Each listener captures the activity, so removing the listeners drops the views'
        // references to it.
        navigateLeftView.setOnClickListener(null);
        navigateLeftView = null;
        navigateSaveView.setOnClickListener(null);
        navigateSaveView = null;
        resetDeviceView.setOnClickListener(null);
        resetDeviceView = null;
        addDeviceChoiceView.setOnClickListener(null);
        addDeviceChoiceView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        addOtherDeviceView.setOnClickListener(null);
        addOtherDeviceView = null;
    }
}
