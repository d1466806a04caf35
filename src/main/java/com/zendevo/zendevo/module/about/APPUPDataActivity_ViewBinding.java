/*
 * Wires APPUPDataActivity to its layout. The constructor looks up each required view in source and
 * stores it in the activity's package-visible fields. Four of the views get a debouncing click
 * listener that forwards to the activity's onClick, and those four are also kept here so unbind
 * can detach their listeners. unbind is one-shot: it clears the activity reference, then nulls the
 * activity's fields and the listeners.
 */
package com.zendevo.zendevo.module.about;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class APPUPDataActivity_ViewBinding implements Unbinder {
  private APPUPDataActivity activity;

  private View upadataButtonView;

  private View navigateLeftView;

  private View checkUpdateView;

  private View closeView;

  /**
   * Utils.findRequiredView throws with the quoted description when an id is absent, so the layout
   * must hold all eight field views plus the add-new-camera and add-confirm views.
   */
  @UiThread
  public APPUPDataActivity_ViewBinding(APPUPDataActivity target, View source) {
    activity = target;
    target.navigate_title = Utils.findRequiredViewAsType(source,R.id.navigate_title ,"field 'navigate_title'" , TextView.class);
    target.ly_loading = Utils.findRequiredView(source, R.id.ly_loading, "field 'ly_loading'");
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.progressbar_tip = Utils.findRequiredViewAsType(source, R.id.progressbar_tip, "field 'progressbar_tip'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_upadata, "field 'btn_upadata' and method 'onClick'");
    target.btn_upadata = Utils.castView(view, R.id.btn_upadata, "field 'btn_upadata'", Button.class);
    upadataButtonView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a burst of
    // taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.ll_faild = Utils.findRequiredView(source, R.id.ll_faild, "field 'll_faild'");
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "field 'btn_navigate_left' and method 'onClick'");
    target.btn_navigate_left = view;
    navigateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views bind only the click method, not a field, so the reference here exists solely
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_add_new_camera, "method 'onClick'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_confirm, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    APPUPDataActivity target = activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing activity first marks the binding as released, so the check above rejects any second
    // call.
    activity = null;

    target.navigate_title = null;
    target.ly_loading = null;
    target.tv_desc = null;
    target.progressbar_tip = null;
    target.btn_upadata = null;
    target.progressbar = null;
    target.ll_faild = null;
    target.btn_navigate_left = null;

    // Removing the listeners drops the views' references back to the activity held by the
    // anonymous listeners.
    upadataButtonView.setOnClickListener(null);
    upadataButtonView = null;
    navigateLeftView.setOnClickListener(null);
    navigateLeftView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
