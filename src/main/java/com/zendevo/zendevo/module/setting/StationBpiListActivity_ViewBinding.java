/*
 * Binds the BPI list screen's title and row container into the activity and sends back-button
 * clicks to its onClick. unbind reverses this once and throws on a second call.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StationBpiListActivity_ViewBinding implements Unbinder {
    private StationBpiListActivity target;
    /**
     * Kept only so unbind can remove the back button's listener.
     */
    private View backView;

    @UiThread
    public StationBpiListActivity_ViewBinding(StationBpiListActivity stationBpiListActivity, View view) {
        this.target = stationBpiListActivity;
        stationBpiListActivity.mNavigateTitle = Utils.findRequiredViewAsType(view, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        // Throws if the layout lacks this id or the view is not a LinearLayout, so the container
        // field is non-null after binding.
        stationBpiListActivity.mLyBpiContainer = Utils.findRequiredViewAsType(view, R.id.mLyBpiContainer, "field 'mLyBpiContainer'", LinearLayout.class);
        View clickView = Utils.findRequiredView(view, R.id.btn_navigate_left, "method 'onClick'");
        this.backView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                stationBpiListActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        StationBpiListActivity stationBpiListActivity = this.target;
        if (stationBpiListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a repeated unbind fails the null check.
        this.target = null;
        stationBpiListActivity.mNavigateTitle = null;
        stationBpiListActivity.mLyBpiContainer = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
