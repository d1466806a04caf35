/*
 * Connects AddRingGuideActivity's title, back control and top text views to its fields by id. It
 * also gives the two add-ring buttons debounced listeners that both call onClick, which tells them
 * apart by view id. unbind nulls the activity's fields, detaches both listeners and clears target
 * first. A second unbind therefore throws instead of touching fields that are already cleared.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddRingGuideActivity_ViewBinding implements Unbinder {
  private AddRingGuideActivity target;

  private View firstView;

  private View secondView;

  @UiThread
  public AddRingGuideActivity_ViewBinding(AddRingGuideActivity target, View source) {
    this.target = target;

    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    // The back control must still be in the layout even though create hides it, because a missing
    // id throws here.
    target.btn_navigate_left = Utils.findRequiredViewAsType(source, R.id.btn_navigate_left, "field 'btn_navigate_left'", RelativeLayout.class);
    target.tv_add_ring_guide_text_top = Utils.findRequiredViewAsType(source, R.id.tv_add_ring_guide_text_top, "field 'tv_add_ring_guide_text_top'", TextView.class);
    // firstView holds btn_add_ring and secondView holds btn_add_ring_to_main; the field names say
    // nothing about which button is which.
    firstView = Utils.findRequiredView(source, R.id.btn_add_ring, "method 'onClick'");
    firstView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    secondView = Utils.findRequiredView(source, R.id.btn_add_ring_to_main, "method 'onClick'");
    secondView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddRingGuideActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here before anything
    // is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.btn_navigate_left = null;
    target.tv_add_ring_guide_text_top = null;

    firstView.setOnClickListener(null);
    firstView = null;
    secondView.setOnClickListener(null);
    secondView = null;
  }
}
