/*
 * Binds BpiSensitivityActivity's title, back button and three level icons to its fields. It also
 * routes clicks on the back button and the three level rows to the activity's onClick. Each
 * clickable view is kept in a field so unbind can remove its listener. unbind also nulls the
 * activity's bound fields, and it may run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class BpiSensitivityActivity_ViewBinding implements Unbinder {
    private BpiSensitivityActivity target;
    /**
     * Clickable views, held only so unbind can clear their listeners.
     */
    private View view2131362033;
    private View view2131364366;
    private View view2131364368;
    private View view2131364367;

    @UiThread public BpiSensitivityActivity_ViewBinding(BpiSensitivityActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredView fails, quoting this description, when the id is missing from the
        // layout. Every view looked up here must therefore exist.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
        target.mBtnNavigateLeft = Utils.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'", RelativeLayout.class);
        view2131362033 = view;
        // The debouncing listener filters rapid repeat clicks, then forwards the click to the
        // activity's onClick, which chooses the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        target.mIvBpiSensitivityHigh = Utils.findRequiredViewAsType(source, R.id.iv_bpi_sensitivity_high, "field 'mIvBpiSensitivityHigh'", ImageView.class);
        target.mIvBpiSensitivityMid = Utils.findRequiredViewAsType(source, R.id.iv_bpi_sensitivity_mid, "field 'mIvBpiSensitivityMid'", ImageView.class);
        target.mIvBpiSensitivityLow = Utils.findRequiredViewAsType(source, R.id.iv_bpi_sensitivity_low, "field 'mIvBpiSensitivityLow'", ImageView.class);
        // The level rows get a click route but no field. onClick maps them to levels 2, 1 and 0.
        view = Utils.findRequiredView(source, R.id.bpi_sensitivity_high, "method 'onClick'");
        view2131364366 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bpi_sensitivity_mid, "method 'onClick'");
        view2131364368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bpi_sensitivity_low, "method 'onClick'");
        view2131364367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BpiSensitivityActivity target = this.target;
        // A second unbind is rejected because target is cleared before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so the activity no longer holds these views.
        target.mBtnNavigateLeft = null;
        target.mNavigateTitle = null;
        target.mIvBpiSensitivityHigh = null;
        target.mIvBpiSensitivityMid = null;
        target.mIvBpiSensitivityLow = null;

        // Each listener is removed so the views stop calling into the activity.
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
        view2131364366.setOnClickListener(null);
        view2131364366 = null;
        view2131364368.setOnClickListener(null);
        view2131364368 = null;
        view2131364367.setOnClickListener(null);
        view2131364367 = null;
    }
}
