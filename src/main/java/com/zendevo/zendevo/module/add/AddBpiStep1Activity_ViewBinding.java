/*
 * Binds the title field of AddBpiStep1Activity and hooks the back button and the
 * add_bpi_step1_activity_00b4 button to its onClick through debouncing listeners. It keeps the two
 * button views so unbind can detach them. unbind clears the title field and both listeners, and
 * can run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddBpiStep1Activity_ViewBinding implements Unbinder {
    private AddBpiStep1Activity target;

    private View nextView;

    private View backView;

    @UiThread
    public AddBpiStep1Activity_ViewBinding(final AddBpiStep1Activity target, View source) {
        this.target = target;

        View view;
        // The lookup is required, so a missing title view fails here.
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_bpi_step1_activity_00b4, "method 'onClick'");
        nextView = view;
        // Both buttons go to the same onClick, which picks the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddBpiStep1Activity target = this.target;
        // target is set to null just below, so a repeated unbind is caught here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNavigateTitle = null;

        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
