/*
 * Binds ShareDeviceListFragment's list, no-content layout and tip text by id, and Utils fails if
 * any of them is absent. No click listeners are attached, so unbind only nulls these fields. A
 * second unbind throws, because target is already null by then.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class ShareDeviceListFragment_ViewBinding implements Unbinder {
    private ShareDeviceListFragment target;

    @UiThread
    public ShareDeviceListFragment_ViewBinding(ShareDeviceListFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mRecyclerView'", ListView.class);
        target.ll_no_content = Utils.findRequiredView(source, R.id.ll_no_content, "field 'll_no_content'");
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareDeviceListFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.mRecyclerView = null;
            target.ll_no_content = null;
            target.tv_tip = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
