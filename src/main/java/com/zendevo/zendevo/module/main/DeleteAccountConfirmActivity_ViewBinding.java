/*
 * Connects DeleteAccountConfirmActivity to its layout for ButterKnife. The constructor looks up
 * the three tip texts into the activity's fields. It attaches a debouncing click listener to the
 * delete, keep and back views, each forwarding to the activity's onClick. The three clickable
 * views are kept only so unbind can strip their listeners. unbind clears the tips and listeners
 * once and throws IllegalStateException if called again.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeleteAccountConfirmActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until the first unbind, which uses null to detect a repeat
   * call.
   */
  private DeleteAccountConfirmActivity target;
  
  private View viewDelete;
  
  private View viewKeep;
  
  private View viewBack;
  
  @UiThread
  public DeleteAccountConfirmActivity_ViewBinding(final DeleteAccountConfirmActivity target, View source) {
    this.target = target;
    target.tv_delete_account_notice_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_delete_account_notice_tip1, "field 'tv_delete_account_notice_tip1'", TextView.class);
    target.tv_delete_account_notice_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_delete_account_notice_tip2, "field 'tv_delete_account_notice_tip2'", TextView.class);
    target.tv_delete_account_notice_tip3 = Utils.findRequiredViewAsType(source, R.id.tv_delete_account_notice_tip3, "field 'tv_delete_account_notice_tip3'", TextView.class);
    // The activity has no fields for the buttons, so this lookup only feeds the listener and the
    // kept reference. A missing id throws with the given description.
    View view = Utils.findRequiredView(source, R.id.btn_delete_account_confirm_del, "method 'onClick'");
    this.viewDelete = view;
    // Clicks that arrive too soon after a handled one are dropped before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.btn_delete_account_confirm_keep, "method 'onClick'");
    this.viewKeep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    this.viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
  }
  
  @Override
  public void unbind() {
    DeleteAccountConfirmActivity deleteAccountConfirmActivity = this.target;
    if (deleteAccountConfirmActivity != null) {
      this.target = null;
      deleteAccountConfirmActivity.tv_delete_account_notice_tip1 = null;
      deleteAccountConfirmActivity.tv_delete_account_notice_tip2 = null;
      deleteAccountConfirmActivity.tv_delete_account_notice_tip3 = null;
      // Each anonymous listener holds the activity, so removing them breaks that reference from
      // the views.
      this.viewDelete.setOnClickListener(null);
      this.viewDelete = null;
      this.viewKeep.setOnClickListener(null);
      this.viewKeep = null;
      this.viewBack.setOnClickListener(null);
      this.viewBack = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
