/*
 * Binds ShareWithQRCodeDetailActivity's four view fields to the inflated layout and routes the
 * back and regenerate views to its onViewClicked handler. The constructor looks up each required
 * view by id in source, casts it to the field's type and assigns it. The two clickable views get
 * debouncing listeners and are kept so unbind can detach them. unbind then nulls the fields and
 * forbids a second call.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareWithQRCodeDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. Its null state is what rejects a repeated unbind.
     */
    private ShareWithQRCodeDetailActivity target;

    private View generateView;
    private View backView;

    @UiThread
    public ShareWithQRCodeDetailActivity_ViewBinding(final ShareWithQRCodeDetailActivity target, View source) {
        this.target = target;

        View view;
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.iv_scan_generate_qr = Utils.findRequiredViewAsType(source, R.id.iv_scan_generate_qr, "field 'iv_scan_generate_qr'", ImageView.class);
        target.tv_qr_code_expired = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_expired, "field 'tv_qr_code_expired'", TextView.class);
        target.tv_share_by_qr_code_tip = Utils.findRequiredViewAsType(source, R.id.tv_share_by_qr_code_tip, "field 'tv_share_by_qr_code_tip'", TextView.class);
        // Both clickable views exist only as click targets and have no field in the activity, so
        // they are kept here for listener removal.
        view = Utils.findRequiredView(source, R.id.button_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Debouncing keeps a double tap on the generate view from sending two QR requests at once.
        view = Utils.findRequiredView(source, R.id.tv_qr_code_generate, "method 'onViewClicked'");
        generateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ShareWithQRCodeDetailActivity target = this.target;
        // Calling unbind twice throws rather than repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigate_title = null;
        target.iv_scan_generate_qr = null;
        target.tv_qr_code_expired = null;
        target.tv_share_by_qr_code_tip = null;

        // Removing the listeners drops the anonymous classes that capture the target activity.
        backView.setOnClickListener(null);
        backView = null;
        generateView.setOnClickListener(null);
        generateView = null;
    }
}
