/*
 * Connects MessageManageFragment's fields to its layout: a NoScrollViewPager, three
 * TabmenuMessagesrImageview views, three clickable layouts, and the status bar and navigation bar
 * views. Clicks on the three layouts and on the edit-setting image all go to the fragment's single
 * onClick, which receives the clicked view. The constructor stores each clickable view in a field
 * here so unbind can later clear its listener. unbind nulls the fragment's fields, removes the
 * listeners and throws if it is called again.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.TabmenuMessagesrImageview;
import com.zendevo.zendevo.module.cloudvideo.userwidget.NoScrollViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MessageManageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already cleared and makes a second
   * unbind throw.
   */
  private MessageManageFragment target;

  private View viewLyWarning;

  private View viewLyMessages;

  private View viewLyActivityCenter;

  /**
   * The edit-setting image has no fragment field, so this reference is the only one kept for
   * removing its listener.
   */
  private View viewImgEditSetting;

  @UiThread
  public MessageManageFragment_ViewBinding(final MessageManageFragment target, View source) {
    this.target = target;

    View view;
    target.vp_manage = Utils.findRequiredViewAsType(source, R.id.vp_manage, "field 'vp_manage'", NoScrollViewPager.class);
    target.img_warning = Utils.findRequiredViewAsType(source, R.id.img_warning, "field 'img_warning'", TabmenuMessagesrImageview.class);
    target.img_messages = Utils.findRequiredViewAsType(source, R.id.img_messages, "field 'img_messages'", TabmenuMessagesrImageview.class);
    target.img_activity_center = Utils.findRequiredViewAsType(source, R.id.img_activity_center, "field 'img_activity_center'", TabmenuMessagesrImageview.class);
    // Each of these layouts is both stored in a fragment field and given a click listener, so the
    // single lookup serves both.
    view = Utils.findRequiredView(source, R.id.ly_warning, "field 'ly_warning' and method 'onClick'");
    target.ly_warning = view;
    viewLyWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_messages, "field 'ly_messages' and method 'onClick'");
    target.ly_messages = view;
    viewLyMessages = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_activity_center, "field 'ly_activity_center' and method 'onClick'");
    target.ly_activity_center = view;
    viewLyActivityCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views are only bound to fields and get no listener.
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    target.ly_navigate_message_bar = Utils.findRequiredView(source, R.id.ly_navigate_message_bar, "field 'ly_navigate_message_bar'");
    view = Utils.findRequiredView(source, R.id.img_edit_setting, "method 'onClick'");
    viewImgEditSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageManageFragment target = this.target;
    // Fails fast when unbind is called after the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_manage = null;
    target.img_warning = null;
    target.img_messages = null;
    target.img_activity_center = null;
    target.ly_warning = null;
    target.ly_messages = null;
    target.ly_activity_center = null;
    target.status_bar_view = null;
    target.ly_navigate_message_bar = null;

    // Detaching each listener stops the views from holding the fragment after unbinding.
    viewLyWarning.setOnClickListener(null);
    viewLyWarning = null;
    viewLyMessages.setOnClickListener(null);
    viewLyMessages = null;
    viewLyActivityCenter.setOnClickListener(null);
    viewLyActivityCenter = null;
    viewImgEditSetting.setOnClickListener(null);
    viewImgEditSetting = null;
  }
}
