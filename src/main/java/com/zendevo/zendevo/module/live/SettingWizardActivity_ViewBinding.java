/*
 * Connects SettingWizardActivity's layout to the activity. The constructor fills the back button,
 * the title, the Next button and the three quality icons. It routes taps on the back button, on
 * Next and on the three quality choices to the activity's onClick, which switches on the view id.
 * Each view given a listener is also kept here so unbind can detach it; unbind clears the activity
 * fields and listeners once and throws if called again.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingWizardActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null value is what marks the binding as
     * released.
     */
    private SettingWizardActivity target;
    /**
     * Views holding a listener set below; the three quality views have no activity field, so these
     * are the only references to them.
     */
    private View navigateLeftView;
    private View nextView;
    private View qualityHighView;
    private View qualityMidView;
    private View qualityLowView;

    @UiThread
    public SettingWizardActivity_ViewBinding(final SettingWizardActivity settingWizardActivity, View view) {
        this.target = settingWizardActivity;
        View navigateLeft = Utils.findRequiredView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
        settingWizardActivity.mBtnNavigateLeft = Utils.castView(navigateLeft, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'", RelativeLayout.class);
        this.navigateLeftView = navigateLeft;
        // The debouncing listener drops a tap that follows another too closely, so a rapid double
        // tap on back or Next is delivered to onClick once.
        navigateLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingWizardActivity.onClick(view2);
            }
        });
        settingWizardActivity.mNavigateTitle = Utils.findRequiredViewAsType(view, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        // R.id.mBtnSettingWizardNext must match the Next case in SettingWizardActivity.onClick, which calls
        // gotoStep2.
        View next = Utils.findRequiredView(view, R.id.mBtnSettingWizardNext, "field 'mBtnSettingWizardNext' and method 'onClick'");
        settingWizardActivity.mBtnSettingWizardNext = Utils.castView(next, R.id.mBtnSettingWizardNext, "field 'mBtnSettingWizardNext'", Button.class);
        this.nextView = next;
        next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingWizardActivity.onClick(view2);
            }
        });
        // The check icons only change visibility, through updateQualityIcons, so they are bound
        // without listeners.
        settingWizardActivity.mIvBestVideo = Utils.findRequiredViewAsType(view, R.id.iv_best_video, "field 'mIvBestVideo'", ImageView.class);
        settingWizardActivity.mIvOptimized = Utils.findRequiredViewAsType(view, R.id.iv_optimized, "field 'mIvOptimized'", ImageView.class);
        settingWizardActivity.mIvBestBatteyLife = Utils.findRequiredViewAsType(view, R.id.iv_best_battey_life, "field 'mIvBestBatteyLife'", ImageView.class);
        // These ids must match the cases in SettingWizardActivity.onClick: R.id.image_quality_activity_0a0b sets HIGH,
        // R.id.image_quality_activity_0a7b sets MID and R.id.image_quality_activity_0a0a sets LOW.
        View qualityHigh = Utils.findRequiredView(view, R.id.image_quality_activity_0a0b, "method 'onClick'");
        this.qualityHighView = qualityHigh;
        qualityHigh.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingWizardActivity.onClick(view2);
            }
        });
        View qualityMid = Utils.findRequiredView(view, R.id.image_quality_activity_0a7b, "method 'onClick'");
        this.qualityMidView = qualityMid;
        qualityMid.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingWizardActivity.onClick(view2);
            }
        });
        View qualityLow = Utils.findRequiredView(view, R.id.image_quality_activity_0a0a, "method 'onClick'");
        this.qualityLowView = qualityLow;
        qualityLow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingWizardActivity.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        SettingWizardActivity settingWizardActivity = this.target;
        // target is nulled before the rest, so a second call reaches the exception instead of
        // clearing again.
        if (settingWizardActivity != null) {
            this.target = null;
            settingWizardActivity.mBtnNavigateLeft = null;
            settingWizardActivity.mNavigateTitle = null;
            settingWizardActivity.mBtnSettingWizardNext = null;
            settingWizardActivity.mIvBestVideo = null;
            settingWizardActivity.mIvOptimized = null;
            settingWizardActivity.mIvBestBatteyLife = null;
            // Detaching the listeners matters because each anonymous listener captures the
            // activity. The views are reached through this binding's fields, since the activity's
            // fields are already null and the quality views never had one.
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.nextView.setOnClickListener(null);
            this.nextView = null;
            this.qualityHighView.setOnClickListener(null);
            this.qualityHighView = null;
            this.qualityMidView.setOnClickListener(null);
            this.qualityMidView = null;
            this.qualityLowView.setOnClickListener(null);
            this.qualityLowView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
