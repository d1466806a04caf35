/*
 * Connects a HotSpotDeviceReset screen to its layout. The constructor looks up the title TextView
 * and six clickable views under the given root view. It stores the title on the target and sends
 * every click through a debouncing listener to target.onViewClicked. The clickable views are kept
 * in private fields so that unbind can remove their listeners later. unbind may run only once
 * after construction, and a second call throws.
 */
package com.zendevo.zendevo.module.add.hotspot;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class HotSpotDeviceReset_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that null as its "already cleared" check.
     */
    private HotSpotDeviceReset target;

    /**
     * Each clickable view is held only so that unbind can detach its listener. None of them is
     * written onto the target.
     */
    private View navigateBackView;
    private View goSettingView;
    private View connectView;
    private View closeView;
    private View nextView;
    private View goToAddView;

    @UiThread
    public HotSpotDeviceReset_ViewBinding(final HotSpotDeviceReset target, View source) {
        this.target = target;

        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        navigateBackView = Utils.findRequiredView(source, R.id.navigate_back, "method 'onViewClicked'");
        // The debouncing listener ignores a click that arrives right after another accepted click,
        // so a double tap cannot run onViewClicked twice.
        navigateBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        goSettingView = Utils.findRequiredView(source, R.id.ly_hot_device_reset_go_setting, "method 'onViewClicked'");
        goSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        connectView = Utils.findRequiredView(source, R.id.ly_hot_device_reset_connect, "method 'onViewClicked'");
        connectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        nextView = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        goToAddView = Utils.findRequiredView(source, R.id.go_to_add, "method 'onViewClicked'");
        goToAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HotSpotDeviceReset target = this.target;
        // Calling unbind a second time fails here, before any view field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the target and its bound view no longer reference each
        // other.
        this.target = null;

        target.navigate_title = null;

        // Removing the listener drops the anonymous class's reference to the target, so a view
        // that outlives the target no longer keeps it alive.
        navigateBackView.setOnClickListener(null);
        navigateBackView = null;
        goSettingView.setOnClickListener(null);
        goSettingView = null;
        connectView.setOnClickListener(null);
        connectView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        goToAddView.setOnClickListener(null);
        goToAddView = null;
    }
}
