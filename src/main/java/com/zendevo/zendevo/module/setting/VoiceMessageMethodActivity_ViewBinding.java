/*
 * Binds the reminder-mode screen's title and two check-mark images to a
 * VoiceMessageMethodActivity. Clicks from the back button and the two option rows go to its
 * onClick(View). The three clickable views are kept only here, so unbind, which may run once, can
 * remove their listeners after nulling the activity's fields.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VoiceMessageMethodActivity_ViewBinding implements Unbinder {
  private VoiceMessageMethodActivity target;

  private View viewBack;

  private View viewMissed;

  private View viewImmediately;

  /**
   * Runs on the main thread before the activity uses its fields. The check marks are plain fields
   * with no listener.
   */
  @UiThread
  public VoiceMessageMethodActivity_ViewBinding(final VoiceMessageMethodActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.iv_message_missed_check = Utils.findRequiredViewAsType(source, R.id.iv_message_missed_check, "field 'iv_message_missed_check'", ImageView.class);
    target.iv_message_immediately_check = Utils.findRequiredViewAsType(source, R.id.iv_message_immediately_check, "field 'iv_message_immediately_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // Each listener forwards to target.onClick, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_missed, "method 'onClick'");
    viewMissed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_immediately, "method 'onClick'");
    viewImmediately = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing target first makes a repeated call throw.
   */
  @Override
  public void unbind() {
    VoiceMessageMethodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.iv_message_missed_check = null;
    target.iv_message_immediately_check = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMissed.setOnClickListener(null);
    viewMissed = null;
    viewImmediately.setOnClickListener(null);
    viewImmediately = null;
  }
}
