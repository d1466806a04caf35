/*
 * Connects SettingWizardStep3Activity to its layout. The constructor finds the five views the
 * activity reads as fields and the five tappable views, and gives each tappable view a debouncing
 * listener that forwards taps to the activity's onClick. The tappable views are kept in fields so
 * unbind can remove their listeners. unbind also clears the activity's view fields and can run
 * only once.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class SettingWizardStep3Activity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private SettingWizardStep3Activity target;
    private View backView;
    private View nextView;
    private View bestBatteryLifeView;
    private View optimizedView;
    private View bestVideoView;

    @UiThread
    public SettingWizardStep3Activity_ViewBinding(SettingWizardStep3Activity target, View source) {
        this.target = target;
        // Required lookups, so a missing id fails here rather than later, and the string names the
        // field in the error.
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.nav_header_title, "field 'mNavigateTitle'", TextView.class);
        target.mIvSettingWizardBg = Utils.findRequiredViewAsType(source, R.id.iv_stfldir_bg, "field 'mIvSettingWizardBg'", ImageView.class);
        target.mIvBestVideo = Utils.findRequiredViewAsType(source, R.id.iv_best_video, "field 'mIvBestVideo'", ImageView.class);
        target.mIvOptimized = Utils.findRequiredViewAsType(source, R.id.iv_optimized, "field 'mIvOptimized'", ImageView.class);
        target.mIvBestBatteyLife = Utils.findRequiredViewAsType(source, R.id.iv_best_bat_life, "field 'mIvBestBatteyLife'", ImageView.class);
        // Each tappable id goes through the same steps: find it, keep it for unbind, and set a
        // listener that passes the tap to onClick, which switches on the view id.
        View findOptionalView = Utils.findRequiredView(source, R.id.tv_best_video_1, "method 'onClick'");
        this.bestVideoView = findOptionalView;
        findOptionalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        findOptionalView = Utils.findRequiredView(source, R.id.tv_optimized, "method 'onClick'");
        this.optimizedView = findOptionalView;
        findOptionalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        findOptionalView = Utils.findRequiredView(source, R.id.tv_best_bat_life, "method 'onClick'");
        this.bestBatteryLifeView = findOptionalView;
        findOptionalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        findOptionalView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.backView = findOptionalView;
        findOptionalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The last lookup reuses the source parameter. This works only because every other lookup
        // from the root has already run; a lookup added after this line would search the next
        // button instead of the layout.
        source = Utils.findRequiredView(source, R.id.iv_stfldir_next, "method 'onClick'");
        this.nextView = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared first so a repeated call reaches the exception branch instead of
        // touching views that are already null.
        SettingWizardStep3Activity target = this.target;
        if (target != null) {
            this.target = null;
            target.mNavigateTitle = null;
            target.mIvSettingWizardBg = null;
            target.mIvBestVideo = null;
            target.mIvOptimized = null;
            target.mIvBestBatteyLife = null;
            // Listeners are removed so the views no longer hold references back to the activity.
            this.bestVideoView.setOnClickListener(null);
            this.bestVideoView = null;
            this.optimizedView.setOnClickListener(null);
            this.optimizedView = null;
            this.bestBatteryLifeView.setOnClickListener(null);
            this.bestBatteryLifeView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.nextView.setOnClickListener(null);
            this.nextView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
