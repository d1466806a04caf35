/*
 * Wires ModifyNVRAccountActivity to its layout through ButterKnife. The constructor looks up each
 * view by id and stores it on the activity, and unbind reverses that. Lookups go through
 * Utils.findRequiredView, so a missing id makes the constructor throw rather than leave a null
 * field. Every click listener is a DebouncingOnClickListener, which drops a repeat click that
 * arrives before the previous one has been handled.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the account form fields and sends clicks from the submit button and both left navigation
 * buttons to the activity's onClick. unbind releases all of them.
 */
public class ModifyNVRAccountActivity_ViewBinding implements Unbinder {
    private ModifyNVRAccountActivity target;
    private View view2131362033;
    private View view2131362031;
    private View view2131362035;

    @UiThread
    public ModifyNVRAccountActivity_ViewBinding(final ModifyNVRAccountActivity t, View view) {
        // target is set first, and unbind treats a non-null target as the sign that the bindings
        // are still live.
        this.target = t;
        t.et_username = Utils.findRequiredViewAsType(view, R.id.et_username, "field 'et_username'", CommonEditText.class);
        t.et_password1 = Utils.findRequiredViewAsType(view, R.id.et_password1, "field 'et_password1'", CommonEditText.class);
        t.et_password2 = Utils.findRequiredViewAsType(view, R.id.et_password2, "field 'et_password2'", CommonEditText.class);
        t.navigate_title = Utils.findRequiredViewAsType(view, R.id.tv_navigate_title, "field 'navigate_title'", TextView.class);
        // btn_navigate_right, the screen's submit button, and the two left buttons below are kept
        // in fields so that unbind can detach their listeners.
        (t.btn_navigate_right = this.view2131362035 = Utils.findRequiredView(view, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        (this.view2131362033 = Utils.findRequiredView(view, R.id.btn_navigate_left, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
        (this.view2131362031 = Utils.findRequiredView(view, R.id.btn_navigate_left2, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // unbind may run only once: a second call finds target null and throws
        // IllegalStateException.
        ModifyNVRAccountActivity t = this.target;
        if (t != null) {
            this.target = null;
            t.et_username = null;
            t.et_password1 = null;
            t.et_password2 = null;
            t.navigate_title = null;
            t.btn_navigate_right = null;
            // Listeners are removed through the stored views, not through the activity fields
            // nulled just above, which is why these view fields are kept.
            this.view2131362033.setOnClickListener(null);
            this.view2131362033 = null;
            this.view2131362031.setOnClickListener(null);
            this.view2131362031 = null;
            this.view2131362035.setOnClickListener(null);
            this.view2131362035 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
