/*
 * Connects a ModifyHotspotPasswordActivity to its layout: the new password input, the current
 * password text and two buttons. The left navigation button and the save area both call the
 * activity's onViewClicked, which tells them apart by view id. unbind clears the fields and
 * listeners. It can succeed only once, because a second call finds target null and throws.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModifyHotspotPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value means the bindings are already released.
     */
    private ModifyHotspotPasswordActivity target;
    /**
     * The two view fields keep the tapped views only so that unbind can remove their listeners.
     */
    private View view2131362033;
    private View view2131363833;

    @UiThread
    public ModifyHotspotPasswordActivity_ViewBinding(final ModifyHotspotPasswordActivity modifyHotspotPasswordActivity, View view) {
        this.target = modifyHotspotPasswordActivity;
        // Each lookup fails when its id is missing or the view has a different type, so the layout
        // must hold a CommonEditText under this id.
        modifyHotspotPasswordActivity.et_hotspot_new_password = Utils.findRequiredViewAsType(view, R.id.et_hotspot_new_password, "field 'et_hotspot_new_password'", CommonEditText.class);
        modifyHotspotPasswordActivity.tv_hotspot_password = Utils.findRequiredViewAsType(view, R.id.tv_hotspot_password, "field 'tv_hotspot_password'", TextView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_navigate_left, "method 'onViewClicked'");
        this.view2131362033 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // app.binding.ClickListener
            public void doClick(View view2) {
                modifyHotspotPasswordActivity.onViewClicked(view2);
            }
        });
        // Bound only for its click. initView makes this save area visible, and its id leads
        // onViewClicked to check and send the password.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.ly_navigate_rightsave, "method 'onViewClicked'");
        this.view2131363833 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // app.binding.ClickListener
            public void doClick(View view2) {
                modifyHotspotPasswordActivity.onViewClicked(view2);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ModifyHotspotPasswordActivity modifyHotspotPasswordActivity = this.target;
        if (modifyHotspotPasswordActivity != null) {
            this.target = null;
            modifyHotspotPasswordActivity.et_hotspot_new_password = null;
            modifyHotspotPasswordActivity.tv_hotspot_password = null;
            // Removing the listeners drops the anonymous listeners' references to the activity.
            this.view2131362033.setOnClickListener(null);
            this.view2131362033 = null;
            this.view2131363833.setOnClickListener(null);
            this.view2131363833 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
