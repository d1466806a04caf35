/*
 * Wires the activity's views and click handling for ButterKnife.bind(this) in initView. The
 * constructor looks up each annotated id in the source view and assigns it to the matching
 * activity field. It also attaches a debouncing listener to every clickable id, and that listener
 * forwards to the activity's onClick. unbind undoes both steps and may be called only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The clickable views are kept beside target so unbind can still detach their listeners after the
 * activity fields are nulled.
 */
public class GatewayDetailActivity2_ViewBinding implements Unbinder {
    private GatewayDetailActivity2 target;
    private View viewControlArming;
    private View viewControlDisarming;
    private View viewControlHome;
    private View viewControlAlarm;
    private View viewNavigateLeft;
    private View viewSettings;
    private View viewAccessories;

    @UiThread
    public GatewayDetailActivity2_ViewBinding(final GatewayDetailActivity2 target, View source) {
        this.target = target;
        View view;

        // Views that only display state are found and cast in one call and get no listener.
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        target.ivGatewayWifiStatus = Utils.findRequiredViewAsType(source, R.id.iv_gateway_wifi_status, "field 'ivGatewayWifiStatus'", ImageView.class);
        target.ivGatewayArmingStatus = Utils.findRequiredViewAsType(source, R.id.iv_gateway_arming_status, "field 'ivGatewayArmingStatus'", ImageView.class);
        target.tvGatewayArmingStatus = Utils.findRequiredViewAsType(source, R.id.tv_gateway_arming_status, "field 'tvGatewayArmingStatus'", TextView.class);
        target.tvGatewayArmingTip = Utils.findRequiredViewAsType(source, R.id.tv_gateway_arming_tip, "field 'tvGatewayArmingTip'", TextView.class);
        target.ivGatewayBaterryStatus = Utils.findRequiredViewAsType(source, R.id.iv_gateway_baterry_status, "field 'ivGatewayBaterryStatus'", ImageView.class);
        target.tvGatewayTempreture = Utils.findRequiredViewAsType(source, R.id.tv_gateway_tempreture, "field 'tvGatewayTempreture'", TextView.class);
        target.tvGatewayHumidity = Utils.findRequiredViewAsType(source, R.id.tv_gateway_humidity, "field 'tvGatewayHumidity'", TextView.class);

        // Each control button is both a field and a click target, so it is found once with
        // findRequiredView, typed with castView, and its raw view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_gateway_control_arming, "field 'ivGatewayControlArming' and method 'onClick'");
        target.ivGatewayControlArming = Utils.castView(view, R.id.iv_gateway_control_arming, "field 'ivGatewayControlArming'", TextView.class);
        viewControlArming = view;
        // DebouncingOnClickListener ignores further clicks until a runnable posted after the first
        // click runs on the main thread, so a rapid double tap does not send the same command
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_gateway_control_disarming, "field 'ivGatewayControlDisarming' and method 'onClick'");
        target.ivGatewayControlDisarming = Utils.castView(view, R.id.iv_gateway_control_disarming, "field 'ivGatewayControlDisarming'", TextView.class);
        viewControlDisarming = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_gateway_control_home, "field 'ivGatewayControlHome' and method 'onClick'");
        target.ivGatewayControlHome = Utils.castView(view, R.id.iv_gateway_control_home, "field 'ivGatewayControlHome'", TextView.class);
        viewControlHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_gateway_control_alarm, "field 'ivGatewayControlAlarm' and method 'onClick'");
        target.ivGatewayControlAlarm = Utils.castView(view, R.id.iv_gateway_control_alarm, "field 'ivGatewayControlAlarm'", TextView.class);
        viewControlAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.btn_navigate_right = Utils.findRequiredViewAsType(source, R.id.btn_navigate_right, "field 'btn_navigate_right'", FrameLayout.class);
        target.llGwArmingStatus = Utils.findRequiredViewAsType(source, R.id.ll_gw_arming_status, "field 'llGwArmingStatus'", LinearLayout.class);

        // Back, settings and accessories have no field in the activity, so only their listeners
        // are set, and each view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        viewNavigateLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.gateway_detail_activity2_0431, "method 'onClick'");
        viewSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.gateway_detail_activity2_0741, "method 'onClick'");
        viewAccessories = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears the injected fields so the activity stops holding the views, then removes each
     * listener so the views stop holding the activity through the listeners' captured target.
     */
    @Override
    public void unbind() {
        GatewayDetailActivity2 target = this.target;
        // A second call throws, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNavigateTitle = null;
        target.ivGatewayWifiStatus = null;
        target.ivGatewayArmingStatus = null;
        target.tvGatewayArmingStatus = null;
        target.tvGatewayArmingTip = null;
        target.ivGatewayBaterryStatus = null;
        target.tvGatewayTempreture = null;
        target.tvGatewayHumidity = null;
        target.ivGatewayControlArming = null;
        target.ivGatewayControlDisarming = null;
        target.ivGatewayControlHome = null;
        target.ivGatewayControlAlarm = null;
        target.btn_navigate_right = null;
        target.llGwArmingStatus = null;

        this.viewControlArming.setOnClickListener(null);
        this.viewControlArming = null;
        this.viewControlDisarming.setOnClickListener(null);
        this.viewControlDisarming = null;
        this.viewControlHome.setOnClickListener(null);
        this.viewControlHome = null;
        this.viewControlAlarm.setOnClickListener(null);
        this.viewControlAlarm = null;
        this.viewNavigateLeft.setOnClickListener(null);
        this.viewNavigateLeft = null;
        this.viewSettings.setOnClickListener(null);
        this.viewSettings = null;
        this.viewAccessories.setOnClickListener(null);
        this.viewAccessories = null;
    }
}
