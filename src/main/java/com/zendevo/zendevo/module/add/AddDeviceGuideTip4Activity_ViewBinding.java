/*
 * Binds the views of AddDeviceGuideTip4Activity into its fields and sends clicks from Previous,
 * Next, the agree checkbox, btn_next1 and navigate_close to its onClick. Each clickable view is
 * kept here so unbind can detach its listener. unbind nulls the activity's fields and throws if it
 * is called a second time.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class AddDeviceGuideTip4Activity_ViewBinding implements Unbinder
{
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private AddDeviceGuideTip4Activity target;

    /**
     * Views kept only for unbind, in declaration order: Previous, btn_next1, Next, the agree
     * checkbox and navigate_close.
     */
    private View view2131362046;
    private View view2131362037;
    private View view2131362036;
    private View view2131362177;
    private View view2131362033;

    @UiThread
    public AddDeviceGuideTip4Activity_ViewBinding(AddDeviceGuideTip4Activity target, View source)
    {
        this.target = target;

        View view;
        // The title view only needs a typed field; a missing id throws IllegalStateException
        // naming mNavigateTitle.
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        // Fetched untyped so the same view can be cast into btn_previous and also serve as the
        // click source.
        view = Utils.findRequiredView(source, R.id.btn_previous, "field 'btn_previous' and method 'onClick'");
        target.btn_previous = Utils.castView(view, R.id.btn_previous, "field 'btn_previous'", Button.class);
        view2131362046 = view;
        // The debouncing listener suppresses rapid repeat taps; each listener hands the clicked
        // view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        view2131362036 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        // tv_tip and image are never clicked, so they are only looked up and cast.
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.chk_scannext_agree, "field 'chk_scannext_agree' and method 'onClick'");
        target.chk_scannext_agree = Utils.castView(view, R.id.chk_scannext_agree, "field " +
                "'chk_scannext_agree'", CheckedTextView.class);
        view2131362177 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next1, "field 'btn_next1' and " +
                "method 'onClick'");
        target.btn_next1 = Utils.castView(view, R.id.btn_next1, "field 'btn_next1'", Button
                .class);
        view2131362037 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        // navigate_close gets only a listener and no activity field; this screen binds no
        // btn_navigate_left.
        view = Utils.findRequiredView(source, R.id.navigate_close, "method 'onClick'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind()
    {
        AddDeviceGuideTip4Activity target = this.target;
        // A second unbind throws instead of reaching the view fields that are already cleared.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNavigateTitle = null;
        target.btn_previous = null;
        target.btn_next = null;
        target.tv_tip = null;
        target.image = null;
        target.chk_scannext_agree = null;
        target.btn_next1 = null;

        // Detaching the listeners releases the anonymous classes, which hold the activity through
        // the captured target.
        view2131362046.setOnClickListener(null);
        view2131362046 = null;
        view2131362036.setOnClickListener(null);
        view2131362036 = null;
        view2131362177.setOnClickListener(null);
        view2131362177 = null;
        view2131362037.setOnClickListener(null);
        view2131362037 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
    }
}
