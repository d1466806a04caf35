/*
 * Binds the views of AddDeviceGuideTip3Activity and routes clicks from the Next button, agree
 * checkbox, back view and close view to its onViewClicked. Each clickable view is kept in a field
 * so unbind can detach its listener. unbind also nulls the activity's view fields and throws if it
 * is called again.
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

public class AddDeviceGuideTip3Activity_ViewBinding implements Unbinder
{
    /**
     * Null after unbind; used to detect a second call.
     */
    private AddDeviceGuideTip3Activity target;

    /**
     * Kept only for unbind: in order, the Next button, the agree checkbox, btn_navigate_left and
     * navigate_close.
     */
    private View view2131361975;
    private View view2131362177;
    private View view2131362033;
    private View navigateCloseView;

    @UiThread
    public AddDeviceGuideTip3Activity_ViewBinding(AddDeviceGuideTip3Activity target, View source)
    {
        this.target = target;

        View view;
        // A missing id makes findRequiredViewAsType throw IllegalStateException with the quoted
        // field name, so the layout and the fields must stay in step.
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.iv_add_guide_anim = Utils.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
        // Fetched untyped, then cast into the Button field, because the same view is also the
        // click source.
        view = Utils.findRequiredView(source, R.id.btn_AddCamera_Guide_Next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
        target.btnAddCameraGuideNext = Utils.castView(view, R.id.btn_AddCamera_Guide_Next, "field 'btnAddCameraGuideNext'", Button.class);
        view2131361975 = view;
        // The debouncing listener suppresses rapid repeat clicks and passes the clicked view on,
        // letting onViewClicked switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.chk_scannext_agree, "field 'chk_scannext_agree'" +
                " and method 'onViewClicked'");
        target.chk_scannext_agree = Utils.castView(view, R.id.chk_scannext_agree, "field " +
                "'chk_scannext_agree'", CheckedTextView.class);
        view2131362177 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClicked(clickedView);
            }
        });
        // The back view gets only a listener and no activity field, but it must still be present
        // in the layout.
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
        AddDeviceGuideTip3Activity target = this.target;
        // Throws on a second unbind rather than dereferencing views that are already cleared.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.navigate_title = null;
        target.iv_add_guide_anim = null;
        target.btnAddCameraGuideNext = null;
        target.chk_scannext_agree = null;

        // Clearing the listeners releases the anonymous classes, which capture target.
        view2131361975.setOnClickListener(null);
        view2131361975 = null;
        view2131362177.setOnClickListener(null);
        view2131362177 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
        navigateCloseView.setOnClickListener(null);
        navigateCloseView = null;
    }
}
