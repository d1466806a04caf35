/*
 * Fills the activity's two view fields from the root view in the constructor; unbind reverses this
 * by nulling both fields and detaching both click listeners.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the row and its value label. Clicks on the row and on R.id.btn_navigate_left go to target.onClick.
 */
public class IOTSilentUpgradeInfoActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, so a second unbind throws.
     */
    private IOTSilentUpgradeInfoActivity target;

    /**
     * Both remembered views let unbind remove their listeners after the activity fields are
     * cleared; the back button has no activity field of its own.
     */
    private View view2131363674;

    private View view2131362033;

    @UiThread
    public IOTSilentUpgradeInfoActivity_ViewBinding(final IOTSilentUpgradeInfoActivity target, View source) {
        this.target = target;

        View view;
        // The row is both stored in the activity and given a listener, which is why its text
        // mentions a field and a method; a missing id throws here.
        view = Utils.findRequiredView(source, R.id.ly_automatic_firmware_update, "field 'ly_automatic_firmware_update' and method 'onClick'");
        target.ly_automatic_firmware_update = view;
        view2131363674 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Throws if the view with this id is not a TextView.
        target.tv_automatic_firmware_update_value = Utils.findRequiredViewAsType(source, R.id.tv_automatic_firmware_update_value, "field 'tv_automatic_firmware_update_value'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        IOTSilentUpgradeInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ly_automatic_firmware_update = null;
        target.tv_automatic_firmware_update_value = null;

        // Uses the remembered view because the activity field was nulled just above.
        view2131363674.setOnClickListener(null);
        view2131363674 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
