/*
 * Connects the activity's bound view fields and its onclick handler to the views under a given
 * layout root, using ButterKnife's helper calls. The constructor looks up each required view,
 * casting it where a typed field needs one. It sets a debouncing click listener on five views,
 * each forwarding to target.onclick, and keeps those views so unbind can detach them later. unbind
 * clears the activity's fields and those listeners, and it may run only once: a second call throws
 * IllegalStateException.
 */
package com.zendevo.zendevo.module.roll;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.photo.PhotoBrowserViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 漫游图片浏览
 */

public class RollBrowserActivity_ViewBinding implements Unbinder
{
    /**
     * The activity being bound. unbind sets it to null, which is how a repeated call is detected.
     */
    private RollBrowserActivity target;
    private View view2131363254;
    private View view2131363085;
    private View view2131362033;
    private View view2131363253;
    private View view2131363252;

    /**
     * findRequiredView throws if an id is absent under source, so the layout must contain every id
     * used here. iv_roll_video_play is both a field and a click target, so it is looked up once
     * and then cast.
     */
    @UiThread
    public RollBrowserActivity_ViewBinding(RollBrowserActivity target, View source)
    {
        this.target = target;
        View view;
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.navigate_assistant_title = Utils.findRequiredViewAsType(source, R.id.navigate_assistant_title, "field 'navigate_assistant_title'", TextView.class);
        target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        target.vp_photo_album = Utils.findRequiredViewAsType(source, R.id.vp_photo_album, "field 'vp_photo_album'", PhotoBrowserViewPager.class);
        target.rl_roll_file_func = Utils.findRequiredViewAsType(source, R.id.rl_roll_file_func, "field 'rl_roll_file_func'", RelativeLayout.class);
        target.ll_roll_browser = Utils.findRequiredViewAsType(source, R.id.ll_roll_browser, "field 'll_roll_browser'", RelativeLayout.class);
        target.nav_bar = Utils.findRequiredView(source, R.id.nav_bar, "field 'nav_bar'");
        view = Utils.findRequiredView(source, R.id.iv_roll_video_play, "field 'iv_roll_video_play' and method 'onclick'");
        target.iv_roll_video_play = Utils.castView(view, R.id.iv_roll_video_play, "field 'iv_roll_video_play'", ImageView.class);
        view2131363254 = view;
        // Taps pass through ButterKnife's debouncing wrapper before reaching onclick, which
        // dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View source)
            {
                target.onclick(source);
            }
        });
        // The download, back, share and delete views are bound only for clicks; no activity field
        // holds them.
        view = Utils.findRequiredView(source, R.id.btn_download, "method 'onclick'");
        view2131363085 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View source)
            {
                target.onclick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onclick'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View source)
            {
                target.onclick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onclick'");
        view2131363253 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View source)
            {
                target.onclick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onclick'");
        view2131363252 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View source)
            {
                target.onclick(source);
            }
        });
    }

    @Override
    public void unbind()
    {
        RollBrowserActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigate_title = null;
        target.navigate_assistant_title = null;
        target.btn_navigate_right = null;
        target.vp_photo_album = null;
        target.rl_roll_file_func = null;
        target.ll_roll_browser = null;
        target.nav_bar = null;
        target.iv_roll_video_play = null;

        // Removing the listeners drops the anonymous listeners, which hold the activity captured
        // by the constructor.
        view2131363254.setOnClickListener(null);
        view2131363254 = null;
        view2131363085.setOnClickListener(null);
        view2131363085 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
        view2131363253.setOnClickListener(null);
        view2131363253 = null;
        view2131363252.setOnClickListener(null);
        view2131363252 = null;
    }
}
