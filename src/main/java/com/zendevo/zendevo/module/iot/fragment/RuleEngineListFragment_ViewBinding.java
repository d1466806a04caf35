/*
 * Connects RuleEngineListFragment's five view fields to views in its inflated layout by id and
 * clears them again on unbind. The constructor fails if a required view is missing, and unbind may
 * be called only once.
 */
package com.zendevo.zendevo.module.iot.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.Utils;

public class RuleEngineListFragment_ViewBinding implements Unbinder {
    private RuleEngineListFragment target;

    @UiThread
    public RuleEngineListFragment_ViewBinding(RuleEngineListFragment target, View source) {
        this.target = target;

        target.lv_automation_rule = Utils.findRequiredViewAsType(source, R.id.lv_automation_rule, "field 'lv_automation_rule'", ListView.class);
        target.iv_no_rule = Utils.findRequiredViewAsType(source, R.id.iv_no_rule, "field 'iv_no_rule'", ImageView.class);
        target.tv_no_rule = Utils.findRequiredViewAsType(source, R.id.tv_no_rule, "field 'tv_no_rule'", TextView.class);
        // Looked up as a plain View, so unlike the other fields no view type is checked.
        target.rl_no_rule = Utils.findRequiredView(source, R.id.rl_no_rule, "field 'rl_no_rule'");
        target.smart_guide_tip = Utils.findRequiredViewAsType(source, R.id.smart_guide_tip, "field 'smart_guide_tip'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RuleEngineListFragment target = this.target;
        // A second unbind throws because the first already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target and each field drops the references so the fragment no longer holds the
        // destroyed views.
        this.target = null;

        target.lv_automation_rule = null;
        target.iv_no_rule = null;
        target.tv_no_rule = null;
        target.rl_no_rule = null;
        target.smart_guide_tip = null;
    }
}
