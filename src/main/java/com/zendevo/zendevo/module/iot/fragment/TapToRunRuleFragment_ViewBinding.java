/*
 * Connects TapToRunRuleFragment's grid and its two empty-state views to the inflated layout by id,
 * failing if one is missing or of the wrong type, and clears them again on unbind.
 */
package com.zendevo.zendevo.module.iot.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.Utils;

public class TapToRunRuleFragment_ViewBinding implements Unbinder {
    private TapToRunRuleFragment target;

    @UiThread
    public TapToRunRuleFragment_ViewBinding(TapToRunRuleFragment target, View source) {
        this.target = target;

        target.gv_tap_to_run_rule = Utils.findRequiredViewAsType(source, R.id.gv_tap_to_run_rule, "field 'gv_tap_to_run_rule'", GridView.class);
        target.iv_no_rule = Utils.findRequiredViewAsType(source, R.id.iv_no_rule, "field 'iv_no_rule'", ImageView.class);
        target.tv_no_rule = Utils.findRequiredViewAsType(source, R.id.tv_no_rule, "field 'tv_no_rule'", TextView.class);
    }

    @Override
    public void unbind() {
        TapToRunRuleFragment target = this.target;
        // A second unbind throws because the first already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target and the fields lets the fragment release the destroyed views.
        this.target = null;

        target.gv_tap_to_run_rule = null;
        target.iv_no_rule = null;
        target.tv_no_rule = null;
    }
}
