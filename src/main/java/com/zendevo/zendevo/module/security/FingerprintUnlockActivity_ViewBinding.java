/*
 * ButterKnife binding for FingerprintUnlockActivity. The constructor fills its three TextView
 * fields from the source view and sends clicks on the password link and the retry icon to the
 * activity's onClick through debouncing listeners. unbind undoes all of this.
 */
package com.zendevo.zendevo.module.security;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Keeps the target and the two clickable views, so unbind can detach their listeners.
 */
public class FingerprintUnlockActivity_ViewBinding implements Unbinder {
  private FingerprintUnlockActivity target;

  private View viewSignInWithPassword;

  private View viewFingerprintRetry;

  @UiThread
  public FingerprintUnlockActivity_ViewBinding(final FingerprintUnlockActivity target, View source) {
    this.target = target;

    View view;
    target.tv_unlock_user = Utils.findRequiredViewAsType(source, R.id.tv_unlock_user, "field 'tv_unlock_user'", TextView.class);
    target.tv_finger_singin_tip = Utils.findRequiredViewAsType(source, R.id.tv_finger_singin_tip, "field 'tv_finger_singin_tip'", TextView.class);
    // The password link is both a field and a click source, so it is found once, cast for the
    // field and kept for unbind. The retry icon is only a click source and has no field.
    view = Utils.findRequiredView(source, R.id.tv_sign_in_with_password, "field 'tv_sign_in_with_password' and method 'onClick'");
    target.tv_sign_in_with_password = Utils.castView(view, R.id.tv_sign_in_with_password, "field 'tv_sign_in_with_password'", TextView.class);
    viewSignInWithPassword = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fingerprint_retry, "method 'onClick'");
    viewFingerprintRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FingerprintUnlockActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_unlock_user = null;
    target.tv_finger_singin_tip = null;
    target.tv_sign_in_with_password = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the activity.
    viewSignInWithPassword.setOnClickListener(null);
    viewSignInWithPassword = null;
    viewFingerprintRetry.setOnClickListener(null);
    viewFingerprintRetry = null;
  }
}
