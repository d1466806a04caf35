package com.zendevo.zendevo.module.about;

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
        target.navigate_title = Utils.findRequiredViewAsType(source, 2131364048, "field 'navigate_title'", TextView.class);
        target.lv_activity_center = Utils.findRequiredViewAsType(source, 2131363575, "field 'lv_activity_center'", ListView.class);
        target.ll_no_contact = Utils.findRequiredView(source, 2131363500, "field 'll_no_contact'");
        target.iv_no_contacter = Utils.findRequiredViewAsType(source, 2131363189, "field 'iv_no_contacter'", ImageView.class);
        View view = Utils.findRequiredView(source, 2131362033, "method 'onClick'");
        this.clickView = view;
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
