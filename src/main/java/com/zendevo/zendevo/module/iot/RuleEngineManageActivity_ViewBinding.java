/*
 * Fills a RuleEngineManageActivity's view fields from a layout and sends taps on eight views to
 * the activity's single onClick handler; unbind later undoes both. The constructor looks up each
 * view by id in the given source view and casts it where the field has a narrower type. It also
 * keeps a private reference to every clickable view so that unbind can detach its listener. Each
 * listener is a DebouncingOnClickListener that passes the tapped view on, so onClick tells the
 * views apart by id. unbind may run only once, because it nulls target and a second call then
 * throws.
 */
package com.zendevo.zendevo.module.iot;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RuleEngineManageActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private RuleEngineManageActivity target;

    /**
     * This and the seven View fields below are kept only so unbind can remove each click listener.
     */
    private View addRuleConditionView;

    private View addRuleExecuteView;

    private View ruleNameView;

    private View navigateSaveView;

    private View deleteRuleView;

    private View navigateLeftView;

    private View ruleOptionOneView;

    private View ruleOptionTwoView;

    @UiThread
    public RuleEngineManageActivity_ViewBinding(RuleEngineManageActivity target, View source) {
        this.target = target;

        // Reused for every lookup that needs both a field and a listener, or a listener alone.
        View view;
        // findRequiredView throws when the id is missing from the layout; the description string
        // only names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_add_rule_condition, "field 'tv_add_rule_condition' and method 'onClick'");
        target.tv_add_rule_condition = Utils.castView(view, R.id.tv_add_rule_condition, "field 'tv_add_rule_condition'", TextView.class);
        addRuleConditionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The list gets no listener, so no private reference to it is kept.
        target.lv_rule_condition_list = Utils.findRequiredViewAsType(source, R.id.lv_rule_condition_list, "field 'lv_rule_condition_list'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_rule_execute, "field 'tv_add_rule_execute' and method 'onClick'");
        target.tv_add_rule_execute = Utils.castView(view, R.id.tv_add_rule_execute, "field 'tv_add_rule_execute'", TextView.class);
        addRuleExecuteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lv_rule_execute_list = Utils.findRequiredViewAsType(source, R.id.lv_rule_execute_list, "field 'lv_rule_execute_list'", ListView.class);
        target.sl_tap_to_run = Utils.findRequiredViewAsType(source, R.id.sl_tap_to_run, "field 'sl_tap_to_run'", SwipeListLayout.class);
        target.tv_rule_name = Utils.findRequiredViewAsType(source, R.id.tv_rule_name, "field 'tv_rule_name'", TextView.class);
        // ll_rule_name is stored as a plain View, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.ll_rule_name, "field 'll_rule_name' and method 'onClick'");
        target.ll_rule_name = view;
        ruleNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The right navigation button is bound as a field only and gets no click listener.
        target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
        view = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
        target.ly_navigate_save = view;
        navigateSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_delete_rule, "field 'll_delete_rule' and method 'onClick'");
        target.ll_delete_rule = Utils.castView(view, R.id.ll_delete_rule, "field 'll_delete_rule'", LinearLayout.class);
        deleteRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The left button and the two option views get no activity field; the activity sees them
        // only as the view passed to onClick.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        navigateLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rule_option_one, "method 'onClick'");
        ruleOptionOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rule_option_two, "method 'onClick'");
        ruleOptionTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the activity's fields be cleared after this.target is nulled.
        RuleEngineManageActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_add_rule_condition = null;
        target.lv_rule_condition_list = null;
        target.tv_add_rule_execute = null;
        target.lv_rule_execute_list = null;
        target.sl_tap_to_run = null;
        target.tv_rule_name = null;
        target.ll_rule_name = null;
        target.btn_navigate_right = null;
        target.ly_navigate_save = null;
        target.navigate_title = null;
        target.ll_delete_rule = null;

        // Each anonymous listener captures target, so clearing the listeners drops the views'
        // references to the activity.
        addRuleConditionView.setOnClickListener(null);
        addRuleConditionView = null;
        addRuleExecuteView.setOnClickListener(null);
        addRuleExecuteView = null;
        ruleNameView.setOnClickListener(null);
        ruleNameView = null;
        navigateSaveView.setOnClickListener(null);
        navigateSaveView = null;
        deleteRuleView.setOnClickListener(null);
        deleteRuleView = null;
        navigateLeftView.setOnClickListener(null);
        navigateLeftView = null;
        ruleOptionOneView.setOnClickListener(null);
        ruleOptionOneView = null;
        ruleOptionTwoView.setOnClickListener(null);
        ruleOptionTwoView = null;
    }
}
