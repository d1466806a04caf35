/*
 * Binds the light prompt activity's radio group and two radio buttons from a source view, and
 * sends clicks on the back area to the activity's onClick through a debouncing listener. unbind
 * reverses this and may run only once per binding.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RingbellPromptLightActivity_ViewBinding implements Unbinder {
    private RingbellPromptLightActivity target;
    private View clickView;

    @UiThread
    public RingbellPromptLightActivity_ViewBinding(final RingbellPromptLightActivity activity, View source) {
        target = activity;
        activity.rg_vision_status = Utils.findRequiredViewAsType(source, R.id.rg_vision_status, "field 'rg_vision_status'", RadioGroup.class);
        activity.rb_vision_on = Utils.findRequiredViewAsType(source, R.id.rb_vision_on, "field 'rb_vision_on'", RadioButton.class);
        activity.rb_vision_off = Utils.findRequiredViewAsType(source, R.id.rb_vision_off, "field 'rb_vision_off'", RadioButton.class);
        // The back area has no field on the activity; it is kept in clickView so unbind can remove
        // its listener.
        View view = Utils.findRequiredView(source, R.id.Relative_back, "method 'onClick'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RingbellPromptLightActivity target=this.target;
        // A second unbind finds target null and throws, since the first call nulls it before it
        // clears the fields.
        if (target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;

        target.rg_vision_status = null;
        target.rb_vision_on = null;
        target.rb_vision_off = null;
        clickView.setOnClickListener(null);
        clickView=null;

    }
}
