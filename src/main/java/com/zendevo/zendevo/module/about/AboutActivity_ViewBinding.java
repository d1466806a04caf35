/*
 * Binds the about screen's views into fields of AboutActivity and sends clicks on many of them to
 * its single onClick(View) method, following the Butter Knife binder pattern. The constructor
 * looks up each id in the source view and casts it where the field has a widget type, then stores
 * it on the target. For clickable ids it also installs a debouncing listener and keeps the view in
 * a private field of this binder. unbind() works once; afterwards the target's bound fields are
 * null again and every listener set here has been removed.
 */
package com.zendevo.zendevo.module.about;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so the owner can release all bindings through a single unbind() call.
 */
public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind() sets it to null, and that null is how a
     * second unbind() call is detected.
     */
    private AboutActivity target;
    /**
     * Each viewNNNN field holds one view that got a click listener, kept only so unbind() can
     * detach it. The digits do not identify the view, so check the constructor to see which id
     * each holds; for example view1582 holds R.id.setting_wifi and view1258 holds
     * R.id.open_hard_decode.
     */
    private View view1258;
    private View view1602;
    private View view1582;
    private View view1576;
    private View view1589;
    private View view1574;
    private View view1545;
    private View view1575;
    private View view1590;
    private View view1536;
    /**
     * From here on the fields hold views that have a listener but no matching field in the
     * activity, such as R.id.rl_privacy_setting and R.id.about_logout.
     */
    private View view2131364359;
    private View view2131362029;
    private View view2131363917;
    private View view2131364485;
    private View view2131364488;
    private View view2131362033;
    private View view2131364447;
    private View view2131364396;
    private View view2131364059;
    private View view2131364360;

    /**
     * Runs on the main thread because it touches views. Every lookup is required: findRequiredView
     * throws IllegalStateException, naming the description string, when the id is missing from
     * source, and the cast helpers throw when the view has another class. A layout change that
     * drops or retypes one of these ids therefore fails at binding time rather than later.
     */
    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;
        // Plain field binding with no listener, so unbind() only has to null the field.
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        // For ids that are both a field and a click target, the view is found once, cast into the
        // field, remembered in a view field, and then given the listener. The description names
        // both the field and the method, so a failed lookup reports both.
        View view = Utils.findRequiredView(source, R.id.setting_wifi, "field 'wifiToogleBtn' and method 'onClick'");
        target.wifiToogleBtn = Utils.castView(view, R.id.setting_wifi, "field 'wifiToogleBtn'", ToggleButton.class);
        this.view1582 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending, so a rapid double tap reaches onClick once. Every listener here forwards
        // the clicked view, and the activity tells the rows apart by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_sign_fingerprint_switch = Utils.findRequiredView(source, R.id.rl_sign_fingerprint_switch_0aa6, "field 'rl_sign_fingerprint_switch'");
        target.rl_sign_gesture_switch = Utils.findRequiredViewAsType(source, R.id.rl_sign_gesture_switch, "field 'rl_sign_gesture_switch'", RelativeLayout.class);
        // The rl_gesture_setting field comes from R.id.rl_gesture_setting_0a30, while the next
        // block casts R.id.rl_gesture_setting into the ToggleButton tb_gesture_switch. Keep the
        // two ids apart when editing the layout.
        view = Utils.findRequiredView(source, R.id.rl_gesture_setting_0a30, "field 'rl_gesture_setting' and method 'onClick'");
        target.rl_gesture_setting = Utils.castView(view, R.id.rl_gesture_setting_0a30, "field 'rl_gesture_setting'", RelativeLayout.class);
        this.view1589 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gesture_setting, "field 'tb_gesture_switch' and method 'onClick'");
        target.tb_gesture_switch = Utils.castView(view, R.id.rl_gesture_setting, "field 'tb_gesture_switch'", ToggleButton.class);
        this.view1602 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This id, like R.id.setting_wifi, R.id.rl_gesture_setting, R.id.rl_mail_subs,
        // R.id.rl_push_promotion and R.id.open_hard_decode, is cast to ToggleButton. The layout
        // element with that id must be a ToggleButton or binding throws.
        view = Utils.findRequiredView(source, R.id.rl_fingerprint_setting, "field 'tb_fingerprint_switch' and method 'onClick'");
        target.tb_fingerprint_switch = Utils.castView(view, R.id.rl_fingerprint_setting, "field 'tb_fingerprint_switch'", ToggleButton.class);
        this.view1590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRl_mail_subs = Utils.findRequiredViewAsType(source, R.id.mRl_mail_subs, "field 'mRl_mail_subs'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_mail_subs, "field 'mTb_mail_subs' and method 'onClick'");
        target.mTb_mail_subs = Utils.castView(view, R.id.rl_mail_subs, "field 'mTb_mail_subs'", ToggleButton.class);
        this.view1576 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mDisturbStatus = Utils.findRequiredViewAsType(source, R.id.tv_setting_diturb_status, "field 'mDisturbStatus'", TextView.class);
        // Same split as the gesture pair: the RelativeLayout field comes from
        // R.id.rl_push_promotion_0a86, and R.id.rl_push_promotion itself becomes the toggle.
        target.rl_push_promotion = Utils.findRequiredViewAsType(source, R.id.rl_push_promotion_0a86, "field 'rl_push_promotion'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_push_promotion, "field 'tb_push_promotion' and method 'onClick'");
        target.tb_push_promotion = Utils.castView(view, R.id.rl_push_promotion, "field 'tb_push_promotion'", ToggleButton.class);
        this.view1575 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_disturb_time, rl_about and rl_eu_privacy_setting are stored as plain View with no
        // cast, so any view class works for these ids.
        view = Utils.findRequiredView(source, R.id.rl_disturb_time, "field 'rl_disturb_time' and method 'onClick'");
        target.rl_disturb_time = view;
        this.view1574 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_new_funtion = Utils.findRequiredView(source, R.id.rl_new_funtion, "field 'rl_new_funtion'");
        view = Utils.findRequiredView(source, R.id.rl_about, "field 'rl_about' and method 'onClick'");
        target.rl_about = view;
        this.view1545 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.img_updates_reddot = Utils.findRequiredViewAsType(source, R.id.img_updates_reddot, "field 'img_updates_reddot'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.open_hard_decode, "field 'tb_open_hard_decode_switch' and method 'onClick'");
        target.tb_open_hard_decode_switch = Utils.castView(view, R.id.open_hard_decode, "field 'tb_open_hard_decode_switch'", ToggleButton.class);
        this.view1258 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_support_private_eu_setting, "field 'rl_eu_privacy_setting' and method 'onClick'");
        target.rl_eu_privacy_setting = view;
        this.view1536 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Click-only ids start here. The activity has no field for them, so the binder's view
        // field is the only reference available for detaching the listener.
        view = Utils.findRequiredView(source, R.id.rl_privacy_setting, "method 'onClick'");
        this.view2131364359 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_logout, "method 'onClick'");
        this.view2131362029 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_app, "method 'onClick'");
        this.view2131363917 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_disturb_update, "method 'onClick'");
        this.view2131364485 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_date_format, "method 'onClick'");
        this.view2131364488 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        this.view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_priacy, "method 'onClick'");
        this.view2131364447 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // R.id.realtabcontent, R.id.my_name and R.id.about_app_version are also required in this
        // layout, and the activity's onClick receives their ids too.
        view = Utils.findRequiredView(source, R.id.realtabcontent, "method 'onClick'");
        this.view2131364396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_name, "method 'onClick'");
        this.view2131364059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_app_version, "method 'onClick'");
        this.view2131364360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Reads target and nulls it first, so a repeated call sees null and throws. It then nulls each
     * bound field on the activity, and for each remembered view removes the listener and drops the
     * reference. Removing listeners matters because each anonymous listener captures the activity,
     * so a view that outlives the screen would otherwise keep the activity reachable.
     */
    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.navigate_title = null;
            target.btn_navigate_right = null;
            target.wifiToogleBtn = null;
            target.rl_sign_fingerprint_switch = null;
            target.rl_sign_gesture_switch = null;
            target.rl_gesture_setting = null;
            target.tb_gesture_switch = null;
            target.tb_fingerprint_switch = null;
            target.mRl_mail_subs = null;
            target.mTb_mail_subs = null;
            target.mDisturbStatus = null;
            target.rl_push_promotion = null;
            target.tb_push_promotion = null;
            target.rl_disturb_time = null;
            target.rl_new_funtion = null;
            target.rl_about = null;
            target.img_updates_reddot = null;
            target.tb_open_hard_decode_switch = null;
            target.rl_eu_privacy_setting = null;
            // Listeners are detached in the order they were attached in the constructor. Any view
            // field added there needs a matching setOnClickListener(null) and null assignment
            // here.
            this.view1582.setOnClickListener(null);
            this.view1582 = null;
            this.view1589.setOnClickListener(null);
            this.view1589 = null;
            this.view1602.setOnClickListener(null);
            this.view1602 = null;
            this.view1590.setOnClickListener(null);
            this.view1590 = null;
            this.view1576.setOnClickListener(null);
            this.view1576 = null;
            this.view1575.setOnClickListener(null);
            this.view1575 = null;
            this.view1574.setOnClickListener(null);
            this.view1574 = null;
            this.view1545.setOnClickListener(null);
            this.view1545 = null;
            this.view1258.setOnClickListener(null);
            this.view1258 = null;
            this.view1536.setOnClickListener(null);
            this.view1536 = null;
            this.view2131364359.setOnClickListener(null);
            this.view2131364359 = null;
            this.view2131362029.setOnClickListener(null);
            this.view2131362029 = null;
            this.view2131363917.setOnClickListener(null);
            this.view2131363917 = null;
            this.view2131364485.setOnClickListener(null);
            this.view2131364485 = null;
            this.view2131364488.setOnClickListener(null);
            this.view2131364488 = null;
            this.view2131362033.setOnClickListener(null);
            this.view2131362033 = null;
            this.view2131364447.setOnClickListener(null);
            this.view2131364447 = null;
            this.view2131364396.setOnClickListener(null);
            this.view2131364396 = null;
            this.view2131364059.setOnClickListener(null);
            this.view2131364059 = null;
            this.view2131364360.setOnClickListener(null);
            this.view2131364360 = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind() call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
