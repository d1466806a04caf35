/*
 * ButterKnife binding that assigns AlarmDynamicRecordDurationActivity's view fields from a source
 * view and sends clicks on six views to target.onClick. The constructor finds each required view,
 * casts it to the field's type where there is a field, and keeps every clickable view in its own
 * field. unbind reverses this: it nulls the activity's fields and detaches each stored listener,
 * and it works only once.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class AlarmDynamicRecordDurationActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private AlarmDynamicRecordDurationActivity target;

    /**
     * Views given click listeners are kept only so unbind can remove those listeners.
     */
    private View view2131364203;

    private View view2131364204;

    private View view2131364933;

    private View view2131364934;

    private View view2131364446;

    private View view2131362033;

    @UiThread
    public AlarmDynamicRecordDurationActivity_ViewBinding(final AlarmDynamicRecordDurationActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_item_alert_record_duration_enable_dynamic, "field 'rb_alarm_record_duration_dynamic' and method 'onClick'");
        target.rb_alarm_record_duration_dynamic = Utils.castView(view, R.id.iv_item_alert_record_duration_enable_dynamic, "field 'rb_alarm_record_duration_dynamic'", RadioButton.class);
        view2131364203 = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it has just passed
        // on, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_item_alert_record_duration_enable_fix, "field 'rb_alarm_record_duration_fix' and method 'onClick'");
        target.rb_alarm_record_duration_fix = Utils.castView(view, R.id.iv_item_alert_record_duration_enable_fix, "field 'rb_alarm_record_duration_fix'", RadioButton.class);
        view2131364204 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_item_alert_record_duration_dynamic, "field 'tv_alarm_record_duration_dynamic' and method 'onClick'");
        target.tv_alarm_record_duration_dynamic = Utils.castView(view, R.id.tv_item_alert_record_duration_dynamic, "field 'tv_alarm_record_duration_dynamic'", TextView.class);
        view2131364933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_item_alert_record_duration_fix, "field 'tv_alarm_record_duration_fix' and method 'onClick'");
        target.tv_alarm_record_duration_fix = Utils.castView(view, R.id.tv_item_alert_record_duration_fix, "field 'tv_alarm_record_duration_fix'", TextView.class);
        view2131364934 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The row field is typed View, so the found view is assigned without a cast.
        view = Utils.findRequiredView(source, R.id.rl_item_alert_record_duration_fix, "field 'rl_item_alarm_recording_duration' and method 'onClick'");
        target.rl_item_alarm_recording_duration = view;
        view2131364446 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The duration text is bound but gets no listener, so no view field stores it.
        target.tv_recording_duration = Utils.findRequiredViewAsType(source, R.id.tv_RecordingDurationValue, "field 'tv_recording_duration'", TextView.class);
        // The back view has a click handler but no activity field, so only the listener holder is
        // set.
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
        // Reading target and nulling the field before clearing anything makes a second unbind
        // throw instead of clearing twice.
        AlarmDynamicRecordDurationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rb_alarm_record_duration_dynamic = null;
        target.rb_alarm_record_duration_fix = null;
        target.tv_alarm_record_duration_dynamic = null;
        target.tv_alarm_record_duration_fix = null;
        target.rl_item_alarm_recording_duration = null;
        target.tv_recording_duration = null;

        // Each listener captures target, so removing them stops the views from referencing the
        // activity after unbind.
        view2131364203.setOnClickListener(null);
        view2131364203 = null;
        view2131364204.setOnClickListener(null);
        view2131364204 = null;
        view2131364933.setOnClickListener(null);
        view2131364933 = null;
        view2131364934.setOnClickListener(null);
        view2131364934 = null;
        view2131364446.setOnClickListener(null);
        view2131364446 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
