/*
 * Wires ActivityCenterActivity's four view fields and its back-button handler to views found in a
 * source view, and undoes that wiring on unbind. The constructor must run before the activity
 * touches those fields, and unbind may run only once.
 */
package com.zendevo.zendevo.module.about;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityCenterActivity_ViewBinding implements Unbinder {
    private ActivityCenterActivity target;
    private View clickView;

    @UiThread
    public ActivityCenterActivity_ViewBinding(ActivityCenterActivity target, View source) {
        this.target = target;
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.lv_activity_center = Utils.findRequiredViewAsType(source, R.id.lv_activity_center, "field 'lv_activity_center'", ListView.class);
        target.ll_no_contact = Utils.findRequiredView(source, R.id.ll_no_contact, "field 'll_no_contact'");
        target.iv_no_contacter = Utils.findRequiredViewAsType(source, R.id.iv_no_contacter, "field 'iv_no_contacter'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        this.clickView = view;
        // The debouncing listener drops rapid repeat taps before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityCenterActivity target = this.target;
        if (null == target) {
            // A second unbind throws, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.navigate_title = null;
        target.lv_activity_center = null;
        target.ll_no_contact = null;
        target.iv_no_contacter = null;
        this.clickView.setOnClickListener(null);
        this.clickView = null;
    }
}
