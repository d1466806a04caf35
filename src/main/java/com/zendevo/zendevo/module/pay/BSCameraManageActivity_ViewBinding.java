/*
 * Binds BSCameraManageActivity's view fields: the constructor looks up each view in source by ID,
 * casts it and stores it in the activity, and routes clicks on the back and refresh views to
 * activity.onClick. unbind nulls those fields and removes the two listeners. Calling unbind a
 * second time throws IllegalStateException because the first call clears target.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BSCameraManageActivity_ViewBinding implements Unbinder
{
    private BSCameraManageActivity target;

    /**
     * Kept with refreshView so unbind can remove the click listeners it set.
     */
    private View navigateLeftView;

    private View refreshView;

    @UiThread
    public BSCameraManageActivity_ViewBinding(final BSCameraManageActivity activity, View source)
    {
        this.target = activity;

        View view;
        // The description string names the field and method for Utils' messages about this
        // view.
        view = Utils.findRequiredView(source, R.id.navigate_button_left, "field 'mBtnNavigateLeft' and method 'onClick'");
        activity.mBtnNavigateLeft = Utils.castView(view, R.id.navigate_button_left, "field 'mBtnNavigateLeft'", RelativeLayout.class);
        this.navigateLeftView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                activity.onClick(view);
            }
        });
        activity.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mNavigateTitle'", TextView.class);
        activity.mTvUpgradeTip = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_tip, "field 'mTvUpgradeTip'", TextView.class);
        activity.mTvNoAvailableService = Utils.findRequiredViewAsType(source, R.id.tv_no_available_service, "field 'mTvNoAvailableService'", TextView.class);
        activity.mLlActiveContainer = Utils.findRequiredViewAsType(source, R.id.active_container, "field 'mLlActiveContainer'", LinearLayout.class);
        activity.mLlUnactiveContainer = Utils.findRequiredViewAsType(source, R.id.inactive_container, "field 'mLlUnactiveContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_refresh, "field 'mRlRefresh' and method 'onClick'");
        activity.mRlRefresh = Utils.castView(view, R.id.rl_refresh, "field 'mRlRefresh'", RelativeLayout.class);
        this.refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                activity.onClick(view);
            }
        });
        activity.mTvActiveTip = Utils.findRequiredViewAsType(source, R.id.tv_active_tip, "field 'mTvActiveTip'", TextView.class);
        activity.mTvInactiveTittle = Utils.findRequiredViewAsType(source, R.id.tv_inactive_tittle, "field 'mTvInactiveTittle'", TextView.class);
        // Stored as a plain View, so no cast is needed.
        activity.mUnactiveLine = Utils.findRequiredView(source, R.id.unactive_line, "field 'mUnactiveLine'");
    }

    @Override
    public void unbind()
    {
        BSCameraManageActivity activity = target;
        // target is the only marker of a live binding, which makes a second unbind fail here.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        activity.mBtnNavigateLeft = null;
        activity.mNavigateTitle = null;
        activity.mTvUpgradeTip = null;
        activity.mTvNoAvailableService = null;
        activity.mLlActiveContainer = null;
        activity.mLlUnactiveContainer = null;
        activity.mRlRefresh = null;
        activity.mTvActiveTip = null;
        activity.mTvInactiveTittle = null;
        activity.mUnactiveLine = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // listener classes.
        navigateLeftView.setOnClickListener(null);
        navigateLeftView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
