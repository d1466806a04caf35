/*
 * Wires the views of AddDeviceGuideTip2Activity into its fields and routes clicks to its
 * onViewClicked handler. The constructor looks up each required view in source and casts it into
 * the activity's field. For clickable views it also installs a DebouncingOnClickListener and keeps
 * the view in a field of this class. unbind later uses those kept views to clear the listeners and
 * nulls the activity fields; it can run only once, and a second call throws.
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

public class AddDeviceGuideTip2Activity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private AddDeviceGuideTip2Activity target;

    /**
     * Each of these fields holds one clickable view only so unbind can detach its listener. In
     * order they hold the Next button, the agree checkbox, the no-blinking-red link,
     * btn_navigate_left and navigate_close.
     */
    private View view2131361975;
    private View view2131362177;
    private View view2131364074;
    private View view2131362033;
    private View navigateCloseView;

    @UiThread
    public AddDeviceGuideTip2Activity_ViewBinding(AddDeviceGuideTip2Activity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the
        // layout lacks the id, so a layout edit that removes a view fails here at bind time.
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.iv_add_guide_anim = Utils.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
        // The view is fetched untyped first because it serves both as the click source and, after
        // castView, as the Button field.
        view = Utils.findRequiredView(source, R.id.btn_AddCamera_Guide_Next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
        target.btnAddCameraGuideNext = Utils.castView(view, R.id.btn_AddCamera_Guide_Next, "field 'btnAddCameraGuideNext'", Button.class);
        view2131361975 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks; every listener here forwards
        // the clicked view so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.chk_scannext_agree, "field 'chk_scannext_agree' and method 'onViewClicked'");
        target.chk_scannext_agree = Utils.castView(view, R.id.chk_scannext_agree, "field 'chk_scannext_agree'", CheckedTextView.class);
        view2131362177 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        target.tv_add_device_guide_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_add_device_guide_tip2, "field 'tv_add_device_guide_tip2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.no_blinking_red_as_device, "field 'no_blinking_red_as_device' and method 'onViewClicked'");
        target.no_blinking_red_as_device = Utils.castView(view, R.id.no_blinking_red_as_device, "field 'no_blinking_red_as_device'", TextView.class);
        view2131364074 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        // The back view gets only a click listener and no activity field, yet findRequiredView
        // still fails if the layout lacks it.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.navigate_close, "method 'onViewClicked'");
        navigateCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind()
    {
        AddDeviceGuideTip2Activity target = this.target;
        // A second unbind finds target already null and throws instead of touching cleared fields.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields drops its references to the bound views.
        target.navigate_title = null;
        target.iv_add_guide_anim = null;
        target.btnAddCameraGuideNext = null;
        target.chk_scannext_agree = null;
        target.tv_add_device_guide_tip2 = null;
        target.no_blinking_red_as_device = null;

        // Removing the listeners stops the views from holding the anonymous listeners, each of
        // which captures the target activity.
        view2131361975.setOnClickListener(null);
        view2131361975 = null;
        view2131362177.setOnClickListener(null);
        view2131362177 = null;
        view2131364074.setOnClickListener(null);
        view2131364074 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
        navigateCloseView.setOnClickListener(null);
        navigateCloseView = null;
    }
}
