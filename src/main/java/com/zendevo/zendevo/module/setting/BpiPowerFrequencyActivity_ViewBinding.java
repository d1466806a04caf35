/*
 * Connects the views of a BpiPowerFrequencyActivity layout to that activity's fields and sends
 * clicks on four of them to its onClick method. The constructor looks up each view by id in source
 * and casts it to the type the field needs. It keeps the four clickable views in its own fields
 * and gives each one a debouncing listener. unbind reverses this by clearing the target's fields
 * and the listeners, and it may succeed only once, since a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BpiPowerFrequencyActivity_ViewBinding implements Unbinder {
    private BpiPowerFrequencyActivity target;
    /**
     * These four fields hold the clickable views so that unbind can detach their listeners after
     * the target's own fields have been set to null.
     */
    private View view2131362033;
    private View view2131364478;
    private View view2131364479;
    private View view2131364477;

    @UiThread
    public BpiPowerFrequencyActivity_ViewBinding(BpiPowerFrequencyActivity target, View source) {
        this.target = target;
        // findRequiredView throws if source has no view with this id, and the text passed here is
        // used in that error message.
        View view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
        target.mBtnNavigateLeft = Utils.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'", RelativeLayout.class);
        this.view2131362033 = view;
        // Each listener captures target, so it keeps the activity reachable through the view until
        // unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that have no click handling are found and cast in a single step.
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        target.mIvPfOutdoor = Utils.findRequiredViewAsType(source, R.id.iv_pf_outdoor, "field 'mIvPfOutdoor'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_outdoor, "field 'mRlOutdoor' and method 'onClick'");
        target.mRlOutdoor = Utils.castView(view, R.id.rl_outdoor, "field 'mRlOutdoor'", RelativeLayout.class);
        this.view2131364479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvPfLow = Utils.findRequiredViewAsType(source, R.id.iv_pf_low, "field 'mIvPfLow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_pf_low, "field 'mRlPfLow' and method 'onClick'");
        target.mRlPfLow = Utils.castView(view, R.id.rl_pf_low, "field 'mRlPfLow'", RelativeLayout.class);
        this.view2131364478 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvPfHigh = Utils.findRequiredViewAsType(source, R.id.iv_pf_high, "field 'mIvPfHigh'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_pf_high, "field 'mRlPfHigh' and method 'onClick'");
        target.mRlPfHigh = Utils.castView(view, R.id.rl_pf_high, "field 'mRlPfHigh'", RelativeLayout.class);
        this.view2131364477 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local so that the null check and the clearing below work on
        // one reference.
        Object target = this.target;
        if (target != null) {
            // Clearing target before anything else makes any later call fall through to the throw.
            this.target = null;
            ((BpiPowerFrequencyActivity) target).mBtnNavigateLeft = null;
            ((BpiPowerFrequencyActivity) target).mNavigateTitle = null;
            ((BpiPowerFrequencyActivity) target).mIvPfOutdoor = null;
            ((BpiPowerFrequencyActivity) target).mRlOutdoor = null;
            ((BpiPowerFrequencyActivity) target).mIvPfLow = null;
            ((BpiPowerFrequencyActivity) target).mRlPfLow = null;
            ((BpiPowerFrequencyActivity) target).mIvPfHigh = null;
            ((BpiPowerFrequencyActivity) target).mRlPfHigh = null;
            // Detaching the listeners releases the captured target, which would otherwise stay
            // reachable through these views.
            this.view2131362033.setOnClickListener(null);
            this.view2131362033 = null;
            this.view2131364479.setOnClickListener(null);
            this.view2131364479 = null;
            this.view2131364478.setOnClickListener(null);
            this.view2131364478 = null;
            this.view2131364477.setOnClickListener(null);
            this.view2131364477 = null;
            return;
        }
        // This is reached when unbind is called a second time on the same binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
