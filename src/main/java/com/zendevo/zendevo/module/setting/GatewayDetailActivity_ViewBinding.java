/*
 * Connects a GatewayDetailActivity to its inflated layout. The constructor looks up each required
 * view under source by ID, stores typed references in the activity's fields, and attaches click
 * listeners that all forward to the activity's single onClick, which has to tell the views apart
 * by their IDs. Every view that gets a listener is also kept in a private field here so that
 * unbind can detach it later. The required order is to construct first and then unbind once; a
 * second unbind throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class GatewayDetailActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity being populated. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private GatewayDetailActivity target;

    /**
     * These references exist only so that unbind can remove the listeners installed in the
     * constructor. The activity never sees these fields.
     */
    private View viewControlArming;
    private View viewControlDisarming;
    private View viewControlHome;
    private View viewControlAlarm;
    private View viewNavigateLeft;
    private View viewNavigateRight;
    private View viewSubDevices;

    @UiThread
    public GatewayDetailActivity_ViewBinding(GatewayDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the ID is absent from source or the view has a
        // different type, and the quoted description appears in that error. A layout that lacks
        // any of these views therefore fails at bind time rather than later with a null field.
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        target.ivGatewayWifiStatus = Utils.findRequiredViewAsType(source, R.id.iv_gateway_wifi, "field 'ivGatewayWifiStatus'", ImageView.class);
        target.ivGatewayArmingStatus = Utils.findRequiredViewAsType(source, R.id.iv_gateway_arming_status, "field 'ivGatewayArmingStatus'", ImageView.class);
        target.ivGatewayBaterryStatus = Utils.findRequiredViewAsType(source, R.id.iv_gateway_battery_status, "field 'ivGatewayBaterryStatus'", ImageView.class);
        target.tvGatewayTempreture = Utils.findRequiredViewAsType(source, R.id.tv_gateway_temperature, "field 'tvGatewayTempreture'", TextView.class);
        target.tvGatewayHumidity = Utils.findRequiredViewAsType(source, R.id.tv_gateway_humidity, "field 'tvGatewayHumidity'", TextView.class);
        target.tvSubDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_gateway_sub_devices_num, "field 'tvSubDeviceNum'", TextView.class);
        target.tvSubDeviceOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_gateway_sub_devices_online_num, "field 'tvSubDeviceOnlineNum'", TextView.class);
        // These four control images are both fields and click targets. The view is first looked up
        // untyped, then cast with castView for the field, and the same instance is kept for
        // unbinding.
        view = Utils.findRequiredView(source, R.id.iv_gateway_control_arming, "field 'ivGatewayControlArming' and method 'onClick'");
        target.ivGatewayControlArming = Utils.castView(view, R.id.iv_gateway_control_arming, "field 'ivGatewayControlArming'", ImageView.class);
        viewControlArming = view;
        // DebouncingOnClickListener lets one click through and ignores further clicks on any
        // debounced view until the main thread runs the re-enable it posts. A second tap in the
        // same frame is dropped, while a slower one still arrives. doClick passes the tapped view
        // on so that onClick can switch on its ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_gateway_control_disarming, "field 'ivGatewayControlDisarming' and method 'onClick'");
        target.ivGatewayControlDisarming = Utils.castView(view, R.id.iv_gateway_control_disarming, "field 'ivGatewayControlDisarming'", ImageView.class);
        viewControlDisarming = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_gateway_control_home, "field 'ivGatewayControlHome' and method 'onClick'");
        target.ivGatewayControlHome = Utils.castView(view, R.id.iv_gateway_control_home, "field 'ivGatewayControlHome'", ImageView.class);
        viewControlHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_gateway_control_alarm, "field 'iv_gateway_control_alarm' and method 'onClick'");
        target.iv_gateway_control_alarm = Utils.castView(view, R.id.iv_gateway_control_alarm, "field 'iv_gateway_control_alarm'", ImageView.class);
        viewControlAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btn_navigate_right is bound only as a field. The click listener below goes on
        // im_navigate_right instead, so right-side taps reach onClick carrying that ID.
        target.btn_navigate_right = Utils.findRequiredViewAsType(source, R.id.btn_navigate_right, "field 'btn_navigate_right'", RelativeLayout.class);
        target.ll_gateway_sub_devices = Utils.findRequiredViewAsType(source, R.id.ll_gateway_sub_devices, "field 'll_gateway_sub_devices'", LinearLayout.class);
        // This and the next two views are click targets with no activity field, so their
        // descriptions name only the method.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        viewNavigateLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_navigate_right, "method 'onClick'");
        viewNavigateRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_sub_devices, "method 'onClick'");
        viewSubDevices = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind releases everything the constructor set up, and the binding cannot be used again
     * afterwards.
     */
    @Override
    public void unbind() {
        // target is read into a local before the field is cleared. The nulling below can still
        // reach the activity while this binding already counts as unbound.
        GatewayDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the view fields stops the activity holding the view hierarchy after unbinding.
        // Any activity code that reads these fields afterwards sees null.
        target.mNavigateTitle = null;
        target.ivGatewayWifiStatus = null;
        target.ivGatewayArmingStatus = null;
        target.ivGatewayBaterryStatus = null;
        target.tvGatewayTempreture = null;
        target.tvGatewayHumidity = null;
        target.tvSubDeviceNum = null;
        target.tvSubDeviceOnlineNum = null;
        target.ivGatewayControlArming = null;
        target.ivGatewayControlDisarming = null;
        target.ivGatewayControlHome = null;
        target.iv_gateway_control_alarm = null;
        target.btn_navigate_right = null;
        target.ll_gateway_sub_devices = null;

        // Removing each listener drops the anonymous listener, which holds a reference to the
        // activity, from its view. The private reference is then cleared as well.
        viewControlArming.setOnClickListener(null);
        viewControlArming = null;
        viewControlDisarming.setOnClickListener(null);
        viewControlDisarming = null;
        viewControlHome.setOnClickListener(null);
        viewControlHome = null;
        viewControlAlarm.setOnClickListener(null);
        viewControlAlarm = null;
        viewNavigateLeft.setOnClickListener(null);
        viewNavigateLeft = null;
        viewNavigateRight.setOnClickListener(null);
        viewNavigateRight = null;
        viewSubDevices.setOnClickListener(null);
        viewSubDevices = null;
    }
}
