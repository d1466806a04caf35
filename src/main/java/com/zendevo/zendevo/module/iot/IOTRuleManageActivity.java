/*
 * Edits one IOTRule in place: the rule's own condition and action lists back the two adapters.
 * Every change, whether a delete from a row, a device picked in a child screen, or the tap-to-run
 * row removed, mutates those lists or the rule type. The matching load…View call then refreshes
 * the visibility and the list. Child screens report back through onActivityResult, where the
 * request code decides whether a result becomes a condition, an action or a new effective period.
 * Saving checks the rule and, for a new rule, asks for a name first. toJson then serializes the
 * rule for the add or update request, and a success closes the screen.
 */
package com.zendevo.zendevo.module.iot;

import app.core.SimpleDialog;

import util.ActivityNavigator;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.IOTDeviceFunction;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.entity.IOTRuleCondition;
import com.zendevo.zendevo.entity.IOTRuleExecute;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.request.AddIOTRuleEntity;
import app.request.IotRuleDelete;
import app.request.UpdateIotRuleRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

/**
 * Adds or edits an IoT rule (IOTRule). A rule handed in under "iot_rule_info" is edited; without
 * it a new rule is made. A rule without conditions is a tap-to-run rule (type 1), shown as the
 * "tap to run" row; deleting that row, or adding a device condition, makes it an automation (type
 * 2) with up to five conditions and an effective period. Every rule needs at least one action.
 * Conditions and actions are picked in RuleEngineDeviceListActivity.
 */
public class IOTRuleManageActivity extends BaseActivity {

    /**
     * Request codes; onActivityResult uses them to tell a picked condition from a picked action.
     */
    private static final int ADD_CONDITION_CODE = 1;
    private static final int ADD_EXECUTE_CODE = 6;
    private static final int EFFECTIVE_PERIOD_CODE = 4;
    /** Result code of IOTRuleEffectivePeriodActivity's save. */
    private static final int RESULT_EFFECTIVE_PERIOD = 4;
    /**
     * At most five conditions and five actions; each add link hides at five.
     */
    private static final int MAX_ITEMS = 5;

    @BindView(R.id.tv_add_rule_condition)
    TextView tv_add_rule_condition;
    @BindView(R.id.lv_rule_condition_list)
    ListView lv_rule_condition_list;
    @BindView(R.id.tv_add_rule_execute)
    TextView tv_add_rule_execute;
    @BindView(R.id.lv_rule_execute_list_0714)
    ListView lv_rule_execute_list;
    @BindView(R.id.sl_tap_to_run)
    SwipeListLayout sl_tap_to_run;
    @BindView(R.id.tv_rule_name)
    TextView tv_rule_name;
    @BindView(R.id.ll_rule_name_06cd)
    View ll_rule_name;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ll_rule_effective_period)
    View ll_rule_effective_period;
    @BindView(R.id.tv_effective_period)
    TextView tv_effective_period;
    @BindView(R.id.ll_delete_rule)
    LinearLayout ll_delete_rule;

    /**
     * The rule being built. Its lists are the adapters' data, so changes show after
     * notifyDataSetChanged.
     */
    private IOTRule iotRule;
    /**
     * Picks the delete and rename rows, the title, update versus add, and whether saving first
     * asks for a name.
     */
    private boolean isEdit = false;
    private RuleItemAdapter conditionAdapter;
    private RuleItemAdapter executeAdapter;

    @Override
    public void create() {
        ActivityNavigator.initWindow(this, true, false);
        setContentView(R.layout.activity_iot_rule_manage);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            iotRule = (IOTRule) bundle.getSerializable("iot_rule_info");
        }
        isEdit = iotRule != null;
        if (iotRule == null) {
            // A new rule starts as tap-to-run, status 1, effective all day from 00:00 to 23:59.
            iotRule = new IOTRule();
            iotRule.setRuleType(1);
            iotRule.setStatus(1);
            iotRule.setStime("00:00");
            iotRule.setEtime("23:59");
        }
        // The delete and rename rows exist only for a rule that is already stored.
        ll_delete_rule.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        ll_rule_name.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        ly_navigate_save.setVisibility(View.VISIBLE);
        navigate_title.setText(isEdit ? R.string.edit_automation : R.string.add_automation);
        tv_rule_name.setText(iotRule.getRuleName());

        // Deleting a row removes it from the rule's list, then refreshes the add link and the
        // list.
        conditionAdapter = new RuleItemAdapter(iotRule.getIotRuleConditions(), item -> {
            iotRule.getIotRuleConditions().remove(item);
            loadConditionView();
        });
        lv_rule_condition_list.setAdapter(conditionAdapter);
        executeAdapter = new RuleItemAdapter(iotRule.getIotRuleExecutes(), item -> {
            iotRule.getIotRuleExecutes().remove(item);
            loadExecuteView();
        });
        lv_rule_execute_list.setAdapter(executeAdapter);
        loadConditionView();
        loadExecuteView();
        showEffectivePeriod();
    }

    private boolean isTapToRun() {
        return iotRule.getRuleType() == 1;
    }

    /** Tap-to-run shows the single "tap to run" row; an automation shows its conditions. */
    private void loadConditionView() {
        boolean tapToRun = isTapToRun();
        sl_tap_to_run.setVisibility(tapToRun ? View.VISIBLE : View.GONE);
        lv_rule_condition_list.setVisibility(tapToRun ? View.GONE : View.VISIBLE);
        ll_rule_effective_period.setVisibility(tapToRun ? View.GONE : View.VISIBLE);
        // The add-condition link shows only for an automation with fewer than five conditions.
        tv_add_rule_condition.setVisibility(!tapToRun && iotRule.getIotRuleConditions().size() < MAX_ITEMS ? View.VISIBLE : View.GONE);
        conditionAdapter.notifyDataSetChanged();
        RuleEngineManageActivity.setListViewHeightBasedOnChildren(lv_rule_condition_list);
    }

    private void loadExecuteView() {
        // The add-action link hides once five actions exist.
        tv_add_rule_execute.setVisibility(iotRule.getIotRuleExecutes().size() < MAX_ITEMS ? View.VISIBLE : View.GONE);
        executeAdapter.notifyDataSetChanged();
        RuleEngineManageActivity.setListViewHeightBasedOnChildren(lv_rule_execute_list);
    }

    private void showEffectivePeriod() {
        tv_effective_period.setText(iotRule.getStime() + "-" + iotRule.getEtime());
    }

    /** "HH:mm" into {hour, minute}; text that does not parse gives the fallback. */
    private static int[] parseTime(String time, int hour, int minute) {
        // "07:30" gives {7,30} and " 8 : 5" gives {8,5}. Text without a colon, or "ab:cd", gives
        // the fallback.
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            try {
                String[] parts = time.split(":");
                return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return new int[]{hour, minute};
    }

    private void startDeviceList(boolean isCondition) {
        Intent intent = new Intent(this, RuleEngineDeviceListActivity.class);
        // The flag is true when a condition is being picked, false for an action.
        intent.putExtra("upload", isCondition);
        startActivityForResult(intent, isCondition ? ADD_CONDITION_CODE : ADD_EXECUTE_CODE);
        overridePendingTransition(R.anim.iotc_in_from_right, R.anim.iotc_out_to_left);
    }

    @OnClick({R.id.btn_navigate_left, R.id.ll_rule_name_06cd, R.id.tv_add_rule_condition, R.id.tv_add_rule_execute,
            R.id.ll_delete_rule, R.id.ly_navigate_save, R.id.ll_rule_effective_period, R.id.tv_tap_to_run,
            R.id.tv_tap_to_run_delete})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_navigate_left) {
            leave();
        } else if (id == R.id.ll_rule_name_06cd) {
            showEditDialog(tv_rule_name.getText().toString());
        } else if (id == R.id.tv_add_rule_condition || id == R.id.tv_tap_to_run) {
            // Tapping the tap-to-run row also picks a condition; its result turns the rule into an
            // automation.
            startDeviceList(true);
        } else if (id == R.id.tv_add_rule_execute) {
            startDeviceList(false);
        } else if (id == R.id.tv_tap_to_run_delete) {
            // Closes the swiped row before loadConditionView hides it.
            sl_tap_to_run.setStatus(SwipeListLayout.SwipeState.Close, true);
            // Becomes an automation that may still have no condition; save refuses it until one is
            // added.
            iotRule.setRuleType(2);
            loadConditionView();
        } else if (id == R.id.ll_rule_effective_period) {
            // A missing or unreadable period opens the picker at 00:00-23:59.
            int[] start = parseTime(iotRule.getStime(), 0, 0);
            int[] end = parseTime(iotRule.getEtime(), 23, 59);
            Intent intent = new Intent(this, IOTRuleEffectivePeriodActivity.class);
            intent.putExtra("effectiveStartHour", start[0]);
            intent.putExtra("effectiveStartMin", start[1]);
            intent.putExtra("effectiveEndHour", end[0]);
            intent.putExtra("effectiveEndMin", end[1]);
            startActivityForResult(intent, EFFECTIVE_PERIOD_CODE);
        } else if (id == R.id.ll_delete_rule) {
            showDeleteTip();
        } else if (id == R.id.ly_navigate_save) {
            // An automation needs a condition, and every rule needs an action. An edited rule is
            // saved at once; a new one is named first, and the name dialog then adds it.
            if (!isTapToRun() && iotRule.getIotRuleConditions().isEmpty()) {
                showAddTaskTip(false);
            } else if (iotRule.getIotRuleExecutes().isEmpty()) {
                showAddTaskTip(true);
            } else if (isEdit) {
                saveIOTRule();
            } else {
                showEditDialog("");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child closed without data changes nothing.
        if (data == null) {
            return;
        }
        if (requestCode == EFFECTIVE_PERIOD_CODE && resultCode == RESULT_EFFECTIVE_PERIOD) {
            // Hours and minutes are stored zero-padded: 7 and 5 become "07:05".
            iotRule.setStime(String.format("%02d:%02d", data.getIntExtra("effectiveStartHour", 0), data.getIntExtra("effectiveStartMin", 0)));
            iotRule.setEtime(String.format("%02d:%02d", data.getIntExtra("effectiveEndHour", 23), data.getIntExtra("effectiveEndMin", 59)));
            showEffectivePeriod();
            return;
        }
        // Both pickers return the chosen device function under the same key. Without one there is
        // nothing to add.
        IOTDeviceFunction function = (IOTDeviceFunction) data.getSerializableExtra("iot_device_functions");
        String productType = data.getStringExtra("iot_product_type");
        if (function == null) {
            return;
        }
        if (requestCode == ADD_CONDITION_CODE) {
            iotRule.getIotRuleConditions().add(new IOTRuleCondition(function.getIvid(), function.getFuncMode(),
                    function.getRelationId(), function.getLogicId(), function.getDeviceName(), productType));
            // Adding any condition makes the rule an automation.
            iotRule.setRuleType(2);
            loadConditionView();
        } else if (requestCode == ADD_EXECUTE_CODE) {
            iotRule.getIotRuleExecutes().add(new IOTRuleExecute(function.getIvid(), function.getFuncMode(),
                    function.getDeviceName(), function.getPresetName(), productType));
            loadExecuteView();
        }
    }

    /** The rule in the form the rule query returns it. */
    private String toJson() {
        JSONObject json = new JSONObject();
        try {
            // Only a stored rule has an id to send.
            if (iotRule.getRuleId() != null) {
                json.put("id", iotRule.getRuleId());
            }
            json.put("name", iotRule.getRuleName());
            json.put("ruleType", iotRule.getRuleType());
            json.put("status", iotRule.getStatus());
            json.put("stime", iotRule.getStime());
            json.put("etime", iotRule.getEtime());
            JSONArray conditions = new JSONArray();
            // Tap-to-run rules send an empty condition list whatever the rule holds.
            if (!isTapToRun()) {
                for (IOTRuleCondition condition : iotRule.getIotRuleConditions()) {
                    JSONObject conditionJson = new JSONObject();
                    conditionJson.put("ivid", condition.getIvid());
                    conditionJson.put("productType", condition.getProductType());
                    conditionJson.put("funcKey", condition.getEventMode().getFuncKey());
                    conditionJson.put("inputValue", condition.getEventMode().getInputValue());
                    conditionJson.put("relationId", condition.getRelationId());
                    conditionJson.put("logicId", condition.getLogicId());
                    conditionJson.put("deviceName", condition.getDeviceName());
                    conditions.put(conditionJson);
                }
            }
            json.put("iotSmartCtrlCondition", conditions);
            JSONArray executes = new JSONArray();
            // The list is walked as Objects and cast, so it must hold only IOTRuleExecute items.
            for (Object item : iotRule.getIotRuleExecutes()) {
                IOTRuleExecute execute = (IOTRuleExecute) item;
                JSONObject exe = new JSONObject();
                exe.put("funcKey", execute.getEventMode().getFuncKey());
                exe.put("inputValue", execute.getEventMode().getInputValue());
                // preset_name is sent only when the action has one.
                if (!TextUtils.isEmpty(execute.getPresetName())) {
                    exe.put("preset_name", execute.getPresetName());
                }
                JSONObject executeJson = new JSONObject();
                executeJson.put("ivid", execute.getIvid());
                executeJson.put("deviceName", execute.getDeviceName());
                executeJson.put("productType", execute.getProductType());
                // The action itself is nested as a JSON string, not as an object.
                executeJson.put("exeJson", exe.toString());
                executes.put(executeJson);
            }
            json.put("iotSmartCtrlExe", executes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** A stored rule goes through the update request, a new one through the add request. */
    private void saveIOTRule() {
        showProgress();
        // Both requests carry the same JSON; the update also names the rule id.
        RequestTask request = isEdit ? new UpdateIotRuleRequest(iotRule.getRuleId(), toJson()) : new AddIOTRuleEntity(toJson());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                hideProgress("");
                // The screen closes only on success; on failure the edits stay for another try.
                finish();
            }

            @Override
            public void onFailure(RequestTask requestTask, int code, String errorMessage) {
                hideProgress("");
                ToastUtils.show(R.string.operate_fail);
            }
        }, request).buildRequest());
    }

    private void deleteIOTRule() {
        // A rule never stored has no id, so there is nothing to delete.
        if (iotRule.getRuleId() == null) {
            return;
        }
        showProgress();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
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
        }, new IotRuleDelete(iotRule.getRuleId())).buildRequest());
    }

    /** Leaves at once when nothing was added; otherwise asks first. */
    private void leave() {
        // With no conditions and no actions, leaving loses nothing, so no prompt is shown.
        if (iotRule.getIotRuleConditions().isEmpty() && iotRule.getIotRuleExecutes().isEmpty()) {
            finish();
        } else {
            showSaveTip();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key takes the same path as the back button; returning true stops the
            // default finish.
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private int dialogWidth() {
        // Dialogs are 320dp wide.
        return (int) (320.0F * getResources().getDisplayMetrics().density);
    }

    private void showAddTaskTip(boolean noExecute) {
        // noExecute picks the no-action message; otherwise the message is about a missing
        // condition.
        final SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.common_simple_dialog_layout)
                .setText(R.id.common_simple_dialog_msg_tv, getString(noExecute ? R.string.not_execute_tip : R.string.not_threshold_condition))
                .setText(R.id.common_simple_dialog_confirm_btn, getString(R.string.confirm))
                .setTextRes(dialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT).create();
        dialog.setOnClickListener(R.id.common_simple_dialog_confirm_btn, view -> dialog.cancel());
        dialog.show();
    }

    private void showDeleteTip() {
        final SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.common_simple_right_left_dialog_layout)
                .setText(R.id.common_simple_dialog_title_tv, getString(R.string.device_delete_tip))
                .setText(R.id.common_simple_dialog_left_btn, getString(R.string.cancel))
                .setText(R.id.common_simple_dialog_right_btn, getString(R.string.delete))
                .setTextRes(dialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT).create();
        dialog.setOnClickListener(R.id.common_simple_dialog_left_btn, view -> dialog.cancel());
        dialog.setOnClickListener(R.id.common_simple_dialog_right_btn, view -> {
            dialog.dismiss();
            // Deletes only after the user confirms; success closes the screen.
            deleteIOTRule();
        });
        dialog.show();
    }

    /** The left button leaves without saving; the right one saves as the save button does. */
    private void showSaveTip() {
        final SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.common_simple_right_left_dialog_layout)
                .setText(R.id.common_simple_dialog_title_tv, getString(R.string.save_automation_tip))
                .setText(R.id.common_simple_dialog_left_btn, getString(R.string.discard))
                .setText(R.id.common_simple_dialog_right_btn, getString(R.string.save))
                .setTextRes(dialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT).create();
        dialog.setOnClickListener(R.id.common_simple_dialog_left_btn, view -> {
            dialog.dismiss();
            finish();
        });
        dialog.setOnClickListener(R.id.common_simple_dialog_right_btn, view -> {
            dialog.dismiss();
            // Runs the save button's checks again, so a new rule still goes through the name
            // dialog.
            onClick(ly_navigate_save);
        });
        dialog.show();
    }

    /**
     * Names the rule. The same name rule as the rule-engine screen: not blank, at most 200 of
     * letters, digits, + _ - whitespace, CJK, @ $ * ( ). A new rule is added once named; an edited
     * one is only renamed here and stored by save.
     */
    private void showEditDialog(String ruleName) {
        final SimpleDialog editDialog = new SimpleDialog.Builder(this).setContentView(R.layout.common_simple_edit_dialog_layout)
                .setCancelable(false).setTextRes(dialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT).create();
        TextView titleTv = (TextView) editDialog.findViewById(R.id.common_simple_edit_dialog_title_tv);
        final EditText nameEdit = (EditText) editDialog.findViewById(R.id.common_simple_dialog_edit);
        titleTv.setText(isEdit ? R.string.rename_rule : R.string.rule_engine_name);
        nameEdit.setText(ruleName);
        // Removes input that is exactly a newline, keeping the name on one line; null keeps any
        // other input.
        nameEdit.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) ->
                source.toString().contentEquals("\n") ? "" : null});
        editDialog.setOnClickListener(R.id.common_simple_edit_dialog_cancel_btn, view -> editDialog.dismiss());
        editDialog.setOnClickListener(R.id.common_simple_edit_dialog_confirm_btn, view -> {
            String name = nameEdit.getText().toString();
            // matches() checks the whole name. "Night lights" passes; "a.b" fails on the dot, and
            // 201 characters fail on length. The trim test rejects names of spaces only.
            if (!TextUtils.isEmpty(name.trim()) && name.matches("^[0-9a-zA-Z+_\\-\\s一-龥\\-@$*()]{0,200}")) {
                iotRule.setRuleName(name);
                tv_rule_name.setText(name);
                editDialog.dismiss();
                if (!isEdit) {
                    // A new rule is added as soon as it is named; an edited rule waits for the
                    // save button.
                    saveIOTRule();
                }
            } else {
                ToastUtils.showTip(R.string.rule_name_limit_tip);
            }
        });
        editDialog.show();
    }

    @Override
    public void destroy() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** The conditions or actions of the rule, one row each: what it does, and a delete button. */
    private final class RuleItemAdapter extends BaseAdapter {
        /**
         * The rule's own list, not a copy, so deletions and additions appear after
         * notifyDataSetChanged.
         */
        private final List<?> items;
        private final OnItemDelete onDelete;

        RuleItemAdapter(List<?> items, OnItemDelete onDelete) {
            this.items = items;
            this.onDelete = onDelete;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            // Rows built below have the text at child 0 and the delete button at child 1, which
            // the binding code relies on.
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
            } else {
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                row = new LinearLayout(IOTRuleManageActivity.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.addView(new TextView(IOTRuleManageActivity.this), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                TextView delete = new TextView(IOTRuleManageActivity.this);
                delete.setText(R.string.delete);
                row.addView(delete);
            }
            final Object item = items.get(position);
            String text;
            // Anything that is not a condition is shown as an action; an action also shows its
            // preset name when set.
            if (item instanceof IOTRuleCondition) {
                IOTRuleCondition condition = (IOTRuleCondition) item;
                text = condition.getDeviceName() + " " + condition.getEventMode().getFuncKey() + "=" + condition.getEventMode().getInputValue();
            } else {
                IOTRuleExecute execute = (IOTRuleExecute) item;
                text = execute.getDeviceName() + " " + execute.getEventMode().getFuncKey() + "=" + execute.getEventMode().getInputValue()
                        + (TextUtils.isEmpty(execute.getPresetName()) ? "" : " " + execute.getPresetName());
            }
            ((TextView) row.getChildAt(0)).setText(text);
            // Set on every bind so a reused row deletes the item it now shows.
            row.getChildAt(1).setOnClickListener(v -> onDelete.onDelete(item));
            return row;
        }
    }

    /**
     * Lets each adapter hand a deleted row's item back to the activity.
     */
    private interface OnItemDelete {
        void onDelete(Object item);
    }
}
