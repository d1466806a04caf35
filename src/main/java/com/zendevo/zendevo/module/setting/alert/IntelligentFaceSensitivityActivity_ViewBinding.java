/*
 * Binds the sensitivity screen's views to its fields and routes taps on the three level rows and
 * the back button to onViewClicked. The constructor looks up each required view in source and
 * fails if one is absent. unbind later clears those fields, detaches the listeners and may be
 * called only once.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntelligentFaceSensitivityActivity_ViewBinding implements Unbinder {
    private IntelligentFaceSensitivityActivity target;

    /**
     * Each clickable view is held so unbind can remove its listener; the back button has no field
     * on the activity, so backView is its only reference here.
     */
    private View lowView;

    private View middleView;

    private View highView;

    private View backView;

    @UiThread
    public IntelligentFaceSensitivityActivity_ViewBinding(final IntelligentFaceSensitivityActivity target, View source) {
        this.target = target;

        View view;
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_sensitivity_low, "field 'rl_sensitivity_low' and method 'onViewClicked'");
        target.rl_sensitivity_low = view;
        lowView = view;
        // ButterKnife's debouncing listener drops a second tap that arrives before the main thread
        // has re-enabled clicks after the first, so a quick double tap on a row reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_sensitivity_low_check = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity_low_check, "field 'iv_sensitivity_low_check'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_sensitivity_middle, "field 'rl_sensitivity_middle' and method 'onViewClicked'");
        target.rl_sensitivity_middle = view;
        middleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_sensitivity_middle_check = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity_middle_check, "field 'iv_sensitivity_middle_check'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_sensitivity_high, "field 'rl_sensitivity_high' and method 'onViewClicked'");
        target.rl_sensitivity_high = view;
        highView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_sensitivity_high_check = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity_high_check, "field 'iv_sensitivity_high_check'", ImageView.class);
        // Only a listener is bound for the back button; the description names the method so a
        // missing view reports what needed it.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IntelligentFaceSensitivityActivity target = this.target;
        // target is nulled just below, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigateTitle = null;
        target.rl_sensitivity_low = null;
        target.iv_sensitivity_low_check = null;
        target.rl_sensitivity_middle = null;
        target.iv_sensitivity_middle_check = null;
        target.rl_sensitivity_high = null;
        target.iv_sensitivity_high_check = null;

        // Removing the listeners stops late taps from calling into an unbound activity.
        lowView.setOnClickListener(null);
        lowView = null;
        middleView.setOnClickListener(null);
        middleView = null;
        highView.setOnClickListener(null);
        highView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
