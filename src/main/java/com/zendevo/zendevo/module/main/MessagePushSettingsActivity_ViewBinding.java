/*
 * Connects MessagePushSettingsActivity to its layout in the ButterKnife style. The constructor
 * looks up each required view in source, assigns the activity's view fields and attaches
 * debouncing click listeners that forward to the activity's onClick. It keeps its own references
 * to the four clickable views so that unbind can detach their listeners. unbind clears those
 * references and the activity's fields, and it must run at most once per instance.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class MessagePushSettingsActivity_ViewBinding implements Unbinder {
    private MessagePushSettingsActivity target;
    private View disturbTimeView;
    private View notificationPermissionView;
    private View backView;
    private View aboutView;

    @UiThread
    public MessagePushSettingsActivity_ViewBinding(final MessagePushSettingsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.mDisturbStatus = Utils.findRequiredViewAsType(source, R.id.tv_disturb_status,
                "field 'mDisturbStatus'", TextView.class);
        target.tv_notification_permissions_status = Utils.findRequiredViewAsType(source,
                R.id.tv_notification_permissions_status, "field 'tv_notification_permissions_status'",
                TextView.class);
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title,
                "field 'navigateTitle'", TextView.class);
        View view;
        // One lookup serves both the field and the click listener, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.rl_disturb_time, "field 'rl_disturb_time' and method 'onClick'");
        target.rl_disturb_time = view;
        disturbTimeView = view;
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Views that are only clickable are not stored on the activity; they are kept here so
        // their listeners can be removed in unbind.
        view = Utils.findRequiredView(source, R.id.ll_notification_permissions, "method 'onClick'");
        notificationPermissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        MessagePushSettingsActivity activity = this.target;

        // The nulled target marks the bindings as cleared, so a second unbind fails fast instead
        // of touching already-nulled views.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulling the fields stops the activity from holding views after unbinding.
        activity.mDisturbStatus = null;
        activity.tv_notification_permissions_status = null;
        activity.navigateTitle = null;
        activity.rl_disturb_time = null;

        // Each listener captures target, so it is detached before the view reference is dropped.
        disturbTimeView.setOnClickListener(null);
        disturbTimeView = null;

        notificationPermissionView.setOnClickListener(null);
        notificationPermissionView = null;

        backView.setOnClickListener(null);
        backView = null;

        aboutView.setOnClickListener(null);
        aboutView = null;

    }
}
