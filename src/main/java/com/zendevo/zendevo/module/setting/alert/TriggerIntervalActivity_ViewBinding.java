/*
 * Connects the interval screen's five radio buttons and its back button to the activity for
 * ButterKnife. Each radio is found by id, cast to RadioButton, stored in the activity's field and
 * given a debouncing listener that calls the activity's onClick; the back button gets only the
 * listener. The six clickable views are kept here so unbind can remove their listeners after
 * nulling the activity's fields, and unbind on a binding already cleared throws.
 */
package com.zendevo.zendevo.module.setting.alert;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TriggerIntervalActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null marks the binding as already released.
     */
    private TriggerIntervalActivity target;
    /**
     * The clickable views are held only so unbind can detach their listeners.
     */
    private View rbSecs5View;
    private View rbSecs10View;
    private View rbSecs15View;
    private View rbSecs30View;
    private View rbSecs60View;
    private View backView;

    @UiThread
    public TriggerIntervalActivity_ViewBinding(TriggerIntervalActivity triggerIntervalActivity, View view) {
        this.target = triggerIntervalActivity;
        // Throws, naming the field and method, when rb_secs_5 is absent from the layout.
        View rbSecs5Button = Utils.findRequiredView(view, R.id.rb_secs_5, "field 'rb_secs_5' and method 'onClick'");
        // castView throws unless the view is a RadioButton.
        triggerIntervalActivity.rb_secs_5 = Utils.castView(rbSecs5Button, R.id.rb_secs_5, "field 'rb_secs_5'", RadioButton.class);
        this.rbSecs5View = rbSecs5Button;
        // Every listener forwards to the one onClick, which switches on the view id; the
        // debouncing ignores further clicks until the main looper re-enables them, so a double tap
        // sends one save.
        rbSecs5Button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                triggerIntervalActivity.onClick(view2);
            }
        });
        View rbSecs10Button = Utils.findRequiredView(view, R.id.rb_secs_10, "field 'rb_secs_10' and method 'onClick'");
        triggerIntervalActivity.rb_secs_10 = Utils.castView(rbSecs10Button, R.id.rb_secs_10, "field 'rb_secs_10'", RadioButton.class);
        this.rbSecs10View = rbSecs10Button;
        rbSecs10Button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                triggerIntervalActivity.onClick(view2);
            }
        });
        View rbSecs15Button = Utils.findRequiredView(view, R.id.rb_secs_15, "field 'rb_secs_15' and method 'onClick'");
        triggerIntervalActivity.rb_secs_15 = Utils.castView(rbSecs15Button, R.id.rb_secs_15, "field 'rb_secs_15'", RadioButton.class);
        this.rbSecs15View = rbSecs15Button;
        rbSecs15Button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                triggerIntervalActivity.onClick(view2);
            }
        });
        View rbSecs30Button = Utils.findRequiredView(view, R.id.rb_secs_30, "field 'rb_secs_30' and method 'onClick'");
        triggerIntervalActivity.rb_secs_30 = Utils.castView(rbSecs30Button, R.id.rb_secs_30, "field 'rb_secs_30'", RadioButton.class);
        this.rbSecs30View = rbSecs30Button;
        rbSecs30Button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                triggerIntervalActivity.onClick(view2);
            }
        });
        // Same pattern as the other radios; onClick turns this button into the value 55.
        View rbSecs60Button = Utils.findRequiredView(view, R.id.rb_secs_60, "field 'rb_secs_60' and method 'onClick'");
        triggerIntervalActivity.rb_secs_60 = Utils.castView(rbSecs60Button, R.id.rb_secs_60, "field 'rb_secs_60'", RadioButton.class);
        this.rbSecs60View = rbSecs60Button;
        rbSecs60Button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                triggerIntervalActivity.onClick(view2);
            }
        });
        // The back button has no field, only a listener.
        View backButton = Utils.findRequiredView(view, R.id.btn_navigate_left, "method 'onClick'");
        this.backView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                triggerIntervalActivity.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        TriggerIntervalActivity triggerIntervalActivity = this.target;
        if (triggerIntervalActivity != null) {
            this.target = null;
            triggerIntervalActivity.rb_secs_5 = null;
            triggerIntervalActivity.rb_secs_10 = null;
            triggerIntervalActivity.rb_secs_15 = null;
            triggerIntervalActivity.rb_secs_30 = null;
            triggerIntervalActivity.rb_secs_60 = null;
            this.rbSecs5View.setOnClickListener(null);
            this.rbSecs5View = null;
            this.rbSecs10View.setOnClickListener(null);
            this.rbSecs10View = null;
            this.rbSecs15View.setOnClickListener(null);
            this.rbSecs15View = null;
            this.rbSecs30View.setOnClickListener(null);
            this.rbSecs30View = null;
            this.rbSecs60View.setOnClickListener(null);
            this.rbSecs60View = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            return;
        }
        // Reached when unbind is called a second time.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
