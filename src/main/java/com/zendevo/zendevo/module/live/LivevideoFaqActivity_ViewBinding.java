/*
 * Connects LivevideoFaqActivity's title field to its view and routes taps on the back area to the
 * activity's onClick through a debouncing listener. unbind clears the title field and that
 * listener, and a second call throws.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LivevideoFaqActivity_ViewBinding implements Unbinder {
  private LivevideoFaqActivity target;

  /**
   * Kept only so unbind can remove its listener; the back area is not an activity field.
   */
  private View navigateLeftView;

  @UiThread
  public LivevideoFaqActivity_ViewBinding(final LivevideoFaqActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if the layout has no TextView under this id.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_navigate_left, "method 'onClick'");
    navigateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LivevideoFaqActivity target = this.target;
    // The target reference doubles as the once-only flag for unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;

    navigateLeftView.setOnClickListener(null);
    navigateLeftView = null;
  }
}
