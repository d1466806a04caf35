/*
 * Binds ten fields of ReportDisturbTimeActivity to views in its layout. It also attaches
 * debouncing click listeners to five views: the two toggles, cancel, confirm and back. Every
 * listener calls the activity's onClick, which branches on the view id. The constructor must run
 * on the UI thread after inflation, because each lookup is required. The views that have listeners
 * are kept in fields so unbind can detach them, and unbind may be called only once.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReportDisturbTimeActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private ReportDisturbTimeActivity target;

    private View view2131364731;

    private View view2131361959;

    private View view2131361960;

    private View view2131362033;

    private View view2131364774;

    @UiThread
    public ReportDisturbTimeActivity_ViewBinding(final ReportDisturbTimeActivity target, View source) {
        this.target = target;

        View view;
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        // One required lookup serves both the field and the listener. castView then checks that
        // the view is a ToggleButton before the field is assigned.
        view = Utils.findRequiredView(source, R.id.tb_report_disturb_enable, "field 'mTbReportDisturbEnable' and method 'onClick'");
        target.mTbReportDisturbEnable = Utils.castView(view, R.id.tb_report_disturb_enable, "field 'mTbReportDisturbEnable'", ToggleButton.class);
        view2131364774 = view;
        // The clicked view is passed through so the activity's switch can branch on its id.
        // DebouncingOnClickListener drops quick repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_except_for_doorbell_calls, "field 'tb_except_for_doorbell_calls' and method 'onClick'");
        target.tb_except_for_doorbell_calls = Utils.castView(view, R.id.tb_except_for_doorbell_calls, "field 'tb_except_for_doorbell_calls'", ToggleButton.class);
        view2131364731 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The wheels and layouts get fields only, with no listeners.
        target.mWvFrom = Utils.findRequiredViewAsType(source, R.id.wv_from, "field 'mWvFrom'", WheelView.class);
        target.mWvTo = Utils.findRequiredViewAsType(source, R.id.wv_to, "field 'mWvTo'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.bt_report_disturb_cancel, "field 'mBtReportDisturbCancel' and method 'onClick'");
        target.mBtReportDisturbCancel = Utils.castView(view, R.id.bt_report_disturb_cancel, "field 'mBtReportDisturbCancel'", Button.class);
        view2131361959 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_report_disturb_confirm, "field 'mBtReportDisturbConfirm' and method 'onClick'");
        target.mBtReportDisturbConfirm = Utils.castView(view, R.id.bt_report_disturb_confirm, "field 'mBtReportDisturbConfirm'", Button.class);
        view2131361960 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mReportTimeSetting = Utils.findRequiredViewAsType(source, R.id.ly_report_time_setting, "field 'mReportTimeSetting'", LinearLayout.class);
        // Bound as a plain View, so no type check is made for this id.
        target.ly_doorbell_calls = Utils.findRequiredView(source, R.id.ly_doorbell_calls, "field 'ly_doorbell_calls'");
        target.tv_doorbell_calls = Utils.findRequiredViewAsType(source, R.id.tv_doorbell_calls, "field 'tv_doorbell_calls'", TextView.class);
        // The back button gets only a listener. The activity has no field for it, so only this
        // binding holds the view.
        view = Utils.findRequiredView(source, R.id.navigate_back_btn, "method 'onClick'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReportDisturbTimeActivity target = this.target;
        // A second call fails here instead of dereferencing views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigateTitle = null;
        target.mTbReportDisturbEnable = null;
        target.tb_except_for_doorbell_calls = null;
        target.mWvFrom = null;
        target.mWvTo = null;
        target.mBtReportDisturbCancel = null;
        target.mBtReportDisturbConfirm = null;
        target.mReportTimeSetting = null;
        target.ly_doorbell_calls = null;
        target.tv_doorbell_calls = null;

        // Each listener is detached before its view reference is dropped, so the views no longer
        // reach the activity through this binding.
        view2131364774.setOnClickListener(null);
        view2131364774 = null;
        view2131364731.setOnClickListener(null);
        view2131364731 = null;
        view2131361959.setOnClickListener(null);
        view2131361959 = null;
        view2131361960.setOnClickListener(null);
        view2131361960 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
