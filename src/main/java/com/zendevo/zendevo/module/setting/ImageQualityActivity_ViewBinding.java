/*
 * Connects ImageQualityActivity's fields and click handling to the views of an inflated layout.
 * The constructor looks up each required view by id and fails if a view is absent or of the wrong
 * type. It routes clicks on the back button and on the three quality options to the activity's
 * single onClick. unbind reverses this once, clearing the activity's view fields and the click
 * listeners; a second call throws.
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

public class ImageQualityActivity_ViewBinding implements Unbinder {
    private ImageQualityActivity target;
    /**
     * Views that carry click listeners, kept so unbind can detach them.
     */
    private View navigateLeftView;
    private View vgaView;
    private View fullHdView;
    private View hdView;

    @UiThread
    public ImageQualityActivity_ViewBinding(final ImageQualityActivity activity, View source) {
        this.target = activity;
        // The description string goes into the error ButterKnife raises when the view is missing.
        View view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
        activity.mBtnNavigateLeft = Utils.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'", RelativeLayout.class);
        this.navigateLeftView = view;
        // DebouncingOnClickListener suppresses a click that arrives before the previous one has
        // been handled. Each accepted click goes to the activity's onClick, which switches on the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onClick(clicked);
            }
        });
        activity.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        activity.mIvBestVideo = Utils.findRequiredViewAsType(source, R.id.mIvBestVideo, "field 'mIvBestVideo'", ImageView.class);
        activity.mIvOptimized = Utils.findRequiredViewAsType(source, R.id.mIvOptimized, "field 'mIvOptimized'", ImageView.class);
        activity.mIvBestBatteyLife = Utils.findRequiredViewAsType(source, R.id.mIvBestBatteyLife, "field 'mIvBestBatteyLife'", ImageView.class);
        // The three option views have no fields in the activity. They are looked up only to attach
        // the click listener and are kept here for unbind.
        view = Utils.findRequiredView(source, R.id.image_quality_activity_0a0a, "method 'onClick'");
        this.vgaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_quality_activity_0a0b, "method 'onClick'");
        this.fullHdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_quality_activity_0a7b, "method 'onClick'");
        this.hdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ImageQualityActivity target = this.target;
        // Clearing target on the first call makes a repeated unbind throw instead of touching the
        // already cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Once these fields are null, updateQualityIcons in the activity skips its work
            // because of its null checks.
            target.mBtnNavigateLeft = null;
            target.mNavigateTitle = null;
            target.mIvBestVideo = null;
            target.mIvOptimized = null;
            target.mIvBestBatteyLife = null;
            // Removing the listeners stops these views from calling back into the activity.
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.vgaView.setOnClickListener(null);
            this.vgaView = null;
            this.fullHdView.setOnClickListener(null);
            this.fullHdView = null;
            this.hdView.setOnClickListener(null);
            this.hdView = null;
        }
    }
}
