/*
 * Connects AccountsActivity to its layout: the constructor looks up the text, image and card views
 * by id and assigns them to the activity's fields. It also attaches click listeners to both
 * account cards, the back view and the login button, and every listener forwards the clicked view
 * to target.onViewClicked. The four clickable views are kept in this object so unbind can remove
 * their listeners after clearing the activity's fields.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountsActivity_ViewBinding implements Unbinder {
    private AccountsActivity target;

    /**
     * References kept only so unbind can remove the click listeners set on these views.
     */
    private View accountOneView;
    private View accountTwoView;
    private View backView;
    private View confirmView;

    @UiThread
    public AccountsActivity_ViewBinding(final AccountsActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or has the wrong view class, so
        // the activity never sees a partly bound screen.
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigateTitle, "field 'navigateTitle'", TextView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
        target.tvAccount1 = Utils.findRequiredViewAsType(source, R.id.tvAccount1, "field 'tvAccount1'", TextView.class);
        target.tvCountry1 = Utils.findRequiredViewAsType(source, R.id.tvCountry1, "field 'tvCountry1'", TextView.class);
        target.tvDevices1 = Utils.findRequiredViewAsType(source, R.id.tvDevices1, "field 'tvDevices1'", TextView.class);
        // The card views are looked up once, then castView checks that the found view is a
        // LinearLayout before it is stored in the field.
        View view = Utils.findRequiredView(source, R.id.lyAccount1, "field 'lyAccount1' and method 'onViewClicked'");
        target.lyAccount1 = Utils.castView(view, R.id.lyAccount1, "field 'lyAccount1'", LinearLayout.class);
        accountOneView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAccount2 = Utils.findRequiredViewAsType(source, R.id.tvAccount2, "field 'tvAccount2'", TextView.class);
        target.tvCountry2 = Utils.findRequiredViewAsType(source, R.id.tvCountry2, "field 'tvCountry2'", TextView.class);
        target.tvDevices2 = Utils.findRequiredViewAsType(source, R.id.tvDevices2, "field 'tvDevices2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lyAccount2, "field 'lyAccount2' and method 'onViewClicked'");
        target.lyAccount2 = Utils.castView(view, R.id.lyAccount2, "field 'lyAccount2'", LinearLayout.class);
        accountTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        target.imgage1 = Utils.findRequiredViewAsType(source, R.id.imgage1, "field 'imgage1'", ImageView.class);
        target.imgage2 = Utils.findRequiredViewAsType(source, R.id.imgage2, "field 'imgage2'", ImageView.class);
        // navigate_left and login_btn have no field in the activity; they are looked up only to
        // receive a click listener.
        view = Utils.findRequiredView(source, R.id.navigate_left, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AccountsActivity target = this.target;
        // unbind can run only once; a second call throws because target was set to null on the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigateTitle = null;
        target.email = null;
        target.tvAccount1 = null;
        target.tvCountry1 = null;
        target.tvDevices1 = null;
        target.lyAccount1 = null;
        target.tvAccount2 = null;
        target.tvCountry2 = null;
        target.tvDevices2 = null;
        target.lyAccount2 = null;
        target.imgage1 = null;
        target.imgage2 = null;

        // Removing the listeners stops the views from holding onto the activity through the
        // anonymous listeners, which capture target.
        accountOneView.setOnClickListener(null);
        accountOneView = null;
        accountTwoView.setOnClickListener(null);
        accountTwoView = null;
        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
