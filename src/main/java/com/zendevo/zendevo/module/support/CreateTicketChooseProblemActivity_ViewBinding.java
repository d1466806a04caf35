/*
 * Connects CreateTicketChooseProblemActivity's title and problem list to views found in source,
 * failing if either id is missing. Back clicks go through a debouncing listener to onClick. unbind
 * clears them once and refuses a repeat.
 */
package com.zendevo.zendevo.module.support;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateTicketChooseProblemActivity_ViewBinding implements Unbinder {
  private CreateTicketChooseProblemActivity target;

  /**
   * Only the back view's listener needs releasing, because list item clicks are set by the
   * activity itself.
   */
  private View view2131362033;

  @UiThread
  public CreateTicketChooseProblemActivity_ViewBinding(
      final CreateTicketChooseProblemActivity target, View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.lv_problem = Utils.findRequiredViewAsType(source, R.id.lv_problem, "field 'lv_problem'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateTicketChooseProblemActivity target = this.target;
    // A repeated unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.lv_problem = null;

    this.view2131362033.setOnClickListener(null);
    this.view2131362033 = null;
  }
}
