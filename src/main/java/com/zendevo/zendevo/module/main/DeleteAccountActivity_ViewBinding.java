/*
 * Binds DeleteAccountActivity's views and clicks for ButterKnife. The constructor looks up the
 * three texts and the confirm button by id and stores them in the activity's fields. It also
 * routes clicks on the confirm and back views to the activity's onClick. It keeps the two
 * clickable views so unbind can detach their listeners and clear every field it set. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value is how a repeated unbind is detected.
   */
  private DeleteAccountActivity target;
  
  private View viewDeleteConfirm;
  
  private View viewBack;
  
  @UiThread
  public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
    this.target = target;
    target.tv_delete_account_confirm1 = Utils.findRequiredViewAsType(source, R.id.tv_delete_account_confirm1, "field 'tv_delete_account_confirm1'", TextView.class);
    target.tv_delete_account_confirm2 = Utils.findRequiredViewAsType(source, R.id.tv_delete_account_confirm2, "field 'tv_delete_account_confirm2'", TextView.class);
    target.tv_delete_account_confirm3 = Utils.findRequiredViewAsType(source, R.id.tv_delete_account_confirm3, "field 'tv_delete_account_confirm3'", TextView.class);
    // One lookup serves both the field and the click listener. If the id is missing, the
    // description string appears in the thrown exception's message.
    View view = Utils.findRequiredView(source, R.id.btn_delete_account_confirm, "field 'btn_delete_account_confirm' and method 'onClick'");
    target.btn_delete_account_confirm = Utils.castView(view, R.id.btn_delete_account_confirm, "field 'btn_delete_account_confirm'", Button.class);
    this.viewDeleteConfirm = view;
    // The debouncing listener drops clicks that come too soon after one already handled, then
    // forwards the rest to onClick.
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
    DeleteAccountActivity deleteAccountActivity = this.target;
    if (deleteAccountActivity != null) {
      this.target = null;
      deleteAccountActivity.tv_delete_account_confirm1 = null;
      deleteAccountActivity.tv_delete_account_confirm2 = null;
      deleteAccountActivity.tv_delete_account_confirm3 = null;
      deleteAccountActivity.btn_delete_account_confirm = null;
      // Removing the listeners means the views no longer reference the activity through the
      // anonymous listener.
      this.viewDeleteConfirm.setOnClickListener(null);
      this.viewDeleteConfirm = null;
      this.viewBack.setOnClickListener(null);
      this.viewBack = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
