/*
 * ButterKnife view binding for AddNVRModifyAccountActivity. The constructor stores five views in
 * the activity's fields and attaches debounced click listeners to the left navigation button and
 * the submit button. Both listeners forward to target.onClick. unbind clears those fields and
 * listeners.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddNVRModifyAccountActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a second unbind throws.
     */
    private AddNVRModifyAccountActivity target;
    /**
     * Holds btn_navigate_left so unbind can detach its listener.
     */
    private View view2131362033;
    /**
     * Holds the submit button.
     */
    private View view2131362031;

    @UiThread
    public AddNVRModifyAccountActivity_ViewBinding(AddNVRModifyAccountActivity target, View source) {
        this.target = target;

        View view;
        target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", CommonEditText.class);
        target.et_password1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'et_password1'", CommonEditText.class);
        target.et_password2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'et_password2'", CommonEditText.class);
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        // Bound as a plain View because only its visibility is changed.
        target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");

        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.add_nvrmodify_account_activity_00ef, "method 'onClick'");
        view2131362031 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clears target before the fields, so a repeated call fails fast.
        AddNVRModifyAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_username = null;
        target.et_password1 = null;
        target.et_password2 = null;
        target.navigate_title = null;
        target.btn_navigate_right = null;

        view2131362033.setOnClickListener(null);
        view2131362033 = null;
        view2131362031.setOnClickListener(null);
        view2131362031 = null;
    }
}
