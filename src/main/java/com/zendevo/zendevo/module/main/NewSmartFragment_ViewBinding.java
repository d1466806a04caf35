/*
 * Wires a NewSmartFragment's views from an inflated layout and clears them again. The constructor
 * finds the rule pager, the rule-log icon and the status bar spacer by id, and Utils fails at once
 * if any of them is missing. Clicks on the rule-log icon and the add button go to the fragment's
 * onClick. Both clickable views are kept here so that unbind can detach their listeners, and
 * unbind may run only once.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class NewSmartFragment_ViewBinding implements Unbinder {
    private NewSmartFragment target;
    private View addRuleView;
    private View navigateRuleLogsView;

    @UiThread
    public NewSmartFragment_ViewBinding(final NewSmartFragment target, View source) {
        this.target = target;
        target.viewpager_iot_rule = Utils.findRequiredViewAsType(source, R.id.viewpager_iot_rule, "field 'viewpager_iot_rule'", ViewPager.class);
        // One lookup serves both the field and the click handler, so the view is cast afterwards
        // instead of being looked up twice.
        View view = Utils.findRequiredView(source, R.id.iv_navigate_rule_logs, "field 'iv_navigate_rule_logs' and method 'onClick'");
        target.iv_navigate_rule_logs = Utils.castView(view, R.id.iv_navigate_rule_logs, "field 'iv_navigate_rule_logs'", ImageView.class);
        this.navigateRuleLogsView = view;
        // The debouncing listener drops a second click that lands before the first one has been
        // handled, so a double tap acts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
        // The add button has no field on the fragment and is held here only so that its listener
        // can be removed.
        View view2 = Utils.findRequiredView(source, R.id.btn_navigate_add, "method 'onClick'");
        this.addRuleView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewSmartFragment target = this.target;
        // A null target means unbind has already run, and a second call becomes an error rather
        // than a silent no-op.
        if (target != null) {
            this.target = null;
            target.viewpager_iot_rule = null;
            target.iv_navigate_rule_logs = null;
            target.status_bar_view = null;
            this.navigateRuleLogsView.setOnClickListener(null);
            this.navigateRuleLogsView = null;
            this.addRuleView.setOnClickListener(null);
            this.addRuleView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
