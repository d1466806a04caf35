/*
 * Connects ShareWithFamilyDetailActivity to its layout. The constructor finds each view by id in
 * source and assigns it to the activity's field, and it routes the share, stop-share, save and
 * back clicks to onViewClicked. The clickable views are also kept in this object's own fields, so
 * unbind can remove their listeners after it has nulled every activity field. The object is built
 * once per binding, and unbind may be called only once.
 */
package com.zendevo.zendevo.module.setting;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareWithFamilyDetailActivity_ViewBinding implements Unbinder {
    private ShareWithFamilyDetailActivity target;

    /**
     * Kept only so unbind can detach the listeners; the activity's fields are nulled before these
     * are used.
     */
    private View viewShare;
    private View viewStopShare;
    private View viewRightSave;
    private View viewBack;

    @UiThread
    public ShareWithFamilyDetailActivity_ViewBinding(final ShareWithFamilyDetailActivity target, View source) {
        this.target = target;

        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        target.tv_member_name = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tv_member_name'", TextView.class);
        target.tv_member_email = Utils.findRequiredViewAsType(source, R.id.tv_member_email, "field 'tv_member_email'", TextView.class);
        target.rg_share_detail_period = Utils.findRequiredViewAsType(source, R.id.rg_share_detail_period, "field 'rg_share_detail_period'", RadioGroup.class);
        // One local view variable is reused for each clickable view, then cast to the field's
        // declared type before it is stored.
        View view = Utils.findRequiredView(source, R.id.btn_share_family_detail_share, "field 'btn_share_family_detail_share' and method 'onViewClicked'");
        target.btn_share_family_detail_share = Utils.castView(view, R.id.btn_share_family_detail_share, "field 'btn_share_family_detail_share'", Button.class);
        viewShare = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeated taps, which keeps a
        // double tap from sending the share request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share_family_detail_stop_share, "field 'btn_share_family_detail_stop_share' and method 'onViewClicked'");
        target.btn_share_family_detail_stop_share = Utils.castView(view, R.id.btn_share_family_detail_stop_share, "field 'btn_share_family_detail_stop_share'", TextView.class);
        viewStopShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onViewClicked'");
        target.ly_navigate_rightsave = Utils.castView(view, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave'", RelativeLayout.class);
        viewRightSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tb_control_device = Utils.findRequiredViewAsType(source, R.id.tb_control_device, "field 'tb_control_device'", VariableToggleButton.class);
        target.tb_alarm_messages = Utils.findRequiredViewAsType(source, R.id.tb_alarm_messages, "field 'tb_alarm_messages'", VariableToggleButton.class);
        target.ll_permission_live_control = Utils.findRequiredView(source, R.id.ll_permission_live_control, "field 'll_permission_live_control'");
        target.ll_permission_live = Utils.findRequiredView(source, R.id.ll_permission_live, "field 'll_permission_live'");
        target.ll_permission_alarm = Utils.findRequiredView(source, R.id.ll_permission_alarm, "field 'll_permission_alarm'");
        // The back button gets a click listener but no activity field, and its id reaches the
        // finish branch of onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local first so the activity's fields can still be cleared after this
        // object's reference is set to null.
        ShareWithFamilyDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before anything else makes a second call hit the check above and throw,
        // instead of clearing a null activity.
        this.target = null;

        target.navigate_title = null;
        target.tv_member_name = null;
        target.tv_member_email = null;
        target.rg_share_detail_period = null;
        target.btn_share_family_detail_share = null;
        target.btn_share_family_detail_stop_share = null;
        target.ly_navigate_rightsave = null;
        target.tb_control_device = null;
        target.tb_alarm_messages = null;
        target.ll_permission_live_control = null;
        target.ll_permission_live = null;
        target.ll_permission_alarm = null;

        // Removing the listeners stops a late click from calling onViewClicked on an activity
        // whose fields are now null.
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewStopShare.setOnClickListener(null);
        viewStopShare = null;
        viewRightSave.setOnClickListener(null);
        viewRightSave = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
