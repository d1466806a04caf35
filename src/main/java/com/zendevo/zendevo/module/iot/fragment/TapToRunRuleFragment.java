/*
 * Shows tap-to-run rules in a grid, opens a rule's management screen on tap, and runs a rule
 * through a cloud request when its execute control is used. Views are bound in onCreateView,
 * initControl attaches the adapter in onActivityCreated, and the host supplies lists through
 * setFragmentData. A run request shows progress and, on success, a dialog titled with the rule's
 * name; a failure only hides the progress.
 */
package com.zendevo.zendevo.module.iot.fragment;

import util.ActivityNavigator;

import app.core.SimpleDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import adapter.TapToRunAdapter;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.module.iot.IOTRuleManageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.request.ExecuteTapToRun;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class TapToRunRuleFragment extends MainBaseFragment {


    private static final String TAG = "TapToRunRuleFragment";
    private boolean isSelected = false;

    @BindView(R.id.gv_tap_to_run_rule)
    GridView gv_tap_to_run_rule;
    @BindView(R.id.iv_no_rule)
    ImageView iv_no_rule;
    @BindView(R.id.tv_no_rule)
    TextView tv_no_rule;
    private TapToRunAdapter ruleListAdapter;

    private Unbinder unbinder;
    private List<IOTRule> iotRules = new ArrayList<>();

    /**
     * Sends the execute request for the rule's id; nothing is sent for a null rule, and a failure
     * shows no message.
     */
    private void executeRunToRun(IOTRule rule) {
        if (rule == null) {
            return;
        }
        showProgress();
        ExecuteTapToRun executeTapToRun = new ExecuteTapToRun(rule.getRuleId());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object responseObject) {
                hideProgress();
                showExeSuccTip(rule);
            }

            @Override
            public void onFailure(RequestTask requestTask, int status, String content) {
                hideProgress();
            }
        }, executeTapToRun).buildRequest());
    }

    /**
     * Same dialog as in the automation list: title and content strings, first size value 320 times
     * screen density, closed by tapping the content.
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
     * Built from the success callback, so it appears only after the execute request succeeds; the
     * ok button dismisses it.
     */
    private void showExeSuccTip(IOTRule rule) {
        SimpleDialog cancelDialog = new SimpleDialog.Builder(getContext())
                .setContentView(R.layout.dialog_execute_tap_to_run_success)
                .setText(R.id.tv_title, rule.getRuleName())
                .setTextRes((int) (320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        cancelDialog.setOnClickListener(R.id.ok, v -> cancelDialog.cancel());
        cancelDialog.show();
    }


    /**
     * Needs the grid to be bound already; onActivityCreated calls it after onCreateView.
     */
    public void initControl() {
        ruleListAdapter = new TapToRunAdapter(getActivity(), iotRules);
        ruleListAdapter.setListener(new TapToRunAdapter.Callback() {
            @Override
            public void onItemClick(IOTRule rule) {
                // The rule is passed under "iot_rule_info" with no null check.
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("iot_rule_info", rule);
                ActivityNavigator.startActivity(getActivity(), IOTRuleManageActivity.class, false, param);
            }

            @Override
            public void onExecute(IOTRule rule) {
                // A rule with a null or empty execute list cannot be run; the user gets the
                // completion tip and no request is sent.
                if (rule.getIotRuleExecutes() == null || rule.getIotRuleExecutes().size() <= 0) {
                    showCompleteTip();
                } else {
                    executeRunToRun(rule);
                }
            }
        });
        gv_tap_to_run_rule.setAdapter(ruleListAdapter);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initControl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tap_to_run_rule, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Returns early only when initControl has not run. There is no busy flag here, so every call
     * switches between the empty image and text and the grid and replaces the grid data.
     */
    public void setFragmentData(List<IOTRule> iotRules) {
        if (ruleListAdapter == null) {
            return;
        }
        if (iotRules.size() == 0) {
            iv_no_rule.setVisibility(View.VISIBLE);
            tv_no_rule.setVisibility(View.VISIBLE);
            gv_tap_to_run_rule.setVisibility(View.GONE);
        } else {
            iv_no_rule.setVisibility(View.GONE);
            tv_no_rule.setVisibility(View.GONE);
            gv_tap_to_run_rule.setVisibility(View.VISIBLE);
        }
        ruleListAdapter.setData(iotRules);
    }
}
