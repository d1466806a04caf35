/*
 * Connects AppThemeActivity's annotated fields and its click handler to views inside a given root
 * view. Each required view is looked up, type-checked and stored in the activity, and seven of
 * them get a listener that forwards to target.onClick. unbind reverses this once, clearing the
 * activity's fields and removing every listener added here.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VariableImageView2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppThemeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private AppThemeActivity target;

    /**
     * Each of these view fields keeps one clickable view so unbind can remove its listener. The
     * light and dark mode rows are held only here, because they have no field in the activity.
     */
    private View view2131362033;

    private View view2131361916;

    private View view2131361918;

    private View view2131361917;

    private View view2131362481;

    private View view2131362482;

    private View view2131362483;

    /**
     * Utils.findRequiredView throws an IllegalStateException naming the quoted field or method
     * when an id is missing from source. A layout without one of these views therefore fails here
     * instead of leaving a null field.
     */
    @UiThread
    public AppThemeActivity_ViewBinding(final AppThemeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
        // castView throws when the found view is not of the expected class, naming the field in
        // the message.
        target.mBtnNavigateLeft = Utils.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'",
                RelativeLayout.class);
        view2131362033 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onClick
        // once. doClick passes the clicked view on so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_fllow_sys, "field 'mRlFllowSys' and method 'onClick'");
        target.mRlFllowSys = Utils.castView(view, R.id.rl_fllow_sys, "field 'mRlFllowSys'",
                RelativeLayout.class);
        view2131361916 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title, the three mode icons and ly_block are bound as fields only and get no
        // listener, so tapping them never reaches onClick.
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'",
                TextView.class);
        target.mIvAppThemeModeAuto = Utils.findRequiredViewAsType(source, R.id.iv_app_theme_mode_auto,
                "field 'mIvAppThemeModeAuto'", VariableImageView2.class);
        target.mIvAppThemeModeLight = Utils.findRequiredViewAsType(source, R.id.iv_app_theme_mode_light,
                "field 'mIvAppThemeModeLight'", VariableImageView2.class);
        target.mIvAppThemeModeDark = Utils.findRequiredViewAsType(source, R.id.iv_app_theme_mode_dark,
                "field 'mIvAppThemeModeDark'", VariableImageView2.class);
        view = Utils.findRequiredView(source, R.id.fl_block1, "field 'mFlBlock1' and method 'onClick'");
        target.mFlBlock1 = Utils.castView(view, R.id.fl_block1, "field 'mFlBlock1'",
                FrameLayout.class);
        view2131362481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_block2, "field 'mFlBlock2' and method 'onClick'");
        target.mFlBlock2 = Utils.castView(view, R.id.fl_block2, "field 'mFlBlock2'",
                FrameLayout.class);
        view2131362482 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_block3, "field 'mFlBlock3' and method 'onClick'");
        target.mFlBlock3 = Utils.castView(view, R.id.fl_block3, "field 'mFlBlock3'",
                FrameLayout.class);
        view2131362483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ly_block = Utils.findRequiredView(source, R.id.ly_block, "field 'ly_block'");
        // These rows are needed only for clicks, so no activity field is set and the description
        // names just the method.
        view = Utils.findRequiredView(source, R.id.app_theme_mode_light, "method 'onClick'");
        view2131361918 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_theme_mode_dark, "method 'onClick'");
        view2131361917 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Runs only once: a second call finds target null and throws. Fields are cleared first,
        // and then each stored view's listener is removed and its reference dropped.
        AppThemeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnNavigateLeft = null;
        target.mRlFllowSys = null;
        target.mNavigateTitle = null;
        target.mIvAppThemeModeAuto = null;
        target.mIvAppThemeModeLight = null;
        target.mIvAppThemeModeDark = null;
        target.mFlBlock1 = null;
        target.mFlBlock2 = null;
        target.mFlBlock3 = null;
        target.ly_block = null;

        // Removing the listeners keeps a late click from calling onClick on an activity whose view
        // fields are now null.
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
        view2131361916.setOnClickListener(null);
        view2131361916 = null;
        view2131362481.setOnClickListener(null);
        view2131362481 = null;
        view2131362482.setOnClickListener(null);
        view2131362482 = null;
        view2131362483.setOnClickListener(null);
        view2131362483 = null;
        view2131361918.setOnClickListener(null);
        view2131361918 = null;
        view2131361917.setOnClickListener(null);
        view2131361917 = null;
    }
}
