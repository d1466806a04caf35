/*
 * Binds OneTouchCallActivity's title and device-name text views, and routes clicks on the accept
 * and reject buttons to its onClick. It uses ButterKnife's required lookups, which fail on a
 * missing view or a view of the wrong type. The buttons are kept in fields so unbind can detach
 * their listeners. unbind clears everything once and throws IllegalStateException if called again.
 */
package com.zendevo.zendevo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OneTouchCallActivity_ViewBinding implements Unbinder {
  private OneTouchCallActivity target;
  private View acceptButton;
  private View rejectButton;

  @UiThread
  public OneTouchCallActivity_ViewBinding(final OneTouchCallActivity target, View source) {
    this.target = target;
    target.tv_video_call_title = Utils.findRequiredViewAsType(source, R.id.tv_video_call_title, "field 'tv_video_call_title'", TextView.class);
    target.tv_video_call_device_name = Utils.findRequiredViewAsType(source, R.id.tv_video_call_device_name, "field 'tv_video_call_device_name'", TextView.class);
    // The description text is used only in the lookup's error message; the button itself is not
    // stored on the activity.
    View acceptView = Utils.findRequiredView(source, R.id.btn_accept, "method 'onClick'");
    this.acceptButton = acceptView;
      // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
      // first one, so a fast double tap reaches onClick once.
      acceptView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      View rejectView = Utils.findRequiredView(source, R.id.btn_reject, "method 'onClick'");
      this.rejectButton = rejectView;
      rejectView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
  }

  @Override
  public void unbind() {
    OneTouchCallActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.tv_video_call_title = null;
      target.tv_video_call_device_name = null;
        // Listeners are removed before the references are dropped, so the buttons no longer call
        // into the released activity.
        acceptButton.setOnClickListener(null);
        acceptButton = null;
        rejectButton.setOnClickListener(null);
        rejectButton = null;
    }
  }
}
