/*
 * Connects the channel picker's list, title and back button to NVRChannelActivity. The back
 * button's clicks go through a debouncing listener to target.onClick. unbind nulls both fields,
 * detaches the listener, and throws if the bindings were already cleared.
 */
package com.zendevo.zendevo.module.setting.nvr;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class  NVRChannelActivity_ViewBinding implements Unbinder {
    private NVRChannelActivity target;
    private View view2131362033;

    @UiThread
    public NVRChannelActivity_ViewBinding(final NVRChannelActivity target, View source) {
        this.target = target;
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        // The back button is the only view bound for clicks, and it is kept so unbind can detach
        // its listener.
        this.view2131362033 = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        this.view2131362033.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NVRChannelActivity target = this.target;
        // This null check makes a second unbind fail rather than repeat the clearing.
        if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.listview = null;
            target.navigateTitle = null;
            // The listener captures target, so clearing it drops the view's reference to the
            // activity.
            this.view2131362033.setOnClickListener(null);
            this.view2131362033 = null;
        }
    }
}
