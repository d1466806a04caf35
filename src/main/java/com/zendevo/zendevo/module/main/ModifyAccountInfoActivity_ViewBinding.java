/*
 * Connects a ModifyAccountInfoActivity to its view tree. The constructor finds each required id
 * under source, writes the typed views into the activity's fields, and gives the tappable ones a
 * debounced listener that forwards to onViewClicked(View). Views with listeners are also stored
 * here so unbind() can strip them. unbind() may run once: it clears the activity's fields,
 * detaches every listener and nulls the target so a second call throws.
 */
package com.zendevo.zendevo.module.main;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Keeps one field per view that received a listener. Views bound only as activity fields, such as
 * the email and phone text, the two images and tv_change_password, are not kept because nothing
 * needs detaching from them.
 */
public class ModifyAccountInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a repeat call is detected.
   */
  private ModifyAccountInfoActivity target;

  private View deleteAccountView;

  private View emailLayoutView;

  private View phoneLayoutView;

  private View loginAuthenticationView;

  private View backView;

  private View accountNameView;

  private View modifyPasswordView;

  private View legalView;

  @UiThread
  public ModifyAccountInfoActivity_ViewBinding(ModifyAccountInfoActivity target, View source) {
    this.target = target;

    View view;
    // These two text views are only displayed: no listener is attached and no reference is kept
    // here.
    target.tv_account_email = Utils.findRequiredViewAsType(source, R.id.tv_account_email, "field 'tv_account_email'", TextView.class);
    target.tv_account_phone = Utils.findRequiredViewAsType(source, R.id.tv_account_phone, "field 'tv_account_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_account, "field 'tv_delete_account' and method 'onViewClicked'");
    target.tv_delete_account = Utils.castView(view, R.id.tv_delete_account, "field 'tv_delete_account'", TextView.class);
    deleteAccountView = view;
    // The listener captures target, so unbind() must remove it or the view would keep referring to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyEmail, "field 'lyEmail' and method 'onViewClicked'");
    target.lyEmail = Utils.castView(view, R.id.lyEmail, "field 'lyEmail'", RelativeLayout.class);
    emailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyPhone, "field 'lyPhone' and method 'onViewClicked'");
    target.lyPhone = Utils.castView(view, R.id.lyPhone, "field 'lyPhone'", RelativeLayout.class);
    phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imagePhone = Utils.findRequiredViewAsType(source, R.id.imagePhone, "field 'imagePhone'", ImageView.class);
    target.imageEmail = Utils.findRequiredViewAsType(source, R.id.imageEmail, "field 'imageEmail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_login_authentication, "field 'ly_login_authentication' and method 'onViewClicked'");
    // Stored as a plain View, so no class check is made for this row.
    target.ly_login_authentication = view;
    loginAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_change_password = Utils.findRequiredViewAsType(source, R.id.tv_change_password, "field 'tv_change_password'", TextView.class);
    // The next four ids get only a listener. onViewClicked maps them to finishing the activity and
    // to opening the name, password and legal screens, and no activity field receives them.
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_account_info_activity_07e6, "method 'onViewClicked'");
    accountNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_account_info_activity_0778, "method 'onViewClicked'");
    modifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_account_info_activity_07cb, "method 'onViewClicked'");
    legalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyAccountInfoActivity target = this.target;
    // target is cleared before anything else, so a second call stops at this check; the activity's
    // fields are nulled before the listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so adding a binding means adding a
    // matching line.
    target.tv_account_email = null;
    target.tv_account_phone = null;
    target.tv_delete_account = null;
    target.lyEmail = null;
    target.lyPhone = null;
    target.imagePhone = null;
    target.imageEmail = null;
    target.ly_login_authentication = null;
    target.tv_change_password = null;

    // Each removal drops the view's reference to its anonymous listener and, through it, to the
    // activity.
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    emailLayoutView.setOnClickListener(null);
    emailLayoutView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    loginAuthenticationView.setOnClickListener(null);
    loginAuthenticationView = null;
    backView.setOnClickListener(null);
    backView = null;
    accountNameView.setOnClickListener(null);
    accountNameView = null;
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    legalView.setOnClickListener(null);
    legalView = null;
  }
}
