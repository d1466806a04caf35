/*
 * Looks up eight views in the activity's layout and stores them in the activity's fields, checking
 * that each is present and, where a type is named, that it has that type. It then attaches a
 * debounced listener to fourteen views, and every one of those listeners forwards the click to the
 * activity's single onClick(View). The binder keeps its own references to the fourteen listened
 * views so that unbind() can detach their listeners and drop both sets of references. The
 * activity's content view must be set before construction, and unbind() may run only once.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zendevo.zendevo.R;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wires the views of NVRNightVisionScheduleActivity to its fields and its click handlers, as the binding
 * ButterKnife.bind(this) looks up by name would.
 */
public class NVRNightVisionScheduleActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. The constructor sets it and unbind() clears it, and unbind() uses null
     * here to detect a second call.
     */
    private NVRNightVisionScheduleActivity target;

    /**
     * Each view_ field holds a view that was given a click listener, kept only so unbind() can
     * remove that listener; the matching activity field, where there is one, is cleared
     * separately.
     */
    private View view_ll_leftbtn;

    private View view_rb_nvr_night_vision_mode_auto;

    private View view_rb_nvr_night_vision_mode_close_night;

    private View view_rb_nvr_night_vision_mode_open;

    private View view_rb_nvr_night_vision_mode_open_schedule;

    private View view_ly_navigate_save;

    private View view_ly_night_vision_start_time_1;

    private View view_ly_night_vision_end_time_1;

    private View view_ly_night_vision_start_time_2;

    private View view_ly_night_vision_end_time_2;

    private View view_ly_night_vision_start_time_3;

    private View view_ly_night_vision_end_time_3;

    private View view_btn_cancel;

    private View view_btn_ok;

    /**
     * Binds against the window's decor view, so every id is searched across the whole window; the
     * content view must already be set, or the required lookups below throw.
     */
    @UiThread
    public NVRNightVisionScheduleActivity_ViewBinding(NVRNightVisionScheduleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes the search root explicitly, and every lookup below starts from source; target is final
     * so the anonymous listeners can call back into it.
     */
    @UiThread
    public NVRNightVisionScheduleActivity_ViewBinding(final NVRNightVisionScheduleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming the quoted field or method when
        // the id is absent, so a layout without this view fails here instead of later through a
        // null field.
        view = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
        target.ly_navigate_save = view;
        // The field ll_night_vision_schedule takes the view whose id is rl_night_vision_schedule,
        // and that view must be a LinearLayout or the typed lookup throws.
        target.ll_night_vision_schedule = Utils.findRequiredViewAsType(source, R.id.rl_night_vision_schedule, "field 'll_night_vision_schedule'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ly_night_vision_start_time_1, "field 'night_vision_start_time_1' and method 'onClick'");
        // castView checks the view just found against TextView, so each time id must be a TextView
        // even though it also serves as a click target further down.
        target.night_vision_start_time_1 = Utils.castView(view, R.id.ly_night_vision_start_time_1, "field 'night_vision_start_time_1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_night_vision_end_time_1, "field 'night_vision_end_time_1' and method 'onClick'");
        target.night_vision_end_time_1 = Utils.castView(view, R.id.ly_night_vision_end_time_1, "field 'night_vision_end_time_1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_night_vision_start_time_2, "field 'night_vision_start_time_2' and method 'onClick'");
        target.night_vision_start_time_2 = Utils.castView(view, R.id.ly_night_vision_start_time_2, "field 'night_vision_start_time_2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_night_vision_end_time_2, "field 'night_vision_end_time_2' and method 'onClick'");
        target.night_vision_end_time_2 = Utils.castView(view, R.id.ly_night_vision_end_time_2, "field 'night_vision_end_time_2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_night_vision_start_time_3, "field 'night_vision_start_time_3' and method 'onClick'");
        target.night_vision_start_time_3 = Utils.castView(view, R.id.ly_night_vision_start_time_3, "field 'night_vision_start_time_3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_night_vision_end_time_3, "field 'night_vision_end_time_3' and method 'onClick'");
        target.night_vision_end_time_3 = Utils.castView(view, R.id.ly_night_vision_end_time_3, "field 'night_vision_end_time_3'", TextView.class);
        // The back view is only listened to and is never stored in an activity field, so its only
        // reference is view_ll_leftbtn.
        view = Utils.findRequiredView(source, R.id.ll_leftbtn, "method 'onClick'");
        view_ll_leftbtn = view;
        // DebouncingOnClickListener lets one click through and then ignores clicks on every view
        // that uses it until a re-enable post runs on the main thread, so a quick double tap
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All fourteen listeners call the same onClick(View), so that method must tell the
                // sources apart by the clicked view's id.
                target.onClick(p0);
            }
        });
        // Each of the four mode buttons gets its own listener; nothing in this binding groups them
        // or records which one was chosen.
        view = Utils.findRequiredView(source, R.id.rb_nvr_night_vision_mode_auto, "method 'onClick'");
        view_rb_nvr_night_vision_mode_auto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_nvr_night_vision_mode_close_night, "method 'onClick'");
        view_rb_nvr_night_vision_mode_close_night = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_nvr_night_vision_mode_open, "method 'onClick'");
        view_rb_nvr_night_vision_mode_open = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_nvr_night_vision_mode_open_schedule, "method 'onClick'");
        view_rb_nvr_night_vision_mode_open_schedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain findViewById gives no descriptive error on a missing id, but this id and the six
        // time ids that follow were already required above, so these lookups return the same
        // views.
        view = source.findViewById(R.id.ly_navigate_save);
        view_ly_navigate_save = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.ly_night_vision_start_time_1);
        view_ly_night_vision_start_time_1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.ly_night_vision_end_time_1);
        view_ly_night_vision_end_time_1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.ly_night_vision_start_time_2);
        view_ly_night_vision_start_time_2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.ly_night_vision_end_time_2);
        view_ly_night_vision_end_time_2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.ly_night_vision_start_time_3);
        view_ly_night_vision_start_time_3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = source.findViewById(R.id.ly_night_vision_end_time_3);
        view_ly_night_vision_end_time_3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Cancel and OK are listened to only; the activity gets no field for either of them.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        view_btn_cancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        view_btn_ok = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NVRNightVisionScheduleActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first marks the binder as spent; the local copy keeps the
        // activity reachable for the field resets below.
        this.target = null;

        // Nulling these eight fields drops the activity's references to the bound views, so any
        // activity code that reads them after unbind() sees null.
        target.ly_navigate_save = null;
        target.ll_night_vision_schedule = null;
        target.night_vision_start_time_1 = null;
        target.night_vision_end_time_1 = null;
        target.night_vision_start_time_2 = null;
        target.night_vision_end_time_2 = null;
        target.night_vision_start_time_3 = null;
        target.night_vision_end_time_3 = null;

        // Each listener is removed before its reference is dropped, so a view that outlives the
        // binding can no longer call onClick on this activity.
        view_ll_leftbtn.setOnClickListener(null);
        view_ll_leftbtn = null;
        view_rb_nvr_night_vision_mode_auto.setOnClickListener(null);
        view_rb_nvr_night_vision_mode_auto = null;
        view_rb_nvr_night_vision_mode_close_night.setOnClickListener(null);
        view_rb_nvr_night_vision_mode_close_night = null;
        view_rb_nvr_night_vision_mode_open.setOnClickListener(null);
        view_rb_nvr_night_vision_mode_open = null;
        view_rb_nvr_night_vision_mode_open_schedule.setOnClickListener(null);
        view_rb_nvr_night_vision_mode_open_schedule = null;
        view_ly_navigate_save.setOnClickListener(null);
        view_ly_navigate_save = null;
        view_ly_night_vision_start_time_1.setOnClickListener(null);
        view_ly_night_vision_start_time_1 = null;
        view_ly_night_vision_end_time_1.setOnClickListener(null);
        view_ly_night_vision_end_time_1 = null;
        view_ly_night_vision_start_time_2.setOnClickListener(null);
        view_ly_night_vision_start_time_2 = null;
        view_ly_night_vision_end_time_2.setOnClickListener(null);
        view_ly_night_vision_end_time_2 = null;
        view_ly_night_vision_start_time_3.setOnClickListener(null);
        view_ly_night_vision_start_time_3 = null;
        view_ly_night_vision_end_time_3.setOnClickListener(null);
        view_ly_night_vision_end_time_3 = null;
        view_btn_cancel.setOnClickListener(null);
        view_btn_cancel = null;
        view_btn_ok.setOnClickListener(null);
        view_btn_ok = null;
    }
}
