/*
 * Connects the temperature screen's layout to its fields and click handling for ButterKnife. The
 * constructor looks up each required view in the given root, casts it where the field has a
 * specific type, and sends clicks on the toggle, back, comfort and schedule views to the
 * activity's single onClick through debouncing listeners. Those four clickable views are kept here
 * so unbind can remove their listeners after it nulls the activity's bound fields; unbind works
 * once and throws on a second call.
 */
package com.zendevo.zendevo.module.setting.alert;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TemperatueDetectionActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees null and throws.
     */
    private TemperatueDetectionActivity target;
    /**
     * The clickable views are held only so unbind can detach their listeners.
     */
    private View toggleView;
    private View backView;
    private View comfortSetView;
    private View scheduleView;

    @UiThread
    public TemperatueDetectionActivity_ViewBinding(TemperatueDetectionActivity temperatueDetectionActivity, View view) {
        this.target = temperatueDetectionActivity;
        // findRequiredView throws when the id is absent from the layout, using the description to
        // name the field and method in the message.
        View toggleButtonView = Utils.findRequiredView(view, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
        // castView throws unless the view is a ToggleButton.
        temperatueDetectionActivity.tb_detection = Utils.castView(toggleButtonView, R.id.tb_detection, "field 'tb_detection'", ToggleButton.class);
        this.toggleView = toggleButtonView;
        // The debouncing listener ignores further clicks until the main looper re-enables clicks,
        // so a rapid double tap on the toggle gives one onClick and one save.
        toggleButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                temperatueDetectionActivity.onClick(view2);
            }
        });
        temperatueDetectionActivity.tv_comfortable_temperatue = Utils.findRequiredViewAsType(view, R.id.tv_comfortable_temperatue, "field 'tv_comfortable_temperatue'", TextView.class);
        temperatueDetectionActivity.tv_schedule_time = Utils.findRequiredViewAsType(view, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
        // ll_alert_setting and the warning strip are plain Views, so they need no cast.
        temperatueDetectionActivity.ll_alert_setting = Utils.findRequiredView(view, R.id.ll_alert_setting, "field 'll_alert_setting'");
        temperatueDetectionActivity.ly_motion_alarm_warning_temper = Utils.findRequiredView(view, R.id.ly_motion_alarm_warning_temper, "field 'ly_motion_alarm_warning_temper'");
        // The back button has no field; it is looked up only for its click.
        View backButtonView = Utils.findRequiredView(view, R.id.btn_navigate_left, "method 'onClick'");
        this.backView = backButtonView;
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                temperatueDetectionActivity.onClick(view2);
            }
        });
        // In onClick this id opens AlarmComfortSetActivity, which gives the comfortSet name here.
        View comfortSetButtonView = Utils.findRequiredView(view, R.id.btn_alarm_schedule, "method 'onClick'");
        this.comfortSetView = comfortSetButtonView;
        comfortSetButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                temperatueDetectionActivity.onClick(view2);
            }
        });
        // In onClick this id opens AlertCycleActivity2, which gives the schedule name here.
        View scheduleButtonView = Utils.findRequiredView(view, R.id.rl_sensitivity, "method 'onClick'");
        this.scheduleView = scheduleButtonView;
        scheduleButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                temperatueDetectionActivity.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared first, then the activity's fields are nulled, then the listeners
        // are removed.
        TemperatueDetectionActivity temperatueDetectionActivity = this.target;
        if (temperatueDetectionActivity != null) {
            this.target = null;
            temperatueDetectionActivity.tb_detection = null;
            temperatueDetectionActivity.tv_comfortable_temperatue = null;
            temperatueDetectionActivity.tv_schedule_time = null;
            temperatueDetectionActivity.ll_alert_setting = null;
            temperatueDetectionActivity.ly_motion_alarm_warning_temper = null;
            // All four views are non-null here because findRequiredView would have thrown in the
            // constructor otherwise.
            this.toggleView.setOnClickListener(null);
            this.toggleView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.comfortSetView.setOnClickListener(null);
            this.comfortSetView = null;
            this.scheduleView.setOnClickListener(null);
            this.scheduleView = null;
            return;
        }
        // Reached when unbind is called a second time.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
