/*
 * Binds the menu screen's title field and its back, ringtone and notification views. All three
 * clicks are sent to one onViewClicked, which tells them apart by view id. unbind clears these
 * once and throws if called again.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RingtonesActivity_ViewBinding implements Unbinder {
  private RingtonesActivity activity;

  private View backView;

  private View ringtoneView;

  private View notificationView;

  /**
   * Each required lookup fails with the given description if the view is missing or has the wrong
   * type.
   */
  @UiThread
  public RingtonesActivity_ViewBinding(RingtonesActivity target, View source) {
    this.activity = target;

    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    // Each listener passes its own view, which the activity's switch on view id relies on.
    backView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    ringtoneView = Utils.findRequiredView(source, R.id.ringtone, "method 'onViewClicked'");
    ringtoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    notificationView = Utils.findRequiredView(source, R.id.notification, "method 'onViewClicked'");
    notificationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    RingtonesActivity target = activity;
    // The activity reference is cleared first, so a second unbind fails fast.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.navigateTitle = null;

    // Each listener is detached before its view reference is dropped, so the views stop calling
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    ringtoneView.setOnClickListener(null);
    ringtoneView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
  }
}
