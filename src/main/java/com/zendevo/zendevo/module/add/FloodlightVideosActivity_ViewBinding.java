/*
 * Binds a FloodlightVideosActivity to its view tree. The title text view is stored in the
 * activity's field, and the back button, wiring row and chime type row each forward clicks through
 * a debouncing listener to the activity's onClick. unbind later clears that field and detaches the
 * three listeners; a second unbind call fails with IllegalStateException.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FloodlightVideosActivity_ViewBinding implements Unbinder {
  private FloodlightVideosActivity target;

  /**
   * Held so unbind can remove this view's listener; the next two fields do the same for their
   * views.
   */
  private View view2131362033;

  private View view2131363952;

  private View view2131363743;

  @UiThread
  public FloodlightVideosActivity_ViewBinding(final FloodlightVideosActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id or if the view is not a TextView.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wiring, "method 'onClick'");
    view2131363952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chime_type, "method 'onClick'");
    view2131363743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FloodlightVideosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;

    // Detaching the listeners drops the anonymous classes that captured target.
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131363952.setOnClickListener(null);
    view2131363952 = null;
    view2131363743.setOnClickListener(null);
    view2131363743 = null;
  }
}
