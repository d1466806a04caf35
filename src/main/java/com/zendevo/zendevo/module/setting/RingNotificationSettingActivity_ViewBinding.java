/*
 * Connects the ringtone screen's layout to its fields and clicks. The constructor looks up the
 * title, list and follow-system icon and assigns them to the activity. It routes the back and save
 * views to onViewClicked. unbind reverses this once, clearing the fields and listeners.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.VariableImageView2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RingNotificationSettingActivity_ViewBinding implements Unbinder {
  private RingNotificationSettingActivity activity;

  private View backView;

  private View saveView;

  /**
   * Each lookup requires the view to exist with the expected type, and the description string
   * names the field or method in any error.
   */
  @UiThread
  public RingNotificationSettingActivity_ViewBinding(RingNotificationSettingActivity target,
      View source) {
    this.activity = target;

    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.imageFollowSystem = Utils.findRequiredViewAsType(source, R.id.image_follow_system, "field 'imageFollowSystem'", VariableImageView2.class);
    backView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // Debounced listeners pass the clicked view itself on, so onViewClicked can switch on its id.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    saveView = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    RingNotificationSettingActivity target = activity;
    // A second unbind call throws, because activity is cleared on the first.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.navigateTitle = null;
    target.listview = null;
    target.imageFollowSystem = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
