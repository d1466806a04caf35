/*
 * Binds CouponCodeResultActivity's annotated fields to views inside a root view, connects the back
 * button's clicks to target.onClick, and reverses both in unbind. Each field lookup fails at once
 * if the id is missing or the view has the wrong class. Only the back button's view is stored,
 * because its listener is the one that must be cleared. unbind also nulls every bound field on the
 * target and throws if it is called twice.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class CouponCodeResultActivity_ViewBinding implements Unbinder {
    private CouponCodeResultActivity target;

    private View view2131362033;

    @UiThread
    public CouponCodeResultActivity_ViewBinding(final CouponCodeResultActivity target, View source) {
        this.target = target;

        View view;
        target.iv_coupon_code_result_img = Utils.findRequiredViewAsType(source, R.id.iv_coupon_code_result_img, "field 'iv_coupon_code_result_img'", ImageView.class);
        target.tv_coupon_activate_result = Utils.findRequiredViewAsType(source, R.id.tv_coupon_activate_result, "field 'tv_coupon_activate_result'", TextView.class);
        target.tv_coupon_activate_fail = Utils.findRequiredViewAsType(source, R.id.tv_coupon_activate_fail, "field 'tv_coupon_activate_fail'", TextView.class);
        // This field is declared as a plain View, so it is looked up with no type cast.
        target.ll_coupon_code_result_detail_all = Utils.findRequiredView(source, R.id.ll_coupon_code_result_detail_all, "field 'll_coupon_code_result_detail_all'");
        target.tv_coupon_activate_fail_suggestion = Utils.findRequiredViewAsType(source, R.id.tv_coupon_activate_fail_suggestion, "field 'tv_coupon_activate_fail_suggestion'", TextView.class);
        target.tv_coupon_code_result_activate = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code_result_activate, "field 'tv_coupon_code_result_activate'", TextView.class);
        target.tv_cloud_service_result_activate = Utils.findRequiredViewAsType(source, R.id.tv_cloud_service_result_activate, "field 'tv_cloud_service_result_activate'", TextView.class);
        target.tv_cost_result_activate = Utils.findRequiredViewAsType(source, R.id.tv_cost_result_activate, "field 'tv_cost_result_activate'", TextView.class);
        target.tv_valid_result_activate = Utils.findRequiredViewAsType(source, R.id.tv_valid_result_activate, "field 'tv_valid_result_activate'", TextView.class);
        // The back button has no field; it is looked up only to attach the listener, and kept so
        // unbind can remove it.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view2131362033 = view;
        // The debouncing listener ignores a click that comes right after another before passing it
        // to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) { target.onClick(view); }
        });
    }

    @Override
    public void unbind() {
        CouponCodeResultActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_coupon_code_result_img = null;
        target.tv_coupon_activate_result = null;
        target.tv_coupon_activate_fail = null;
        target.ll_coupon_code_result_detail_all = null;
        target.tv_coupon_activate_fail_suggestion = null;
        target.tv_coupon_code_result_activate = null;
        target.tv_cloud_service_result_activate = null;
        target.tv_cost_result_activate = null;
        target.tv_valid_result_activate = null;

        // Removing the listener drops its reference to the target that the constructor's anonymous
        // class captured.
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
