/*
 * Connects the four view fields of AutomationRuleFragment to views found in the given root view,
 * and clears them again on unbind.
 */
package com.zendevo.zendevo.module.iot.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class AutomationRuleFragment_ViewBinding implements Unbinder {

    private AutomationRuleFragment target;

    @UiThread
    public AutomationRuleFragment_ViewBinding(AutomationRuleFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the id is missing from the layout,
        // and the typed form also checks the view's class.
        target.lv_automation_rule = Utils.findRequiredViewAsType(source, R.id.lv_automation_rule, "field 'lv_automation_rule'", ListView.class);
        target.iv_no_rule = Utils.findRequiredViewAsType(source, R.id.iv_no_rule, "field 'iv_no_rule'", ImageView.class);
        target.tv_no_rule = Utils.findRequiredViewAsType(source, R.id.tv_no_rule, "field 'tv_no_rule'", TextView.class);
        target.rl_no_rule = Utils.findRequiredView(source, R.id.rl_no_rule, "field 'rl_no_rule'");
    }

    @Override
    public void unbind() {
        AutomationRuleFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the fragment from holding views of a destroyed layout.
        target.lv_automation_rule = null;
        target.iv_no_rule = null;
        target.tv_no_rule = null;
        target.rl_no_rule = null;
    }
}
