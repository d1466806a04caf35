/*
 * Binds GatewaySettingActivity to its layout. The title text and the right navigation image are
 * filled into fields by ID, and nine clickable views, the back button and eight setting rows, get
 * debounced listeners that forward to the activity's onClick. The clicked views are held here so
 * that unbind can remove their listeners and clear the fields exactly once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class GatewaySettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind. A null here marks the binding as already released.
     */
    private GatewaySettingActivity target;

    /**
     * These are kept only so that unbind can detach the listeners. Each ID must match a case in
     * the activity's onClick for its tap to do anything.
     */
    private View viewNavigateLeft;
    private View viewLanguageSetting;
    private View viewAccessSetting;
    private View viewGatewayReset;
    private View viewAlarmPhoneSetting;
    private View viewAlarmSetting;
    private View viewFirmwareVersion;
    private View viewPasswordSetting;
    private View viewArmingSetting;

    @UiThread
    public GatewaySettingActivity_ViewBinding(GatewaySettingActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws on a missing or mistyped view, naming the field from the quoted
        // description, so layout mismatches surface at bind time.
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        // im_navigate_right is bound only as an image field; this binding gives it no listener.
        target.im_navigate_right = Utils.findRequiredViewAsType(source, R.id.im_navigate_right, "field 'im_navigate_right'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        viewNavigateLeft = view;
        // The debounce drops taps that arrive before its posted re-enable runs, so a very fast
        // double tap on a row opens its sub-screen or the reset dialog once. A slower repeat still
        // gets through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Lookup order does not affect behaviour, because each row's listener is independent and
        // dispatch happens by view ID inside onClick.
        view = Utils.findRequiredView(source, R.id.ll_gateway_language_setting, "method 'onClick'");
        viewLanguageSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gateway_access_setting, "method 'onClick'");
        viewAccessSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_gateway_reset, "method 'onClick'");
        viewGatewayReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_alarm_phone_setting, "method 'onClick'");
        viewAlarmPhoneSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_gateway_alarm_setting, "method 'onClick'");
        viewAlarmSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gateway_firmware_version, "method 'onClick'");
        viewFirmwareVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_gateway_password_setting, "method 'onClick'");
        viewPasswordSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_gateway_arming_setting, "method 'onClick'");
        viewArmingSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind reverses the constructor. The first call clears target, and any later call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        GatewaySettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields lets the activity drop its views after unbinding. Later reads in the
        // activity see null.
        target.mNavigateTitle = null;
        target.im_navigate_right = null;

        // Each anonymous listener holds the activity, so it is removed from its view before that
        // view's reference is cleared.
        viewNavigateLeft.setOnClickListener(null);
        viewNavigateLeft = null;
        viewLanguageSetting.setOnClickListener(null);
        viewLanguageSetting = null;
        viewAccessSetting.setOnClickListener(null);
        viewAccessSetting = null;
        viewGatewayReset.setOnClickListener(null);
        viewGatewayReset = null;
        viewAlarmPhoneSetting.setOnClickListener(null);
        viewAlarmPhoneSetting = null;
        viewAlarmSetting.setOnClickListener(null);
        viewAlarmSetting = null;
        viewFirmwareVersion.setOnClickListener(null);
        viewFirmwareVersion = null;
        viewPasswordSetting.setOnClickListener(null);
        viewPasswordSetting = null;
        viewArmingSetting.setOnClickListener(null);
        viewArmingSetting = null;
    }
}
