/*
 * Connects the views of the reset guide layout to AddDeviceReset's fields and sends taps on the
 * next and back buttons to its onViewClicked(). unbind() undoes all of this. The constructor looks
 * up each required view in the given root and keeps the two clickable views, so their listeners
 * can be cleared later.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VariableButton01;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddDeviceReset_ViewBinding implements Unbinder {
    private AddDeviceReset target;

    private View nextButtonView;
    private View closeButtonView;

    @UiThread
    public AddDeviceReset_ViewBinding(AddDeviceReset addDeviceReset, View view) {
        this.target = addDeviceReset;
        addDeviceReset.iv_add_doorbell_guide_anim = Utils.findRequiredViewAsType(view, R.id.iv_add_doorbell_guide_anim, "field 'iv_add_doorbell_guide_anim'", ImageView.class);
        addDeviceReset.navigate_title = Utils.findRequiredViewAsType(view, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        View btn_add_doorbell_guide_next = Utils.findRequiredView(view, R.id.btn_add_doorbell_guide_next, "field 'btn_add_doorbell_guide_next' and method 'onViewClicked'");
        addDeviceReset.btn_add_doorbell_guide_next = Utils.castView(btn_add_doorbell_guide_next, R.id.btn_add_doorbell_guide_next, "field 'btn_add_doorbell_guide_next'", VariableButton01.class);
        nextButtonView = btn_add_doorbell_guide_next;
        // The debouncing listener drops taps that come too quickly after one another, so a double
        // tap does not run onViewClicked() twice.
        btn_add_doorbell_guide_next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                addDeviceReset.onViewClicked(view);
            }
        });
        addDeviceReset.tv_device_reset_tip = Utils.findRequiredViewAsType(view, R.id.tv_device_reset_tip, "field 'tv_device_reset_tip'", TextView.class);
        View address_of_nvr_add_back = Utils.findRequiredView(view, R.id.address_of_nvr_add_back, "method 'onViewClicked'");
        closeButtonView = address_of_nvr_add_back;
        address_of_nvr_add_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                addDeviceReset.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        AddDeviceReset addDeviceReset = target;
        // A second call throws instead of doing nothing.
        if (addDeviceReset == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        addDeviceReset.iv_add_doorbell_guide_anim = null;
        addDeviceReset.navigate_title = null;
        addDeviceReset.btn_add_doorbell_guide_next = null;
        addDeviceReset.tv_device_reset_tip = null;

        // Clearing the listeners drops the anonymous classes that hold the activity, so the views
        // stop referencing it.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;

        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
