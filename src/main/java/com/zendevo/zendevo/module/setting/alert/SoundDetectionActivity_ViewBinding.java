/*
 * Binds the sound-detection screen's views to its fields and sends taps on the three switches and
 * on the back, sensitivity and schedule buttons to onClick. The constructor looks up every view it
 * needs in source, checking switch types with castView. It keeps each view that got a listener so
 * unbind can remove it. unbind clears the activity's fields and listeners, and throws if called a
 * second time.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SoundDetectionActivity_ViewBinding implements Unbinder {
    private SoundDetectionActivity target;

    /**
     * Views with click listeners are kept so unbind can detach them; back, sensitivity and
     * schedule have no field on the activity, so these are their only references.
     */
    private View detectionView;

    private View sensitivityView;

    private View backView;

    private View alarmLinkageView;

    private View whiteLightLinkageView;

    private View scheduleView;

    @UiThread
    public SoundDetectionActivity_ViewBinding(final SoundDetectionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
        // castView checks that the view found is a ToggleButton, so a layout with another widget
        // under this id fails here rather than at first use.
        target.tb_detection = Utils.castView(view, R.id.tb_detection, "field 'tb_detection'", ToggleButton.class);
        detectionView = view;
        // The debouncing listener drops a tap that arrives before the main thread has re-enabled
        // clicks after the previous one, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain views need no cast and get no listener; the activity only shows, hides or fills
        // them.
        target.ll_alert_setting = Utils.findRequiredView(source, R.id.ll_alert_setting, "field 'll_alert_setting'");
        target.tv_sensitivity = Utils.findRequiredViewAsType(source, R.id.tv_sensitivity, "field 'tv_sensitivity'", TextView.class);
        target.tv_schedule_time = Utils.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
        target.ly_motion_alarm_warning = Utils.findRequiredView(source, R.id.ly_motion_alarm_warning, "field 'ly_motion_alarm_warning'");
        target.ly_alarm_linkage = Utils.findRequiredView(source, R.id.ly_alarm_linkage, "field 'ly_alarm_linkage'");
        view = Utils.findRequiredView(source, R.id.tb_alarm_linkage, "field 'tb_alarm_linkage' and method 'onClick'");
        target.tb_alarm_linkage = Utils.castView(view, R.id.tb_alarm_linkage, "field 'tb_alarm_linkage'", ToggleButton.class);
        alarmLinkageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ly_white_light_linkage = Utils.findRequiredView(source, R.id.ly_white_light_linkage, "field 'ly_white_light_linkage'");
        view = Utils.findRequiredView(source, R.id.tb_white_light_linkage, "field 'tb_white_light_linkage' and method 'onClick'");
        target.tb_white_light_linkage = Utils.castView(view, R.id.tb_white_light_linkage, "field 'tb_white_light_linkage'", ToggleButton.class);
        whiteLightLinkageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_white_light_linkage = Utils.findRequiredViewAsType(source, R.id.tv_white_light_linkage, "field 'tv_white_light_linkage'", TextView.class);
        target.tv_white_light_linkage_tip = Utils.findRequiredViewAsType(source, R.id.tv_white_light_linkage_tip, "field 'tv_white_light_linkage_tip'", TextView.class);
        // Back, sensitivity and schedule are bound for clicks only; the description names the
        // method so a missing view reports what needed it.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sensitivity, "method 'onClick'");
        sensitivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_schedule, "method 'onClick'");
        scheduleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SoundDetectionActivity target = this.target;
        // target is nulled just below, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity drop its references to the view tree.
        target.tb_detection = null;
        target.ll_alert_setting = null;
        target.tv_sensitivity = null;
        target.tv_schedule_time = null;
        target.ly_motion_alarm_warning = null;
        target.ly_alarm_linkage = null;
        target.tb_alarm_linkage = null;
        target.ly_white_light_linkage = null;
        target.tb_white_light_linkage = null;
        target.tv_white_light_linkage = null;
        target.tv_white_light_linkage_tip = null;

        // Detaching the listeners stops late taps from calling onClick on an unbound activity.
        detectionView.setOnClickListener(null);
        detectionView = null;
        alarmLinkageView.setOnClickListener(null);
        alarmLinkageView = null;
        whiteLightLinkageView.setOnClickListener(null);
        whiteLightLinkageView = null;
        backView.setOnClickListener(null);
        backView = null;
        sensitivityView.setOnClickListener(null);
        sensitivityView = null;
        scheduleView.setOnClickListener(null);
        scheduleView = null;
    }
}
