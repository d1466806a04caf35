/*
 * Connects AddRingBellTip2Activity to its layout. The constructor fills its four view fields and
 * gives four views click listeners that forward to onViewClicked. The next button and the checkbox
 * are both fields and click targets; the left button and the reset link are click targets only.
 * unbind clears the fields, detaches every listener and refuses to run twice.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddRingBellTip2Activity_ViewBinding implements Unbinder {
    private AddRingBellTip2Activity target;

    /**
     * One field per clicked view, kept only so unbind can detach its listener.
     */
    private View view2131361975;
    private View view2131362177;
    private View view2131362033;
    private View view2131364080;

    @UiThread
    public AddRingBellTip2Activity_ViewBinding(AddRingBellTip2Activity target, View source) {
        this.target = target;
        // These lookups throw IllegalStateException when source lacks the id or the view has
        // another type.
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.iv_add_guide_anim = Utils.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);

        View view;
        // Looked up untyped first so the same view can be both the btnAddCameraGuideNext field and
        // a click target, then cast to Button.
        view = Utils.findRequiredView(source, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
        target.btnAddCameraGuideNext = Utils.castView(view, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext'", Button.class);
        view2131361975 = view;
        // The debouncing listener drops a tap that arrives before the last one was handled, so two
        // quick taps on next do not start the config screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The checkbox is a click target because the activity toggles its checked state itself in
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.chk_scannext_agree, "field 'chk_scannext_agree' and method 'onViewClicked'");
        target.chk_scannext_agree = Utils.castView(view, R.id.chk_scannext_agree, "field 'chk_scannext_agree'", CheckedTextView.class);
        view2131362177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_reset_manual, "method 'onViewClicked'");
        view2131364080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddRingBellTip2Activity target = this.target;
        // Clearing target first makes a repeat call throw here rather than fail on null view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigate_title = null;
        target.iv_add_guide_anim = null;
        target.btnAddCameraGuideNext = null;
        target.chk_scannext_agree = null;

        // Listeners are removed so the views no longer hold the activity through them.
        view2131361975.setOnClickListener(null);
        view2131361975 = null;
        view2131362177.setOnClickListener(null);
        view2131362177 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
        view2131364080.setOnClickListener(null);
        view2131364080 = null;
    }
}
