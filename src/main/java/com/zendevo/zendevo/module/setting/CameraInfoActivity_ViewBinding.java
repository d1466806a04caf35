/*
 * Connects CameraInfoActivity's view fields and click handling to an inflated layout. The
 * constructor looks up each field by ID with required lookups, so a missing view or a wrong type
 * fails at binding time. It also attaches debouncing click listeners to the QR save row, the back
 * view and the save view, each forwarding to the activity's onClick. unbind reverses this by
 * nulling every field and removing the three listeners, after which the activity's null checks
 * make late callbacks do nothing.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.IPCInfoQRCodeView;

/**
 * Implements Unbinder so the owner can release all views with a single unbind call.
 */
public class CameraInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private CameraInfoActivity target;

    /**
     * These three are kept only so unbind can detach the listeners set in the constructor.
     */
    private View viewSaveQrcode;
    private View viewBack;
    private View viewSave;

    /**
     * Must run on the UI thread. The description strings name the field or method and appear in
     * the exception thrown when a required view is missing.
     */
    @UiThread
    public CameraInfoActivity_ViewBinding(CameraInfoActivity target, View source) {
        this.target = target;

        View view;
        target.et_camera_name = Utils.findRequiredViewAsType(source, R.id.et_camera_name, "field 'et_camera_name'", EditText.class);
        target.tv_camera_name = Utils.findRequiredViewAsType(source, R.id.tv_camera_name, "field 'tv_camera_name'", TextView.class);
        target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
        target.tv_model_title = Utils.findRequiredViewAsType(source, R.id.tv_model_title, "field 'tv_model_title'", TextView.class);
        target.tv_uid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
        target.tv_macid = Utils.findRequiredViewAsType(source, R.id.tv_macid, "field 'tv_macid'", TextView.class);
        target.tv_firmware_version = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tv_firmware_version'", TextView.class);
        target.tv_firmware_version_title = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version_title, "field 'tv_firmware_version_title'", TextView.class);
        target.tv_ipc_firmware_version_title = Utils.findRequiredViewAsType(source, R.id.tv_ipc_firmware_version_title, "field 'tv_ipc_firmware_version_title'", TextView.class);
        target.tv_ipc_firmware_version = Utils.findRequiredViewAsType(source, R.id.tv_ipc_firmware_version, "field 'tv_ipc_firmware_version'", TextView.class);
        target.tv_ipc_setting_name_tip = Utils.findRequiredViewAsType(source, R.id.tv_ipc_setting_name_tip, "field 'tv_ipc_setting_name_tip'", TextView.class);
        target.tv_ipc_ip_title = Utils.findRequiredViewAsType(source, R.id.tv_ipc_ip_title, "field 'tv_ipc_ip_title'", TextView.class);
        target.tv_ipc_ip = Utils.findRequiredViewAsType(source, R.id.tv_ipc_ip, "field 'tv_ipc_ip'", TextView.class);
        target.tv_ipc_Port_title = Utils.findRequiredViewAsType(source, R.id.tv_ipc_Port_title, "field 'tv_ipc_Port_title'", TextView.class);
        target.tv_ipc_Port = Utils.findRequiredViewAsType(source, R.id.tv_ipc_Port, "field 'tv_ipc_Port'", TextView.class);
        target.ipc_info_qr_code = Utils.findRequiredViewAsType(source, R.id.ipc_info_qr_code, "field 'ipc_info_qr_code'", IPCInfoQRCodeView.class);

        // This view is both a field and a click target, so it is stored in the activity and in
        // viewSaveQrcode.
        view = Utils.findRequiredView(source, R.id.ly_ipc_save_qrcode, "field 'ly_ipc_save_qrcode' and method 'onClick'");
        target.ly_ipc_save_qrcode = view;
        viewSaveQrcode = view;
        // Forwards to the same onClick that the activity switches on by view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
        target.tv_product_name_title = Utils.findRequiredViewAsType(source, R.id.tv_product_name_title, "field 'tv_product_name_title'", TextView.class);

        // Back and save are click targets only, with no activity field.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.right_layout, "method 'onClick'");
        viewSave = view;
        // Debouncing drops rapid repeat clicks, so a double tap on save does not queue two rename
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Calling this a second time throws, because target is already null.
     */
    @Override
    public void unbind() {
        CameraInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.et_camera_name = null;
        target.tv_camera_name = null;
        target.tv_model = null;
        target.tv_model_title = null;
        target.tv_uid = null;
        target.tv_macid = null;
        target.tv_firmware_version = null;
        target.tv_firmware_version_title = null;
        target.tv_ipc_firmware_version_title = null;
        target.tv_ipc_firmware_version = null;
        target.tv_ipc_setting_name_tip = null;
        target.tv_ipc_ip_title = null;
        target.tv_ipc_ip = null;
        target.tv_ipc_Port_title = null;
        target.tv_ipc_Port = null;
        target.ipc_info_qr_code = null;
        target.ly_ipc_save_qrcode = null;
        target.tv_product_name = null;
        target.tv_product_name_title = null;

        // Each anonymous listener holds the activity, so removing it stops the views from keeping
        // the activity reachable.
        viewSaveQrcode.setOnClickListener(null);
        viewSaveQrcode = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
