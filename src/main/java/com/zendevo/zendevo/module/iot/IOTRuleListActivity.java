/*
 * Shows rules in two tabs: tap-to-run rules first, automation rules second. The tabs sit in a
 * ViewPager driven by PagerFragmentAdapter. create() sets the window style and layout, then binds
 * the views and builds the pager. onResume refreshes the current tab's fragment once the adapter
 * exists. The add-rule views open IOTRuleManageActivity.
 */
package com.zendevo.zendevo.module.iot;

import util.ActivityNavigator;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.module.iot.fragment.AutomationRuleFragment;
import com.zendevo.zendevo.module.iot.fragment.TapToRunRuleFragment;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动化规则显示
 */
public class IOTRuleListActivity extends BaseFragmentActivity {
    /**
     * Pages and titles are parallel lists: index 0 is tap-to-run and index 1 is automation.
     * initViewPager appends to both lists in the same order.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * 标题
     */
    ArrayList<String> tabTitles = new ArrayList<>();

    @BindView(R.id.tl_iot_rule)
    TabLayout tl_iot_rule;

    /**
     * 内容展示
     */
    @BindView(R.id.viewpager_iot_rule)
    ViewPager viewpager_iot_rule;

    private PagerFragmentAdapter pagerFragmentAdapter;

    private TapToRunRuleFragment tapToRunRuleFragment;

    private AutomationRuleFragment automationRuleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null until create() has built the pager. If the current fragment is
        // attached, its onResume is called directly; otherwise the adapter switches to its current
        // tab.
        if (pagerFragmentAdapter != null) {
            Fragment fg = pagerFragmentAdapter.getCurrentFragment();
            if (fg != null && fg.isAdded()) {
                fg.onResume();
            } else {
                pagerFragmentAdapter.switchFragmentControl(pagerFragmentAdapter.getcurrentTab());
            }

        }
    }

    private void initControl() {
        // Binding must come first, because initViewPager uses the bound TabLayout and ViewPager.
        ButterKnife.bind(this);

        initViewPager();
    }

    /**
     * 初始化
     */
    private void initViewPager() {
        tapToRunRuleFragment = new TapToRunRuleFragment();
        automationRuleFragment = new AutomationRuleFragment();
        fragments.add(tapToRunRuleFragment);
        fragments.add(automationRuleFragment);

        tabTitles.add(getString(R.string.iotrule_list_activity_061f));
        tabTitles.add(getString(R.string.iotrule_list_activity_0616));

        pagerFragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, viewpager_iot_rule, tabTitles);
        viewpager_iot_rule.setAdapter(pagerFragmentAdapter);
        tl_iot_rule.setupWithViewPager(viewpager_iot_rule);
        // Scrollable mode lets each tab keep its own width instead of squeezing both titles into
        // the bar.
        tl_iot_rule.setTabMode(TabLayout.MODE_SCROLLABLE);
        tl_iot_rule.setSelectedTabIndicatorColor(Color.parseColor(ActivityStack.AppSkin.variableColorNor));
        // Unselected tab text uses one of two colours, chosen by whether the skin's themeStyle is
        // 0. The selected text and the indicator share the skin's variable colour.
        tl_iot_rule.setTabTextColors(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.iotring_bell_activity_color_024a : R.color.calendar_view_color_00c2),
                Color.parseColor(ActivityStack.AppSkin.variableColorNor));

        pagerFragmentAdapter.setpagerFragmentExtendFunc((fragment, position) -> {

        });

        // Page 0, the tap-to-run tab, is shown first.
        viewpager_iot_rule.setCurrentItem(0);
    }

    @Override
    public void create() {
        ActivityNavigator.initWindowStyle(this, true, false);

        setContentView(R.layout.activity_iotrule_list);

        initControl();
    }

    @OnClick
    public void onClick(View v) {

        switch (v.getId()) {
            // Either id opens IOTRuleManageActivity.
            case R.id.iotrule_list_activity_0570:
            case R.id.tv_add_rule:
                ActivityNavigator.openActivity(this, IOTRuleManageActivity.class, false);
                break;

            default:
                break;
        }
    }
}
