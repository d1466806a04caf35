/*
 * Binds DeveloperDebugActivity's three TextViews from a root view and forwards clicks on the back
 * button to target.onClick. unbind undoes both, and only once.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeveloperDebugActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second call throws.
     */
    private DeveloperDebugActivity target;

    /**
     * Kept only so unbind can remove the back button's listener, since that view has no activity
     * field.
     */
    private View view2131362033;

    @UiThread
    public DeveloperDebugActivity_ViewBinding(final DeveloperDebugActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws here with the quoted field name, instead
        // of leaving a null field.
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'",
                TextView.class);
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'",
                TextView.class);
        target.tv_debug_info = Utils.findRequiredViewAsType(source, R.id.tv_debug_info, "field 'tv_debug_info'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        view2131362033 = view;
        // Debounced, so only one of two rapid taps reaches onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeveloperDebugActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.navigate_title = null;
        target.tv_version = null;
        target.tv_debug_info = null;

        // Removing the listener keeps a late tap from reaching an activity whose fields were just
        // cleared.
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
