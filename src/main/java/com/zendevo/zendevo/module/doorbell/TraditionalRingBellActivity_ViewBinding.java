/*
 * Binds a TraditionalRingBellActivity to views found under a source view, using ButterKnife's
 * Utils helpers. The constructor stores three TextViews and one RelativeLayout in the activity's
 * fields. It also attaches click listeners to four views, all of which forward the clicked view to
 * the activity's onViewClicked. Those four views are kept in fields so that unbind can later
 * detach their listeners and null every reference.
 */
package com.zendevo.zendevo.module.doorbell;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TraditionalRingBellActivity_ViewBinding implements Unbinder {
  private TraditionalRingBellActivity target;

  private View view2131363899;

  private View view2131362033;

  private View view2131363894;

  private View view2131364676;

  @UiThread
  public TraditionalRingBellActivity_ViewBinding(final TraditionalRingBellActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.ringBellType = Utils.findRequiredViewAsType(source, R.id.ring_bell_type, "field 'ringBellType'", TextView.class);
    target.ringtoneDuration = Utils.findRequiredViewAsType(source, R.id.ringtone_duration, "field 'ringtoneDuration'", TextView.class);
    // One lookup serves both the lyRingtoneDuration field and its click listener. castView then
    // checks that the found view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.ly_ringtone_duration, "field 'lyRingtoneDuration' and method 'onViewClicked'");
    target.lyRingtoneDuration = Utils.castView(view, R.id.ly_ringtone_duration, "field 'lyRingtoneDuration'", RelativeLayout.class);
    view2131363899 = view;
    // A DebouncingOnClickListener calls doClick, and all four listeners hand the clicked view to
    // the same onViewClicked method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish_install, "method 'onViewClicked'");
    view2131363894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_backlight_brightness, "method 'onViewClicked'");
    view2131364676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TraditionalRingBellActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws here because target was already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateTitle = null;
    target.ringBellType = null;
    target.ringtoneDuration = null;
    target.lyRingtoneDuration = null;

    // Removing each listener drops the anonymous listener, which holds a reference to the old
    // target. The views themselves are then released too.
    view2131363899.setOnClickListener(null);
    view2131363899 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131363894.setOnClickListener(null);
    view2131363894 = null;
    view2131364676.setOnClickListener(null);
    view2131364676 = null;
  }
}
