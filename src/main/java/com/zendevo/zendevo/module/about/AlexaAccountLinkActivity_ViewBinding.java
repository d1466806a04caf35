package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlexaAccountLinkActivity_ViewBinding implements Unbinder {
    private AlexaAccountLinkActivity target;
    private View nextButtonView;
    private View linkButtonView;
    private View backButtonView;

    @UiThread
    public AlexaAccountLinkActivity_ViewBinding(AlexaAccountLinkActivity target, View source) {
        this.target = target;
        target.rl_Link = Utils.findRequiredView(source, 2131364328, "field 'rl_Link'");
        target.rl_Link_succ = Utils.findRequiredView(source, 2131364329, "field 'rl_Link_succ'");
        target.navigate_title = Utils.findRequiredViewAsType(source, 2131364048, "field 'navigate_title'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, 2131365515, "field 'tv_tip'", TextView.class);
        target.device_list = Utils.findRequiredViewAsType(source, 2131362261, "field 'device_list'", ListView.class);
        target.iv_no_devices = Utils.findRequiredViewAsType(source, 2131363193, "field 'iv_no_devices'", ImageView.class);
        target.tv_link_succ_tip = Utils.findRequiredViewAsType(source, 2131365233, "field 'tv_link_succ_tip'", TextView.class);
        target.tv_activity_alexa_account_link_tip2 = Utils.findRequiredViewAsType(source, 2131364885, "field 'tv_activity_alexa_account_link_tip2'", TextView.class);
        target.tv_activity_alexa_account_link_tip3 = Utils.findRequiredViewAsType(source, 2131364886, "field 'tv_activity_alexa_account_link_tip3'", TextView.class);
        View view = Utils.findRequiredView(source, 2131362102, "method 'onViewClicked'");
        this.nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131363335, "method 'onViewClicked'");
        this.linkButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131362033, "method 'onViewClicked'");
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
        this.nextButtonView.setOnClickListener(null);
        this.nextButtonView = null;
        this.linkButtonView.setOnClickListener(null);
        this.linkButtonView = null;
        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;
    }
}
