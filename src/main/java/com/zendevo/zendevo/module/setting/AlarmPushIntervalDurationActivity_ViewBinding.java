/*
 * Binds the list and title views of AlarmPushIntervalDurationActivity and sends back-button clicks
 * to onViewClicked. A missing view id fails at construction time. unbind clears the fields and the
 * listener, and it throws if it is called again.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlarmPushIntervalDurationActivity_ViewBinding implements Unbinder {
    private AlarmPushIntervalDurationActivity target;

    private View viewBtnNavigateLeft;

    @UiThread
    public AlarmPushIntervalDurationActivity_ViewBinding(AlarmPushIntervalDurationActivity target,
            View source) {
        this.target = target;

        View view;
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        // The back button has no activity field; it is looked up only to attach the click
        // listener, and it is kept here so unbind can remove that listener.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
        viewBtnNavigateLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AlarmPushIntervalDurationActivity target = this.target;
        // The target becoming null marks the binding as cleared, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.navigateTitle = null;

        viewBtnNavigateLeft.setOnClickListener(null);
        viewBtnNavigateLeft = null;
    }
}
