/*
 * Connects the station-account activity's five fields to their views and sends clicks on the
 * left-navigation and next buttons to its onClick method. ButterKnife.bind in that activity
 * creates this object. The constructor fails if a view id is missing or has the wrong type. unbind
 * clears the fields and listeners and throws if it is called twice.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModifyStationAccountActivity_ViewBinding implements Unbinder {
    private ModifyStationAccountActivity target;
    /**
     * Only the two click targets are kept here, since unbind must remove their listeners; the
     * other views are reached through the activity's fields.
     */
    private View navigateLeftView;
    private View navigateNextView;

    @UiThread
    public ModifyStationAccountActivity_ViewBinding(final ModifyStationAccountActivity modifyStationAccountActivity, View view) {
        this.target = modifyStationAccountActivity;
        modifyStationAccountActivity.et_username = Utils.findRequiredViewAsType(view, R.id.et_username, "field 'et_username'", CommonEditText.class);
        modifyStationAccountActivity.et_password1 = Utils.findRequiredViewAsType(view, R.id.et_password1, "field 'et_password1'", CommonEditText.class);
        modifyStationAccountActivity.et_password2 = Utils.findRequiredViewAsType(view, R.id.et_password2, "field 'et_password2'", CommonEditText.class);
        modifyStationAccountActivity.navigate_title = Utils.findRequiredViewAsType(view, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        modifyStationAccountActivity.btn_navigate_right = Utils.findRequiredView(view, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        // Neither button has a field, so each is looked up only to attach a debounced listener.
        // The listener passes the clicked view to onClick, which branches on its id.
        View navigateLeft = Utils.findRequiredView(view, R.id.btn_navigate_left, "method 'onClick'");
        this.navigateLeftView = navigateLeft;
        navigateLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                modifyStationAccountActivity.onClick(clickedView);
            }
        });
        View navigateNext = Utils.findRequiredView(view, R.id.btn_navigate_next, "method 'onClick'");
        this.navigateNextView = navigateNext;
        navigateNext.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                modifyStationAccountActivity.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first turns a second unbind into an IllegalStateException.
        ModifyStationAccountActivity modifyStationAccountActivity = this.target;
        if (modifyStationAccountActivity != null) {
            this.target = null;
            modifyStationAccountActivity.et_username = null;
            modifyStationAccountActivity.et_password1 = null;
            modifyStationAccountActivity.et_password2 = null;
            modifyStationAccountActivity.navigate_title = null;
            modifyStationAccountActivity.btn_navigate_right = null;
            // Detaching the listeners drops their references to the activity.
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.navigateNextView.setOnClickListener(null);
            this.navigateNextView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
