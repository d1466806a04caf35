/*
 * Looks up each required view under source once, at construction. It stores the title TextView
 * into the activity and hooks seven clickable views to the activity's single onClick, keeping each
 * view so unbind can detach it later. Every id must exist in the layout, because ButterKnife's
 * findRequiredView throws IllegalStateException when one is missing. unbind reverses this exactly
 * once; a second call throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zendevo.zendevo.R;
import android.widget.TextView;

/**
 * Wires the views of AddAlarmHostActivity to its fields and its click handlers, as the binding
 * ButterKnife.bind(this) looks up by name would.
 */
public class AddAlarmHostActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
     */
    private AddAlarmHostActivity target;

    /**
     * Each view_ field keeps a clicked view that has no activity field, only so unbind can remove
     * its listener.
     */
    private View view_btn_navigate_return;

    private View view_ll_alarm_host_01;

    private View view_ll_alarm_host_02;

    private View view_ll_alarm_host_03;

    private View view_ll_human_body_sensor;

    private View view_ll_door_sensor;

    private View view_ll_remote_control;

    @UiThread
    public AddAlarmHostActivity_ViewBinding(AddAlarmHostActivity target) {
        // Binds against the activity's whole decor view, so the content view must already be set
        // or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAlarmHostActivity_ViewBinding(final AddAlarmHostActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears only in the exception if navigate_title is missing or is
        // not a TextView.
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        // view is reused for each clickable lookup, so it is saved to its own field before the
        // next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.btn_navigate_return, "method 'onClick'");
        view_btn_navigate_return = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the current
        // one has been handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven views share one handler; the activity tells them apart by p0's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_alarm_host_01, "method 'onClick'");
        view_ll_alarm_host_01 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_alarm_host_02, "method 'onClick'");
        view_ll_alarm_host_02 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_alarm_host_03, "method 'onClick'");
        view_ll_alarm_host_03 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_human_body_sensor, "method 'onClick'");
        view_ll_human_body_sensor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_door_sensor, "method 'onClick'");
        view_ll_door_sensor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_remote_control, "method 'onClick'");
        view_ll_remote_control = view;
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
        AddAlarmHostActivity target = this.target;
        // A repeated call throws instead of doing nothing, because the first call already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so the binding drops its reference to the activity.
        this.target = null;

        // Only the field assigned in the constructor is cleared; the views themselves stay in the
        // layout.
        target.mNavigateTitle = null;

        // Removing the listener frees the anonymous listener, which captures the activity, from
        // the view.
        view_btn_navigate_return.setOnClickListener(null);
        view_btn_navigate_return = null;
        view_ll_alarm_host_01.setOnClickListener(null);
        view_ll_alarm_host_01 = null;
        view_ll_alarm_host_02.setOnClickListener(null);
        view_ll_alarm_host_02 = null;
        view_ll_alarm_host_03.setOnClickListener(null);
        view_ll_alarm_host_03 = null;
        view_ll_human_body_sensor.setOnClickListener(null);
        view_ll_human_body_sensor = null;
        view_ll_door_sensor.setOnClickListener(null);
        view_ll_door_sensor = null;
        view_ll_remote_control.setOnClickListener(null);
        view_ll_remote_control = null;
    }
}
