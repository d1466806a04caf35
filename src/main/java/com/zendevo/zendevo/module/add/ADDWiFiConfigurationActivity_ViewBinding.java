/*
 * Connects the activity's annotated views and its back-button click for ButterKnife, then clears
 * them again on unbind.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class ADDWiFiConfigurationActivity_ViewBinding implements Unbinder {
    private ADDWiFiConfigurationActivity target;

    private View clickView;

    @UiThread
    public ADDWiFiConfigurationActivity_ViewBinding(final ADDWiFiConfigurationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or of the wrong type, so the layout
        // must contain both ids.
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        target.lv_wifisetting = Utils.findRequiredViewAsType(source, R.id.lv_wifisetting, "field 'lv_wifisetting'", ListView.class);
        clickView = Utils.findRequiredView(source, R.id.title_left_layout, "method 'onClick'");
        // The debouncing listener drops clicks that come in quick succession, so a double tap
        // calls onClick once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ADDWiFiConfigurationActivity target = this.target;
        // A second unbind fails because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigateTitle = null;
        target.lv_wifisetting = null;

        // The listener is removed so the view no longer calls into the activity after unbinding.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
