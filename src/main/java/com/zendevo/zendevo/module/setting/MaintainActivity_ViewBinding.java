/*
 * Connects a MaintainActivity to its layout: the title text, the two toggles and the left
 * navigation button. Both toggles and the button send their taps to the activity's single onClick,
 * which tells them apart by view id. unbind clears the activity's fields and removes all three
 * listeners. It can succeed only once, because a second call finds target null and throws.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MaintainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value means the bindings are already released.
     */
    private MaintainActivity target;
    /**
     * The three view fields keep the tapped views only so that unbind can remove their listeners.
     */
    private View view2131362033;
    private View view2131364710;
    private View view2131364778;

    @UiThread
    public MaintainActivity_ViewBinding(final MaintainActivity maintainActivity, View view) {
        this.target = maintainActivity;
        maintainActivity.mNavigateTitle = Utils.findRequiredViewAsType(view, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        // findRequiredView fails when the id is missing from the layout. The description string
        // names the field and the method for that failure message.
        View findRequiredView = Utils.findRequiredView(view, R.id.mTbScheduleRestart, "field 'mTbScheduleRestart' and method 'onClick'");
        maintainActivity.mTbScheduleRestart = Utils.castView(findRequiredView, R.id.mTbScheduleRestart, "field 'mTbScheduleRestart'", ToggleButton.class);
        this.view2131364778 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // app.binding.ClickListener
            public void doClick(View view2) {
                maintainActivity.onClick(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.mTbAutomaticUpgrade, "field 'mTbAutomaticUpgrade' and method 'onClick'");
        maintainActivity.mTbAutomaticUpgrade = Utils.castView(findRequiredView2, R.id.mTbAutomaticUpgrade, "field 'mTbAutomaticUpgrade'", ToggleButton.class);
        this.view2131364710 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // app.binding.ClickListener
            public void doClick(View view2) {
                maintainActivity.onClick(view2);
            }
        });
        // Bound only for its click. The activity has no field for this button, and its onClick
        // closes the screen for this id.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.btn_navigate_left, "method 'onClick'");
        this.view2131362033 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // app.binding.ClickListener
            public void doClick(View view2) {
                maintainActivity.onClick(view2);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MaintainActivity maintainActivity = this.target;
        if (maintainActivity != null) {
            this.target = null;
            maintainActivity.mNavigateTitle = null;
            maintainActivity.mTbScheduleRestart = null;
            maintainActivity.mTbAutomaticUpgrade = null;
            // Removing each listener set up in the constructor means no view keeps the activity
            // reachable through an anonymous listener.
            this.view2131364778.setOnClickListener(null);
            this.view2131364778 = null;
            this.view2131364710.setOnClickListener(null);
            this.view2131364710 = null;
            this.view2131362033.setOnClickListener(null);
            this.view2131362033 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
