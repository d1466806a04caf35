/*
 * Connects a HotSpotReadyConnectActivity screen to its layout. It writes the title TextView onto
 * the target and sends clicks on the back and check-Wi-Fi views through debouncing listeners to
 * target.onViewClicked. Both clickable views are kept privately so unbind can detach them. unbind
 * may run only once.
 */
package com.zendevo.zendevo.module.add.hotspot;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class HotSpotReadyConnectActivity_ViewBinding implements Unbinder {
    private HotSpotReadyConnectActivity target;

    private View navigateBackView;
    private View checkWifiView;

    @UiThread
    public HotSpotReadyConnectActivity_ViewBinding(final HotSpotReadyConnectActivity target, View source) {
        this.target = target;

        // Throws if the layout has no navigate_title view or that view is not a TextView.
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.navigate_back, "method 'onViewClicked'");
        navigateBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only the listener is bound here. The activity reads this button's id in onViewClicked
        // and keeps no field for it.
        view = Utils.findRequiredView(source, R.id.btn_check_wifi, "method 'onViewClicked'");
        checkWifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HotSpotReadyConnectActivity target = this.target;
        // A repeated unbind fails here because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigate_title = null;

        navigateBackView.setOnClickListener(null);
        navigateBackView = null;
        checkWifiView.setOnClickListener(null);
        checkWifiView = null;
    }
}
