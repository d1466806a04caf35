/*
 * Connects AddBluetoothSearchActivity to its layout. The constructor looks up each required view
 * by id, stores it in the activity's bound fields, and routes the next, back and retry buttons to
 * the activity's single onClick, which tells them apart by view id. The button views are kept here
 * so unbind can remove their listeners. unbind clears both the fields and the listeners, and can
 * run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.WaveView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddBluetoothSearchActivity_ViewBinding implements Unbinder {
    private AddBluetoothSearchActivity target;

    private View nextView;

    private View backView;

    private View retryView;

    /**
     * Every lookup is required, so a layout without one of these ids fails here instead of leaving
     * a null field.
     */
    @UiThread
    public AddBluetoothSearchActivity_ViewBinding(final AddBluetoothSearchActivity target, View source) {
        this.target = target;

        View view;
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wv_search, "field 'mWaveView'", WaveView.class);
        target.ly_serch = Utils.findRequiredView(source, R.id.ly_search_bluetooth_device, "field 'ly_serch'");
        target.ly_search_bluetooth_no_device = Utils.findRequiredView(source, R.id.ly_search_bluetooth_no_device, "field 'ly_search_bluetooth_no_device'");
        target.ly_list = Utils.findRequiredView(source, R.id.ly_list, "field 'ly_list'");
        target.lv_search = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lv_search'", ListView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        nextView = view;
        // The debouncing listener drops clicks that follow each other too quickly, so a double tap
        // does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Setting target to null first makes a second call throw. Removing the listeners means the
     * buttons no longer hold the activity.
     */
    @Override
    public void unbind() {
        AddBluetoothSearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.navigateTitle = null;
        target.mWaveView = null;
        target.ly_serch = null;
        target.ly_search_bluetooth_no_device = null;
        target.ly_list = null;
        target.lv_search = null;

        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
