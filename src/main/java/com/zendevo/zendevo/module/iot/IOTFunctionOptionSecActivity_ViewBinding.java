/*
 * Butter Knife view binding for the second-level option screen. It assigns the title and list
 * fields from the given root and routes left-navigation clicks to onClick through a debouncing
 * listener. unbind clears them and throws if it is called a second time.
 */
package com.zendevo.zendevo.module.iot;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IOTFunctionOptionSecActivity_ViewBinding implements Unbinder {
    private IOTFunctionOptionSecActivity target;

    /**
     * Kept only so unbind can detach its click listener.
     */
    private View backView;

    @UiThread
    public IOTFunctionOptionSecActivity_ViewBinding(IOTFunctionOptionSecActivity iotFunctionOptionSecActivity, View view) {
        this.target = iotFunctionOptionSecActivity;
        iotFunctionOptionSecActivity.navigateTitle = Utils.findRequiredViewAsType(view, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        iotFunctionOptionSecActivity.lv_sec_option_list = Utils.findRequiredViewAsType(view, R.id.lv_sec_option_list, "field 'lv_sec_option_list'", ListView.class);
        // The left navigation button is bound for its click only, with no matching field.
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_navigate_left, "method 'onClick'");
        this.backView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                iotFunctionOptionSecActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        IOTFunctionOptionSecActivity iOTFunctionOptionSecActivity = this.target;
        if (iOTFunctionOptionSecActivity != null) {
            // Nulling target first makes any later unbind reach the IllegalStateException.
            this.target = null;
            iOTFunctionOptionSecActivity.navigateTitle = null;
            iOTFunctionOptionSecActivity.lv_sec_option_list = null;
            // The listener is detached before the reference is dropped, so the button stops
            // forwarding to the activity.
            this.backView.setOnClickListener(null);
            this.backView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
