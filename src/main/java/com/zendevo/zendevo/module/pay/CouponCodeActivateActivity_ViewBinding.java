/*
 * Connects CouponCodeActivateActivity's annotated fields and its click handler to views inside a
 * given root view, and undoes this in unbind. The constructor looks up each required view by id
 * and casts it to the field's type. It then sends clicks on the activate and back buttons to
 * target.onClick through a debouncing listener. Both button views are kept in fields so that
 * unbind can detach their listeners; unbind also nulls the target's fields and can succeed only
 * once.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class CouponCodeActivateActivity_ViewBinding implements Unbinder {
    private CouponCodeActivateActivity target;

    private View view2131362003;

    private View view2131362033;

    @UiThread
    public CouponCodeActivateActivity_ViewBinding(final CouponCodeActivateActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from source or the view is not of the given class; the
        // quoted text names the field in that error.
        target.tv_coupon_code_activate = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code_activate, "field 'tv_coupon_code_activate'", TextView.class);
        target.tv_cloud_service_activate = Utils.findRequiredViewAsType(source, R.id.tv_cloud_service_activate, "field 'tv_cloud_service_activate'", TextView.class);
        target.tv_cost_activate = Utils.findRequiredViewAsType(source, R.id.tv_cost_activate, "field 'tv_cost_activate'", TextView.class);
        target.tv_valid_activate = Utils.findRequiredViewAsType(source, R.id.tv_valid_activate, "field 'tv_valid_activate'", TextView.class);
        target.tv_camera_activate = Utils.findRequiredViewAsType(source, R.id.tv_camera_activate, "field 'tv_camera_activate'", TextView.class);
        // The activate button is both a bound field and a click source, so it is found once, cast
        // to Button, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_coupon_code_activate, "field 'btn_coupon_code_activate' and method 'onClick'");
        target.btn_coupon_code_activate = Utils.castView(view, R.id.btn_coupon_code_activate, "field 'btn_coupon_code_activate'", Button.class);
        view2131362003 = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) { target.onClick(view); }
        });
        // The back button has no field; it is looked up only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) { target.onClick(view); }
        });
    }

    @Override
    public void unbind() {
        CouponCodeActivateActivity target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_coupon_code_activate = null;
        target.tv_cloud_service_activate = null;
        target.tv_cost_activate = null;
        target.tv_valid_activate = null;
        target.tv_camera_activate = null;
        target.btn_coupon_code_activate = null;

        // Removing the listeners drops the anonymous listeners' reference to the activity captured
        // in the constructor.
        view2131362003.setOnClickListener(null);
        view2131362003 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
