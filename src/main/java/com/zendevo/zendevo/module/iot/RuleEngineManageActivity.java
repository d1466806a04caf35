/*
 * Screen for building a new automation rule or editing an existing one, where a rule is a
 * RuleEngine holding a list of triggers and a list of actions. initControl reads an optional rule
 * from the intent; its presence switches on edit mode, fills both lists through their adapters,
 * and shows the rename and delete rows. The add buttons open RuleEngineDeviceListActivity for a
 * result, and onActivityResult appends the returned Trigger or Action and re-measures the list.
 * Saving first checks that triggers and actions are both non-empty. An edited rule is then sent
 * straight to the server; a new rule must first be named in showEditDialog, is given an id in
 * addIOTRule, is saved, and is then started by updateAutomationStatus before the screen closes.
 */
package com.zendevo.zendevo.module.iot;

import app.core.SimpleDialog;

import util.ActivityNavigator;
import app.util.DensityUtils;
import app.util.DigestUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adapter.ActionListAdapter;
import adapter.TriggerListAdapter;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.IOTDeviceFuncDetail;
import com.zendevo.zendevo.entity.IOTDeviceFunction;
import com.zendevo.zendevo.entity.IOTRuleCondition;
import com.zendevo.zendevo.entity.IOTRuleExecute;
import com.zendevo.zendevo.entity.rule.Action;
import com.zendevo.zendevo.entity.rule.RuleEngine;
import com.zendevo.zendevo.entity.rule.Trigger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.request.DeleteRuleEngineRequest;
import app.request.QueryUserIotDeviceDetailRequest;
import app.request.SaveRuleEngineRequest;
import app.request.StartRuleEngine;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

/**
 * The request codes are paired with result codes in onActivityResult; a result is handled only
 * when both values of a pair match.
 */
public class RuleEngineManageActivity extends BaseFragmentActivity {
    /**
     * 自动化添加执行设置
     */
    private static final int ADD_ACTION_CODE = 6;
    /**
     * 自动化添加触发条件
     */
    private static final int ADD_TRIGGER_CODE = 1;
    /**
     * 自动化编辑触发条件
     */
    private static final int EDIT_CONDITION_CODE = 8;
    /**
     * 自动化编辑执行设置
     */
    private static final int EDIT_EXECUTE_CODE = 7;
    /**
     * 自动化新建添加执行设置
     */
    public static final int RESULT_CODE_ADD_EXECUTE = 5;
    /**
     * 自动化新建添加触发条件
     */
    public static final int RESULT_CODE_ADD_TRIGGER = 3;
    /**
     * 自动化新建一键运行
     */
    private static final int RESULT_CODE_TAP_TO_RUN = 2;
    private static final int RESULT_EFFECTIVE_PERIOD = 4;
    private ActionListAdapter actionListAdapter;
    @BindView(R.id.tv_nvr_channel)
    View btn_navigate_right;
    /**
     * Replaced by the device list from queryDeviceFunDetail when that request succeeds; on failure
     * it stays an empty list.
     */
    ArrayList<IOTDeviceFuncDetail> deviceFuncDetails = new ArrayList<>();
    @BindView(R.id.ll_delete_rule)
    LinearLayout ll_delete_rule;
    @BindView(R.id.ll_rule_name)
    View ll_rule_name;
    @BindView(R.id.lv_pinned_section_family_members)
    ListView lv_rule_condition_list;
    @BindView(R.id.lv_rule_execute_list)
    ListView lv_rule_execute_list;
    /**
     * Set by the action adapter's onEdit callback; onActivityResult removes this item before
     * adding the edited one, so it must be set before an edit result comes back.
     */
    private Action mEditedAction;
    /**
     * Set by the trigger adapter's onEdit callback and removed from triggers when an edit result
     * for a condition arrives.
     */
    private Trigger mEditedTrigger;
    @BindView(R.id.navigate_title_0cd8)
    TextView navigate_title;
    private TriggerListAdapter triggerListAdapter;
    @BindView(R.id.tv_tap_to_run)
    TextView tv_add_rule_condition;
    @BindView(R.id.tv_tap_to_run_delete)
    TextView tv_add_rule_execute;
    @BindView(R.id.tv_udi_tittle)
    TextView tv_rule_name;
    @BindView(R.id.tv_storage_used)
    SwipeListLayout sl_tap_to_run;
    /**
     * Comes from the intent in edit mode, or is a fresh RuleEngine in add mode, so after
     * initControl it is not null.
     */
    private RuleEngine iotRule;
    private SimpleDialog mEditDialog;
    private float mDensity;
    /**
     * Starts empty and is replaced by the rule's own trigger list when the trigger view first
     * loads; its size limits adding to five and decides whether back asks to save.
     */
    private List<Trigger> triggers = new ArrayList<>();
    private List<Action> actions = new ArrayList<>();
    /**
     * True only when the intent carried a rule; it chooses update versus add on save and the title
     * of the name dialog.
     */
    private boolean isEdit = false;
    @BindView(R.id.btn_navigate_left)
    View ly_navigate_save;

    /**
     * Saves a new rule; on success it does not close the screen itself but hands the rule to
     * updateAutomationStatus, which hides the progress and finishes.
     */
    private void addIOTRule(RuleEngine rule) {
        showProgress();
        if (rule == null) {
            return;
        }
        // The id is an MD5 digest of the current time in milliseconds, so two rules made in the
        // same millisecond would get the same id.
        String timestamp = System.currentTimeMillis() + "";
        String ruleId = DigestUtil.md5(timestamp);
        // Keeps at most the first 24 characters; a 32-character hex digest, for example, is cut to
        // its first 24.
        if (ruleId.length() > 24) {
            ruleId = ruleId.substring(0, 24);
        }
        rule.setId(ruleId);
        SaveRuleEngineRequest request = new SaveRuleEngineRequest(new Gson().toJson(rule));
        // The whole rule, including its new id, its name, its triggers and its actions, goes to
        // the server as one Gson JSON string.
        RequestManager.getInstance().addRequest(RequestManager.newJsonCommand(7, new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                updateAutomationStatus(rule);
            }

            @Override
            public void onFailure(RequestTask requestTask, int code, String errorMessage) {
                hideProgress("");
                ToastUtils.show(R.string.operate_fail);
            }
        }, request).buildRequest());
    }


    /**
     * Deletes the rule on the server; success closes the screen, and failure keeps it open with a
     * toast so the user can retry.
     */
    private void deleteIOTRule(String ruleId) {
        if (ruleId == null) {
            return;
        }
        showProgress();
        DeleteRuleEngineRequest request = new DeleteRuleEngineRequest(ruleId);
        RequestManager.getInstance().addRequest(RequestManager.newJsonCommand(3, new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object response) {
                hideProgress("");
                finish();
            }

            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
                hideProgress("");
                ToastUtils.show(R.string.operate_fail);
            }
        }, request).buildRequest());
    }

    /**
     * Builds a copy of a device that holds only the functions usable on one side of a rule,
     * copying name, ids, product and uid unchanged.
     */
    private IOTDeviceFuncDetail divideFuncDetail(IOTDeviceFuncDetail iotDeviceFuncDetail, boolean isTrigger) {
        IOTDeviceFuncDetail result = new IOTDeviceFuncDetail();
        result.setDeviceName(iotDeviceFuncDetail.getDeviceName());
        result.setIvid(iotDeviceFuncDetail.getIvid());
        result.setPrdTypeId(iotDeviceFuncDetail.getPrdTypeId());
        result.setProductName(iotDeviceFuncDetail.getProductName());
        result.setUid(iotDeviceFuncDetail.getUid());
        result.setProductType(iotDeviceFuncDetail.getProductType());
        for (IOTDeviceFunction iotDeviceFunction : iotDeviceFuncDetail.getIotDeviceFunctions()) {
            // smartCtrl 1 fits both sides, 2 only triggers and 3 only actions; a function with 3
            // is kept only when isTrigger is false, and any other value is always dropped.
            if ((isTrigger && (iotDeviceFunction.getSmartCtrl() == 1 || iotDeviceFunction.getSmartCtrl() == 2)) ||
                    (!isTrigger && (iotDeviceFunction.getSmartCtrl() == 1 || iotDeviceFunction.getSmartCtrl() == 3))) {
                result.setIotDeviceFunctions(iotDeviceFunction);
            }
        }
        return result;
    }

    /**
     * Reads the intent, sets edit or add mode, and fills the screen for that mode.
     */
    private void initControl() {
        // Binding must run before any of the view fields below are touched.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra key "iot_rule_info" carries a serialized RuleEngine; when it is absent,
            // the screen is in add mode.
            iotRule = (RuleEngine) bundle.getSerializable("iot_rule_info");
            isEdit = iotRule != null;
        }
        ll_delete_rule.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        ll_rule_name.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        ly_navigate_save.setVisibility(View.VISIBLE);
        // Edit mode shows the rule's name and builds both lists at once from the rule's triggers
        // and actions.
        if (iotRule != null) {
            navigate_title.setText(R.string.edit_automation);
            tv_rule_name.setText(iotRule.getName());
            loadAutomationView();
            loadExecuteView();
        } else {
            // Add mode starts from an empty rule, so that later picks and the chosen name have an
            // object to land on.
            iotRule = new RuleEngine();
            // In add mode the title gets 20dp on the left and 30dp on the right, converted to
            // pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtils.dp2px(20, this);
            params.rightMargin = DensityUtils.dp2px(30, this);
            navigate_title.setLayoutParams(params);
            navigate_title.setText(R.string.add_automation);
        }
        // showEditDialog sizes its dialog from this density: 320dp at density 2.0 gives 640
        // pixels.
        mDensity = getResources().getDisplayMetrics().density;
        // The device query starts in both modes and does not block the screen.
        queryDeviceFunDetail();
    }

    /**
     * Shows the trigger list; the first call wraps the rule's trigger list in a new adapter, and
     * later calls only refresh that adapter.
     */
    private void loadAutomationView() {
        lv_rule_condition_list.setVisibility(View.VISIBLE);
        // The delete callback is attached once, along with the adapter, so repeated loads do not
        // stack listeners.
        if (triggerListAdapter == null) {
            triggers = iotRule.getTriggers();
            triggerListAdapter = new TriggerListAdapter(this, triggers);
            lv_rule_condition_list.setAdapter(triggerListAdapter);
            triggerListAdapter.setOnTriggerChangedListener(new TriggerListAdapter.OnTriggerChangedListener() {
                @Override
                public void onDelete(Trigger trigger) {
                    triggers.remove(trigger);
                    triggerListAdapter.updateData(triggers);
                    setListViewHeightBasedOnChildren(lv_rule_condition_list);
                    // Five triggers is the limit for the add button: at 5 it is hidden, and
                    // deleting one brings 4, which shows it again.
                    tv_add_rule_condition.setVisibility(triggers.size() >= 5 ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onEdit(Trigger trigger) {
                    mEditedTrigger = trigger;
                }
            });
        } else {
            triggerListAdapter.notifyDataSetChanged();
        }
        setListViewHeightBasedOnChildren(lv_rule_condition_list);
        tv_add_rule_condition.setVisibility(triggers.size() >= 5 ? View.GONE : View.VISIBLE);
        // Once the trigger list is shown, the tap-to-run swipe row is hidden.
        sl_tap_to_run.setVisibility(View.GONE);
    }

    /**
     * Same pattern as loadAutomationView for actions; the height is measured here only when the
     * adapter is created, so callers that add items re-measure after updateData.
     */
    private void loadExecuteView() {
        if (actionListAdapter == null) {
            actions = iotRule.getActions();
            actionListAdapter = new ActionListAdapter(this, actions);
            lv_rule_execute_list.setAdapter(actionListAdapter);
            setListViewHeightBasedOnChildren(lv_rule_execute_list);
            actionListAdapter.setOnActionChangedListener(new ActionListAdapter.OnActionChangedListener() {
                @Override
                public void onDelete(Action action) {
                    actions.remove(action);
                    actionListAdapter.updateData(actions);
                    setListViewHeightBasedOnChildren(lv_rule_execute_list);
                    tv_add_rule_execute.setVisibility(actions.size() >= 5 ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onEdit(Action action) {
                    mEditedAction = action;
                }
            });
        } else {
            actionListAdapter.notifyDataSetChanged();
        }
        tv_add_rule_execute.setVisibility(actions.size() >= 5 ? View.GONE : View.VISIBLE);
    }


    /**
     * The list from a successful reply is cast without a check to an ArrayList of
     * IOTDeviceFuncDetail.
     */
    private void queryDeviceFunDetail() {
        QueryUserIotDeviceDetailRequest request = new QueryUserIotDeviceDetailRequest(true, false);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object response) {
                deviceFuncDetails = (ArrayList<IOTDeviceFuncDetail>) response;
            }

            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
            }
        }, request).buildRequest());
    }

    /**
     * Sets a ListView's height to fit all its rows, by measuring each row from the adapter and
     * adding one divider between each pair of rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // The list's current width is packed into a measure spec; the row height is measured with
        // spec 0, which lets each row take its natural height.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View itemView = null;
        int itemHeight = 0;
        // The previous row view is passed back as convertView, so an adapter that recycles views
        // can reuse a single view for every measurement.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            itemView = listAdapter.getView(i, itemView, listView);
            if (i == 0) {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            itemView.measure(width, 0);
            itemHeight = itemView.getMeasuredHeight();
            totalHeight += itemHeight;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Three rows of 100px each with a 2px divider give 300 + 2 × 2 = 304px.
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Each dialog here is 320dp wide, turned into pixels by the screen density, and sizes its
     * height to its content.
     */
    private void showAddTaskTip(boolean missingAction) {
        // missingAction picks the message: true for the missing-action tip, false for the
        // missing-trigger tip.
        final SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.common_simple_dialog_layout)
                .setText(R.id.common_simple_dialog_msg_tv, this.getString(missingAction ? R.string.not_execute_tip : R.string.not_threshold_condition))
                .setText(R.id.common_simple_dialog_confirm_btn, this.getString(R.string.confirm)).
                        setTextRes((int) (320.0F * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT).create();
        dialog.setOnClickListener(R.id.common_simple_dialog_confirm_btn, view -> dialog.cancel());
        dialog.show();
    }

    /**
     * Reached only from the delete row, which initControl shows only in edit mode, so iotRule then
     * holds the id of a saved rule.
     */
    private void showDeleteTip() {
        final SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.common_simple_right_left_dialog_layout)
                .setText(R.id.common_simple_dialog_title_tv, this.getString(R.string.device_delete_tip))
                .setText(R.id.common_simple_dialog_left_btn, this.getString(R.string.cancel))
                .setText(R.id.common_simple_dialog_right_btn, this.getString(R.string.delete))
                .setTextRes(((int) (320.0F * getResources().getDisplayMetrics().density)), ViewGroup.LayoutParams.WRAP_CONTENT).create();
        dialog.setOnClickListener(R.id.common_simple_dialog_left_btn, view -> dialog.cancel());
        // Only the right button deletes; the dialog closes first, and deleteIOTRule shows the
        // progress and finishes on success.
        dialog.setOnClickListener(R.id.common_simple_dialog_right_btn, view -> {
            dialog.dismiss();
            deleteIOTRule(iotRule.getId());
        });
        dialog.show();
    }

    private void showSaveTip() {
        final SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.common_simple_right_left_dialog_layout)
                .setText(R.id.common_simple_dialog_title_tv, this.getString(R.string.save_automation_tip))
                .setText(R.id.common_simple_dialog_left_btn, this.getString(R.string.discard))
                .setText(R.id.common_simple_dialog_right_btn, this.getString(R.string.save))
                .setTextRes((int) (320.0F * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT).create();
        // The left button leaves without saving. The right button saves as the save button does.
        dialog.setOnClickListener(R.id.common_simple_dialog_left_btn, view -> {
            dialog.dismiss();
            finish();
        });
        dialog.setOnClickListener(R.id.common_simple_dialog_right_btn, view -> {
            dialog.dismiss();
            onClick(ly_navigate_save);
        });
        dialog.show();
    }

    /**
     * Starts the rule on the server by its id, after a successful save.
     */
    private void updateAutomationStatus(RuleEngine rule) {
        if (rule == null) {
            return;
        }
        StartRuleEngine request = new StartRuleEngine(rule.getId());
        // Both outcomes close the screen; a failed start shows no message, because the rule itself
        // was already saved.
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object response) {
                hideProgress("");
                finish();
            }

            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
                hideProgress("");
                finish();
            }
        }, request).buildRequest());
    }

    /**
     * Saves an edited rule under the id it already has; unlike addIOTRule, it makes no new id and
     * does not call the start request.
     */
    private void updateIOTRule(RuleEngine rule) {
        if (rule == null) {
            return;
        }
        showProgress();
        // Failure keeps the screen open with a toast, so the edits are not lost.
        SaveRuleEngineRequest request = new SaveRuleEngineRequest(new Gson().toJson(rule));
        RequestManager.getInstance().addRequest(RequestManager.newJsonCommand(7, new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object response) {
                hideProgress("");
                finish();
            }

            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
                hideProgress("");
                ToastUtils.show(R.string.operate_fail);
            }
        }, request).buildRequest());
    }

    /**
     * Window setup and setContentView must come before initControl, because binding needs the
     * inflated layout.
     */
    @Override
    public void create() {
        ActivityNavigator.initWindow(this, true, false);
        setContentView(R.layout.activity_rule_engine_manage);
        initControl();
    }

    @Override
    public void destroy() {
    }

    /**
     * Each branch needs a matching request code and result code; an edit result is expected with
     * RESULT_CODE_TAP_TO_RUN.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ADD_TRIGGER_CODE == requestCode && RESULT_CODE_ADD_TRIGGER == resultCode) {
            // For a matching result, data is read without a null check; the trigger comes under
            // "iot_device_trigger".
            Trigger trigger = (Trigger) data.getSerializableExtra("iot_device_trigger");
            if (trigger != null) {
                // The picked trigger is passed to the rule first, so that in add mode the first
                // loadAutomationView builds its adapter over the rule's list, which now includes
                // it.
                iotRule.setTriggers(trigger);
                loadAutomationView();
                if (triggerListAdapter != null) {
                    triggerListAdapter.updateData(triggers);
                    setListViewHeightBasedOnChildren(lv_rule_condition_list);
                }
            }
        } else if (ADD_ACTION_CODE == requestCode && RESULT_CODE_ADD_EXECUTE == resultCode) {
            Action action = (Action) data.getSerializableExtra("iot_device_action");
            if (action != null) {
                iotRule.setActions(action);
                loadExecuteView();
                if (actionListAdapter != null) {
                    actionListAdapter.updateData(actions);
                    setListViewHeightBasedOnChildren(lv_rule_execute_list);
                }
            }
        } else if (EDIT_EXECUTE_CODE == requestCode && RESULT_CODE_TAP_TO_RUN == resultCode) {
            // The edited action is removed before its replacement is added, so an edit takes the
            // place of the item instead of adding a copy.
            actions.remove(mEditedAction);
            IOTDeviceFunction IOTDeviceFunction = (IOTDeviceFunction) data.getSerializableExtra("iot_device_functions");
            // The product type comes as a plain string extra under "iot_product_type".
            String iotProductType = data.getStringExtra("iot_product_type");
            if (IOTDeviceFunction != null) {
                IOTRuleExecute ruleAction = new IOTRuleExecute(IOTDeviceFunction.getIvid(), IOTDeviceFunction.getFuncMode(), IOTDeviceFunction.getDeviceName(), IOTDeviceFunction.getPresetName(), iotProductType);
                // The rule's list holds the Action the picker hands back with the function.
                actions.add((Action) data.getSerializableExtra("iot_device_action"));
                loadExecuteView();
                if (actionListAdapter != null) {
                    actionListAdapter.updateData(actions);
                    setListViewHeightBasedOnChildren(lv_rule_execute_list);
                }
            }
        } else if (EDIT_CONDITION_CODE == requestCode && RESULT_CODE_TAP_TO_RUN == resultCode) {
            // Same replace-on-edit flow for a condition: the old trigger is taken out, and the
            // returned "iot_device_trigger" is added in its place.
            triggers.remove(mEditedTrigger);
            IOTDeviceFunction IOTDeviceFunction = (IOTDeviceFunction) data.getSerializableExtra("iot_device_functions");
            String iotProductType = data.getStringExtra("iot_product_type");
            if (IOTDeviceFunction != null) {
                IOTRuleCondition ruleTrigger = new IOTRuleCondition(IOTDeviceFunction.getIvid(), IOTDeviceFunction.getFuncMode(), IOTDeviceFunction.getRelationId(), IOTDeviceFunction.getLogicId(), IOTDeviceFunction.getDeviceName(), iotProductType);
                triggers.add((Trigger) data.getSerializableExtra("iot_device_trigger"));
                loadAutomationView();
                if (triggerListAdapter != null) {
                    triggerListAdapter.updateData(triggers);
                    setListViewHeightBasedOnChildren(lv_rule_condition_list);
                }
            }
        }
    }

    /**
     * These ids match the bound views as follows: R.id.btn_navigate_left is ly_navigate_save, R.id.ll_delete_rule is
     * ll_delete_rule, R.id.tv_tap_to_run is tv_add_rule_condition and R.id.tv_tap_to_run_delete is tv_add_rule_execute.
     */
    @OnClick({R.id.btn_navigate_left, R.id.ll_rule_name_06cd, R.id.tv_add_rule_condition, R.id.tv_add_rule_execute, R.id.ll_delete_rule, R.id.ly_navigate_save, R.id.tv_tap_to_run, R.id.tv_tap_to_run_delete})
    public void onClick(View v) {
        // Several ids share a branch; a click on any id in a group runs the same action.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                // With nothing picked, back leaves at once; otherwise the user is asked whether to
                // save or discard.
                if (actions.size() == 0 && triggers.size() == 0) {
                    finish();
                } else {
                    showSaveTip();
                }
                break;
            // The rename dialog opens filled with the name currently shown.
            case R.id.ll_rule_name:
            case R.id.ll_rule_name_06cd:
                showEditDialog(tv_rule_name.getText().toString());
                break;
            case R.id.tv_rule_option_one:
            case R.id.tv_tap_to_run:
            case R.id.tv_add_rule_condition:
                // "upload" true asks the device list for a trigger pick; the result returns under
                // ADD_TRIGGER_CODE.
                Intent addConditionIntent = new Intent(this, RuleEngineDeviceListActivity.class);
                addConditionIntent.putExtra("upload", true);
                startActivityForResult(addConditionIntent, ADD_TRIGGER_CODE);
                overridePendingTransition(R.anim.iotc_in_from_right, R.anim.iotc_out_to_left);
                break;
            case R.id.tv_add_rule_execute:
                // "upload" false asks for an action pick.
                Intent addActionIntent = new Intent(this, RuleEngineDeviceListActivity.class);
                addActionIntent.putExtra("upload", false);
                // Passes RESULT_CODE_ADD_EXECUTE (5), the result code that onActivityResult
                // expects for an added action.
                addActionIntent.putExtra("add_rule_execute", RESULT_CODE_ADD_EXECUTE);
                startActivityForResult(addActionIntent, ADD_ACTION_CODE);
                overridePendingTransition(R.anim.iotc_in_from_right, R.anim.iotc_out_to_left);
                break;
            case R.id.ll_delete_rule:
                if ((iotRule != null)) {
                    showDeleteTip();
                }
                break;
            case R.id.tv_rule_option_two:
            case R.id.tv_tap_to_run_delete:
                // Closes the swipe row with animation, then reloads the trigger view, which also
                // hides the row.
                sl_tap_to_run.setStatus(SwipeListLayout.SwipeState.Close, true);
                loadAutomationView();
                break;
            case R.id.ly_navigate_save:
                // Triggers are checked before actions, so when both are empty only the
                // missing-trigger tip appears.
                if (iotRule != null) {
                    if ((iotRule.getTriggers() == null || iotRule.getTriggers().size() == 0)) {
                        showAddTaskTip(false);
                        return;
                    }
                    if ((iotRule.getActions() == null || iotRule.getActions().size() == 0)) {
                        showAddTaskTip(true);
                        return;
                    }
                    // An edited rule is saved at once; a new rule first asks for a name, and its
                    // confirm button runs addIOTRule.
                    if (isEdit) {
                        updateIOTRule(iotRule);
                    } else {
                        showEditDialog("");
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The hardware back key follows the same rule as the left navigation button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (actions.size() == 0 && triggers.size() == 0) {
                finish();
            } else {
                showSaveTip();
            }
            // Returning true stops the system from also finishing the activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    public void showEditDialog(String deviceName) {
        // The dialog cannot be cancelled, so it closes only through its cancel or confirm button.
        mEditDialog = new SimpleDialog.Builder(this).setContentView(R.layout.common_simple_edit_dialog_layout)
                .setCancelable(false).setTextRes((int) (320.0F * mDensity), ViewGroup.LayoutParams.WRAP_CONTENT).create();
        TextView titleTv = (TextView) mEditDialog.findViewById(R.id.common_simple_edit_dialog_title_tv);
        final EditText nameEdit = (EditText) mEditDialog.findViewById(R.id.common_simple_dialog_edit);
        titleTv.setText(isEdit ? R.string.rename_rule : R.string.rule_engine_name);
        nameEdit.setText(deviceName);
        // Drops input that is exactly one newline, such as the Enter key; returning null keeps any
        // other input as typed.
        nameEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int startPos, int endPos) {
                String character = charSequence.toString();
                if (character.contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        }});
        mEditDialog.setOnClickListener(R.id.common_simple_edit_dialog_cancel_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditDialog.dismiss();
            }
        } );
        mEditDialog.setOnClickListener(R.id.common_simple_edit_dialog_confirm_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameEdit.getText().toString();
                // The name must not be blank and must consist only of digits, ASCII letters, + _
                // -, whitespace, CJK characters in 一-龥, and @ $ * ( ), up to 200 characters;
                // "Night light" passes, while "a.b" fails on the dot.
                if (!TextUtils.isEmpty(name.trim()) && name.matches("^[0-9a-zA-Z+_\\-\\s一-龥\\-@$*()]{0,200}")) {
                    // In edit mode the new name is only shown and stored on the rule; it reaches
                    // the server when the user presses save.
                    if (isEdit) {
                        tv_rule_name.setText(name);
                    }
                    if (iotRule != null) {
                        iotRule.setName(name);
                    }
                    mEditDialog.dismiss();
                    // In add mode, confirming the name submits the new rule at once; cancel leaves
                    // the screen open with nothing saved.
                    if (!isEdit) {
                        addIOTRule(iotRule);
                    }
                } else {
                    ToastUtils.showTip(R.string.rule_name_limit_tip);
                }
            }
        });

        mEditDialog.show();
    }
}
