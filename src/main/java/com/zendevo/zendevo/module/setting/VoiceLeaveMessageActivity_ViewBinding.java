/*
 * Binds the voice-message screen's views to fields of a VoiceLeaveMessageActivity and sends clicks
 * from five views to its onClick(View). The constructor stores each view on the activity and keeps
 * its own reference to each clickable one. unbind may run only once; it nulls those fields and
 * detaches the listeners through the saved references.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the target and the five clickable views. The settings row, the mode row and the back
 * button exist only here, with no activity field.
 */
public class VoiceLeaveMessageActivity_ViewBinding implements Unbinder {
  private VoiceLeaveMessageActivity target;

  private View viewVoiceMessage;

  private View viewSubscribe;

  private View viewVoiceSetting;

  private View viewMessageMethod;

  private View viewBack;

  /**
   * Must run on the main thread, with the inflated layout as source, before the activity reads any
   * bound field. A missing id fails here, and the description string names the field it served.
   */
  @UiThread
  public VoiceLeaveMessageActivity_ViewBinding(final VoiceLeaveMessageActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    // The switch and the subscribe text are both fields and click sources, so the same looked-up
    // view is cast and then given the listener.
    view = Utils.findRequiredView(source, R.id.tb_voice_message, "field 'tb_voice_message' and method 'onClick'");
    target.tb_voice_message = Utils.castView(view, R.id.tb_voice_message, "field 'tb_voice_message'", ToggleButton.class);
    viewVoiceMessage = view;
    // Each listener forwards to target.onClick. The debouncing base class drops repeat clicks that
    // arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_voice_setting = Utils.findRequiredViewAsType(source, R.id.tv_voice_setting, "field 'tv_voice_setting'", TextView.class);
    target.tv_message_method = Utils.findRequiredViewAsType(source, R.id.tv_message_method, "field 'tv_message_method'", TextView.class);
    target.tv_cloud_service_expired = Utils.findRequiredViewAsType(source, R.id.tv_cloud_service_expired, "field 'tv_cloud_service_expired'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cloud_service_subscribe, "field 'tv_cloud_service_subscribe' and method 'onClick'");
    target.tv_cloud_service_subscribe = Utils.castView(view, R.id.tv_cloud_service_subscribe, "field 'tv_cloud_service_subscribe'", TextView.class);
    viewSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The settings group is only stored, with no listener; the activity shows or hides it.
    target.ll_voice_message_set = Utils.findRequiredView(source, R.id.ll_voice_message_set, "field 'll_voice_message_set'");
    view = Utils.findRequiredView(source, R.id.ll_voice_setting, "method 'onClick'");
    viewVoiceSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_method, "method 'onClick'");
    viewMessageMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulling target first makes a second call throw rather than clear the fields twice.
   */
  @Override
  public void unbind() {
    VoiceLeaveMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.tb_voice_message = null;
    target.tv_voice_setting = null;
    target.tv_message_method = null;
    target.tv_cloud_service_expired = null;
    target.tv_cloud_service_subscribe = null;
    target.ll_voice_message_set = null;

    // Listeners are removed through the saved views, because the activity's fields are already
    // null.
    viewVoiceMessage.setOnClickListener(null);
    viewVoiceMessage = null;
    viewSubscribe.setOnClickListener(null);
    viewSubscribe = null;
    viewVoiceSetting.setOnClickListener(null);
    viewVoiceSetting = null;
    viewMessageMethod.setOnClickListener(null);
    viewMessageMethod = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
