/*
 * Lists the automation rules passed in through setFragmentData, and shows an empty-state view
 * instead when there are none. Switching a rule on or off sends an UpdateIotRuleStatusRequest and
 * puts the old status back if the request fails; a rule with no conditions or no actions only gets
 * a tip dialog. Editing a rule opens IOTRuleManageActivity with that rule. The adapter exists from
 * onActivityCreated until onDestroyView, and data passed outside that window is ignored.
 */
package com.zendevo.zendevo.module.iot.fragment;

import app.core.SimpleDialog;
import app.request.UpdateIotRuleStatusRequest;
import util.ActivityNavigator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import adapter.IOTRuleAdapter;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.module.iot.IOTRuleManageActivity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutomationRuleFragment extends MainBaseFragment {

    private static final String TAG = "AutomationRuleFragment";
    private boolean isSelected = false;


    @BindView(R.id.lv_automation_rule)
    ListView lv_automation_rule;
    @BindView(R.id.iv_no_rule)
    ImageView iv_no_rule;
    @BindView(R.id.tv_no_rule)
    TextView tv_no_rule;

    /**
     * The empty-state container that replaces the list when there are no rules.
     */
    @BindView(R.id.rl_no_rule)
    View rl_no_rule;

    private Unbinder unbinder;
    /**
     * Starts empty and is handed to the adapter when it is created; later data reaches the adapter
     * through setRules.
     */
    private List<IOTRule> iotRules = new ArrayList<>();
    private IOTRuleAdapter ruleListAdapter;

    /**
     * 显示规则编辑不完成的信息
     */
    private void showCompleteTip() {
        // The width argument is 320 dp in pixels, so at density 2.0 it is 640 px; the height wraps
        // its content.
        final SimpleDialog myDialog = new SimpleDialog.Builder(getContext())
                .setContentView(R.layout.dialog_notip)
                .setText(R.id.tv_dialog_title, getString(R.string.IDS_lang_rule_tip))
                .setText(R.id.btn_ok, getString(R.string.IDS_1002_btninfo_ok))
                .setTextRes((int)(320*getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        // The OK button only closes the dialog.
        myDialog.setOnClickListener(R.id.btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });

        myDialog.show();
    }

    /**
     * 更新自动化的状态
     *
     * @param updateImmediatelyRule IOTRule对象
     * @param enabled               开关状态
     */
    private void updateAutomationStatus(final IOTRule updateImmediatelyRule, final boolean enabled) {
        // A null rule sends nothing and shows no progress.
        if (updateImmediatelyRule == null) {
            return;
        }
        showProgress();
        // The rule id is sent with 1 for on and 0 for off.
        UpdateIotRuleStatusRequest request = new UpdateIotRuleStatusRequest(updateImmediatelyRule.getRuleId(), enabled ? 1 : 0);
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object responseParam) {
                hideProgress();
            }

            @Override
            public void onFailure(RequestTask requestTask, int retErr, String retMsg) {
                // On failure the rule gets the opposite of the requested status and the list is
                // redrawn, so the switch shows its earlier position. The adapter may already be
                // gone after onDestroyView, hence the null check.
                hideProgress();
                // 更新失败时恢复原来的开关状态
                updateImmediatelyRule.setStatus(enabled ? 0 : 1);
                if (ruleListAdapter != null) {
                    ruleListAdapter.notifyDataSetChanged();
                }
            }
        };
        // Wraps the request as a default JSON command and queues it; the callback runs when it
        // finishes.
        RequestManager.JsonCommand requestTask = RequestManager.newDefaultJsonCommand(callback, request);
        RequestManager.getInstance().addRequest(requestTask.buildRequest());
    }

    public void initControl() {
        ruleListAdapter = new IOTRuleAdapter(getActivity(), iotRules);
        lv_automation_rule.setAdapter(ruleListAdapter);
        ruleListAdapter.setRuleActionListener(new IOTRuleAdapter.RuleActionListener() {
            @Override
            public void onStatusChanged(IOTRule iotRule, boolean openState) {
                if (iotRule == null) {
                    return;
                }
                // A rule with no actions or no conditions can't be switched: the tip is shown and
                // no request goes out.
                if (iotRule.getIotRuleExecutes().size() == 0 || iotRule.getIotRuleConditions().size() == 0) {
                    showCompleteTip();
                    return;
                }
                updateAutomationStatus(iotRule, openState);
            }

            @Override
            public void onRuleEdit(IOTRule iotRule) {
                if (iotRule != null) {
                    // The rule is passed to the edit screen under the key iot_rule_info.
                    Map map = new HashMap<>();
                    map.put("iot_rule_info", iotRule);
                    ActivityNavigator.startActivity(getActivity(), IOTRuleManageActivity.class, false, map);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built here, after onCreateView has bound lv_automation_rule.
        initControl();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_automation_rule, container, false);
        // Binds the annotated view fields; the Unbinder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Dropping the adapter turns setFragmentData into a no-op until the view is created again.
        ruleListAdapter = null;
    }

    public void setFragmentData(List<IOTRule> data) {
        if (ruleListAdapter != null) {
            // An empty list shows rl_no_rule and hides the list, and any other list does the
            // reverse; the adapter gets the data either way.
            if (data.size() == 0) {
                rl_no_rule.setVisibility(View.VISIBLE);
                lv_automation_rule.setVisibility(View.GONE);
            } else {
                rl_no_rule.setVisibility(View.GONE);
                lv_automation_rule.setVisibility(View.VISIBLE);
            }
            ruleListAdapter.setRules(data);
        }
    }


}
