package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Looks up the layout views for the activity's fields and routes four clicks into
 * activity.onClick. Each clickable view is kept so unbind can detach its listener.
 */
public class ImageQualityActivity_ViewBinding implements Unbinder {
    private ImageQualityActivity target;
    private View navigateLeftView;
    private View vgaView;
    private View fullHdView;
    private View hdView;

    @UiThread
    public ImageQualityActivity_ViewBinding(final ImageQualityActivity activity, View source) {
        this.target = activity;
        // The back view is both a field and a click target. The same instance is stored as
        // navigateLeftView.
        View view = Utils.findRequiredView(source, 2131362033, "field 'mBtnNavigateLeft' and method 'onClick'");
        activity.mBtnNavigateLeft = Utils.castView(view, 2131362033, "field 'mBtnNavigateLeft'", RelativeLayout.class);
        this.navigateLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onClick(clicked);
            }
        });
        activity.mNavigateTitle = Utils.findRequiredViewAsType(source, 2131364048, "field 'mNavigateTitle'", TextView.class);
        activity.mIvBestVideo = Utils.findRequiredViewAsType(source, 2131363040, "field 'mIvBestVideo'", ImageView.class);
        activity.mIvOptimized = Utils.findRequiredViewAsType(source, 2131363201, "field 'mIvOptimized'", ImageView.class);
        activity.mIvBestBatteyLife = Utils.findRequiredViewAsType(source, 2131363039, "field 'mIvBestBatteyLife'", ImageView.class);
        // The three option rows have no field in the activity. They are kept only for unbind.
        // Their ids are the VGA, 1080P and 720P cases in onClick.
        view = Utils.findRequiredView(source, 2131364362, "method 'onClick'");
        this.vgaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131364363, "method 'onClick'");
        this.fullHdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131364475, "method 'onClick'");
        this.hdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onClick(clicked);
            }
        });
    }

    /**
     * May run only once; a second call throws. Clearing the target fields leaves later callbacks
     * seeing null views, which updateQualityIcons checks for.
     */
    @Override
    public void unbind() {
        ImageQualityActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mBtnNavigateLeft = null;
            target.mNavigateTitle = null;
            target.mIvBestVideo = null;
            target.mIvOptimized = null;
            target.mIvBestBatteyLife = null;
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
