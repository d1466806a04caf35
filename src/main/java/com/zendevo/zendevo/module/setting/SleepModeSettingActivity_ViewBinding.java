/*
 * Connects the sleep-mode settings layout to its activity. The constructor looks up each required
 * view, stores it in the activity's fields, and routes clicks on the three radio buttons, the
 * schedule row and the back button to the activity's single onClick. The views that carry
 * listeners are also kept here so that unbind can detach those listeners and clear every field it
 * set. After that the binding is spent, and a second unbind throws.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.VariableRadioButton2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SleepModeSettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private SleepModeSettingActivity target;
    /**
     * Each listener-carrying view is kept here only so unbind can remove its listener later.
     */
    private View rbSleepVisionOffView;
    private View rbSleepVisionOnView;
    private View rbSleepVisionScheduleView;
    private View llSleepScheduleSettingView;
    private View backView;

    @UiThread
    public SleepModeSettingActivity_ViewBinding(SleepModeSettingActivity sleepModeSettingActivity, View view) {
        this.target = sleepModeSettingActivity;
        // Throws if the layout has no view with this id or the view is not a TextView; the quoted
        // text names the field in that error.
        sleepModeSettingActivity.navigate_title = Utils.findRequiredViewAsType(view, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        // One lookup serves both the field and the listener, so the same View object is cast,
        // stored and wired.
        View clickView = Utils.findRequiredView(view, R.id.rb_sleep_vision_off, "field 'rb_sleep_vision_off' and method 'onClick'");
        sleepModeSettingActivity.rb_sleep_vision_off = Utils.castView(clickView, R.id.rb_sleep_vision_off, "field 'rb_sleep_vision_off'", VariableRadioButton2.class);
        this.rbSleepVisionOffView = clickView;
        // The debouncing listener drops a click that arrives while another debounced click is
        // still being handled, so a quick double tap reaches onClick once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All five clickable views share this one handler, which has to tell them apart by
                // view id.
                sleepModeSettingActivity.onClick(view);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.rb_sleep_vision_on, "field 'rb_sleep_vision_on' and method 'onClick'");
        sleepModeSettingActivity.rb_sleep_vision_on = Utils.castView(clickView, R.id.rb_sleep_vision_on, "field 'rb_sleep_vision_on'", VariableRadioButton2.class);
        this.rbSleepVisionOnView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                sleepModeSettingActivity.onClick(view);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.rb_sleep_vision_schedule, "field 'rb_sleep_vision_schedule' and method 'onClick'");
        sleepModeSettingActivity.rb_sleep_vision_schedule = Utils.castView(clickView, R.id.rb_sleep_vision_schedule, "field 'rb_sleep_vision_schedule'", VariableRadioButton2.class);
        this.rbSleepVisionScheduleView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                sleepModeSettingActivity.onClick(view);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.ll_sleep_schedule_setting, "field 'll_sleep_schedule_setting' and method 'onClick'");
        sleepModeSettingActivity.ll_sleep_schedule_setting = Utils.castView(clickView, R.id.ll_sleep_schedule_setting, "field 'll_sleep_schedule_setting'", LinearLayout.class);
        this.llSleepScheduleSettingView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                sleepModeSettingActivity.onClick(view);
            }
        });
        // Display-only label: it is bound to a field but gets no listener, so nothing is kept for
        // unbind.
        sleepModeSettingActivity.tv_sleep_schedule_mode = Utils.findRequiredViewAsType(view, R.id.tv_sleep_schedule_mode, "field 'tv_sleep_schedule_mode'", TextView.class);
        // The back button is bound only for its click and gets no activity field.
        View backClickView = Utils.findRequiredView(view, R.id.btn_navigate_left, "method 'onClick'");
        this.backView = backClickView;
        backClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                sleepModeSettingActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SleepModeSettingActivity sleepModeSettingActivity = this.target;
        if (sleepModeSettingActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the rest so that a later call to unbind fails the null check above
        // instead of touching released views.
        this.target = null;
        sleepModeSettingActivity.navigate_title = null;
        sleepModeSettingActivity.rb_sleep_vision_off = null;
        sleepModeSettingActivity.rb_sleep_vision_on = null;
        sleepModeSettingActivity.rb_sleep_vision_schedule = null;
        sleepModeSettingActivity.ll_sleep_schedule_setting = null;
        sleepModeSettingActivity.tv_sleep_schedule_mode = null;
        // Removing each listener drops the anonymous listener object, and with it that listener's
        // reference to the activity.
        this.rbSleepVisionOffView.setOnClickListener(null);
        this.rbSleepVisionOffView = null;
        this.rbSleepVisionOnView.setOnClickListener(null);
        this.rbSleepVisionOnView = null;
        this.rbSleepVisionScheduleView.setOnClickListener(null);
        this.rbSleepVisionScheduleView = null;
        this.llSleepScheduleSettingView.setOnClickListener(null);
        this.llSleepScheduleSettingView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
