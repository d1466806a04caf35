/*
 * Connects AddStationWlanSearch to its layout. It looks up the title, search title, right button,
 * list and refresh button, and routes the refresh and close buttons to the activity's onClick.
 * unbind nulls those fields and detaches both listeners.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class AddStationWlanSearch_ViewBinding implements Unbinder {
    private AddStationWlanSearch target;
    private View viewRefresh;
    private View viewClose;

    @UiThread
    public AddStationWlanSearch_ViewBinding(AddStationWlanSearch target, View source) {
        this.target = target;
        target.mTvSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'mTvSearchTitle'", TextView.class);
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        // The right button and the refresh button are bound as plain Views, because the activity
        // only changes their visibility.
        target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        target.lv_camerasearch = Utils.findRequiredViewAsType(source, R.id.lv_camerasearch, "field 'lv_camerasearch'", ListView.class);
        View view = Utils.findRequiredView(source, R.id.btn_navigate_refresh, "field 'btn_navigate_refresh' and method 'onClick'");
        target.btn_navigate_refresh = view;
        this.viewRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The close button has no field; it is looked up only to attach the click handler, and the
        // view is kept so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.btn_navigate_close, "method 'onClick'");
        this.viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        AddStationWlanSearch target = this.target;
        // A second unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvSearchTitle = null;
        target.navigate_title = null;
        target.btn_navigate_right = null;
        target.lv_camerasearch = null;
        target.btn_navigate_refresh = null;
        this.viewRefresh.setOnClickListener(null);
        this.viewRefresh = null;
        this.viewClose.setOnClickListener(null);
        this.viewClose = null;
    }
}
