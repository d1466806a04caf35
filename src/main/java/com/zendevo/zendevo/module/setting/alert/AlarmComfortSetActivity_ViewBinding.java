/*
 * Binds AlarmComfortSetActivity's views in ButterKnife style. The constructor looks up the radio
 * group and two text fields by id and stores them in the activity's fields. It also routes clicks
 * on the back and confirm views to activity.onClick through debouncing listeners. unbind reverses
 * all of this once, clearing the activity fields and the listeners.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class AlarmComfortSetActivity_ViewBinding implements Unbinder {
    private AlarmComfortSetActivity target;

    /**
     * Kept only so unbind can detach the listeners set on these views.
     */
    private View backView;
    private View confirmView;

    @UiThread
    public AlarmComfortSetActivity_ViewBinding(final AlarmComfortSetActivity activity, View source) {
        this.target = activity;

        View view;
        // ButterKnife's required lookups throw IllegalStateException, naming the quoted field,
        // when the id is missing or the view is the wrong type.
        activity.rg_alarm_comfort_temp_unit = Utils.findRequiredViewAsType(source,
                R.id.rg_alarm_comfort_temp_unit, "field 'rg_alarm_comfort_temp_unit'", RadioGroup.class);
        activity.alarm_comfort_lower_limit = Utils.findRequiredViewAsType(source,
                R.id.alarm_comfort_lower_limit, "field 'alarm_comfort_lower_limit'", EditText.class);
        activity.alarm_comfort_top_limit = Utils.findRequiredViewAsType(source,
                R.id.alarm_comfort_top_limit, "field 'alarm_comfort_top_limit'", EditText.class);

        view = Utils.findRequiredView(source, R.id.ly_app_back, "method 'onClick'");
        backView = view;
        // DebouncingOnClickListener ignores further clicks that arrive straight after one it has
        // handled, so a double tap on confirm does not start two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_app_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onClick(source);
            }
        });
    }

    @Override
    public void unbind() {
        AlarmComfortSetActivity activity = target;
        // A second unbind call throws, since target is cleared the first time.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        activity.rg_alarm_comfort_temp_unit = null;
        activity.alarm_comfort_lower_limit = null;
        activity.alarm_comfort_top_limit = null;

        // Detaching the listeners drops the anonymous classes' references to the activity held by
        // these views.
        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
