/*
 * Binds AboutVersionActivity's views to its fields and sends taps on the version text, the update
 * row, the debug row, the personal-ad switch and the back button to its onClick(View). Each of
 * these taps goes through a debouncing listener. Each clickable view is also kept in a private
 * field so unbind() can remove its listener. unbind() works once and throws on a second call.
 */
package com.zendevo.zendevo.module.about;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutVersionActivity_ViewBinding implements Unbinder {
    /**
     * unbind() sets this to null, and that null makes a second unbind() throw.
     */
    private AboutVersionActivity target;
    /**
     * The digits in these names do not identify the view. view1536 holds R.id.tv_version, view1545
     * the update row, view1535 the debug row, view1575 the ad switch and view1258 the back button.
     */
    private View view1545;
    private View view1536;
    private View view1535;
    private View view1575;
    private View view1258;

    /**
     * Every lookup is required, so a missing id or a view of the wrong class throws
     * IllegalStateException during binding. All ids here must exist in the layout that create()
     * sets before calling ButterKnife.bind.
     */
    @UiThread
    public AboutVersionActivity_ViewBinding(AboutVersionActivity target, View source) {
        this.target = target;
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_version, "field 'tv_version' and method 'onClick'");
        target.tv_version = Utils.castView(view, R.id.tv_version, "field 'tv_version'", TextView.class);
        this.view1536 = view;
        // A tap that lands while another debounced click is still pending is dropped. Otherwise
        // the view is passed on, and onClick switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_version_tip = Utils.findRequiredViewAsType(source, R.id.tv_version_tip, "field 'tv_version_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_version_check_updates, "field 'ly_version_check_updates' and method 'onClick'");
        target.ly_version_check_updates = view;
        this.view1545 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // img_updates_reddot, right_arrow, tv_version_tip, navigate_title and
        // ly_personal_ad_switch get fields only; taps on them are not routed.
        target.img_updates_reddot = Utils.findRequiredViewAsType(source, R.id.img_updates_reddot, "field 'img_updates_reddot'", ImageView.class);
        target.right_arrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'right_arrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_click_to_debug, "field 'll_click_to_debug' and method 'onClick'");
        target.ll_click_to_debug = view;
        this.view1535 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ly_personal_ad_switch = Utils.findRequiredView(source, R.id.ly_personal_ad_switch, "field 'ly_personal_ad_switch'");
        view = Utils.findRequiredView(source, R.id.tb_personal_ad_switch, "field 'tb_personal_ad_switch' and method 'onClick'");
        // Cast to ToggleButton because onClick reads isChecked() from this field when saving the
        // ad preference.
        target.tb_personal_ad_switch = Utils.castView(view, R.id.tb_personal_ad_switch, "field 'tb_personal_ad_switch'", ToggleButton.class);
        this.view1575 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The activity has no field for the back button, so view1258 is the only reference kept
        // for removing its listener.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        this.view1258 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls target first, then the activity's fields, then detaches each listener. Without that
     * last step, each listener, which captures the activity, would keep it reachable through the
     * views.
     */
    @Override
    public void unbind() {
        AboutVersionActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.navigate_title = null;
            target.tv_version = null;
            target.tv_version_tip = null;
            target.ly_version_check_updates = null;
            target.img_updates_reddot = null;
            target.right_arrow = null;
            target.ll_click_to_debug = null;
            target.ly_personal_ad_switch = null;
            target.tb_personal_ad_switch = null;
            this.view1536.setOnClickListener(null);
            this.view1536 = null;
            this.view1545.setOnClickListener(null);
            this.view1545 = null;
            this.view1535.setOnClickListener(null);
            this.view1535 = null;
            this.view1575.setOnClickListener(null);
            this.view1575 = null;
            this.view1258.setOnClickListener(null);
            this.view1258 = null;
            return;
        }
        // Reached only on a repeated unbind().
        throw new IllegalStateException("Bindings already cleared.");
    }
}
