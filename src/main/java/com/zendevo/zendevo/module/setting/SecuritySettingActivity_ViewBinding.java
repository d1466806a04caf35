/*
 * Binds SecuritySettingActivity to its layout. The five CommonEditText fields are looked up by id
 * with a type check, and the back and confirm views forward clicks to the activity's onClick
 * through debouncing listeners. unbind nulls the fields, detaches both listeners and throws if it
 * is called a second time.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SecuritySettingActivity_ViewBinding implements Unbinder {
    private SecuritySettingActivity target;
    private View backView;
    private View confirmView;

    @UiThread
    public SecuritySettingActivity_ViewBinding(final SecuritySettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view is not a CommonEditText,
        // so a layout change fails at bind time rather than later in validateInputs.
        target.et_camera_username = Utils.findRequiredViewAsType(source, R.id
                .et_camera_username, "field 'et_camera_username'", CommonEditText.class);
        target.et_camera_password = Utils.findRequiredViewAsType(source, R.id
                .et_camera_password, "field 'et_camera_password'", CommonEditText.class);
        target.et_camera_username_new = Utils.findRequiredViewAsType(source, R.id
                .et_camera_username_new, "field 'et_camera_username_new'", CommonEditText.class);
        target.et_camera_password_new1 = Utils.findRequiredViewAsType(source, R.id
                .et_camera_password_new1, "field 'et_camera_password_new1'", CommonEditText.class);
        target.et_camera_password_new2 = Utils.findRequiredViewAsType(source, R.id
                .et_camera_password_new2, "field 'et_camera_password_new2'", CommonEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back_ll, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The confirm view is held only here; its id is also the case in the activity's onClick
        // that runs validation and the change command.
        view = Utils.findRequiredView(source, R.id.security_setting_activity_0121, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        SecuritySettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.et_camera_username = null;
        target.et_camera_password = null;
        target.et_camera_username_new = null;
        target.et_camera_password_new1 = null;
        target.et_camera_password_new2 = null;
        backView.setOnClickListener(null);

        backView = null;
        confirmView.setOnClickListener(null);

        confirmView = null;
    }
}
