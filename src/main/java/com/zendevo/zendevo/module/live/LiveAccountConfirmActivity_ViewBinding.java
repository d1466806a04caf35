/*
 * Connects the activity's views and click handlers for ButterKnife. The constructor finds each
 * required view in source, assigns it to the target's fields, and sends clicks on four views to
 * target.onClick through debouncing listeners. unbind undoes this one time, clearing the fields
 * and listeners.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveAccountConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private LiveAccountConfirmActivity target;
    private View viewForgetPswUsername;
    private View viewBackMenu;
    private View viewButtonExit;
    private View viewButton;

    @UiThread
    public LiveAccountConfirmActivity_ViewBinding(final LiveAccountConfirmActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing from the layout or has another type,
        // so every listed id must exist in the inflated layout.
        target.et_add_camera_username = Utils.findRequiredViewAsType(source, R.id.et_add_camera_username, "field 'et_add_camera_username'", CommonEditText.class);
        target.et_add_camera_password = Utils.findRequiredViewAsType(source, R.id.et_add_camera_password, "field 'et_add_camera_password'", CommonEditText.class);
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        // This view is both a field and a click target, so it is found once, cast for the field
        // and kept for the listener.
        view = Utils.findRequiredView(source, R.id.forget_psw_username, "field 'forget_psw_username' and method 'onClick'");
        target.forget_psw_username = Utils.castView(view, R.id.forget_psw_username, "field 'forget_psw_username'", TextView.class);
        this.viewForgetPswUsername = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTvAddCameraTip = Utils.findRequiredViewAsType(source, R.id.tv_add_camera_tip, "field 'mTvAddCameraTip'", TextView.class);
        // The back, exit and confirm buttons are only click targets. They are kept in fields so
        // unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.btn_back_menu, "method 'onClick'");
        this.viewBackMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_exit, "method 'onClick'");
        this.viewButtonExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.button, "method 'onClick'");
        this.viewButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LiveAccountConfirmActivity target = this.target;
        // A second call throws, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_add_camera_username = null;
        target.et_add_camera_password = null;
        target.navigate_title = null;
        target.btn_navigate_right = null;
        target.forget_psw_username = null;
        target.mTvAddCameraTip = null;

        // Listeners are removed so the views no longer hold a reference to the activity.
        this.viewForgetPswUsername.setOnClickListener(null);
        this.viewForgetPswUsername = null;
        this.viewBackMenu.setOnClickListener(null);
        this.viewBackMenu = null;
        this.viewButtonExit.setOnClickListener(null);
        this.viewButtonExit = null;
        this.viewButton.setOnClickListener(null);
        this.viewButton = null;
    }
}
