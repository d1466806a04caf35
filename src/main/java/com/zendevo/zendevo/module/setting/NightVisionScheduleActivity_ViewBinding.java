/*
 * Connects NightVisionScheduleActivity's annotated fields and its onClick to the views of the
 * inflated layout. The constructor looks up each view by id with Utils.findRequiredView, which
 * fails when a required view is absent. It stores the view in the activity's field and, for
 * clickable views, installs a DebouncingOnClickListener that forwards to target.onClick.
 * ButterKnife's debouncing drops repeated clicks that arrive before it re-enables on the main
 * thread. Each clickable view is also kept in a field here so that unbind can remove its listener,
 * and unbind may run only once per instance.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class NightVisionScheduleActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null doubles as the already-unbound
     * flag.
     */
    private NightVisionScheduleActivity target;

    /**
     * Clickable views kept so that unbind can clear their listeners. The back button and the six
     * time layouts have no activity field and are held only here.
     */
    private View viewAuto;
    private View viewOn;
    private View viewOff;
    private View viewSchedule;
    private View viewSave;
    private View viewBack;
    private View viewStartTime1;
    private View viewEndTime1;
    private View viewStartTime2;
    private View viewEndTime2;
    private View viewStartTime3;
    private View viewEndTime3;

    /**
     * Runs on the UI thread when the activity is bound. Each description string names the field or
     * method, so an error about a missing view points at it.
     */
    @UiThread
    public NightVisionScheduleActivity_ViewBinding(final NightVisionScheduleActivity target, View source) {
        this.target = target;

        View view;
        target.night_vision_start_time_1 = Utils.findRequiredViewAsType(source, R.id.night_vision_start_time_1, "field 'night_vision_start_time_1'", TextView.class);
        target.night_vision_start_time_2 = Utils.findRequiredViewAsType(source, R.id.night_vision_start_time_2, "field 'night_vision_start_time_2'", TextView.class);
        target.night_vision_start_time_3 = Utils.findRequiredViewAsType(source, R.id.night_vision_start_time_3, "field 'night_vision_start_time_3'", TextView.class);
        target.night_vision_end_time_1 = Utils.findRequiredViewAsType(source, R.id.night_vision_end_time_1, "field 'night_vision_end_time_1'", TextView.class);
        target.night_vision_end_time_2 = Utils.findRequiredViewAsType(source, R.id.night_vision_end_time_2, "field 'night_vision_end_time_2'", TextView.class);
        target.night_vision_end_time_3 = Utils.findRequiredViewAsType(source, R.id.night_vision_end_time_3, "field 'night_vision_end_time_3'", TextView.class);
        target.rg_night_vision_status = Utils.findRequiredViewAsType(source, R.id.rg_night_vision_status, "field 'rg_night_vision_status'", RadioGroup.class);
        // For a view that is both a field and a click target, the lookup and the type check are
        // separate steps: findRequiredView, then castView.
        view = Utils.findRequiredView(source, R.id.rb_night_vision_auto, "field 'rb_night_vision_auto' and method 'onClick'");
        target.rb_night_vision_auto = Utils.castView(view, R.id.rb_night_vision_auto, "field 'rb_night_vision_auto'", RadioButton.class);
        viewAuto = view;
        // Every listener passes the clicked view itself, so the switch on getId in onClick picks
        // the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_night_vision_on, "field 'rb_night_vision_on' and method 'onClick'");
        target.rb_night_vision_on = Utils.castView(view, R.id.rb_night_vision_on, "field 'rb_night_vision_on'", RadioButton.class);
        viewOn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_night_vision_off, "field 'rb_night_vision_off' and method 'onClick'");
        target.rb_night_vision_off = Utils.castView(view, R.id.rb_night_vision_off, "field 'rb_night_vision_off'", RadioButton.class);
        viewOff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_night_vision_schedule, "field 'rb_night_vision_schedule' and method 'onClick'");
        target.rb_night_vision_schedule = Utils.castView(view, R.id.rb_night_vision_schedule, "field 'rb_night_vision_schedule'", RadioButton.class);
        viewSchedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_night_vision_schedule = Utils.findRequiredViewAsType(source, R.id.ll_night_vision_schedule, "field 'll_night_vision_schedule'", LinearLayout.class);
        // ly_navigate_save is declared as a plain View, so no cast step is needed.
        view = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
        target.ly_navigate_save = view;
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button and the six time layouts get a listener only, with no activity field.
        view = Utils.findRequiredView(source, R.id.btn_nav_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.night_vision_start_layout_1, "method 'onClick'");
        viewStartTime1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.night_vision_end_layout_1, "method 'onClick'");
        viewEndTime1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.night_vision_start_layout_2, "method 'onClick'");
        viewStartTime2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.night_vision_end_layout_2, "method 'onClick'");
        viewEndTime2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.night_vision_start_layout_3, "method 'onClick'");
        viewStartTime3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.night_vision_end_layout_3, "method 'onClick'");
        viewEndTime3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NightVisionScheduleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.night_vision_start_time_1 = null;
        target.night_vision_start_time_2 = null;
        target.night_vision_start_time_3 = null;
        target.night_vision_end_time_1 = null;
        target.night_vision_end_time_2 = null;
        target.night_vision_end_time_3 = null;
        target.rg_night_vision_status = null;
        target.rb_night_vision_auto = null;
        target.rb_night_vision_on = null;
        target.rb_night_vision_off = null;
        target.rb_night_vision_schedule = null;
        target.ll_night_vision_schedule = null;
        target.ly_navigate_save = null;
        // Removing each listener drops the anonymous listener and its reference back to the
        // activity.
        this.viewAuto.setOnClickListener(null);
        this.viewAuto = null;
        this.viewOn.setOnClickListener(null);
        this.viewOn = null;
        this.viewOff.setOnClickListener(null);
        this.viewOff = null;
        this.viewSchedule.setOnClickListener(null);
        this.viewSchedule = null;
        this.viewSave.setOnClickListener(null);
        this.viewSave = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewStartTime1.setOnClickListener(null);
        this.viewStartTime1 = null;
        this.viewEndTime1.setOnClickListener(null);
        this.viewEndTime1 = null;
        this.viewStartTime2.setOnClickListener(null);
        this.viewStartTime2 = null;
        this.viewEndTime2.setOnClickListener(null);
        this.viewEndTime2 = null;
        this.viewStartTime3.setOnClickListener(null);
        this.viewStartTime3 = null;
        this.viewEndTime3.setOnClickListener(null);
        this.viewEndTime3 = null;
    }
}
