/*
 * Binder for AlertCycleActivity that only checks the layout for a required tv_alert_cycle_start
 * TextView. Its constructor always ends in an exception, and unbind throws on every call.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.Utils;

public class AlertCycleActivity_ViewBinding implements Unbinder {
    @UiThread
    public AlertCycleActivity_ViewBinding(AlertCycleActivity target, View source) {
        // Already throws IllegalStateException here when the id is missing.
        Utils.findRequiredViewAsType(source, R.id.tv_alert_cycle_start, "field 'tv_alert_cycle_start'", TextView.class);
        // The target has no field to receive the view, so binding always fails
        throw null;
    }
    
    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
