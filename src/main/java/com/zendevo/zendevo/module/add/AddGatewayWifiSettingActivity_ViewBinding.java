/*
 * Binds the Wi-Fi setting activity's view fields to layout views by id and wires four clickable
 * views to its onClick through debouncing listeners. unbind undoes all of this once and clears
 * every reference it set.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddGatewayWifiSettingActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a second unbind sees null and throws.
     */
    private AddGatewayWifiSettingActivity target;
    /**
     * Clicked views are kept so unbind can detach their listeners.
     */
    private View backView;
    private View confirmView;
    private View guideView;

    private View closeView;
    @UiThread
    public AddGatewayWifiSettingActivity_ViewBinding(AddGatewayWifiSettingActivity target, View source) {
        this.target = target;

        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        target.iv_add_gateway_anim = Utils.findRequiredViewAsType(source, R.id.iv_add_gateway_anim, "field 'iv_add_gateway_anim'", ImageView.class);
        target.tv_add_gateway_tip = Utils.findRequiredViewAsType(source, R.id.tv_add_gateway_tip, "field 'tv_add_gateway_tip'", TextView.class);
        target.llAddGatewaySuccess = Utils.findRequiredViewAsType(source, R.id.ll_add_gateway_success, "field 'llAddGatewaySuccess'", LinearLayout.class);
        target.ll_add_gateway_faild = Utils.findRequiredViewAsType(source, R.id.ll_add_gateway_faild, "field 'll_add_gateway_faild'", LinearLayout.class);
        target.et_gateway_name = Utils.findRequiredViewAsType(source, R.id.et_gateway_name, "field 'et_gateway_name'", CommonEditText.class);
        target.fl_gateway_name = Utils.findRequiredViewAsType(source, R.id.fl_gateway_name, "field 'fl_gateway_name'", FlowLayout.class);

        backView = Utils.findRequiredView(source, R.id.navigate_left_back, "method 'onClick'");
        // The debouncing listener suppresses rapid repeat clicks, so one tap cannot submit twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        confirmView = Utils.findRequiredView(source, R.id.btn_gateway_name_or_config_done, "method 'onClick'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        guideView = Utils.findRequiredView(source, R.id.btn_add_gateway_to_guide, "method 'onClick'");
        guideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The failure panel's close view routes to the same onClick, which finishes the flow's
        // secondary activities.
        closeView = Utils.findRequiredView(source, R.id.fail_close, "method 'onClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddGatewayWifiSettingActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.navigateTitle = null;
        target.iv_add_gateway_anim = null;
        target.tv_add_gateway_tip = null;
        target.llAddGatewaySuccess = null;
        target.ll_add_gateway_faild = null;
        target.et_gateway_name = null;
        target.fl_gateway_name = null;

        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        guideView.setOnClickListener(null);
        guideView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
