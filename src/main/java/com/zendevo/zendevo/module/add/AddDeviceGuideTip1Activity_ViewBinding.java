/*
 * Connects the first guide step's views to AddDeviceGuideTip1Activity. Seven views are stored into
 * the activity's fields, and five views forward clicks to onViewClicked: next, the agree checkbox,
 * the how-to link, the no-voice link and back. The activity triggers this binding from setupGuide,
 * after setContentView, so the lookups find the inflated layout. unbind clears the seven fields
 * and the five listeners, and may run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

public class AddDeviceGuideTip1Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null value marks the bindings as cleared.
   */
  private AddDeviceGuideTip1Activity target;

  private View view2131361975;

  private View view2131362177;

  private View view2131365191;

  private View view2131364080;

  private View view2131362033;

  @UiThread
  public AddDeviceGuideTip1Activity_ViewBinding(final AddDeviceGuideTip1Activity target,
      View source) {
    this.target = target;

    // Reused for every clickable lookup, so each view is saved to its own field right after it is
    // found.
    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.iv_add_guide_anim = Utils.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
    // castView checks the button type before the view is stored; the untyped view keeps the
    // listener.
    target.btnAddCameraGuideNext = Utils.castView(view, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext'", Button.class);
    view2131361975 = view;
    // The debouncing listener ignores a click that arrives before an earlier one has finished
    // dispatching, so a fast double tap on next does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chk_scannext_agree, "field 'chk_scannext_agree' and method 'onViewClicked'");
    target.chk_scannext_agree = Utils.castView(view, R.id.chk_scannext_agree, "field 'chk_scannext_agree'", CheckedTextView.class);
    view2131362177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_how_add_doorbell, "field 'tv_how_add_doorbell' and method 'onViewClicked'");
    target.tv_how_add_doorbell = Utils.castView(view, R.id.tv_how_add_doorbell, "field 'tv_how_add_doorbell'", TextView.class);
    view2131365191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_add_device_guide_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_add_device_guide_tip1, "field 'tv_add_device_guide_tip1'", TextView.class);
    // The view is stored under a field name that differs from its id, but both refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.btn_guide_no_voice, "field 'no_voice_prompt_was_heard' and method 'onViewClicked'");
    target.no_voice_prompt_was_heard = Utils.castView(view, R.id.btn_guide_no_voice, "field 'no_voice_prompt_was_heard'", TextView.class);
    view2131364080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back is bound only for its click and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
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
    AddDeviceGuideTip1Activity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.iv_add_guide_anim = null;
    target.btnAddCameraGuideNext = null;
    target.chk_scannext_agree = null;
    target.tv_how_add_doorbell = null;
    target.tv_add_device_guide_tip1 = null;
    target.no_voice_prompt_was_heard = null;

    // Each listener holds the final target, so detaching them stops the views from holding the
    // activity.
    view2131361975.setOnClickListener(null);
    view2131361975 = null;
    view2131362177.setOnClickListener(null);
    view2131362177 = null;
    view2131365191.setOnClickListener(null);
    view2131365191 = null;
    view2131364080.setOnClickListener(null);
    view2131364080 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
  }
}
