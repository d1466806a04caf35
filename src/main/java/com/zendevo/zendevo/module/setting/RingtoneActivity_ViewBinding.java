/*
 * Binds the bell-tone screen's title and list fields and routes its back view to the no-argument
 * onViewClicked. unbind can run only once and clears the fields and the listener.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RingtoneActivity_ViewBinding implements Unbinder {
  private RingtoneActivity activity;

  private View backView;

  /**
   * The lookups require each view to exist with the expected type, and the strings name the target
   * field or method in any error.
   */
  @UiThread
  public RingtoneActivity_ViewBinding(RingtoneActivity target, View source) {
    this.activity = target;

    target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    backView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RingtoneActivity target = activity;
    // Clearing activity first makes a repeated unbind throw instead of nulling the fields twice.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.navigateTitle = null;
    target.listview = null;

    // The listener is removed before the reference is dropped, so the back view no longer calls
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
