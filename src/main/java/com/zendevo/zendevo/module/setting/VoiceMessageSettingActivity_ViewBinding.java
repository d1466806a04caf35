/*
 * Connects VoiceMessageSettingActivity to its layout. The constructor looks up four views into the
 * activity's fields and gives five more a click listener that forwards to the activity's onClick.
 * The five clicked views are kept in fields so unbind can detach their listeners. unbind clears
 * everything and may run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VoiceMessageSettingActivity_ViewBinding implements Unbinder {
  private VoiceMessageSettingActivity target;

  private View customView;

  private View defaultView;

  private View backView;

  private View recordView;

  private View deleteView;

  @UiThread
  public VoiceMessageSettingActivity_ViewBinding(final VoiceMessageSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the message names the
    // field.
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.iv_message_setting_default_check = Utils.findRequiredViewAsType(source, R.id.iv_message_setting_default_check, "field 'iv_message_setting_default_check'", ImageView.class);
    target.iv_message_setting_custom_check = Utils.findRequiredViewAsType(source, R.id.iv_message_setting_custom_check, "field 'iv_message_setting_custom_check'", ImageView.class);
    target.sl_message_setting_custom = Utils.findRequiredViewAsType(source, R.id.sl_message_setting_custom, "field 'sl_message_setting_custom'", SwipeListLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_message_setting_default, "method 'onClick'");
    defaultView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards them, so a
    // quick double tap on, say, the record button does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_setting_custom, "method 'onClick'");
    customView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigate_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message_setting_record, "method 'onClick'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_setting_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceMessageSettingActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the views and the activity in
    // both directions.
    target.navigate_title = null;
    target.iv_message_setting_default_check = null;
    target.iv_message_setting_custom_check = null;
    target.sl_message_setting_custom = null;

    defaultView.setOnClickListener(null);
    defaultView = null;
    customView.setOnClickListener(null);
    customView = null;
    backView.setOnClickListener(null);
    backView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
