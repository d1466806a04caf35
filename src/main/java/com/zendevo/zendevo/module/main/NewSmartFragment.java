/*
 * Hosts the smart-automation page: a ViewPager with a single RuleEngineListFragment tab, a button
 * that opens the rule manager and, in some regions, a button that opens the execution log. Views
 * are bound in onCreateView, and the pager and controls are built in onActivityCreated, where the
 * status-bar spacer is also sized. Each onResume resumes or re-shows the current tab and requests
 * every rule engine for the user, passing the list to the tab fragment. The request is tagged so
 * that onPause can cancel it.
 */
package com.zendevo.zendevo.module.main;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import app.util.StatusBarHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.entity.rule.RuleEngine;
import com.zendevo.zendevo.module.iot.RuleEngineManageActivity;
import com.zendevo.zendevo.module.iot.fragment.RuleEngineListFragment;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;
import com.zendevo.zendevo.module.smartmodel.SmartExecuteLogActivity;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import app.request.GetAllRuleEngines;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class NewSmartFragment extends MainBaseFragment {

    static final String TAG = "NewSmartFragment";
    @BindView(R.id.viewpager_iot_rule)
    ViewPager viewpager_iot_rule;
    @BindView(R.id.status_bar_view)
    View status_bar_view;

    private Unbinder unbinder;

    /**
     * Pager pages and their titles, kept at matching indexes; initViewPager appends one entry to
     * each.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private PagerFragmentAdapter pagerFragmentAdapter;
    ArrayList<String> tabTitles = new ArrayList<>();
    private RuleEngineListFragment ruleEngineFragment;
    /**
     * Request tag shared by onResume, which adds the request, and onPause, which cancels it.
     */
    private final String GET_CLOUD_ALL_RULE_ENGINE = "getAllRuleEngineByUser";
    @BindView(R.id.iv_navigate_rule_logs)
    ImageView iv_navigate_rule_logs;

    private void initControl() {
        // The log button is shown only when CommonUtils.isUsIpCountry() is true. Its icon follows
        // the theme: black for themeStyle 0, blue otherwise.
        if (CommonUtils.isUsIpCountry()) {
            iv_navigate_rule_logs.setVisibility(View.VISIBLE);
            iv_navigate_rule_logs.setImageResource(ActivityStack.appSkin.themeStyle == 0 ? R.drawable.selector_devlist_log_black_skin1_0 : R.drawable.selector_devlist_log_blue_skin1_0);
        }
        initViewPager();
    }

    private void initViewPager() {

        // Kept in a field so the request callbacks in onResume can push rule lists straight into
        // it.
        ruleEngineFragment = new RuleEngineListFragment();
        fragments.add(ruleEngineFragment);

        tabTitles.add(getString(R.string.smart_my_automations));


        pagerFragmentAdapter = new PagerFragmentAdapter(
                getChildFragmentManager(), fragments, viewpager_iot_rule, tabTitles);

        viewpager_iot_rule.setAdapter(pagerFragmentAdapter);

        pagerFragmentAdapter.setpagerFragmentExtendFunc(new PagerFragmentAdapter.PagerFragmentExtendFunc() {

            @Override
            public void onCurrentFragmentSwitched(Fragment currentFragment, int index) {
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, so the views used here are already set.
        initControl();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) status_bar_view.getLayoutParams();
        // Sets the spacer's height to the status bar height so that content starts below it. The
        // cast requires the spacer's layout params to be LinearLayout params.
        layoutParams.height = StatusBarHelper.getStatusBarHeight(getContext());
        status_bar_view.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.iv_navigate_rule_logs, R.id.txt_log})
    public void onClick(View v) {
        // txt_log logs an analytics event and opens the rule-management screen; btn_navigate_add
        // shares that branch. iv_navigate_rule_logs opens the execution log.
        switch (v.getId()) {
            case R.id.btn_navigate_add:
            case R.id.txt_log:
                AnalyticsTracker.getInstance().trackEvent("smart_crea_right", null, null);
                ActivityNavigator.navigate(getActivity(), RuleEngineManageActivity.class, false);
                break;
            case R.id.iv_navigate_rule_logs:
                ActivityNavigator.navigate(getActivity(), SmartExecuteLogActivity.class, false);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rule_engine, container, false);
        // The Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels an in-flight rule-list request so its callback does not run while the fragment
        // is paused.
        RequestManager.getInstance().cancelRequests(GET_CLOUD_ALL_RULE_ENGINE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter stays null until initViewPager has run. If the current child fragment is
        // attached, its onResume is called directly; otherwise the adapter is asked to switch to
        // the current tab again.
        if (pagerFragmentAdapter != null) {
            Fragment currentFragment = pagerFragmentAdapter.getCurrentFragment();
            if (currentFragment != null && currentFragment.isAdded()) {
                currentFragment.onResume();
            } else {
                pagerFragmentAdapter.switchFragmentControl(pagerFragmentAdapter.getcurrentTab());
            }
        }
        GetAllRuleEngines request = new GetAllRuleEngines();
        RequestCallback resultCallback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object reply) {
                // The reply is cast to a list of RuleEngine without a check; a null reply leaves
                // the tab's data untouched.
                List<RuleEngine> engineList = (List<RuleEngine>) reply;
                if (engineList != null && ruleEngineFragment != null) {
                    ruleEngineFragment.setFragmentData(engineList);
                }

            }

            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
                // Any failure gives the tab an empty list, unlike a null success reply, which
                // gives it nothing.
                ArrayList<RuleEngine> engineList = new ArrayList<RuleEngine>();
                if (ruleEngineFragment != null) {
                    ruleEngineFragment.setFragmentData(engineList);
                }
            }
        };
        RequestManager.JsonCommand command = RequestManager.newDefaultJsonCommand(resultCallback, request);
        // With Volley, high priority lets this request be dispatched ahead of queued requests of
        // lower priority.
        command.setPriority(Request.Priority.HIGH);
        RequestManager.getInstance().addRequestWithTag(command.buildRequest(), GET_CLOUD_ALL_RULE_ENGINE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
