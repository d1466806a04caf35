/*
 * Binds the sub-device naming screen's four view fields by id and routes its back and confirm
 * views to the activity's onClick through debouncing listeners. unbind clears fields and listeners
 * and may run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddGwSubDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which makes a second unbind throw.
     */
    private AddGwSubDeviceActivity target;
    private View backView;
    private View confirmView;

    @UiThread
    public AddGwSubDeviceActivity_ViewBinding(AddGwSubDeviceActivity target, View source) {
        this.target = target;

        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.tv_add_gw_sub_device_success = Utils.findRequiredViewAsType(source, R.id.tv_add_gw_sub_device_success, "field 'tv_add_gw_sub_device_success'", TextView.class);
        target.et_gateway_sub_device_name = Utils.findRequiredViewAsType(source, R.id.et_gateway_sub_device_name, "field 'et_gateway_sub_device_name'", EditText.class);
        target.fl_gateway_name = Utils.findRequiredViewAsType(source, R.id.fl_gateway_name, "field 'fl_gateway_name'", FlowLayout.class);

        backView = Utils.findRequiredView(source, R.id.navigate_left_back, "method 'onClick'");
        // Debouncing stops a quick double tap from sending the name twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        confirmView = Utils.findRequiredView(source, R.id.btn_gateway_sub_device_name, "method 'onClick'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddGwSubDeviceActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.navigate_title = null;
        target.tv_add_gw_sub_device_success = null;
        target.et_gateway_sub_device_name = null;
        target.fl_gateway_name = null;

        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
