/*
 * ButterKnife binding that assigns AlarmRecordingDurationActivity's five option radio buttons from
 * the rl_item_alert_record_time views in a source view. It routes their clicks, plus the common
 * back view, to target.onClick. Each clicked view is also kept in a field so unbind can detach its
 * listener; unbind nulls the five activity fields and throws IllegalStateException if the binding
 * is already cleared.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class AlarmRecordingDurationActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; null once unbind has run.
     */
    private AlarmRecordingDurationActivity target;

    /**
     * View fields hold the clicked views in the order the constructor assigns them, 10, 20, 30, 60
     * and 120 seconds then back, only so unbind can remove their listeners.
     */
    private View view2131364257;

    private View view2131364260;

    private View view2131364261;

    private View view2131364263;

    private View view2131364258;

    private View view2131362033;

    @UiThread
    public AlarmRecordingDurationActivity_ViewBinding(final AlarmRecordingDurationActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_item_alert_record_time_10, "field 'rb_secs_10' and method 'onClick'");
        target.rb_secs_10 = Utils.castView(view, R.id.rl_item_alert_record_time_10, "field 'rb_secs_10'", RadioButton.class);
        view2131364257 = view;
        // The debouncing listener drops a click that comes right after one it passed on, so a
        // quick double tap saves once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_item_alert_record_time_20, "field 'rb_secs_20' and method 'onClick'");
        target.rb_secs_20 = Utils.castView(view, R.id.rl_item_alert_record_time_20, "field 'rb_secs_20'", RadioButton.class);
        view2131364260 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_item_alert_record_time_30, "field 'rb_secs_30' and method 'onClick'");
        target.rb_secs_30 = Utils.castView(view, R.id.rl_item_alert_record_time_30, "field 'rb_secs_30'", RadioButton.class);
        view2131364261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_item_alert_record_time_60, "field 'rb_secs_60' and method 'onClick'");
        target.rb_secs_60 = Utils.castView(view, R.id.rl_item_alert_record_time_60, "field 'rb_secs_60'", RadioButton.class);
        view2131364263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_item_alert_record_time_120, "field 'rb_secs_120' and method 'onClick'");
        target.rb_secs_120 = Utils.castView(view, R.id.rl_item_alert_record_time_120, "field 'rb_secs_120'", RadioButton.class);
        view2131364258 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Back has only a click handler, no activity field.
        view = Utils.findRequiredView(source, R.id.common_iv_back, "method 'onClick'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AlarmRecordingDurationActivity target = this.target;
        // A null target means unbind already ran; nulling it first makes a repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rb_secs_10 = null;
        target.rb_secs_20 = null;
        target.rb_secs_30 = null;
        target.rb_secs_60 = null;
        target.rb_secs_120 = null;

        // Removing the listeners, which capture target, leaves the views with no reference to the
        // activity.
        view2131364257.setOnClickListener(null);
        view2131364257 = null;
        view2131364260.setOnClickListener(null);
        view2131364260 = null;
        view2131364261.setOnClickListener(null);
        view2131364261 = null;
        view2131364263.setOnClickListener(null);
        view2131364263 = null;
        view2131364258.setOnClickListener(null);
        view2131364258 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
