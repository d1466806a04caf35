/*
 * Binds the find-device screen's views into NVRFindDeviceActivity's fields and sends refresh and
 * back taps to onViewClicked, in ButterKnife's binding pattern. The constructor must receive the
 * view that holds every required id. unbind nulls every field it set and detaches both listeners,
 * so calling it a second time throws.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.RadarView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NVRFindDeviceActivity_ViewBinding implements Unbinder {
    private NVRFindDeviceActivity target;

    /**
     * Both clickable views are kept here so unbind can remove their listeners later.
     */
    private View refreshView;
    private View backView;

    @UiThread
    public NVRFindDeviceActivity_ViewBinding(NVRFindDeviceActivity target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw if the id is missing or the view has
        // another type, and their message names the field or method.
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        target.lv_camerasearch = Utils.findRequiredViewAsType(source, R.id.lv_camerasearch, "field 'lv_camerasearch'", ListView.class);
        // The refresh button is both stored in a field and wired to onViewClicked, so it is looked
        // up only once.
        refreshView = Utils.findRequiredView(source, R.id.btn_navigate_refresh, "field 'btn_navigate_refresh' and method 'onViewClicked'");
        target.btn_navigate_refresh = refreshView;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
        // click has been handled.
        refreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lySearch = Utils.findRequiredViewAsType(source, R.id.lySearch, "field 'lySearch'", LinearLayout.class);
        target.radar = Utils.findRequiredViewAsType(source, R.id.radar, "field 'radar'", RadarView.class);
        target.lyRadarView = Utils.findRequiredViewAsType(source, R.id.lyRadarView, "field 'lyRadarView'", LinearLayout.class);
        target.lyNoCameraFound = Utils.findRequiredView(source, R.id.lyNoCameraFound, "field 'lyNoCameraFound'");

        // The back button has no field in the activity and is only wired to its click method.
        backView = Utils.findRequiredView(source, R.id.btn_navigate_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        NVRFindDeviceActivity target = this.target;
        // A second unbind fails at this point, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigate_title = null;
        target.btn_navigate_right = null;
        target.lv_camerasearch = null;
        target.btn_navigate_refresh = null;
        target.lySearch = null;
        target.radar = null;
        target.lyRadarView = null;
        target.lyNoCameraFound = null;

        // The listeners are removed so the views no longer reach the activity once it is unbound.
        refreshView.setOnClickListener(null);
        refreshView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
