/*
 * Connects BaseStationSecurityActivity to its layout. The constructor looks up the five edit
 * fields by id and stores them into the activity. It also routes clicks on the left navigation
 * button and the security_setting_activity_0121 view to the activity's onClick through debouncing
 * listeners. unbind undoes all of this and may run only once.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseStationSecurityActivity_ViewBinding implements Unbinder {
    private BaseStationSecurityActivity target;
    /**
     * Kept so that unbind can remove the click listeners set on these views.
     */
    private View view2131362033;
    private View view2131362081;

    @UiThread
    public BaseStationSecurityActivity_ViewBinding(final BaseStationSecurityActivity target, View source) {
        this.target = target;
        View view;
        target.et_station_username = Utils.findRequiredViewAsType(source, R.id.et_station_username, "field 'et_station_username'", CommonEditText.class);
        target.et_station_password = Utils.findRequiredViewAsType(source, R.id.et_station_password, "field 'et_station_password'", CommonEditText.class);
        target.et_station_username_new = Utils.findRequiredViewAsType(source, R.id.et_station_username_new, "field 'et_station_username_new'", CommonEditText.class);
        target.et_station_password_new1 = Utils.findRequiredViewAsType(source, R.id.et_station_password_new1, "field 'et_station_password_new1'", CommonEditText.class);
        target.et_station_password_new2 = Utils.findRequiredViewAsType(source, R.id.et_station_password_new2, "field 'et_station_password_new2'", CommonEditText.class);
        // Butter Knife's findRequiredView throws if the layout lacks this id, so the layout must
        // contain both clickable views. No listener is set here for btn_back or btn_save.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.security_setting_activity_0121, "method 'onClick'");
        view2131362081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BaseStationSecurityActivity target = this.target;
        // Clearing target first makes a second call throw instead of touching views already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_station_username = null;
        target.et_station_password = null;
        target.et_station_username_new = null;
        target.et_station_password_new1 = null;
        target.et_station_password_new2 = null;

        // Removing the listeners means the views no longer hold a reference back to the activity.
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
        view2131362081.setOnClickListener(null);
        view2131362081 = null;
    }
}
