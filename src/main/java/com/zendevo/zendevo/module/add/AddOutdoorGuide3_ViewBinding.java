/*
 * Binds AddOutdoorGuide3's title, animation image, Next button, agreement checkbox and tip text
 * from a source view. Next, the checkbox and the back button send clicks to onViewClicked through
 * debouncing listeners. unbind() nulls the five fields, detaches the three listeners and throws if
 * called after the bindings were already cleared.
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

public class AddOutdoorGuide3_ViewBinding implements Unbinder {
  private AddOutdoorGuide3 target;

  /**
   * Next button, kept so unbind can detach its listener.
   */
  private View view2131361975;

  /**
   * Agreement checkbox, kept for the same reason.
   */
  private View view2131362177;

  /**
   * Back button; only the click method uses it, and this is its only stored reference.
   */
  private View view2131362033;

  @UiThread
  public AddOutdoorGuide3_ViewBinding(final AddOutdoorGuide3 target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the id is missing or not a TextView.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.iv_add_guide_anim = Utils.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
    // One lookup serves both the click listener and the typed field cast on the next line.
    view = Utils.findRequiredView(source, R.id.btnAddCameraGuideNext, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
    target.btnAddCameraGuideNext = Utils.castView(view, R.id.btnAddCameraGuideNext, "field 'btnAddCameraGuideNext'", Button.class);
    view2131361975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView on the next line throws unless the view is a CheckedTextView.
    view = Utils.findRequiredView(source, R.id.chk_scannext_agree, "field 'chk_scannext_agree' and method 'onViewClicked'");
    target.chk_scannext_agree = Utils.castView(view, R.id.chk_scannext_agree, "field 'chk_scannext_agree'", CheckedTextView.class);
    view2131362177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // This lookup binds only a method, because the activity keeps no field for the back button.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddOutdoorGuide3 target = this.target;
    // target is cleared below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.iv_add_guide_anim = null;
    target.btnAddCameraGuideNext = null;
    target.chk_scannext_agree = null;
    target.tv_tip = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through the captured target.
    view2131361975.setOnClickListener(null);
    view2131361975 = null;
    view2131362177.setOnClickListener(null);
    view2131362177 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
