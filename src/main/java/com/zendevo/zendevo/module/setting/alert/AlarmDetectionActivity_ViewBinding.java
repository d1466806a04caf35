/*
 * Binds AlarmDetectionActivity's views in ButterKnife style: a series of clickable rows, their
 * status TextViews, a warning view and the back control. Each clickable view is stored in the
 * activity field of the same name, and in a private field here, and gets a debouncing listener
 * that forwards to activity.onClick. The status and title TextViews and ly_alarm_warning are bound
 * without listeners. unbind clears every activity field and listener and may be called only once.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class AlarmDetectionActivity_ViewBinding implements Unbinder {
    private AlarmDetectionActivity target;

    /**
     * One reference per view that gets a listener, ten in all, kept so unbind can detach each
     * listener; back has no matching activity field.
     */
    private View motionDetectAreaView;
    private View humanDetectAreaView;
    private View soundDetectAreaView;
    private View tempeDetectAreaView;
    private View humilityDetectAreaView;
    private View ioDetectAreaView;
    private View alarmSoundView;
    private View alarmPushIntervalView;
    private View alarmSoundSettingView;
    private View backView;

    @UiThread
    public AlarmDetectionActivity_ViewBinding(final AlarmDetectionActivity activity, View source) {
        this.target = activity;

        View view;
        // The quoted description is used only in the exception text when the required view is
        // missing.
        view = Utils.findRequiredView(source, R.id.ly_motion_detect_area, "field 'ly_motion_detect_area' and method 'onClick'");
        activity.ly_motion_detect_area = view;
        motionDetectAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onClick(source);
            }
        });
        // Status text views are looked up as TextView and fail fast if the layout has another type
        // under the id.
        activity.tv_motion_detection_status = Utils.findRequiredViewAsType(source,
                R.id.tv_motion_detection_status, "field 'tv_motion_detection_status'", TextView.class);
        activity.tv_motion_detection = Utils.findRequiredViewAsType(source,
                R.id.tv_motion_detection, "field 'tv_motion_detection'", TextView.class);
        // Same pattern as the motion row: store in the activity, keep a local reference for
        // unbind, forward debounced clicks.
        view = Utils.findRequiredView(source, R.id.ly_human_detect_area, "field 'ly_human_detect_area' and method 'onClick'");
        activity.ly_human_detect_area = view;
        humanDetectAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onClick(source);
            }
        });
        activity.tv_human_detection_status = Utils.findRequiredViewAsType(source,
                R.id.tv_human_detection_status, "field 'tv_human_detection_status'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_sound_detect_area, "field 'ly_sound_detect_area' and method 'onClick'");
        activity.ly_sound_detect_area = view;
        soundDetectAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onClick(source);
            }
        });
        activity.tv_sound_detection_status = Utils.findRequiredViewAsType(source,
                R.id.tv_sound_detection_status, "field 'tv_sound_detection_status'", TextView.class);
        // The tempe and humility names match the layout ids and activity fields, so all three must
        // change together.
        view = Utils.findRequiredView(source, R.id.ly_tempe_detect_area, "field 'ly_tempe_detect_area' and method 'onClick'");
        activity.ly_tempe_detect_area = view;
        tempeDetectAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onClick(source);
            }
        });
        activity.tv_temper_detection_status = Utils.findRequiredViewAsType(source,
                R.id.tv_temper_detection_status, "field 'tv_temper_detection_status'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_humility_detect_area, "field 'ly_humility_detect_area' and method 'onClick'");
        activity.ly_humility_detect_area = view;
        humilityDetectAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onClick(source);
            }
        });
        activity.tv_humility_detection_status = Utils.findRequiredViewAsType(source,
                R.id.tv_humility_detection_status, "field 'tv_humility_detection_status'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_io_detect_area, "field 'ly_io_detect_area' and method 'onClick'");
        activity.ly_io_detect_area = view;
        ioDetectAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onClick(source);
            }
        });
        activity.tv_io_detection_status = Utils.findRequiredViewAsType(source,
                R.id.tv_io_detection_status, "field 'tv_io_detection_status'", TextView.class);
        // Bound as a plain View with no listener, so no private reference is kept for it.
        activity.ly_alarm_warning = Utils.findRequiredView(source, R.id.ly_alarm_warning, "field 'ly_alarm_warning'");
        // The three alarm rows that follow each forward clicks to the same onClick as the
        // detection rows, which must tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.ly_alarm_sound, "field 'ly_alarm_sound' and method 'onClick'");
        activity.ly_alarm_sound = view;
        alarmSoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onClick(source);
            }
        });
        activity.tv_alarm_sound = Utils.findRequiredViewAsType(source,
                R.id.tv_alarm_sound, "field 'tv_alarm_sound'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_alarm_push_interval, "field 'ly_alarm_push_interval' and method 'onClick'");
        activity.ly_alarm_push_interval = view;
        alarmPushIntervalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onClick(source);
            }
        });
        activity.tv_alarm_push_interval = Utils.findRequiredViewAsType(source,
                R.id.tv_alarm_push_interval, "field 'tv_alarm_push_interval'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_alarm_sound_setting, "field 'ly_alarm_sound_setting' and method 'onClick'");
        activity.ly_alarm_sound_setting = view;
        alarmSoundSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onClick(source);
            }
        });
        // The section title is bound for display only.
        activity.tv_alarm_detection_title = Utils.findRequiredViewAsType(source,
                R.id.tv_alarm_detection_title, "field 'tv_alarm_detection_title'", TextView.class);

        // Back is bound for its click only; the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.ly_app_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onClick(source);
            }
        });
    }

    /**
     * Clears target first so a repeated call hits the IllegalStateException above instead of
     * clearing twice.
     */
    @Override
    public void unbind() {
        AlarmDetectionActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // All twenty activity fields set in the constructor are nulled here; a field added to the
        // constructor needs a matching line.
        activity.ly_motion_detect_area = null;
        activity.tv_motion_detection_status = null;
        activity.tv_motion_detection = null;
        activity.ly_human_detect_area = null;
        activity.tv_human_detection_status = null;
        activity.ly_sound_detect_area = null;
        activity.tv_sound_detection_status = null;
        activity.ly_tempe_detect_area = null;
        activity.tv_temper_detection_status = null;
        activity.ly_humility_detect_area = null;
        activity.tv_humility_detection_status = null;
        activity.ly_io_detect_area = null;
        activity.tv_io_detection_status = null;
        activity.ly_alarm_warning = null;
        activity.ly_alarm_sound = null;
        activity.tv_alarm_sound = null;
        activity.ly_alarm_push_interval = null;
        activity.tv_alarm_push_interval = null;
        activity.ly_alarm_sound_setting = null;
        activity.tv_alarm_detection_title = null;

        // Each listener is removed before its reference is dropped, so the views stop holding the
        // listeners that refer to the activity.
        motionDetectAreaView.setOnClickListener(null);
        motionDetectAreaView = null;
        humanDetectAreaView.setOnClickListener(null);
        humanDetectAreaView = null;
        soundDetectAreaView.setOnClickListener(null);
        soundDetectAreaView = null;
        tempeDetectAreaView.setOnClickListener(null);
        tempeDetectAreaView = null;
        humilityDetectAreaView.setOnClickListener(null);
        humilityDetectAreaView = null;
        ioDetectAreaView.setOnClickListener(null);
        ioDetectAreaView = null;
        alarmSoundView.setOnClickListener(null);
        alarmSoundView = null;
        alarmPushIntervalView.setOnClickListener(null);
        alarmPushIntervalView = null;
        alarmSoundSettingView.setOnClickListener(null);
        alarmSoundSettingView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
