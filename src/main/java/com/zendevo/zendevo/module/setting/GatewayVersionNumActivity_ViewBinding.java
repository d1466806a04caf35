/*
 * Connects GatewayVersionNumActivity's annotated fields and its click method to views found under
 * a source view, and later undoes that. The constructor looks up each required view by id, stores
 * it in the activity field, and attaches debouncing listeners to the save area and the back button
 * that forward to target.onClick. Both of those views are also kept here so that unbind can detach
 * their listeners. unbind works once: it clears the target, nulls the activity's fields and
 * removes the listeners, and a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GatewayVersionNumActivity_ViewBinding implements Unbinder {
    /**
     * A null target marks the binding as already cleared, which unbind checks first.
     */
    private GatewayVersionNumActivity target;

    private View view2131363833;
    private View view2131362033;

    @UiThread
    public GatewayVersionNumActivity_ViewBinding(final GatewayVersionNumActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description names the field in the error ButterKnife raises when the id is
        // missing from the layout.
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.mNavigateTitle,
                "field 'mNavigateTitle'", TextView.class);
        target.tv_gateway_version_num = Utils.findRequiredViewAsType(source, R.id.tv_gateway_version_num,
                "field 'tv_gateway_version_num'", TextView.class);
        target.tv_gateway_ivid = Utils.findRequiredViewAsType(source, R.id.tv_gateway_ivid,
                "field 'tv_gateway_ivid'", TextView.class);
        target.tv_gateway_mac = Utils.findRequiredViewAsType(source, R.id.tv_gateway_mac,
                "field 'tv_gateway_mac'", TextView.class);
        target.et_gateway_name = Utils.findRequiredViewAsType(source, R.id.et_gateway_name,
                "field 'et_gateway_name'", EditText.class);
        // A single lookup serves both the field and the click binding, so the view is fetched
        // untyped and then cast for the field.
        view = Utils.findRequiredView(source, R.id.ly_navigate_rightsave,
                "field 'ly_navigate_rightsave' and method 'onClick'");
        target.ly_navigate_rightsave = Utils.castView(view, R.id.ly_navigate_rightsave,
                "field 'ly_navigate_rightsave'", RelativeLayout.class);
        view2131363833 = view;
        // The debouncing listener merges rapid repeated taps before forwarding the click to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button has no field, only a click binding, so this view is kept solely so that
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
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
        // Works on a local copy so the field can be nulled before the views are cleared.
        GatewayVersionNumActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNavigateTitle = null;
        target.tv_gateway_version_num = null;
        target.tv_gateway_ivid = null;
        target.tv_gateway_mac = null;
        target.et_gateway_name = null;
        target.ly_navigate_rightsave = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbind.
        view2131363833.setOnClickListener(null);
        view2131363833 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
