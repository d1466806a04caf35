/*
 * Binds SmartFragment's tab strip, rule pager and status bar spacer by id, and Utils fails when
 * any of them is missing. Clicks on the add button go to the fragment's onClick. The button is
 * kept only here so that unbind can drop its listener. unbind clears everything once and throws on
 * any later call.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SmartFragment_ViewBinding implements Unbinder {
    private SmartFragment target;
    private View addRuleView;

    @UiThread
    public SmartFragment_ViewBinding(final SmartFragment target, View source) {
        this.target = target;
        target.tl_iot_rule = Utils.findRequiredViewAsType(source, R.id.tl_iot_rule, "field 'tl_iot_rule'", TabLayout.class);
        target.viewpager_iot_rule = Utils.findRequiredViewAsType(source, R.id.viewpager_iot_rule, "field 'viewpager_iot_rule'", ViewPager.class);
        target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
        // The description names only the method, because the button has no matching field on the
        // fragment.
        View view = Utils.findRequiredView(source, R.id.btn_navigate_add, "method 'onClick'");
        this.addRuleView = view;
        // Debouncing stops a fast double tap from running onClick twice for one gesture.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SmartFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.tl_iot_rule = null;
            target.viewpager_iot_rule = null;
            target.status_bar_view = null;
            this.addRuleView.setOnClickListener(null);
            this.addRuleView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
