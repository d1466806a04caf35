/*
 * Connects IntelligentRecognitionActivity to its layout. The constructor looks up seven views in
 * source by id and stores them in the activity's fields. It also routes clicks on the buy button,
 * the save row and the left navigation button to the activity's onClick through debouncing
 * listeners. unbind undoes this by nulling the fields and detaching the three listeners. The
 * constructor must run first, and unbind may run only once per instance, because a second call
 * throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class IntelligentRecognitionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means the bindings are gone,
   * which is how a repeated unbind is detected.
   */
  private IntelligentRecognitionActivity target;

  /**
   * Clickable views are kept apart from the activity fields so unbind can still remove their
   * listeners after the fields are nulled; the left navigation button has no activity field at
   * all.
   */
  private View viewIntelligentRecognitionBuy;

  private View viewNavigateSave;

  private View viewPreviousStep;

  @UiThread
  public IntelligentRecognitionActivity_ViewBinding(final IntelligentRecognitionActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.ll_intelligent_recognition_buy = Utils.findRequiredView(source, R.id.ll_intelligent_recognition_buy, "field 'll_intelligent_recognition_buy'");
    target.gridView_smart_switch = Utils.findRequiredViewAsType(source, R.id.gridView_smart_switch, "field 'gridView_smart_switch'", GridView.class);
    target.tv_intelligent_recognition_tip = Utils.findRequiredViewAsType(source, R.id.tv_intelligent_recognition_tip, "field 'tv_intelligent_recognition_tip'", TextView.class);
    // Each lookup here is required, so a layout missing one of these ids fails during construction
    // rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.btn_intelligent_recognition_buy, "field 'btn_intelligent_recognition_buy' and method 'onClick'");
    target.btn_intelligent_recognition_buy = Utils.castView(view, R.id.btn_intelligent_recognition_buy, "field 'btn_intelligent_recognition_buy'", Button.class);
    viewIntelligentRecognitionBuy = view;
    // The debouncing listener drops a rapid repeat tap, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
    target.ly_navigate_save = view;
    viewNavigateSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_navigate_save = Utils.findRequiredViewAsType(source, R.id.tv_navigate_save, "field 'tv_navigate_save'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    viewPreviousStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntelligentRecognitionActivity target = this.target;
    // Checked before anything is cleared, so a second unbind throws without touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.ll_intelligent_recognition_buy = null;
    target.gridView_smart_switch = null;
    target.tv_intelligent_recognition_tip = null;
    target.btn_intelligent_recognition_buy = null;
    target.ly_navigate_save = null;
    target.tv_navigate_save = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which capture the
    // activity.
    viewIntelligentRecognitionBuy.setOnClickListener(null);
    viewIntelligentRecognitionBuy = null;
    viewNavigateSave.setOnClickListener(null);
    viewNavigateSave = null;
    viewPreviousStep.setOnClickListener(null);
    viewPreviousStep = null;
  }
}
