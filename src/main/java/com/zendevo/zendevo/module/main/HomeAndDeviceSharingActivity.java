/*
 * Shows the home-sharing screen. create sets the layout and binds views, then sets the navigation
 * title and fills a non-swipeable pager whose only page is a ShareDeviceListFragment. Back goes to
 * MainActivity when ActivityStack.isMainTop is false, and otherwise uses the default back
 * behaviour. On resume, the adapter's current page is resumed again if it is attached; otherwise
 * the adapter is asked to switch to its current tab.
 */
package com.zendevo.zendevo.module.main;

import util.ActivityNavigator;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.module.cloudvideo.userwidget.NoScrollViewPager;
import com.zendevo.zendevo.module.roll.adapter.PagerFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeAndDeviceSharingActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Pages passed to the pager adapter. initViewPager appends to this list, so each call adds
     * another sharing page.
     */
    public List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.tv_navigate_title)
    TextView mNavigateTitle;
    private ShareDeviceListFragment deviceShareFragment;
    @BindView(R.id.vp_list_sort)
    NoScrollViewPager vp_list_sort;

    private PagerFragmentAdapter pagerFragmentAdapter;


    private void initControl() {
        // Looks the title up by id rather than through mNavigateTitle, though both refer to the
        // same view once binding has run.
        TextView title = findViewById(R.id.tv_navigate_title);
        title.setText(R.string.tv_home_share);
    }

    private void initViewPager() {
        //分享设备
        deviceShareFragment = new ShareDeviceListFragment();
        fragments.add(deviceShareFragment);
        pagerFragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, vp_list_sort, null);
        vp_list_sort.setAdapter(pagerFragmentAdapter);
        vp_list_sort.setScroll(false);

    }

    @Override
    public void create() {
        setContentView(R.layout.activity_home_and_device_share);
        // Binding must come after setContentView so the views exist, and before initViewPager,
        // which uses vp_list_sort.
        ButterKnife.bind(this);
        initControl();
        initViewPager();

    }

    @Override
    public void onBackPressed() {
        if (!ActivityStack.isMainTop) {
            ActivityNavigator.openActivity(this, MainActivity.class, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * No ids are listed here; the binding class registers the ib_back listener and forwards its
     * clicks to this method.
     */
    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                doBack();
                break;
        }

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until create has run initViewPager.
        if (null != pagerFragmentAdapter) {
            Fragment fragment = pagerFragmentAdapter.getCurrentFragment();
            if (null != fragment && fragment.isAdded()) {
                fragment.onResume();
            } else {
                // The fragment is missing or not added to its manager, so the adapter re-shows the
                // tab it records as current.
                pagerFragmentAdapter.switchFragmentControl(pagerFragmentAdapter.getcurrentTab());
            }
        }
    }




}
