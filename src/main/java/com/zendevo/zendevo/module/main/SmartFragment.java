/*
 * Hosts the automation and tap-to-run rule lists as two pages of a ViewPager under a TabLayout.
 * onCreateView binds the views, and onActivityCreated builds the pager and sizes the status bar
 * spacer. Every onResume sends a rule query through RequestManager and splits the reply between
 * the two page fragments by rule type. The page fragments are kept in fields so that the async
 * callback can reach them. The add button opens IOTRuleManageActivity.
 */
package com.zendevo.zendevo.module.main;

import app.util.StatusBarHelper;
import util.ActivityNavigator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.module.iot.IOTRuleManageActivity;
import com.zendevo.zendevo.module.iot.fragment.AutomationRuleFragment;
import com.zendevo.zendevo.module.iot.fragment.TapToRunRuleFragment;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.request.QueryUserIOTRuleEntity;

import api.RequestTask;
import api.RequestCallback;
import api.RequestManager;

public class SmartFragment extends MainBaseFragment {
    private AutomationRuleFragment automationRuleFragment;
    @BindView(R.id.tl_iot_rule)
    TabLayout tl_iot_rule;
    @BindView(R.id.status_bar_view)
    View status_bar_view;
    private TapToRunRuleFragment tapToRunRuleFragment;
    private Unbinder unbinder;
    @BindView(R.id.viewpager_iot_rule)
    ViewPager viewpager_iot_rule;
    static final String TAG = "AlertsFragment";
    public List<Fragment> fragments = new ArrayList();
    private PagerFragmentAdapter pagerFragmentAdapter;
    ArrayList<String> tabTitles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iot_rule, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initControl();
        // Sizes the spacer to the device's status bar height so that content starts below it; the
        // cast assumes the spacer sits inside a LinearLayout.
        LinearLayout.LayoutParams paramst = (LinearLayout.LayoutParams) this.status_bar_view.getLayoutParams();
        paramst.height = StatusBarHelper.getStatusBarHeight(getContext());
        this.status_bar_view.setLayoutParams(paramst);
    }

    private void initControl() {
        initViewPager();
    }

    private void initViewPager() {
        this.tapToRunRuleFragment = new TapToRunRuleFragment();
        this.automationRuleFragment = new AutomationRuleFragment();
        // Insertion order sets page order: automation at index 0 and tap-to-run at 1. tabTitles is
        // filled in the same order, so each tab names its own page.
        this.fragments.add(this.automationRuleFragment);
        this.tabTitles.add(getString(R.string.ivy_automation_rule));
        this.fragments.add(this.tapToRunRuleFragment);
        this.tabTitles.add(getString(R.string.phone_rest_tap_to_run));
        // The adapter gets the activity's fragment manager, not this fragment's child manager.
        this.pagerFragmentAdapter = new PagerFragmentAdapter(getActivity().getSupportFragmentManager(), this.fragments, this.viewpager_iot_rule, this.tabTitles);
        this.viewpager_iot_rule.setAdapter(this.pagerFragmentAdapter);
        // setupWithViewPager creates one tab per adapter page and takes each title from the
        // adapter.
        this.tl_iot_rule.setupWithViewPager(this.viewpager_iot_rule);
        // Mode 0 is TabLayout's scrollable mode. Indicator color 0 is fully transparent, so only
        // the text color marks the selected tab.
        this.tl_iot_rule.setTabMode(0);
        this.tl_iot_rule.setSelectedTabIndicatorColor(0);
        // Theme style 0 picks one color pair and any other value picks the other. The first
        // argument is the normal text color and the second is the selected color.
        this.tl_iot_rule.setTabTextColors(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.smart_fragment_color_023e : R.color.smart_fragment_color_00b6), getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.colorPrimary : R.color.colorPrimaryBlack));
        // No extra per-page handling is needed here.
        this.pagerFragmentAdapter.setpagerFragmentExtendFunc((fragment, position) -> {
        });
        // The pager opens on the automation page.
        this.viewpager_iot_rule.setCurrentItem(0);
    }

    @Override
    public void onDestroy() {
        this.unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning from the rule manager screen reloads both lists.
        QueryUserIOTRuleEntity queryUserIOTRuleEntity = new QueryUserIOTRuleEntity();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onFailure(RequestTask taskId, int resultFlag, String msg) {
            }

            @Override
            public void onSuccess(RequestTask taskId, Object result) {
                // Rule type 1 goes to tap-to-run and type 2 to automation, and any other type is
                // dropped. For example, types [1, 2, 1] give tap-to-run two rules and automation
                // one.
                List<IOTRule> iotRules = (List) result;
                List<IOTRule> tapToRunrules = new ArrayList<>();
                List<IOTRule> automationRules = new ArrayList<>();
                // A null result still reaches the fragments below, as two empty lists.
                if (iotRules != null) {
                    for (IOTRule iotRule : iotRules) {
                        if (1 == iotRule.getRuleType()) {
                            tapToRunrules.add(iotRule);
                        }
                        if (2 == iotRule.getRuleType()) {
                            automationRules.add(iotRule);
                        }
                    }
                }
                // These null checks guard against a callback arriving while a page fragment is not
                // yet set.
                if (SmartFragment.this.tapToRunRuleFragment != null) {
                    SmartFragment.this.tapToRunRuleFragment.setFragmentData(tapToRunrules);
                }
                if (SmartFragment.this.automationRuleFragment != null) {
                    SmartFragment.this.automationRuleFragment.setFragmentData(automationRules);
                }
            }
        }, queryUserIOTRuleEntity).buildRequest());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick
    public void onClick(View view) {
        // Only the add button is handled; a click from any other id does nothing.
        int id = view.getId();
        if (id == R.id.btn_navigate_add) {
            ActivityNavigator.startActivity(getActivity(), IOTRuleManageActivity.class, false);
        }
    }
}
