/*
 * Connects the skip button and ad image in a LoadActivity's view tree to its onClick through
 * debouncing click listeners. unbind removes both listeners and drops the references.
 */
package com.zendevo.zendevo;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoadActivity_ViewBinding implements Unbinder {
  private LoadActivity activity;

  private View jumpClickListenerView;

  private View adClickListenerView;

  @UiThread
  public LoadActivity_ViewBinding(final LoadActivity target, View source) {
    this.activity = target;

    View view;
    // findRequiredView throws if the id is absent from the source view, naming the onClick method
    // in its message.
    view = Utils.findRequiredView(source, R.id.jump_btn, "method 'onClick'");
    jumpClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_imageview, "method 'onClick'");
    adClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since the activity reference is cleared on the first.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    jumpClickListenerView.setOnClickListener(null);
    jumpClickListenerView = null;
    adClickListenerView.setOnClickListener(null);
    adClickListenerView = null;
  }
}
