/*
 * Connects AlexaNameUpdateActivity's annotated fields and its onClick method to the inflated
 * views, and releases them again. The constructor looks up three views by id into the target's
 * package-visible fields. It also attaches a DebouncingOnClickListener to four clickable views,
 * each forwarding to target.onClick, and keeps those four views so that unbind can detach the
 * listeners. unbind clears every reference the constructor set and throws IllegalStateException on
 * a second call.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlexaNameUpdateActivity_ViewBinding implements Unbinder {
  private AlexaNameUpdateActivity target;

  private View viewSave;

  private View viewBack;

  private View viewHelp;

  private View viewTip;

  @UiThread
  public AlexaNameUpdateActivity_ViewBinding(final AlexaNameUpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
    target.et_alexa_name = Utils.findRequiredViewAsType(source, R.id.et_alexa_name, "field 'et_alexa_name'", CommonEditText.class);
    target.fl_camera_name = Utils.findRequiredViewAsType(source, R.id.fl_camera_name, "field 'fl_camera_name'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_alexa_name_save, "method 'onClick'");
    viewSave = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has handled the
    // previous one, so a fast double tap on save starts the chain once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigate_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alexa_help, "method 'onClick'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alexa_tip, "method 'onClick'");
    viewTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Keeps a local copy so the target's fields can still be cleared after this.target is nulled,
    // which marks the binding as released.
    AlexaNameUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTitle = null;
    target.et_alexa_name = null;
    target.fl_camera_name = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewTip.setOnClickListener(null);
    viewTip = null;
  }
}
