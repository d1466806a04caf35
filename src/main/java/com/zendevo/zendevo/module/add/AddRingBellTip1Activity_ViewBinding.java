/*
 * Connects AddRingBellTip1Activity to its layout. The constructor fills the two text fields from
 * source and routes clicks on the left navigation button and the next button to onViewClicked.
 * unbind clears those fields, detaches both listeners and throws if it has already run.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddRingBellTip1Activity_ViewBinding implements Unbinder {
    private AddRingBellTip1Activity target;

    /**
     * Kept only so unbind can remove the listeners set below.
     */
    private View view2131362033;
    private View view2131361886;

    @UiThread
    public AddRingBellTip1Activity_ViewBinding(AddRingBellTip1Activity target, View source) {
        this.target = target;

        // Required lookups throw IllegalStateException when a view is missing or of the wrong
        // type.
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        target.tv_doorbell_can_be_used_ring_bell = Utils.findRequiredViewAsType(source, R.id.tv_doorbell_can_be_used_ring_bell, "field 'tv_doorbell_can_be_used_ring_bell'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
        view2131362033 = view;
        // Debouncing drops a repeated tap until the first has been handled, so the next screen is
        // not opened twice by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_ring_bell_tip1_activity_005e, "method 'onViewClicked'");
        view2131361886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddRingBellTip1Activity target = this.target;
        // target doubles as the bound flag; clearing it first makes a second call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigateTitle = null;
        target.tv_doorbell_can_be_used_ring_bell = null;

        view2131362033.setOnClickListener(null);
        view2131362033 = null;
        view2131361886.setOnClickListener(null);
        view2131361886 = null;
    }
}
