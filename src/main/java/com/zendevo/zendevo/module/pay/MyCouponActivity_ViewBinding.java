/*
 * Generated ButterKnife binding for MyCouponActivity: the constructor looks up every bound view,
 * assigns the activity's fields and wires the three click handlers to onClick. unbind() reverses
 * this, and a second call throws.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyCouponActivity_ViewBinding implements Unbinder {
    private MyCouponActivity target;
    /**
     * These fields keep the clickable views so that unbind() can remove their listeners.
     */
    private View view2;
    private View view3;
    private View view4;

    @UiThread
    public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // it names the given field in the error.
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.wv_my_coupon = Utils.findRequiredViewAsType(source, R.id.wv_my_coupon, "field 'wv_my_coupon'", WebView.class);
        target.pb_web_view = Utils.findRequiredViewAsType(source, R.id.pb_web_view, "field 'pb_web_view'", ProgressBar.class);
        target.et_coupon_code = Utils.findRequiredViewAsType(source, R.id.et_coupon_code, "field 'et_coupon_code'", EditText.class);
        view2 = Utils.findRequiredView(source, R.id.coupon_code_capture, "field 'coupon_code_capture' and method 'onClick'");
        target.coupon_code_capture = Utils.castView(view2, R.id.coupon_code_capture, "field 'coupon_code_capture'", ImageView.class);
        // DebouncingOnClickListener ignores repeated clicks that arrive before its reset, so a
        // quick double tap does not send two redeem requests.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view3 = Utils.findRequiredView(source, R.id.coupon_code_redeem, "field 'coupon_code_redeem' and method 'onClick'");
        target.coupon_code_redeem = Utils.castView(view3, R.id.coupon_code_redeem, "field 'coupon_code_redeem'", Button.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_coupon_code_input = Utils.findRequiredView(source, R.id.rl_coupon_code_input, "field 'rl_coupon_code_input'");
        // The back button has no field; it is only looked up to attach the handler.
        view4 = Utils.findRequiredView(source, R.id.btn_navigation_left, "method 'onClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyCouponActivity target = this.target;
        // The target is nulled first, so a second unbind() fails here instead of touching already
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.navigate_title = null;
        target.wv_my_coupon = null;
        target.pb_web_view = null;
        target.et_coupon_code = null;
        target.coupon_code_capture = null;
        target.coupon_code_redeem = null;
        target.rl_coupon_code_input = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
    }
}
