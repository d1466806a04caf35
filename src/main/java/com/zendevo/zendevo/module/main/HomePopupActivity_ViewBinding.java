/*
 * Connects HomePopupActivity's views. The popup image field is filled from the source view, and
 * the close and link views both send clicks to onViewClicked through debouncing listeners, which
 * unbind detaches again.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class HomePopupActivity_ViewBinding implements Unbinder {
  private HomePopupActivity target;

  /**
   * The close and link views are held so unbind can clear their listeners.
   */
  private View viewClose;

  private View viewLink;

  @UiThread
  public HomePopupActivity_ViewBinding(final HomePopupActivity target, View source) {
    this.target = target;

    View view;
    target.popImage = Utils.findRequiredViewAsType(source, R.id.pop_image_id, "field 'popImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pop_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    // Reuses the local view variable for the second clickable view. Both handlers share one method
    // and are told apart by view id.
    view = Utils.findRequiredView(source, R.id.pop_link, "method 'onViewClicked'");
    viewLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomePopupActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popImage = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewLink.setOnClickListener(null);
    viewLink = null;
  }
}
