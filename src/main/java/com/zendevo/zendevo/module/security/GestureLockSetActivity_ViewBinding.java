/*
 * ButterKnife binding for GestureLockSetActivity. The constructor looks up the pattern view, the
 * preview indicator, and the tip and title labels as required views of the expected types. It
 * sends clicks on the reset link and the back image to the activity's onClick through debouncing
 * listeners, which drop rapid repeat taps. unbind clears the five fields and detaches both
 * listeners.
 */
package com.zendevo.zendevo.module.security;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.module.security.widget.LockPatternIndicator;
import com.zendevo.zendevo.module.security.widget.LockPatternView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Keeps the target and both clickable views, so unbind can undo the wiring.
 */
public class GestureLockSetActivity_ViewBinding implements Unbinder {
  private GestureLockSetActivity target;

  private View viewImageBack;

  private View viewGestureSetReset;

  @UiThread
  public GestureLockSetActivity_ViewBinding(final GestureLockSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another class, so the
    // layout must keep these ids and types.
    target.gesture_set_view = Utils.findRequiredViewAsType(source, R.id.gesture_set_view, "field 'gesture_set_view'", LockPatternView.class);
    target.gesture_set_preview = Utils.findRequiredViewAsType(source, R.id.gesture_set_preview, "field 'gesture_set_preview'", LockPatternIndicator.class);
    target.tv_gesture_set_tip = Utils.findRequiredViewAsType(source, R.id.tv_gesture_set_tip, "field 'tv_gesture_set_tip'", TextView.class);
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // The reset link is both a field and a click source. The back image is only a click source, so
    // it gets no field.
    view = Utils.findRequiredView(source, R.id.tv_gesture_set_reset, "field 'tv_gesture_set_reset' and method 'onClick'");
    target.tv_gesture_set_reset = Utils.castView(view, R.id.tv_gesture_set_reset, "field 'tv_gesture_set_reset'", TextView.class);
    viewGestureSetReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onClick'");
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GestureLockSetActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gesture_set_view = null;
    target.gesture_set_preview = null;
    target.tv_gesture_set_tip = null;
    target.navigate_title = null;
    target.tv_gesture_set_reset = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    viewGestureSetReset.setOnClickListener(null);
    viewGestureSetReset = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
  }
}
