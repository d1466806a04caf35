package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import d.b_2;
import d.c;

/**
 * Binds the list and title, and sends the back view's click to onViewClicked, which finishes on
 * that id.
 */
public class NVRChannelManagementActivity_ViewBinding implements Unbinder {
    private NVRChannelManagementActivity target;
    private View v;

    @UiThread
    public NVRChannelManagementActivity_ViewBinding(final NVRChannelManagementActivity target, View source) {
        this.target = target;
        target.listview = (ListView)c.c(source, 2131363339, "field 'listview'", ListView.class);
        target.navigateTitle = (TextView)c.c(source, 2131364048, "field 'navigateTitle'", TextView.class);
        this.v = c.b(source, 2131362033, "method 'onViewClicked'");
        this.v.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NVRChannelManagementActivity target = this.target;
        // Unbinding twice throws. Clearing the listener releases the captured target.
        if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.listview = null;
            target.navigateTitle = null;
            this.v.setOnClickListener(null);
            this.v = null;
        }
    }
}
