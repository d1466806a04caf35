/*
 * Connects AddStationControl to its layout. The constructor looks up each view by id, casts it
 * into the activity's fields, and routes the try-again, cancel and left navigation buttons to the
 * activity's onClick. unbind reverses this: it nulls every field and detaches the three listeners.
 * Create it only after the activity's layout is set, because every lookup is a required one.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class AddStationControl_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private AddStationControl target;
    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View viewTryAgain;
    private View viewCancel;
    private View viewClose;

    /**
     * Required lookups throw if an id is missing from the layout. The description string names the
     * field or method for that error message.
     */
    @UiThread
    public AddStationControl_ViewBinding(AddStationControl target, View source) {
        this.target = target;
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        target.mTvAddStationTip = Utils.findRequiredViewAsType(source, R.id.tv_add_station_tip, "field 'mTvAddStationTip'", TextView.class);
        target.mTvAddStationSuccess = Utils.findRequiredViewAsType(source, R.id.tv_add_station_success, "field 'mTvAddStationSuccess'", TextView.class);
        target.mIvAddStation = Utils.findRequiredViewAsType(source, R.id.iv_add_station, "field 'mIvAddStation'", ImageView.class);
        target.mTvLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'mTvLoginTip'", TextView.class);
        target.mPbAddStation = Utils.findRequiredViewAsType(source, R.id.pb_add_station, "field 'mPbAddStation'", ProgressBar.class);
        target.mTvStationInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_station_info, "field 'mTvStationInfoTitle'", TextView.class);
        target.mRlAdStationFirst = Utils.findRequiredViewAsType(source, R.id.rl_ad_station_first, "field 'mRlAdStationFirst'", RelativeLayout.class);
        target.mTvAddStationFailedTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_station_failed_title, "field 'mTvAddStationFailedTitle'", TextView.class);
        target.mTvAddStationFailedDes = Utils.findRequiredViewAsType(source, R.id.tv_add_station_failed_des, "field 'mTvAddStationFailedDes'", TextView.class);
        // One lookup serves both the button field and its click listener; castView then checks
        // that the view is a Button.
        View view = Utils.findRequiredView(source, R.id.btn_add_station_try_again, "field 'mBtnAddStationTryAgain' and method 'onClick'");
        target.mBtnAddStationTryAgain = Utils.castView(view, R.id.btn_add_station_try_again, "field 'mBtnAddStationTryAgain'", Button.class);
        this.viewTryAgain = view;
        // Each listener is a DebouncingOnClickListener, which forwards a click through doClick and
        // filters out clicks that arrive in rapid succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_station_cancel, "field 'mBtnAddStationCancel' and method 'onClick'");
        target.mBtnAddStationCancel = Utils.castView(view, R.id.btn_add_station_cancel, "field 'mBtnAddStationCancel'", Button.class);
        this.viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mRlAddStationFail = Utils.findRequiredViewAsType(source, R.id.rl_add_station_fail, "field 'mRlAddStationFail'", RelativeLayout.class);
        target.mTvAddStationProgress = Utils.findRequiredViewAsType(source, R.id.tv_add_station_progress, "field 'mTvAddStationProgress'", TextView.class);
        target.mRlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'mRlProgress'", RelativeLayout.class);
        target.mTvEntip = Utils.findRequiredViewAsType(source, R.id.tv_entip, "field 'mTvEntip'", TextView.class);
        target.mIvAddStationSucc = Utils.findRequiredViewAsType(source, R.id.iv_add_station_succ, "field 'mIvAddStationSucc'", ImageView.class);
        // The left navigation button has no field; it is looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        this.viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        AddStationControl target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mNavigateTitle = null;
        target.mTvAddStationTip = null;
        target.mTvAddStationSuccess = null;
        target.mIvAddStation = null;
        target.mTvLoginTip = null;
        target.mPbAddStation = null;
        target.mTvStationInfoTitle = null;
        target.mRlAdStationFirst = null;
        target.mTvAddStationFailedTitle = null;
        target.mTvAddStationFailedDes = null;
        target.mBtnAddStationTryAgain = null;
        target.mBtnAddStationCancel = null;
        target.mRlAddStationFail = null;
        target.mTvAddStationProgress = null;
        target.mRlProgress = null;
        target.mTvEntip = null;
        target.mIvAddStationSucc = null;
        // Listeners are detached as well as the fields cleared, so the views no longer hold
        // references back to the activity.
        this.viewTryAgain.setOnClickListener(null);
        this.viewTryAgain = null;
        this.viewCancel.setOnClickListener(null);
        this.viewCancel = null;
        this.viewClose.setOnClickListener(null);
        this.viewClose = null;
    }
}
