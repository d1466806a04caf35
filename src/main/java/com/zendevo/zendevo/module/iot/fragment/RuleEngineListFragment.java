/*
 * Shows a list of automation rules, lets the user open one for management or switch it on and off,
 * and, in US IP regions with unshared cameras, adds a header with buttons for two smart-model
 * kinds. Views are bound in onCreateView, initControl then attaches the adapter in
 * onActivityCreated, and the host pushes new lists through setFragmentData. A toggle writes the
 * new state into the rule first, sends a start or stop request, and on failure puts the old state
 * back. While that request is pending, isRequestCloudRunning keeps setFragmentData from replacing
 * the adapter data, so a refresh cannot overwrite the change in flight.
 */
package com.zendevo.zendevo.module.iot.fragment;

import app.core.SimpleDialog;

import app.sytelio.SyteLioManager;

import util.ActivityNavigator;
import app.util.CommonUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import adapter.RuleEngineAdapter;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.rule.RuleEngine;
import com.zendevo.zendevo.module.iot.RuleEngineManageActivity;
import com.zendevo.zendevo.module.smartmodel.DevicesSmartModelSetingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.request.StartRuleEngine;
import app.request.StopRuleEngine;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.log.Logger;

public class RuleEngineListFragment extends MainBaseFragment {


    private static final String TAG = "RuleEngineListFragment";
    private boolean isSelected = false;

    @BindView(R.id.lv_automation_rule)
    ListView lv_automation_rule;
    @BindView(R.id.iv_no_rule)
    ImageView iv_no_rule;
    @BindView(R.id.tv_no_rule)
    TextView tv_no_rule;
    @BindView(R.id.rl_no_rule)
    View rl_no_rule;
    @BindView(R.id.smart_guide_tip)
    LinearLayout smart_guide_tip;
    /**
     * Created in initControl and null before then, which is why setFragmentData and the request
     * callbacks check it.
     */
    private RuleEngineAdapter ruleListAdapter;

    private Unbinder unbinder;
    /**
     * Initial list handed to the adapter; later lists reach the adapter through setData and do not
     * change this field.
     */
    private List<RuleEngine> iotRules = new ArrayList<>();
    /**
     * Header holding the add and query buttons; it is non-null only while attached to the list,
     * which is how addHeadView decides whether to add or remove it.
     */
    View rule_list_head_view;
    private boolean isRequestCloudRunning = false; // 如果在请求云的话，不要自动刷新列表，防止冲突

    /**
     * Called from onResume, so the unshared camera count is checked again each time the fragment
     * returns. With at least one camera the header is inflated and added once; with none, an
     * attached header is removed and dropped so a later call inflates a fresh one.
     */
    private void addHeadView() {
        int cameraNums = CommonUtils.getUnsharedCameras().size();
        if (cameraNums > 0) {
            if (rule_list_head_view == null) {
                rule_list_head_view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_automation_rule_list_head_view, null);
                rule_list_head_view.findViewById(R.id.btn_add_ipc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While the manager reports a running task, opening the setting screen is
                        // refused with a toast; the query buttons have no such check.
                        if (SyteLioManager.getInstance().isRunning()) {
                            ToastUtils.showToast(ZendevoApplication.getInstance().getString(R.string.submitting_data));
                            return;
                        }
                        Map<String, Object> param = new HashMap<String, Object>();
                        // The two add buttons differ only in this SmartType value, 1 here and 0
                        // for the other, matching the value the paired query button passes to
                        // runQueryTask.
                        param.put("SmartType", 1);
                        ActivityNavigator.startActivity(getActivity(), DevicesSmartModelSetingActivity.class, false, param);
                    }
                });
                rule_list_head_view.findViewById(R.id.btn_query_ipc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SyteLioManager.getInstance().runQueryTask(1);
                    }
                });
                rule_list_head_view.findViewById(R.id.btn_add_ipm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SyteLioManager.getInstance().isRunning()) {
                            ToastUtils.showToast(ZendevoApplication.getInstance().getString(R.string.submitting_data));
                            return;
                        }
                        Map<String, Object> param = new HashMap<String, Object>();
                        param.put("SmartType", 0);
                        ActivityNavigator.startActivity(getActivity(), DevicesSmartModelSetingActivity.class, false, param);
                    }
                });
                rule_list_head_view.findViewById(R.id.btn_query_ipm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SyteLioManager.getInstance().runQueryTask(0);
                    }
                });
                lv_automation_rule.addHeaderView(rule_list_head_view);
            }
        } else if (rule_list_head_view != null) {
            lv_automation_rule.removeHeaderView(rule_list_head_view);
            rule_list_head_view = null;
        }
    }

    /**
     * Shown instead of toggling when a rule lacks triggers or actions. The first value given to
     * setTextRes is 320 scaled by screen density, e.g. 960 at density 3.0, and tapping the content
     * text closes the dialog.
     */
    private void showCompleteTip() {
        SimpleDialog cancelDialog = new SimpleDialog.Builder(getContext())
                .setContentView(R.layout.dialog_simple_alert)
                .setText(R.id.txt_dialog_title, getString(R.string.Comm_139))
                .setText(R.id.txt_dialog_content, getString(R.string.scenario_114))
                .setTextRes((int) (320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        cancelDialog.setOnClickListener(R.id.txt_dialog_content, v -> cancelDialog.cancel());
        cancelDialog.show();
    }

    /**
     * Optimistic toggle: the rule's state becomes "started" or "stopped" before the request is
     * sent, so the list already shows the new value. For example, turning on a stopped rule sets
     * "started" at once; if the start request fails, "stopped" is written back and the list is
     * redrawn. A null rule does nothing and shows no progress.
     */
    private void updateAutomationStatus(RuleEngine rule, boolean desireAutomationStatus, int clickedPosition) {
        if (rule == null) {
            return;
        }
        String status = desireAutomationStatus ? "started" : "stopped";
        String desiredStatus = status;
        // Read before the overwrite below; the failure callbacks rely on it to undo the change.
        String previousStatus = rule.getState().getValue();
        rule.getState().setValue(status);
        // Progress and the busy flag go together: every callback below hides the progress and
        // clears the flag, whether the request succeeds or fails.
        showProgress();
        isRequestCloudRunning = true;// 正在请求云
        if (desireAutomationStatus) {
            StartRuleEngine startRuleEngine = new StartRuleEngine(rule.getId());
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask requestTask, Object responseObject) {
                    hideProgress();
                    isRequestCloudRunning = false; // 停止请求云
                    Logger.log(TAG, "updateAutomationStatus StartRuleEngineEntity success:" + rule.getState().getValue());
                    // On success the state is written to the adapter's item at the tapped position
                    // and the list is redrawn; this is skipped if the adapter or that item is
                    // missing.
                    if (ruleListAdapter != null && ruleListAdapter.getItem(clickedPosition) != null) {
                        Logger.log(TAG, "updateAutomationStatus StartRuleEngineEntity success:" + ruleListAdapter.getItem(clickedPosition).getState().getValue());
                        // 在请求成功时更新值
                        ruleListAdapter.getItem(clickedPosition).getState().setValue(desiredStatus);
                        ruleListAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(RequestTask requestTask, int status, String content) {
                    hideProgress();
                    isRequestCloudRunning = false;
                    Logger.log(TAG, "updateAutomationStatus StartRuleEngineEntity fail:" + rule.getState().getValue());
                    // 云请求失败时恢复原值，重新刷新
                    rule.getState().setValue(previousStatus);
                    if (ruleListAdapter != null) {
                        ruleListAdapter.notifyDataSetChanged();
                    }
                }
            }, startRuleEngine).buildRequest());
        } else {
            // Same flow as the start branch, using a stop request for the rule id.
            StopRuleEngine stopRuleEngine = new StopRuleEngine(rule.getId());
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask requestTask, Object responseObject) {
                    hideProgress();
                    isRequestCloudRunning = false; // 停止请求云
                    Logger.log(TAG, "updateAutomationStatus StopRuleEngineEntity success:" + rule.getState().getValue());
                    if (ruleListAdapter != null && ruleListAdapter.getItem(clickedPosition) != null) {
                        Logger.log(TAG, "updateAutomationStatus StopRuleEngineEntity success:" + ruleListAdapter.getItem(clickedPosition).getState().getValue());
                        // 在请求成功时更新值
                        ruleListAdapter.getItem(clickedPosition).getState().setValue(desiredStatus);
                        ruleListAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(RequestTask requestTask, int status, String content) {
                    hideProgress();
                    isRequestCloudRunning = false;
                    Logger.log(TAG, "updateAutomationStatus StopRuleEngineEntity fail:" + rule.getState().getValue());
                    // 云请求失败时恢复原值，重新刷新
                    rule.getState().setValue(previousStatus);
                    if (ruleListAdapter != null) {
                        ruleListAdapter.notifyDataSetChanged();
                    }
                }
            }, stopRuleEngine).buildRequest());
        }
    }


    /**
     * Needs lv_automation_rule to be bound already; onActivityCreated calls it after onCreateView.
     * The adapter starts on the iotRules field and forwards row taps and switch changes to the
     * callback below.
     */
    public void initControl() {
        ruleListAdapter = new RuleEngineAdapter(getActivity(), iotRules);
        lv_automation_rule.setAdapter(ruleListAdapter);
        ruleListAdapter.setListener(new RuleEngineAdapter.Callback() {
            @Override
            public void onItemClick(RuleEngine ruleEntity) {
                // Tapping a rule opens its management screen with the rule passed under
                // "iot_rule_info"; a null row is ignored.
                if (ruleEntity != null) {
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("iot_rule_info", ruleEntity);
                    ActivityNavigator.startActivity(getActivity(), RuleEngineManageActivity.class, false, param);
                }
            }

            @Override
            public void onToggle(RuleEngine rule, boolean desireAutomationStatus, int clickedPosition) {
                if (rule != null) {
                    // A rule with no triggers or no actions cannot be toggled; the user gets the
                    // completion tip and no request is sent.
                    if (rule.getTriggers().size() == 0 || rule.getActions().size() == 0) {
                        showCompleteTip();
                    } else {
                        updateAutomationStatus(rule, desireAutomationStatus, clickedPosition);
                    }
                }
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initControl();
    }

    /**
     * Binds the annotated view fields to the inflated layout and keeps the Unbinder so onDestroy
     * can release them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rule_engine_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbinding, the bound fields are null, and the checks at the top of setFragmentData
        // make later calls return early.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera header is managed only in US IP regions; elsewhere addHeadView is not called,
        // so no header appears.
        if (CommonUtils.isUsIpCountry()) {
            addHeadView();
        }
    }

    /**
     * Entry point for new rule lists, which returns quietly before initControl has run or after
     * the views are unbound. The empty view and the list are switched on every call, but the
     * adapter data is replaced only when no start or stop request is pending, so a list delivered
     * mid-request is not applied.
     */
    public void setFragmentData(List<RuleEngine> iotRules) {
        if (ruleListAdapter == null || rl_no_rule == null || lv_automation_rule == null) {
            return;
        }
        if (iotRules.size() == 0) {
            rl_no_rule.setVisibility(View.VISIBLE);
            lv_automation_rule.setVisibility(View.GONE);
        } else {
            rl_no_rule.setVisibility(View.GONE);
            lv_automation_rule.setVisibility(View.VISIBLE);
        }
        // Logs only the first rule's state text, as a trace of what each refresh carried.
        if (iotRules.size() > 0) {
            Logger.log(TAG, "updateAutomationStatus setFragmentData:" + iotRules.get(0).getState().getText());
        }
        if (!isRequestCloudRunning) {
            ruleListAdapter.setData(iotRules);
        }
    }
}
