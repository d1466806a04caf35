/*
 * Connects SettingWizardStep4Activity to its layout. The constructor fills the five text fields
 * the activity writes to and gives the back, next and skip views debouncing listeners that forward
 * taps to the activity's onClick. Those three views are kept so unbind can detach their listeners
 * after clearing the activity's fields, and a second unbind throws.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class SettingWizardStep4Activity_ViewBinding implements Unbinder {
    private SettingWizardStep4Activity target;
    private View backView;
    private View nextView;
    private View skipView;

    @UiThread
    public SettingWizardStep4Activity_ViewBinding(SettingWizardStep4Activity target, View source) {
        this.target = target;
        // All lookups are required, so a layout missing one of these ids fails at bind time, with
        // the field name in the message.
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.nav_header_title, "field 'mNavigateTitle'", TextView.class);
        target.mTvFreeServiceDetail1 = Utils.findRequiredViewAsType(source, R.id.tv_free_service_detail_1, "field 'mTvFreeServiceDetail1'", TextView.class);
        target.mTvFreeServiceDetail2 = Utils.findRequiredViewAsType(source, R.id.tv_free_service_detail_2, "field 'mTvFreeServiceDetail2'", TextView.class);
        target.mTvFreeServiceDetail3 = Utils.findRequiredViewAsType(source, R.id.tv_free_service_detail_3, "field 'mTvFreeServiceDetail3'", TextView.class);
        target.mTvFreeServiceTittle = Utils.findRequiredViewAsType(source, R.id.tv_free_service_tittle, "field 'mTvFreeServiceTittle'", TextView.class);
        View findOptionalView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.backView = findOptionalView;
        findOptionalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        findOptionalView = Utils.findRequiredView(source, R.id.iv_stfldir_next, "method 'onClick'");
        this.nextView = findOptionalView;
        findOptionalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Reuses source for the last lookup, so a lookup added after this line would search the
        // skip view instead of the layout.
        source = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
        this.skipView = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingWizardStep4Activity target = this.target;
        // Clearing target first marks the binding as used, so a second call throws instead of
        // touching views that are already null.
        if (target != null) {
            this.target = null;
            target.mNavigateTitle = null;
            target.mTvFreeServiceDetail1 = null;
            target.mTvFreeServiceDetail2 = null;
            target.mTvFreeServiceDetail3 = null;
            target.mTvFreeServiceTittle = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.nextView.setOnClickListener(null);
            this.nextView = null;
            this.skipView.setOnClickListener(null);
            this.skipView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
