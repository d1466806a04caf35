/*
 * Binds CouponErrorActivity's annotated fields to views inside a root view and sends back button
 * clicks to target.onClick through a debouncing listener. Each lookup fails at once if the id is
 * missing or the view is the wrong type. unbind nulls every bound field, detaches the back
 * button's listener, and throws on a second call.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class CouponErrorActivity_ViewBinding implements Unbinder {
    private CouponErrorActivity target;

    private View view2131362033;

    @UiThread
    public CouponErrorActivity_ViewBinding(final CouponErrorActivity target, View source) {
        this.target = target;

        View view;
        target.tv_coupon_error_tip = Utils.findRequiredViewAsType(source, R.id.tv_coupon_error_tip, "field 'tv_coupon_error_tip'", TextView.class);
        target.tv_coupon_code_error_value = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code_error_value, "field 'tv_coupon_code_error_value'", TextView.class);
        target.tv_coupon_code_plan_value = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code_plan_value, "field 'tv_coupon_code_plan_value'", TextView.class);
        target.tv_coupon_code_cost_value = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code_cost_value, "field 'tv_coupon_code_cost_value'", TextView.class);
        // Both rows are declared as plain Views and are only shown or hidden, so they are looked
        // up with no cast.
        target.ly_conpon_plan = Utils.findRequiredView(source, R.id.ly_conpon_plan, "field 'ly_conpon_plan'");
        target.ly_conpon_cost = Utils.findRequiredView(source, R.id.ly_conpon_cost, "field 'ly_conpon_cost'");
        // The back button has no field; it is kept only so unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) { target.onClick(view); }
        });
    }

    @Override
    public void unbind() {
        CouponErrorActivity target = this.target;
        // Clearing target first makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_coupon_error_tip = null;
        target.tv_coupon_code_error_value = null;
        target.tv_coupon_code_plan_value = null;
        target.tv_coupon_code_cost_value = null;
        target.ly_conpon_plan = null;
        target.ly_conpon_cost = null;

        // Detaching the listener releases the activity reference held by the anonymous listener.
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
