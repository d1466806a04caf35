/*
 * Connects the BPI video setting screen's layout to its activity. It binds the title text and the
 * stream type item as fields and sends taps on the stream type item and the back button to the
 * activity's onClick. unbind() clears both fields, detaches both listeners and throws if called
 * again.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.SettingSelectItem;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BpiVideoSettingActivity_ViewBinding implements Unbinder {
  private BpiVideoSettingActivity target;

  /**
   * Kept so unbind() can remove the stream type item's listener.
   */
  private View viewStreamType;

  /**
   * The back button has no activity field, so this is the only reference to it.
   */
  private View viewBack;

  @UiThread
  public BpiVideoSettingActivity_ViewBinding(BpiVideoSettingActivity target, View source) {
    this.target = target;

    target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.tv_navigate_title, "field 'mNavigateTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.stream_type, "field 'mStreamType' and method 'onClick'");
    // castView checks that the found view is a SettingSelectItem before it is stored.
    target.mStreamType = Utils.castView(view, R.id.stream_type, "field 'mStreamType'", SettingSelectItem.class);
    viewStreamType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button is bound only for its click, which onClick handles by finishing the
    // activity.
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BpiVideoSettingActivity target = this.target;
    // A null target means unbind() has already run, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTitle = null;
    target.mStreamType = null;

    viewStreamType.setOnClickListener(null);
    viewStreamType = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
