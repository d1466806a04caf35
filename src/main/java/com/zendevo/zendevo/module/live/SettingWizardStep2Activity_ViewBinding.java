/*
 * Connects SettingWizardStep2Activity's layout to the activity: the title and the two detection
 * icons go into activity fields. The human-detection and activity-detection choices, the back
 * button and Next are bound for clicks only, each forwarding to the activity's onClick. The
 * clickable views are kept here so unbind can detach their listeners; unbind runs once and throws
 * if repeated.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingWizardStep2Activity_ViewBinding implements Unbinder {
    private SettingWizardStep2Activity target;
    /**
     * These four are the only references to the clickable views, since the activity declares no
     * field for them.
     */
    private View humanDetectView;
    private View activityDetectView;
    private View navigateLeftView;
    private View nextView;

    @UiThread
    public SettingWizardStep2Activity_ViewBinding(final SettingWizardStep2Activity settingWizardStep2Activity, View view) {
        this.target = settingWizardStep2Activity;
        settingWizardStep2Activity.mNavigateTitle = Utils.findRequiredViewAsType(view, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        settingWizardStep2Activity.mIvHumanDetect = Utils.findRequiredViewAsType(view, R.id.iv_human_detect, "field 'mIvHumanDetect'", ImageView.class);
        settingWizardStep2Activity.mIvActivityDetect = Utils.findRequiredViewAsType(view, R.id.iv_activity_detect, "field 'mIvActivityDetect'", ImageView.class);
        // R.id.setting_wizard_step2_activity_0a5a must stay tied to the human-detection branch (detectType 5) in onClick, and
        // R.id.setting_wizard_step2_activity_09eb below to the activity-detection branch (0).
        View humanDetect = Utils.findRequiredView(view, R.id.setting_wizard_step2_activity_0a5a, "method 'onClick'");
        this.humanDetectView = humanDetect;
        humanDetect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingWizardStep2Activity.onClick(view2);
            }
        });
        View activityDetect = Utils.findRequiredView(view, R.id.setting_wizard_step2_activity_09eb, "method 'onClick'");
        this.activityDetectView = activityDetect;
        activityDetect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingWizardStep2Activity.onClick(view2);
            }
        });
        // Unlike the first step's binding, the back button is not stored in the activity, so its
        // description string names only the method.
        View navigateLeft = Utils.findRequiredView(view, R.id.btn_navigate_left, "method 'onClick'");
        this.navigateLeftView = navigateLeft;
        navigateLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingWizardStep2Activity.onClick(view2);
            }
        });
        View next = Utils.findRequiredView(view, R.id.mBtnSettingWizardNext, "method 'onClick'");
        this.nextView = next;
        // Next forwards to onClick, which reaches gotoStep3 for this id; the debouncing listener
        // delivers a rapid double tap once.
        next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingWizardStep2Activity.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        SettingWizardStep2Activity settingWizardStep2Activity = this.target;
        // Nulling target first makes a second unbind reach the exception.
        if (settingWizardStep2Activity != null) {
            this.target = null;
            settingWizardStep2Activity.mNavigateTitle = null;
            settingWizardStep2Activity.mIvHumanDetect = null;
            settingWizardStep2Activity.mIvActivityDetect = null;
            // Each anonymous listener captures the activity, so detaching them is what stops these
            // views from keeping it reachable.
            this.humanDetectView.setOnClickListener(null);
            this.humanDetectView = null;
            this.activityDetectView.setOnClickListener(null);
            this.activityDetectView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.nextView.setOnClickListener(null);
            this.nextView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
