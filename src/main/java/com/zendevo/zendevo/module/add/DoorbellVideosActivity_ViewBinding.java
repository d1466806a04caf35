/*
 * Connects a DoorbellVideosActivity to its view tree. The constructor looks up the title text and
 * five clickable views by id, and sends each click through a debouncing listener to the activity's
 * single onClick(View), which tells the sources apart by id. unbind reverses this: it clears the
 * activity's title field and detaches every listener, so the view tree no longer holds references
 * back into the activity. unbind may run only once.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DoorbellVideosActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value is how a second unbind call is detected.
   */
  private DoorbellVideosActivity target;

  /**
   * Kept only so unbind can detach the listener from this view; the four fields below do the same
   * for their views.
   */
  private View view2131362033;

  private View view2131363952;

  private View view2131363743;

  private View view2131363768;

  private View view2131363865;

  @UiThread
  public DoorbellVideosActivity_ViewBinding(final DoorbellVideosActivity target, View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // findRequiredView throws if the id is absent from source, so every listed id must exist in
    // the activity's layout.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    view2131362033 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread has
    // finished with the previous one, so a double tap does not open the same screen twice.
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
    view = Utils.findRequiredView(source, R.id.rl_install, "method 'onClick'");
    view2131363768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_powerkit, "method 'onClick'");
    view2131363865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoorbellVideosActivity target = this.target;
    // Guards against a second unbind, when this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;

    // Removing the listeners drops the anonymous classes that captured target, which releases the
    // activity.
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131363952.setOnClickListener(null);
    view2131363952 = null;
    view2131363743.setOnClickListener(null);
    view2131363743 = null;
    view2131363768.setOnClickListener(null);
    view2131363768 = null;
    view2131363865.setOnClickListener(null);
    view2131363865 = null;
  }
}
