/*
 * Connects NVRLightningOperFragment's annotated fields and its onClick to the views of an inflated
 * layout, and later disconnects them. The constructor looks up each view by id, failing if one is
 * missing or of the wrong type. It routes clicks on the alarm and light icons through a debouncing
 * listener to target.onClick. unbind nulls the fragment's fields and removes both listeners, and
 * may run only once.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VerticalSeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NVRLightningOperFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; null marks the bindings as already released.
     */
    private NVRLightningOperFragment target;

    /**
     * Kept so unbind can remove the click listener after the fragment's own field has been nulled.
     */
    private View homeWindowAlarmView;
    private View homeWindowLightView;

    @UiThread
    public NVRLightningOperFragment_ViewBinding(NVRLightningOperFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.home_window_alarm, "field 'homeWindowAlarm' and method 'onClick'");
        target.homeWindowAlarm = Utils.castView(view, R.id.home_window_alarm, "field 'homeWindowAlarm'", ImageView.class);
        homeWindowAlarmView = view;
        // The debouncing listener ignores a click that follows another too quickly, which limits
        // duplicate write requests from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.homeAlarmVuelve = Utils.findRequiredViewAsType(source, R.id.home_alarm_vuelve, "field 'homeAlarmVuelve'", TextView.class);
        target.homeAlarmSeekbar = Utils.findRequiredViewAsType(source, R.id.home_alarm_seekbar, "field 'homeAlarmSeekbar'", VerticalSeekBar.class);
        view = Utils.findRequiredView(source, R.id.home_window_light, "field 'homeWindowLight' and method 'onClick'");
        target.homeWindowLight = Utils.castView(view, R.id.home_window_light, "field 'homeWindowLight'", ImageView.class);
        homeWindowLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.homeLightVuelve = Utils.findRequiredViewAsType(source, R.id.home_light_vuelve, "field 'homeLightVuelve'", TextView.class);
        target.tv_light_name = Utils.findRequiredViewAsType(source, R.id.tv_light_name, "field 'tv_light_name'", TextView.class);
        target.homeLightSeekbar = Utils.findRequiredViewAsType(source, R.id.home_light_seekbar, "field 'homeLightSeekbar'", VerticalSeekBar.class);
        // The panels are bound as plain views because only their visibility is changed.
        target.ly_siren = Utils.findRequiredView(source, R.id.ly_siren, "field 'ly_siren'");
        target.ly_light = Utils.findRequiredView(source, R.id.ly_light, "field 'ly_light'");
    }

    @Override
    public void unbind() {
        NVRLightningOperFragment target = this.target;
        if (target == null) {
            // A second unbind fails here instead of clearing fields again.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.homeWindowAlarm = null;
            target.homeAlarmVuelve = null;
            target.homeAlarmSeekbar = null;
            target.homeWindowLight = null;
            target.homeLightVuelve = null;
            target.tv_light_name = null;
            target.homeLightSeekbar = null;
            target.ly_siren = null;
            target.ly_light = null;
            // Listeners are removed so a late click cannot reach a fragment whose view fields are
            // already null.
            this.homeWindowAlarmView.setOnClickListener(null);
            this.homeWindowAlarmView = null;
            this.homeWindowLightView.setOnClickListener(null);
            this.homeWindowLightView = null;
        }
    }
}
