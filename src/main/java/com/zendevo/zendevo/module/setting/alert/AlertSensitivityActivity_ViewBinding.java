/*
 * Connects the activity's view fields and its onClick() to the inflated layout. The constructor
 * looks up each view in source by id and assigns it to the activity. The five level rows and the
 * back button get a debouncing listener that forwards to activity.onClick(). unbind() clears those
 * fields, detaches the listeners and drops the activity so it is not held afterwards.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class AlertSensitivityActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a null target means the bindings are already cleared.
     */
    private AlertSensitivityActivity target;

    /**
     * The clickable views are kept so that unbind() can detach their listeners.
     */
    private View viewVeryLow;

    private View viewLower;

    private View viewLow;

    private View viewMiddle;

    private View viewHigh;

    private View viewBack;

    @UiThread
    public AlertSensitivityActivity_ViewBinding(final AlertSensitivityActivity activity, View source) {
        this.target = activity;

        View view;
        // findRequiredView fails with this description string if the layout lacks the id, so every
        // id here must exist in activity_alert_sensitivity.
        view = Utils.findRequiredView(source, R.id.as_rl_sensitivity_very_low, "field 'rl_sensitivity_very_low' and method 'onClick'");
        activity.rl_sensitivity_very_low = view;
        this.viewVeryLow = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap triggers onClick() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        // findRequiredViewAsType also checks that the view is an ImageView.
        activity.iv_sensitivity_very_low_check = Utils.findRequiredViewAsType(source, R.id.as_iv_sensitivity_very_low_check, "field 'iv_sensitivity_very_low_check'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.as_rl_sensitivity_lower, "field 'rl_sensitivity_lower' and method 'onClick'");
        activity.rl_sensitivity_lower = view;
        this.viewLower = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.iv_sensitivity_lower_check = Utils.findRequiredViewAsType(source, R.id.as_iv_sensitivity_lower_check, "field 'iv_sensitivity_lower_check'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.as_rl_sensitivity_low, "field 'rl_sensitivity_low' and method 'onClick'");
        activity.rl_sensitivity_low = view;
        this.viewLow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.iv_sensitivity_low_check = Utils.findRequiredViewAsType(source, R.id.as_iv_sensitivity_low_check, "field 'iv_sensitivity_low_check'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.as_rl_sensitivity_middle, "field 'rl_sensitivity_middle' and method 'onClick'");
        activity.rl_sensitivity_middle = view;
        this.viewMiddle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.iv_sensitivity_middle_check = Utils.findRequiredViewAsType(source, R.id.as_iv_sensitivity_middle_check, "field 'iv_sensitivity_middle_check'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.as_rl_sensitivity_high, "field 'rl_sensitivity_high' and method 'onClick'");
        activity.rl_sensitivity_high = view;
        this.viewHigh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.tv_lowPower_pir_tip = Utils.findRequiredViewAsType(source, R.id.tv_lowPower_pir_tip, "field 'tv_lowPower_pir_tip'", TextView.class);

        activity.iv_sensitivity_high_check = Utils.findRequiredViewAsType(source, R.id.as_iv_sensitivity_high_check, "field 'iv_sensitivity_high_check'", ImageView.class);
        // The back button has no activity field; only its listener is bound, and the view is kept
        // for unbinding.
        view = Utils.findRequiredView(source, R.id.tvTitleBack, "method 'onClick'");
        this.viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AlertSensitivityActivity activity = this.target;
        // A second call throws instead of touching views that were already released.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields releases the views it holds.
        activity.rl_sensitivity_very_low = null;

        activity.iv_sensitivity_very_low_check = null;

        activity.rl_sensitivity_lower = null;

        activity.iv_sensitivity_lower_check = null;

        activity.rl_sensitivity_low = null;

        activity.iv_sensitivity_low_check = null;

        activity.rl_sensitivity_middle = null;

        activity.iv_sensitivity_middle_check = null;

        activity.rl_sensitivity_high = null;
        activity.tv_lowPower_pir_tip = null;

        activity.iv_sensitivity_high_check = null;

        // The anonymous listeners capture the activity, so removing them stops these views from
        // keeping it alive.
        viewVeryLow.setOnClickListener(null);
        viewVeryLow = null;
        viewLower.setOnClickListener(null);
        viewLower = null;
        viewLow.setOnClickListener(null);
        viewLow = null;
        viewMiddle.setOnClickListener(null);
        viewMiddle = null;
        viewHigh.setOnClickListener(null);
        viewHigh = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
