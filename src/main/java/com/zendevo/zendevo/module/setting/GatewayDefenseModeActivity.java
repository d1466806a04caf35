/*
 * Lets the user pick one host mode from a three-row checked list and returns its index to the
 * caller. The starting mode comes from the intent extra "extra_arming_mode" (1 if absent) and is
 * handed to CheckListAdapter as the only selected item. Tapping a row shows its check icon and
 * hides the others. Leaving through the bar's back button or the hardware back key both run
 * finishWithResult, which reads the checked row back from the icons and replies with result code
 * 1002.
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
 * @function 选择布防时的主机模式
 */
public class GatewayDefenseModeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.tv_navigation_title)
    TextView mNavigateTitle;
    @BindView(R.id.lv_armimg_mode)
    ListView lv_armimg_mode;
    private Gateway gateway;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Walks the list's child views in order and returns the child index of the first whose check
     * icon is visible, or -1 when none is.
     */
    private int getSelectedPosition() {
        for (int i = 0; i < lv_armimg_mode.getChildCount(); i++) {
            View item = lv_armimg_mode.getChildAt(i);
            CheckListAdapter.ViewHolder holder = (CheckListAdapter.ViewHolder) item.getTag();
            if (holder.checkIcon.getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Result code 1002 is the one GatewayDefenseAddActivity reads as a mode reply; a -1 selection
     * shows there as an empty label.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        int selection = getSelectedPosition();
        intent.putExtra("extra_arming_mode", selection);
        setResult(1002, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    private void initViews() {
        ButterKnife.bind(this);
        gateway = (Gateway) ZendevoApplication.getInstance().getCache("extra_gateway_entity", false);
        mNavigateTitle.setText(R.string.m_navigate_title_0531);
        String[] modeNames = new String[]{this.getString(R.string.mode_names_052e), this.getString(R.string.mode_names_052c),
                this.getString(R.string.gateway_defense_mode_activity_0530)};
        int mode = getIntent().getIntExtra("extra_arming_mode", 1);
        // Single-element list holding the current mode, so the adapter starts with exactly that
        // row checked.
        ArrayList selected = new ArrayList();
        selected.add(mode);
        CheckListAdapter adapter = new CheckListAdapter(this, modeNames, selected);
        lv_armimg_mode.setAdapter(adapter);
        lv_armimg_mode.setOnItemClickListener(this);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_defense_mode);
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
     * Shows the icon only on the child whose index equals the tapped position and hides it on
     * every other visible child.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        for (int pos = 0; pos < lv_armimg_mode.getChildCount(); pos++) {
            View item = lv_armimg_mode.getChildAt(pos);
            CheckListAdapter.ViewHolder holder = (CheckListAdapter.ViewHolder) item.getTag();
            holder.checkIcon.setVisibility(pos == position ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Consuming the back key (returning true) replaces the default finish, so the caller always
     * receives the 1002 result.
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
