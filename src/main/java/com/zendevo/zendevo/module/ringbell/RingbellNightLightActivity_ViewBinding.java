/*
 * Binds RingbellNightLightActivity's radio group and its three radio buttons from the layout into
 * the activity. It attaches a debounced click listener on the back view that forwards to the
 * activity's onClick. unbind() nulls the four fields and detaches the listener; it may run once,
 * and a repeat call throws IllegalStateException.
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

public class RingbellNightLightActivity_ViewBinding implements Unbinder {
  private RingbellNightLightActivity target;

  private View navigateLeftView;

  @UiThread
  public RingbellNightLightActivity_ViewBinding(final RingbellNightLightActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type, and the message names
    // the field.
    target.rg_vision_status = Utils.findRequiredViewAsType(source, R.id.rg_vision_status, "field 'rg_vision_status'", RadioGroup.class);
    target.rb_vision_auto = Utils.findRequiredViewAsType(source, R.id.rb_vision_auto, "field 'rb_vision_auto'", RadioButton.class);
    target.rb_vision_on = Utils.findRequiredViewAsType(source, R.id.rb_vision_on, "field 'rb_vision_on'", RadioButton.class);
    target.rb_vision_off = Utils.findRequiredViewAsType(source, R.id.rb_vision_off, "field 'rb_vision_off'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    navigateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RingbellNightLightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_vision_status = null;
    target.rb_vision_auto = null;
    target.rb_vision_on = null;
    target.rb_vision_off = null;

    // Only the back view's listener is removed here. The radio group's checked-change listener is
    // set by the activity itself in initViews, not by this binding.
    navigateLeftView.setOnClickListener(null);
    navigateLeftView = null;
  }
}
