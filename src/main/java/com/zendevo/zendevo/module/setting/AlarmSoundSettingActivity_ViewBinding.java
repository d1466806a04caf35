/*
 * Connects AlarmSoundSettingActivity to its layout. The constructor looks up four views and stores
 * them in the activity's fields. It also registers the activity's onClick on five more views
 * through debouncing listeners, keeping those five views in fields. unbind later removes those
 * listeners and clears the activity's fields, which is why the activity null-checks its views
 * inside device callbacks.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;

public class AlarmSoundSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the binding as released.
   */
  private AlarmSoundSettingActivity target;

  /**
   * These view references are kept only so unbind can detach each click listener.
   */
  private View view2131364462;

  private View view2131364461;

  private View view2131362033;

  private View view2131362051;

  private View view2131365284;

  @UiThread
  public AlarmSoundSettingActivity_ViewBinding(final AlarmSoundSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the given description, when the id is missing or has
    // another type, so the layout must contain all four views.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.iv_message_setting_default_check = Utils.findRequiredViewAsType(source, R.id.iv_message_setting_default_check, "field 'iv_message_setting_default_check'", ImageView.class);
    target.iv_message_setting_custom_check = Utils.findRequiredViewAsType(source, R.id.iv_message_setting_custom_check, "field 'iv_message_setting_custom_check'", ImageView.class);
    target.sl_message_setting_custom = Utils.findRequiredViewAsType(source, R.id.sl_message_setting_custom, "field 'sl_message_setting_custom'", SwipeListLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_message_setting_default, "method 'onClick'");
    view2131364462 = view;
    // DebouncingOnClickListener drops a click that follows another too closely. Each wrapper
    // forwards to the activity's single onClick, which dispatches by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message_setting_custom, "method 'onClick'");
    view2131364461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'onClick'");
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_setting_add_custom, "method 'onClick'");
    view2131362051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_setting_delete_custom, "method 'onClick'");
    view2131365284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmSoundSettingActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled below before
    // the cleanup runs.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.navigate_title = null;
    target.iv_message_setting_default_check = null;
    target.iv_message_setting_custom_check = null;
    target.sl_message_setting_custom = null;

    view2131364462.setOnClickListener(null);
    view2131364462 = null;
    view2131364461.setOnClickListener(null);
    view2131364461 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;
    view2131362051.setOnClickListener(null);
    view2131362051 = null;
    view2131365284.setOnClickListener(null);
    view2131365284 = null;
  }
}
