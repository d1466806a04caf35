/*
 * Connects the scan-helper activity's fields to views in its layout and sends clicks on three
 * views to the activity's onViewClicked method. The constructor looks up each view by id in the
 * given root view and fails if one is missing or has the wrong type. unbind later clears the same
 * fields and listeners. Construction must happen before the activity uses these fields, and unbind
 * may run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.gif.GifView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IotDeviceScanHelperActivity_ViewBinding implements Unbinder {
    private IotDeviceScanHelperActivity target;
    /**
     * Click-target views are kept here so unbind can detach their listeners; the left-navigation
     * and back views have no field on the activity.
     */
    private View gotItStartScanningView;
    private View navigateLeftView;
    private View backView;

    @UiThread
    public IotDeviceScanHelperActivity_ViewBinding(final IotDeviceScanHelperActivity iotDeviceScanHelperActivity, View view) {
        this.target = iotDeviceScanHelperActivity;
        iotDeviceScanHelperActivity.navigateTitle = Utils.findRequiredViewAsType(view, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        // The start-scanning button is both a field and a click target, so it is found as a plain
        // View first and then cast to Button for the field.
        View gotItStartScanning = Utils.findRequiredView(view, R.id.got_it_start_scanning, "field 'got_it_start_scanning' and method 'onViewClicked'");
        iotDeviceScanHelperActivity.got_it_start_scanning = Utils.castView(gotItStartScanning, R.id.got_it_start_scanning, "field 'got_it_start_scanning'", Button.class);
        this.gotItStartScanningView = gotItStartScanning;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
        // one it handled. All three listeners pass the clicked view, so the activity can tell them
        // apart by id.
        gotItStartScanning.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                iotDeviceScanHelperActivity.onViewClicked(clickedView);
            }
        });
        iotDeviceScanHelperActivity.scan_code = Utils.findRequiredViewAsType(view, R.id.scan_code, "field 'scan_code'", ImageView.class);
        iotDeviceScanHelperActivity.tv_sound_wave_note = Utils.findRequiredViewAsType(view, R.id.tv_sound_wave_note, "field 'tv_sound_wave_note'", TextView.class);
        iotDeviceScanHelperActivity.gif = Utils.findRequiredViewAsType(view, R.id.gif, "field 'gif'", GifView.class);
        iotDeviceScanHelperActivity.ipcscan_code_tip = Utils.findRequiredViewAsType(view, R.id.ipcscan_code_tip, "field 'ipcscan_code_tip'", TextView.class);
        View navigateLeft = Utils.findRequiredView(view, R.id.btn_navigate_left, "method 'onViewClicked'");
        this.navigateLeftView = navigateLeft;
        navigateLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                iotDeviceScanHelperActivity.onViewClicked(clickedView);
            }
        });
        View back = Utils.findRequiredView(view, R.id.back, "method 'onViewClicked'");
        this.backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                iotDeviceScanHelperActivity.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        IotDeviceScanHelperActivity iotDeviceScanHelperActivity = this.target;
        if (iotDeviceScanHelperActivity != null) {
            this.target = null;
            iotDeviceScanHelperActivity.navigateTitle = null;
            iotDeviceScanHelperActivity.got_it_start_scanning = null;
            iotDeviceScanHelperActivity.scan_code = null;
            iotDeviceScanHelperActivity.tv_sound_wave_note = null;
            iotDeviceScanHelperActivity.gif = null;
            iotDeviceScanHelperActivity.ipcscan_code_tip = null;
            // Removing the listeners drops the anonymous classes' references to the activity from
            // views that may outlive it.
            this.gotItStartScanningView.setOnClickListener(null);
            this.gotItStartScanningView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
