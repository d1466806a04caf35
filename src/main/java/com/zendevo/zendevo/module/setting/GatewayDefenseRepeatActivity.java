/*
 * Lets the user toggle any number of weekdays in a checked list and returns the checked day
 * indexes to the caller. Day labels come from R.array.weeks_sun_sat, and the initially checked
 * days come from the intent extra "extra_arming_repeat". Each tap flips only the tapped row's
 * icon. Leaving through the bar's back button or the hardware back key runs finishWithResult,
 * which collects the checked rows and replies with result code 1001.
 */
package com.zendevo.zendevo.module.setting;

import adapter.CheckListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;

import java.util.ArrayList;

/**
 * @function 选择布防时间每一天的重复情况
 */
public class GatewayDefenseRepeatActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.tv_navigation_title)
    TextView mNavigateTitle;
    @BindView(R.id.lv_armimg_repeat)
    ListView lv_armimg_repeat;
    private Gateway gateway;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Result code 1001 is the one GatewayDefenseAddActivity reads as a day-list reply.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        ArrayList selection = getSelectedDays();
        intent.putExtra("extra_arming_repeat", selection);
        setResult(1001, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Adds getFirstVisiblePosition to each child index to get the adapter position, e.g. first
     * visible row 2 and checked child 1 give day 3; days are collected in ascending order.
     */
    private ArrayList getSelectedDays() {
        ArrayList selected = new ArrayList();
        for (int j = 0; j < lv_armimg_repeat.getChildCount(); j++) {
            View view = lv_armimg_repeat.getChildAt(j);
            CheckListAdapter.ViewHolder holder = (CheckListAdapter.ViewHolder) view.getTag();
            if (holder.checkIcon.getVisibility() == View.VISIBLE) {
                selected.add(lv_armimg_repeat.getFirstVisiblePosition() + j);
            }
        }
        return selected;
    }

    private void initViews() {
        ButterKnife.bind(this);
        gateway = (Gateway) ZendevoApplication.getInstance().getCache("extra_gateway_entity", false);
        mNavigateTitle.setText(R.string.m_navigate_title_09b1);
        String[] days = getResources().getStringArray(R.array.weeks_sun_sat);
        // May be null when the caller had no day list; it is passed to the adapter as is.
        ArrayList selected = (ArrayList) getIntent().getSerializableExtra("extra_arming_repeat");
        CheckListAdapter adapter = new CheckListAdapter(this, days, selected);
        lv_armimg_repeat.setAdapter(adapter);
        lv_armimg_repeat.setOnItemClickListener(this);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_defense_repeat);
        initViews();
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_navigate_back:
                finishWithResult();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void destroy() {

    }

    /**
     * Toggles only the tapped row, which allows several days to be checked at once.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CheckListAdapter.ViewHolder holder = (CheckListAdapter.ViewHolder) view.getTag();
        holder.checkIcon.setVisibility(holder.checkIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }


    /**
     * Consuming the back key ensures the caller always receives the 1001 result instead of a plain
     * finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
