/*
 * Binds the white-light schedule screen's views from a root view into fields of the given
 * NVRWhiteLightScheduleActivity and sends clicks on the save button, the back button and six time
 * rows to its onClick method. The constructor does every lookup at once, so each listed id must
 * exist in the inflated layout. Views that get listeners are also kept here so that unbind can
 * detach those listeners and null the activity's fields; unbind may run only once per binding.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NVRWhiteLightScheduleActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks that the bindings are gone.
     */
    private NVRWhiteLightScheduleActivity target;

    /**
     * Each of these eight fields holds a view that got a click listener, kept so unbind can remove
     * it; only the save view is also written to a field on the target.
     */
    private View viewSave;

    private View viewBack;

    private View viewStartTime1;

    private View viewEndTime1;

    private View viewStartTime2;

    private View viewEndTime2;

    private View viewStartTime3;

    private View viewEndTime3;

    @UiThread
    public NVRWhiteLightScheduleActivity_ViewBinding(final NVRWhiteLightScheduleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up the id under source and checks the type, failing with
        // the quoted field description if the view is missing or of another class. The three start
        // and three end labels are plain TextViews; the separate ly_ row ids are bound further
        // down as click targets.
        target.night_vision_start_time_1 = Utils.findRequiredViewAsType(source, R.id.night_vision_start_time_1, "field 'night_vision_start_time_1'", TextView.class);
        target.night_vision_start_time_2 = Utils.findRequiredViewAsType(source, R.id.night_vision_start_time_2, "field 'night_vision_start_time_2'", TextView.class);
        target.night_vision_start_time_3 = Utils.findRequiredViewAsType(source, R.id.night_vision_start_time_3, "field 'night_vision_start_time_3'", TextView.class);
        target.night_vision_end_time_1 = Utils.findRequiredViewAsType(source, R.id.night_vision_end_time_1, "field 'night_vision_end_time_1'", TextView.class);
        target.night_vision_end_time_2 = Utils.findRequiredViewAsType(source, R.id.night_vision_end_time_2, "field 'night_vision_end_time_2'", TextView.class);
        target.night_vision_end_time_3 = Utils.findRequiredViewAsType(source, R.id.night_vision_end_time_3, "field 'night_vision_end_time_3'", TextView.class);
        target.rg_night_vision_status = Utils.findRequiredViewAsType(source, R.id.rg_night_vision_status, "field 'rg_night_vision_status'", RadioGroup.class);
        target.rb_night_vision_auto = Utils.findRequiredViewAsType(source, R.id.rb_night_vision_auto, "field 'rb_night_vision_auto'", RadioButton.class);
        target.rb_night_vision_schedule = Utils.findRequiredViewAsType(source, R.id.rb_night_vision_schedule, "field 'rb_night_vision_schedule'", RadioButton.class);
        target.ll_night_vision_schedule = Utils.findRequiredViewAsType(source, R.id.ll_night_vision_schedule, "field 'll_night_vision_schedule'", LinearLayout.class);
        // The save view goes both to a field on the activity and to viewSave, since its listener
        // must be cleared by unbind. The single local variable view is reused for each lookup
        // below.
        view = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
        target.ly_navigate_save = view;
        viewSave = view;
        // Every listener here only forwards to target.onClick, so that method must tell the
        // sources apart by view id; the debouncing base class suppresses rapid repeat clicks
        // before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Back has no field on the target, only a listener, so the reference lives only in
        // viewBack.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each of the six time rows, start and end for periods 1 to 3, gets the same forwarding
        // listener.
        view = Utils.findRequiredView(source, R.id.ly_night_vision_start_time_1, "method 'onClick'");
        viewStartTime1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_night_vision_end_time_1, "method 'onClick'");
        viewEndTime1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_night_vision_start_time_2, "method 'onClick'");
        viewStartTime2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_night_vision_end_time_2, "method 'onClick'");
        viewEndTime2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_night_vision_start_time_3, "method 'onClick'");
        viewStartTime3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_night_vision_end_time_3, "method 'onClick'");
        viewEndTime3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target first means a second unbind call sees null
        // and throws, rather than clearing twice.
        NVRWhiteLightScheduleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields drops its references to the views of this layout; any
        // later use of them in the activity sees null.
        target.night_vision_start_time_1 = null;
        target.night_vision_start_time_2 = null;
        target.night_vision_start_time_3 = null;
        target.night_vision_end_time_1 = null;
        target.night_vision_end_time_2 = null;
        target.night_vision_end_time_3 = null;
        target.rg_night_vision_status = null;
        target.rb_night_vision_auto = null;
        target.rb_night_vision_schedule = null;
        target.ll_night_vision_schedule = null;
        target.ly_navigate_save = null;

        // Removing each listener breaks the link from the view back to the anonymous class that
        // captures target, and the held view reference is then dropped.
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewStartTime1.setOnClickListener(null);
        viewStartTime1 = null;
        viewEndTime1.setOnClickListener(null);
        viewEndTime1 = null;
        viewStartTime2.setOnClickListener(null);
        viewStartTime2 = null;
        viewEndTime2.setOnClickListener(null);
        viewEndTime2 = null;
        viewStartTime3.setOnClickListener(null);
        viewStartTime3 = null;
        viewEndTime3.setOnClickListener(null);
        viewEndTime3 = null;
    }
}
