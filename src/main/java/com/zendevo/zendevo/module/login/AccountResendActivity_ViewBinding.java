/*
 * Connects AccountResendActivity to its layout: the constructor finds each required view in the
 * source view by id and stores it in the activity's matching field, and unbind clears those fields
 * again. The activity relies on these fields being set before initViews runs.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.Utils;

public class AccountResendActivity_ViewBinding implements Unbinder {
    private AccountResendActivity target;

    @UiThread
    public AccountResendActivity_ViewBinding(AccountResendActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class, so a layout mismatch fails at bind time rather than later.
        target.btn_resend_verification = Utils.findRequiredViewAsType(source, R.id.btn_resend_verification, "field 'btn_resend_verification'", Button.class);
        target.tv_verify_account = Utils.findRequiredViewAsType(source, R.id.tv_verify_account, "field 'tv_verify_account'", TextView.class);
        target.navigate_left = Utils.findRequiredView(source, R.id.navigate_left, "field 'navigate_left'");
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigateTitle, "field 'navigateTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        AccountResendActivity target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_resend_verification = null;
        target.tv_verify_account = null;
        target.navigate_left = null;
        target.navigateTitle = null;
    }
}
