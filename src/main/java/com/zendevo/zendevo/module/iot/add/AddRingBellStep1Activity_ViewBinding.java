/*
 * Wires the step-one activity's fields and click handlers to views found under a given root view.
 * The constructor looks up each required view and casts it to the field type. For clickable views
 * it also attaches a debouncing listener that forwards to onViewClicked. It keeps its own
 * reference to each clicked view so that unbind() can detach the listeners later.
 */
package com.zendevo.zendevo.module.iot.add;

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

public class AddRingBellStep1Activity_ViewBinding implements Unbinder {
  private AddRingBellStep1Activity target;

  private View view2131361975;

  private View view2131362177;

  private View view2131362033;

  private View view2131364080;

  @UiThread
  public AddRingBellStep1Activity_ViewBinding(final AddRingBellStep1Activity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is absent or the view has
    // another type, so every id here must exist in the inflated layout.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.iv_add_guide_anim = Utils.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnAddCameraGuideNext, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
    target.btnAddCameraGuideNext = Utils.castView(view, R.id.btnAddCameraGuideNext, "field 'btnAddCameraGuideNext'", Button.class);
    // The same view object is stored both in the field and here, so unbind can still clear its
    // listener after the field has been nulled.
    view2131361975 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chk_scannext_agree, "field 'chk_scannext_agree' and method 'onViewClicked'");
    target.chk_scannext_agree = Utils.castView(view, R.id.chk_scannext_agree, "field 'chk_scannext_agree'", CheckedTextView.class);
    view2131362177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view has no field in the activity; this stored reference is the only handle used to
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_manual, "method 'onViewClicked'");
    view2131364080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddRingBellStep1Activity target = this.target;
    // A second call throws instead of clearing again, so unbind must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled and then the listeners removed; together these drop the binding's and
    // the views' hold on the activity.
    target.navigate_title = null;
    target.iv_add_guide_anim = null;
    target.btnAddCameraGuideNext = null;
    target.chk_scannext_agree = null;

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
