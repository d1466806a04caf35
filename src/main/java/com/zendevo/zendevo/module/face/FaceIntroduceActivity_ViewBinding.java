/*
 * Wires FaceIntroduceActivity's views with ButterKnife. The constructor looks up the title text
 * view and attaches debounced click listeners to the back button and the enable button, and both
 * listeners forward to onViewClicked. unbind reverses this by clearing the field and detaching
 * both listeners, and it throws if called a second time.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class FaceIntroduceActivity_ViewBinding implements Unbinder {
  private FaceIntroduceActivity target;

  /**
   * Kept so that unbind can detach the back button's listener after the activity is released.
   */
  private View view2131362033;

  private View view2131362083;

  @UiThread
  public FaceIntroduceActivity_ViewBinding(final FaceIntroduceActivity target, View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enable_right_now, "method 'onViewClicked'");
    view2131362083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceIntroduceActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;

    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131362083.setOnClickListener(null);
    view2131362083 = null;
  }
}
