/*
 * ButterKnife view binding for AddNVRControl. The constructor looks up eleven views in source,
 * stores them in the activity's fields, and attaches debounced click listeners to the back, close
 * and done buttons that all forward to target.onClick. Each button is also kept in a field so that
 * unbind can detach its listener later. unbind clears the field references and listeners, and can
 * run once per binding.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The constructor must run on the UI thread, and unbind must come after it.
 */
public class AddNVRControl_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private AddNVRControl target;
    /**
     * Holds the btn_back view so unbind can remove its listener.
     */
    private View view2131362033;
    /**
     * Holds the btn_close view.
     */
    private View view2131361983;
    /**
     * Holds the btn_done view.
     */
    private View view2131361982;

    @UiThread
    public AddNVRControl_ViewBinding(AddNVRControl target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class; the quoted description names the field in that error.
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        target.mPbAddNVR = Utils.findRequiredViewAsType(source, R.id.pb_add_nvr, "field 'mPbAddNVR'", ProgressBar.class);
        target.mTvLoginTipNVR = Utils.findRequiredViewAsType(source, R.id.tv_login_tip_nvr, "field 'mTvLoginTipNVR'", TextView.class);
        target.mTvAddNVRProgress = Utils.findRequiredViewAsType(source, R.id.tv_add_nvr_progress, "field 'mTvAddNVRProgress'", TextView.class);
        target.mIvAddNVR = Utils.findRequiredViewAsType(source, R.id.iv_add_nvr, "field 'mIvAddNVR'", ImageView.class);
        target.mTvAddNVRSuccess = Utils.findRequiredViewAsType(source, R.id.tv_add_nvr_success, "field 'mTvAddNVRSuccess'", TextView.class);
        target.mTvAddNVRTip = Utils.findRequiredViewAsType(source, R.id.tv_add_nvr_tip, "field 'mTvAddNVRTip'", TextView.class);
        target.mRlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'mRlProgress'", RelativeLayout.class);
        target.mRlAdNVRFirst = Utils.findRequiredViewAsType(source, R.id.rl_adnvr_first, "field 'mRlAdNVRFirst'", RelativeLayout.class);
        target.mRlAddNVRFail = Utils.findRequiredViewAsType(source, R.id.rl_addnvr_fail, "field 'mRlAddNVRFail'", RelativeLayout.class);
        target.mTvAddNVRFailedDes = Utils.findRequiredViewAsType(source, R.id.tv_add_nvr_failed_des, "field 'mTvAddNVRFailedDes'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view2131362033 = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps reaches
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        view2131361983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClick'");
        view2131361982 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * target is cleared first, so a repeated call fails fast instead of nulling fields twice.
     */
    @Override
    public void unbind() {
        AddNVRControl target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigateTitle = null;
        target.mPbAddNVR = null;
        target.mTvLoginTipNVR = null;
        target.mTvAddNVRProgress = null;
        target.mIvAddNVR = null;
        target.mTvAddNVRSuccess = null;
        target.mTvAddNVRTip = null;
        target.mRlProgress = null;
        target.mRlAdNVRFirst = null;
        target.mRlAddNVRFail = null;
        target.mTvAddNVRFailedDes = null;

        // Detaching the listeners releases the anonymous classes that still point to the activity.
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
        view2131361983.setOnClickListener(null);
        view2131361983 = null;
        view2131361982.setOnClickListener(null);
        view2131361982 = null;
    }
}
