/*
 * Connects ScheduleRecordingActivity to its layout. The constructor looks up each view by id,
 * stores the typed views in the activity's fields and routes clicks on four of them to the
 * activity's onClick, and unbind reverses all of it. ButterKnife.bind in the activity creates this
 * object. Each click listener is a DebouncingOnClickListener, which ignores a click that comes
 * right after another until the main thread has processed the first.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScheduleRecordingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    private ScheduleRecordingActivity target;
    /**
     * Clickable views are kept so unbind can remove their listeners. back_ll and rl_sensitivity
     * have no field in the activity, so these references are the only ones held for them.
     */
    private View scheduleRecordEnableView;
    private View voiceRecordingScheduleView;
    private View scheduleCycleView;
    private View backView;

    @UiThread
    public ScheduleRecordingActivity_ViewBinding(final ScheduleRecordingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException that includes the description text when
        // the id is missing from the layout, so a layout change surfaces at bind time.
        view = Utils.findRequiredView(source, R.id.tb_schedule_record_enable, "field 'tb_schedule_record_enable' " +
                "and method 'onClick'");
        // castView checks that the view is a ToggleButton and throws otherwise.
        target.tb_schedule_record_enable = Utils.castView(view, R.id.tb_schedule_record_enable,
                "field " +
                        "'tb_schedule_record_enable'", ToggleButton.class);
        scheduleRecordEnableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two are stored as plain View, so no type check is done.
        target.ll_schedule_record_setting = Utils.findRequiredView(source, R.id.ll_schedule_record_setting, "field " +
                "'ll_schedule_record_setting'");
        target.tv_schedule_time = Utils.findRequiredViewAsType(source, R.id.tv_schedule_time, "field " +
                "'tv_schedule_time'", TextView.class);
        target.ly_motion_alarm_warning = Utils.findRequiredView(source, R.id.ly_motion_alarm_warning, "field " +
                "'ly_motion_alarm_warning'");
        view = Utils.findRequiredView(source, R.id.tb_voice_recording_schedule, "field " +
                "'tb_voice_recording_schedule' and method 'onClick'");
        target.tb_voice_recording_schedule = Utils.castView(view, R.id
                        .tb_voice_recording_schedule, "field " +
                "'tb_voice_recording_schedule'", VariableToggleButton.class);
        voiceRecordingScheduleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_ll, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sensitivity, "method 'onClick'");
        scheduleCycleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls the activity's bound fields and removes the four click listeners; calling it a second
     * time throws because target is already null.
     */
    @Override
    public void unbind() {
        ScheduleRecordingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the other steps, so any second call fails at the check above.
        this.target = null;
        target.tb_schedule_record_enable = null;
        target.ll_schedule_record_setting = null;
        target.tv_schedule_time = null;
        target.ly_motion_alarm_warning = null;
        target.tb_voice_recording_schedule = null;
        scheduleRecordEnableView.setOnClickListener(null);

        scheduleRecordEnableView = null;
        voiceRecordingScheduleView.setOnClickListener(null);

        voiceRecordingScheduleView = null;
        backView.setOnClickListener(null);

        backView = null;
        scheduleCycleView.setOnClickListener(null);

        scheduleCycleView = null;
    }
}
