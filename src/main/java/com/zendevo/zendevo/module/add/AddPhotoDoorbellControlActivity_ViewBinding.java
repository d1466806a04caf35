/*
 * Connects AddPhotoDoorbellControlActivity to its layout. The constructor looks up each required
 * view by id, stores it in the activity's fields, and attaches click listeners that forward to the
 * activity's onClick. Four views get listeners, and each is also kept in a private field so unbind
 * can detach it. unbind reverses all of this in one call and may run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddPhotoDoorbellControlActivity_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind; a null value marks the bindings as already released.
     */
    private AddPhotoDoorbellControlActivity target;
    /**
     * Each of these four fields holds one clicked view only so unbind can remove its listener;
     * they carry no other state.
     */
    private View view2131362033;
    private View view2131361980;
    private View view2131362085;
    private View view2131361992;

    @UiThread
    public AddPhotoDoorbellControlActivity_ViewBinding(AddPhotoDoorbellControlActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing from source or
        // the view has another type, so a layout that drops one of these views fails at bind time.
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        target.tv_add_fail_detail = Utils.findRequiredViewAsType(source, R.id.tv_add_fail_detail, "field 'tv_add_fail_detail'", TextView.class);
        target.iv_add_gateway_anim = Utils.findRequiredViewAsType(source, R.id.iv_add_gateway_anim, "field 'iv_add_gateway_anim'", ImageView.class);
        target.tv_add_gateway_tip = Utils.findRequiredViewAsType(source, R.id.tv_add_gateway_tip, "field 'tv_add_gateway_tip'", TextView.class);
        target.tv_registe_server_tip = Utils.findRequiredViewAsType(source, R.id.tv_registe_server_tip, "field 'tv_registe_server_tip'", TextView.class);
        target.llAddGatewaySuccess = Utils.findRequiredViewAsType(source, R.id.ll_add_gateway_success, "field 'llAddGatewaySuccess'", LinearLayout.class);
        target.llAddGatewayFaild = Utils.findRequiredViewAsType(source, R.id.ll_add_gateway_faild, "field 'llAddGatewayFaild'", LinearLayout.class);
        target.ll_add_gateway_reset = Utils.findRequiredViewAsType(source, R.id.ll_add_gateway_reset, "field 'll_add_gateway_reset'", LinearLayout.class);
        target.et_gateway_name = Utils.findRequiredViewAsType(source, R.id.et_gateway_name, "field 'et_gateway_name'", CommonEditText.class);
        target.fl_ringbell_name = Utils.findRequiredViewAsType(source, R.id.fl_ringbell_name, "field 'fl_ringbell_name'", FlowLayout.class);

        View view;
        // btn_navigate_left is both a field and a click target, so it is found untyped, cast
        // separately, then given a listener.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'btn_navigate_left' and method 'onClick'");
        target.btn_navigate_left = Utils.castView(view, R.id.btn_navigate_left, "field 'btn_navigate_left'", RelativeLayout.class);
        view2131362033 = view;
        // DebouncingOnClickListener drops a tap that arrives before the previous one, on any
        // debounced view, has been handled, so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // view2_00bc, btn_add_new_camera and btn_close are bound only as click targets; the
        // activity holds no field for them.
        view = Utils.findRequiredView(source, R.id.view2_00bc, "method 'onClick'");
        view2131361980 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_new_camera, "method 'onClick'");
        view2131362085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        view2131361992 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddPhotoDoorbellControlActivity target = this.target;
        // A second unbind call fails here instead of calling setOnClickListener on fields already
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the layout.
        target.navigateTitle = null;
        target.tv_add_fail_detail = null;
        target.iv_add_gateway_anim = null;
        target.tv_add_gateway_tip = null;
        target.tv_registe_server_tip = null;
        target.llAddGatewaySuccess = null;
        target.llAddGatewayFaild = null;
        target.ll_add_gateway_reset = null;
        target.et_gateway_name = null;
        target.fl_ringbell_name = null;
        target.btn_navigate_left = null;

        // Listeners are removed before the stored views are dropped, so those views no longer
        // reach target through them.
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
        view2131361980.setOnClickListener(null);
        view2131361980 = null;
        view2131362085.setOnClickListener(null);
        view2131362085 = null;
        view2131361992.setOnClickListener(null);
        view2131361992 = null;
    }
}
