/*
 * Binds AlexaAccountLinkActivity's nine view fields and routes clicks from three views to its
 * single onViewClicked handler, which tells them apart by view ID. The three views are the
 * positive button, the link button and the back button. The constructor fills the fields and keeps
 * a reference to each clickable view. unbind clears the fields, detaches the three listeners, and
 * may run only once.
 */
package com.zendevo.zendevo.module.about;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlexaAccountLinkActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    private AlexaAccountLinkActivity target;
    /**
     * Kept only so unbind can remove the listener attached in the constructor; the next two fields
     * serve the same purpose.
     */
    private View nextButtonView;
    private View linkButtonView;
    private View backButtonView;

    @UiThread
    public AlexaAccountLinkActivity_ViewBinding(AlexaAccountLinkActivity target, View source) {
        this.target = target;
        target.rl_Link = Utils.findRequiredView(source, R.id.rl_Link, "field 'rl_Link'");
        target.rl_Link_succ = Utils.findRequiredView(source, R.id.rl_Link_succ, "field 'rl_Link_succ'");
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.device_list = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'device_list'", ListView.class);
        target.iv_no_devices = Utils.findRequiredViewAsType(source, R.id.iv_no_devices, "field 'iv_no_devices'", ImageView.class);
        target.tv_link_succ_tip = Utils.findRequiredViewAsType(source, R.id.tv_link_succ_tip, "field 'tv_link_succ_tip'", TextView.class);
        target.tv_activity_alexa_account_link_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_activity_alexa_account_link_tip2, "field 'tv_activity_alexa_account_link_tip2'", TextView.class);
        target.tv_activity_alexa_account_link_tip3 = Utils.findRequiredViewAsType(source, R.id.tv_activity_alexa_account_link_tip3, "field 'tv_activity_alexa_account_link_tip3'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.positiveButton, "method 'onViewClicked'");
        this.nextButtonView = view;
        // The debouncing listener drops a tap that arrives too soon after the previous one, so a
        // quick double tap does not start the link flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The local view variable is reused for each lookup; the field assignment keeps each
        // reference for unbind.
        view = Utils.findRequiredView(source, R.id.iv_net_flow_speed_0607, "method 'onViewClicked'");
        this.linkButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
        this.backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AlexaAccountLinkActivity target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rl_Link = null;
        target.rl_Link_succ = null;
        target.navigate_title = null;
        target.tv_tip = null;
        target.device_list = null;
        target.iv_no_devices = null;
        target.tv_link_succ_tip = null;
        target.tv_activity_alexa_account_link_tip2 = null;
        target.tv_activity_alexa_account_link_tip3 = null;
        // Listeners are removed so the views stop calling into the released activity.
        this.nextButtonView.setOnClickListener(null);
        this.nextButtonView = null;
        this.linkButtonView.setOnClickListener(null);
        this.linkButtonView = null;
        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;
    }
}
