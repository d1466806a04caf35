/*
 * Binds the rule editing screen. Thirteen activity fields are filled from the layout, and nine
 * views get debounced click listeners that all call the activity's onClick, which must switch on
 * view id. A view that both fills a field and takes clicks is looked up once and used for both.
 * The nine clickable views are also held here, so unbind() can null the fields and then detach
 * their listeners; unbind() may run only once.
 */
package com.zendevo.zendevo.module.iot;

import com.zendevo.zendevo.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zendevo.zendevo.common.userwidget.SwipeListLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IOTRuleManageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second call fails at once.
   */
  private IOTRuleManageActivity target;

  /**
   * Listener holders, each nulled by unbind after its listener is detached. The last three have no
   * activity field.
   */
  private View addRuleConditionView;

  private View addRuleExecuteView;

  private View llRuleNameView;

  private View lyNavigateSaveView;

  private View llRuleEffectivePeriodView;

  private View llDeleteRuleView;

  private View navigateBackView;

  private View ruleConditionTipView;

  private View ruleExecuteTipView;

  @UiThread
  public IOTRuleManageActivity_ViewBinding(IOTRuleManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // TextView; each names the field in its message.
    view = Utils.findRequiredView(source, R.id.tv_add_rule_condition, "field 'tv_add_rule_condition' and method 'onClick'");
    target.tv_add_rule_condition = Utils.castView(view, R.id.tv_add_rule_condition, "field 'tv_add_rule_condition'", TextView.class);
    addRuleConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Not clickable, so it is looked up with findRequiredViewAsType and not kept here.
    target.lv_rule_condition_list = Utils.findRequiredViewAsType(source, R.id.lv_rule_condition_list, "field 'lv_rule_condition_list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_rule_execute, "field 'tv_add_rule_execute' and method 'onClick'");
    target.tv_add_rule_execute = Utils.castView(view, R.id.tv_add_rule_execute, "field 'tv_add_rule_execute'", TextView.class);
    addRuleExecuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field lv_rule_execute_list is filled from id lv_rule_execute_list_0714, so the layout
    // must keep that id, whatever the field is called.
    target.lv_rule_execute_list = Utils.findRequiredViewAsType(source, R.id.lv_rule_execute_list_0714, "field 'lv_rule_execute_list'", ListView.class);
    target.sl_tap_to_run = Utils.findRequiredViewAsType(source, R.id.sl_tap_to_run, "field 'sl_tap_to_run'", SwipeListLayout.class);
    target.tv_rule_name = Utils.findRequiredViewAsType(source, R.id.tv_rule_name, "field 'tv_rule_name'", TextView.class);
    // The field ll_rule_name comes from id ll_rule_name_06cd and is kept as a plain View.
    view = Utils.findRequiredView(source, R.id.ll_rule_name_06cd, "field 'll_rule_name' and method 'onClick'");
    target.ll_rule_name = view;
    llRuleNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Assigned but given no listener, so taps on btn_navigate_right do not reach onClick through
    // this binding.
    target.btn_navigate_right = Utils.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
    view = Utils.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save' and method 'onClick'");
    target.ly_navigate_save = view;
    lyNavigateSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rule_effective_period, "field 'll_rule_effective_period' and method 'onClick'");
    target.ll_rule_effective_period = view;
    llRuleEffectivePeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_effective_period = Utils.findRequiredViewAsType(source, R.id.tv_effective_period, "field 'tv_effective_period'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_delete_rule, "field 'll_delete_rule' and method 'onClick'");
    // Cast to LinearLayout, so the layout must use a LinearLayout or a subclass for this id.
    target.ll_delete_rule = Utils.castView(view, R.id.ll_delete_rule, "field 'll_delete_rule'", LinearLayout.class);
    llDeleteRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
    navigateBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ruleConditionTipView holds tv_tap_to_run and ruleExecuteTipView holds tv_tap_to_run_delete.
    // Neither view is an activity field.
    view = Utils.findRequiredView(source, R.id.tv_tap_to_run, "method 'onClick'");
    ruleConditionTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tap_to_run_delete, "method 'onClick'");
    ruleExecuteTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IOTRuleManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call throws rather than reaching the
    // views below, which are already null.
    this.target = null;

    // All thirteen fields filled in the constructor are nulled, including btn_navigate_right,
    // which has no listener.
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
    target.ll_rule_effective_period = null;
    target.tv_effective_period = null;
    target.ll_delete_rule = null;

    // Listeners come off all nine held views. Each anonymous listener captures the activity, so
    // this ends the views' reference to it.
    addRuleConditionView.setOnClickListener(null);
    addRuleConditionView = null;
    addRuleExecuteView.setOnClickListener(null);
    addRuleExecuteView = null;
    llRuleNameView.setOnClickListener(null);
    llRuleNameView = null;
    lyNavigateSaveView.setOnClickListener(null);
    lyNavigateSaveView = null;
    llRuleEffectivePeriodView.setOnClickListener(null);
    llRuleEffectivePeriodView = null;
    llDeleteRuleView.setOnClickListener(null);
    llDeleteRuleView = null;
    navigateBackView.setOnClickListener(null);
    navigateBackView = null;
    ruleConditionTipView.setOnClickListener(null);
    ruleConditionTipView = null;
    ruleExecuteTipView.setOnClickListener(null);
    ruleExecuteTipView = null;
  }
}
