/*
 * Connects AddFosNVRControl to its layout. The constructor looks up each required view by id,
 * stores it in the matching field of the target, and sends clicks on the back, close and home
 * title buttons to target.onClick. Each listener is a DebouncingOnClickListener, which suppresses
 * rapid repeat clicks. unbind undoes this by clearing the fields, removing the listeners and
 * dropping the target. It works only once; a second call throws IllegalStateException.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class AddFosNVRControl_ViewBinding  implements Unbinder {
    /**
     * Becomes null in unbind. unbind uses this to tell whether it has already run.
     */
    private AddFosNVRControl target;

    /**
     * These views are kept only so unbind can remove their listeners.
     */
    private View viewBack;
    private View viewClose;
    private View viewHome;

    @UiThread
    public AddFosNVRControl_ViewBinding(AddFosNVRControl target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted description names the field in that error.
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        target.mPbAddNVR = Utils.findRequiredViewAsType(source, R.id.pb_add_nvr, "field 'mPbAddNVR'", ProgressBar.class);
        target.mTvLoginTipNVR = Utils.findRequiredViewAsType(source, R.id.tv_nvr_add_device_info, "field 'mTvLoginTipNVR'", TextView.class);
        target.mTvAddNVRProgress = Utils.findRequiredViewAsType(source, R.id.tv_nvr_add_device_progress, "field 'mTvAddNVRProgress'", TextView.class);
        target.mIvAddNVR = Utils.findRequiredViewAsType(source, R.id.iv_add_nvr, "field 'mIvAddNVR'", ImageView.class);
        target.mTvAddNVRSuccess = Utils.findRequiredViewAsType(source, R.id.tv_add_nvr_success, "field 'mTvAddNVRSuccess'", TextView.class);
        target.mTvAddNVRTip = Utils.findRequiredViewAsType(source, R.id.tv_add_nvr_tip, "field 'mTvAddNVRTip'", TextView.class);
        target.mRlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'mRlProgress'", RelativeLayout.class);
        target.mRlAdNVRFirst = Utils.findRequiredViewAsType(source, R.id.rl_add_nvr_first, "field 'mRlAdNVRFirst'", RelativeLayout.class);
        target.mRlAddNVRFail = Utils.findRequiredViewAsType(source, R.id.rl_ipcam_add_device_failed, "field 'mRlAddNVRFail'", RelativeLayout.class);
        target.mTvAddNVRFailedDes = Utils.findRequiredViewAsType(source, R.id.tv_add_failed_des, "field 'mTvAddNVRFailedDes'", TextView.class);
        // The description here names the method because this view is bound only as a click source,
        // not as a field.
        viewBack = Utils.findRequiredView(source, R.id.btn_title_left_back, "method 'onClick'");
        // All three buttons go to the same onClick, which tells them apart by view id.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                target.onClick(view1);
            }
        });
        viewClose = Utils.findRequiredView(source, R.id.btn_title_right_colse, "method 'onClick'");
        viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                target.onClick(view1);
            }
        });
        viewHome = Utils.findRequiredView(source, R.id.btn_title_home, "method 'onClick'");
        viewHome.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view1) {
                target.onClick(view1);
            }
        });
    }

    @Override
    public void unbind() {
        AddFosNVRControl target = this.target;
        // A second unbind fails here before anything else is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are cleared, so any later unbind call
        // hits the check above.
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

        // Removing the listeners stops the buttons from keeping a reference to the activity
        // through the inner classes.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewHome.setOnClickListener(null);
        viewHome = null;
    }
}
