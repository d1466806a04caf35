/*
 * Connects DeletePhoneAccountConfirmActivity's delete, keep and back views to its onClick through
 * debouncing listeners. It sets no fields on the activity. The three views are kept only so unbind
 * can remove their listeners. unbind works once and throws IllegalStateException on a repeat call.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeletePhoneAccountConfirmActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as cleared.
   */
  private DeletePhoneAccountConfirmActivity target;
  
  private View viewDelete;
  
  private View viewKeep;
  
  private View viewBack;
  
  @UiThread
  public DeletePhoneAccountConfirmActivity_ViewBinding(final DeletePhoneAccountConfirmActivity target, View source) {
    this.target = target;
    // A missing id throws with the given description, so the layout must contain all three views.
    View view = Utils.findRequiredView(source, R.id.btn_delete_account_confirm_del, "method 'onClick'");
    this.viewDelete = view;
    // Taps that follow a handled tap too closely are dropped, so a quick double tap reaches
    // onClick only once.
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
    DeletePhoneAccountConfirmActivity deletePhoneAccountConfirmActivity = this.target;
    if (deletePhoneAccountConfirmActivity != null) {
      this.target = null;
      // Each listener holds the activity, so detaching it leaves the views with no path back to
      // the unbound activity.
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
