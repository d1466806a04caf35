/*
 * ButterKnife binding for AddIvyDeviceControlActivity: the constructor fills twenty view fields of
 * the activity from the root view and attaches debounced click listeners to eight views, each
 * forwarding to the activity's onClick. The clickable views are also kept in this object's own
 * fields, so unbind() can null the activity fields and then detach every listener. unbind() works
 * once and throws on a second call.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.IPCInfoQRCodeView;
import com.zendevo.zendevo.common.userwidget.VariableTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddIvyDeviceControlActivity_ViewBinding implements Unbinder {
    private AddIvyDeviceControlActivity target;
    /**
     * Clickable views kept only so that unbind() can remove their listeners; the first, second and
     * third fields hold view2_00bc, btn_add_new_camera and btn_add_confirm, which are click
     * targets without an activity field.
     */
    private View firstActionView;
    private View secondActionView;
    private View thirdActionView;
    private View onlineServiceView;
    private View otherContactView;
    private View qrCodeSaveToggleView;
    private View variableTextView;
    private View navigateLeftButton;

    @UiThread
    public AddIvyDeviceControlActivity_ViewBinding(final AddIvyDeviceControlActivity activity, View view) {
        target = activity;
        // A required lookup fails when the layout lacks the id; the AsType lookups also check the
        // view's class against the field type.
        activity.navigateTitle = Utils.findRequiredViewAsType(view, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        activity.tv_add_fail_detail = Utils.findRequiredViewAsType(view, R.id.tv_add_fail_detail, "field 'tv_add_fail_detail'", TextView.class);
        activity.iv_add_gateway_anim = Utils.findRequiredViewAsType(view, R.id.iv_add_gateway_anim, "field 'iv_add_gateway_anim'", ImageView.class);
        activity.tv_add_gateway_tip = Utils.findRequiredViewAsType(view, R.id.tv_add_gateway_tip, "field 'tv_add_gateway_tip'", TextView.class);
        activity.tv_registe_server_tip = Utils.findRequiredViewAsType(view, R.id.tv_registe_server_tip, "field 'tv_registe_server_tip'", TextView.class);
        activity.llAddGatewaySuccess = Utils.findRequiredView(view, R.id.llAddGatewaySuccess, "field 'llAddGatewaySuccess'");
        activity.llAddGatewayFaild = Utils.findRequiredViewAsType(view, R.id.llAddGatewayFaild, "field 'llAddGatewayFaild'", LinearLayout.class);
        activity.ll_add_gateway_reset = Utils.findRequiredViewAsType(view, R.id.ll_add_gateway_reset, "field 'll_add_gateway_reset'", LinearLayout.class);
        activity.et_gateway_name = Utils.findRequiredViewAsType(view, R.id.et_gateway_name_0233, "field 'et_gateway_name'", EditText.class);
        activity.fl_camera_name = Utils.findRequiredViewAsType(view, R.id.fl_camera_name, "field 'fl_camera_name'", FlowLayout.class);
        // A view that is both a field and a click target is looked up once and cast for the field,
        // and the same object gets the listener, so the field and the listener always refer to one
        // view.
        View view2 = Utils.findRequiredView(view, R.id.btn_navigate_left, "field 'btn_navigate_left' and method 'onClick'");
        activity.btn_navigate_left = Utils.castView(view2, R.id.btn_navigate_left, "field 'btn_navigate_left'", RelativeLayout.class);
        navigateLeftButton = view2;
        // A debouncing listener ignores a click that follows another too quickly.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.tv_add_camera_progress = Utils.findRequiredViewAsType(view, R.id.tv_add_camera_progress, "field 'tv_add_camera_progress'", TextView.class);
        activity.pb_add_camera = Utils.findRequiredViewAsType(view, R.id.pb_add_camera, "field 'pb_add_camera'", ProgressBar.class);
        activity.ll_add_loading = Utils.findRequiredView(view, R.id.ll_add_loading, "field 'll_add_loading'");
        // view2 is reused as a scratch variable; each block reassigns it and then copies it into
        // its own field, so the order of the statements inside a block matters.
        view2 = Utils.findRequiredView(view, R.id.ll_add_camera_online_service, "field 'll_add_camera_online_service' and method 'onClick'");
        activity.ll_add_camera_online_service = Utils.castView(view2, R.id.ll_add_camera_online_service, "field 'll_add_camera_online_service'", LinearLayout.class);
        onlineServiceView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.tv_other_contact_information, "field 'tv_other_contact_information' and method 'onClick'");
        activity.tv_other_contact_information = Utils.castView(view2, R.id.tv_other_contact_information, "field 'tv_other_contact_information'", VariableTextView.class);
        otherContactView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        // The toggle is wired as a click target, not through a checked-change listener, so its
        // changes reach the activity as clicks.
        view2 = Utils.findRequiredView(view, R.id.tb_open_qr_code_save, "field 'tb_open_qr_code_save' and method 'onClick'");
        activity.tb_open_qr_code_save = Utils.castView(view2, R.id.tb_open_qr_code_save, "field 'tb_open_qr_code_save'", ToggleButton.class);
        qrCodeSaveToggleView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.ipc_info_qr_code = Utils.findRequiredViewAsType(view, R.id.ipc_info_qr_code, "field 'ipc_info_qr_code'", IPCInfoQRCodeView.class);
        activity.ll_save_uid_qr_code = Utils.findRequiredView(view, R.id.ll_save_uid_qr_code, "field 'll_save_uid_qr_code'");
        view2 = Utils.findRequiredView(view, R.id.VariableTextView, "field 'VariableTextView' and method 'onClick'");
        Utils.castView(view2, R.id.VariableTextView, "field 'VariableTextView'", VariableTextView.class);
        // Stored like the other clickable views so that unbind() detaches this listener too.
        variableTextView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.ly_customer_service_email = Utils.findRequiredView(view, R.id.ly_customer_service_email, "field 'ly_customer_service_email'");
        // No activity field is set for this view; only firstActionView keeps hold of it.
        view2 = Utils.findRequiredView(view, R.id.view2_00bc, "method 'onClick'");
        firstActionView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.btn_add_new_camera, "method 'onClick'");
        secondActionView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        // This lookup overwrites the root parameter view itself, so it must stay the last use of
        // the root; any new binding has to go above it.
        view = Utils.findRequiredView(view, R.id.btn_add_confirm, "method 'onClick'");
        thirdActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind() throw
        // instead of touching cleared fields.
        AddIvyDeviceControlActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Activity fields are cleared before the listeners are detached; each line pairs with
            // one assignment in the constructor, so a new binding needs a matching line here.
            target.navigateTitle = null;
            target.tv_add_fail_detail = null;
            target.iv_add_gateway_anim = null;
            target.tv_add_gateway_tip = null;
            target.tv_registe_server_tip = null;
            target.llAddGatewaySuccess = null;
            target.llAddGatewayFaild = null;
            target.ll_add_gateway_reset = null;
            target.et_gateway_name = null;
            target.fl_camera_name = null;
            target.btn_navigate_left = null;
            target.tv_add_camera_progress = null;
            target.pb_add_camera = null;
            target.ll_add_loading = null;
            target.ll_add_camera_online_service = null;
            target.tv_other_contact_information = null;
            target.tb_open_qr_code_save = null;
            target.ipc_info_qr_code = null;
            target.ll_save_uid_qr_code = null;
            target.ly_customer_service_email = null;
            // Removing each listener drops the anonymous class that holds the activity, and then
            // the held view is released.
            navigateLeftButton.setOnClickListener(null);
            navigateLeftButton = null;
            onlineServiceView.setOnClickListener(null);
            onlineServiceView = null;
            otherContactView.setOnClickListener(null);
            otherContactView = null;
            qrCodeSaveToggleView.setOnClickListener(null);
            qrCodeSaveToggleView = null;
            variableTextView.setOnClickListener(null);
            variableTextView = null;
            firstActionView.setOnClickListener(null);
            firstActionView = null;
            secondActionView.setOnClickListener(null);
            secondActionView = null;
            thirdActionView.setOnClickListener(null);
            thirdActionView = null;
        }
    }
}
