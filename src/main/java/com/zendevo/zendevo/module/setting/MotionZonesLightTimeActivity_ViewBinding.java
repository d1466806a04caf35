/*
 * Binds MotionZonesLightTimeActivity's title and list fields by id and wires its back button,
 * through a debouncing listener, to the activity's no-argument onViewClicked. unbind clears those
 * fields and the listener and throws if called twice.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

/**
 * 功能简述: MotionZonesLightTimeActivity的绑定
 */
public class MotionZonesLightTimeActivity_ViewBinding implements Unbinder {
    private MotionZonesLightTimeActivity target;
    private View viewBack;

    @UiThread
    public MotionZonesLightTimeActivity_ViewBinding(final MotionZonesLightTimeActivity target, View source) {
        this.target = target;
        // Both lookups throw if the layout lacks the id or the view has another type.
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'navigateTitle'", TextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MotionZonesLightTimeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.navigateTitle = null;
        target.listview = null;
        // Detaching the listener stops the back button from calling into an activity this binding
        // has released.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
