/*
 * ButterKnife binding for AddIotDeviceWifiConfig: the constructor assigns the activity's view
 * fields from the root view and attaches debounced click listeners to the back and confirm
 * buttons, both forwarding to the activity's onClick. unbind() clears what the constructor set and
 * may run only once.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddIotDeviceWifiConfig_ViewBinding implements Unbinder {
    private AddIotDeviceWifiConfig target;
    /**
     * Held only so that unbind() can detach their listeners.
     */
    private View navigateLeftButton;
    private View confirmButton;

    @UiThread
    public AddIotDeviceWifiConfig_ViewBinding(final AddIotDeviceWifiConfig activity, View view) {
        target = activity;
        // Each required lookup fails when the layout lacks the id, and the AsType variant also
        // checks the view's class against the field type.
        activity.et_ssid = Utils.findRequiredViewAsType(view, R.id.et_ssid, "field 'et_ssid'", CommonEditText.class);
        activity.pwi_wifi_pwd = Utils.findRequiredViewAsType(view, R.id.pwi_wifi_pwd, "field 'pwi_wifi_pwd'", CommonEditText.class);
        activity.navigate_title = Utils.findRequiredViewAsType(view, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        activity.btn_navigate_right = Utils.findRequiredView(view, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        activity.iv_wifi_config_guide = Utils.findRequiredViewAsType(view, R.id.iv_wifi_config_guide, "field 'iv_wifi_config_guide'", ImageView.class);
        activity.tv_add_camera_tip = Utils.findRequiredViewAsType(view, R.id.tv_add_camera_tip, "field 'tv_add_camera_tip'", TextView.class);
        activity.ly_include = Utils.findRequiredView(view, R.id.ly_include, "field 'ly_include'");
        navigateLeftButton = Utils.findRequiredView(view, R.id.btn_navigate_left, "method 'onClick'");
        // A debouncing listener ignores a click that follows another too quickly, so a quick
        // double tap is not handled twice.
        navigateLeftButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        confirmButton = Utils.findRequiredView(view, R.id.add_gateway_wifi_config_00d0, "method 'onClick'");
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        AddIotDeviceWifiConfig target = this.target;
        // Nulling target on the first call makes a second unbind() throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Each cleared field pairs with one assignment in the constructor, so a field bound
            // there needs a matching line here.
            target.et_ssid = null;
            target.pwi_wifi_pwd = null;
            target.navigate_title = null;
            target.btn_navigate_right = null;
            target.iv_wifi_config_guide = null;
            target.tv_add_camera_tip = null;
            target.ly_include = null;
            this.navigateLeftButton.setOnClickListener(null);
            this.navigateLeftButton = null;
            this.confirmButton.setOnClickListener(null);
            this.confirmButton = null;
        }
    }
}
