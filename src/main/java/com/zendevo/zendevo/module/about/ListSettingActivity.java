/*
 * Lets the user drag devices into a display order and saves that order. It merges the head
 * devices, cameras and tail devices from the shared lists, sorts them with BaseDevice's own
 * ordering, and shows them in a RecyclerView. Each drag step moves the item in the local list.
 * When a drag ends, every device gets its list index as its priority, and the priorities are
 * written to the database on the shared executor.
 */
package com.zendevo.zendevo.module.about;

import com.zendevo.zendevo.R;
import app.util.AnalyticsTracker;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.module.about.adapter.ListSettingAdapter;

import db.ZendevoDao;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 设备列表顺序设置
 */

public class ListSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Override
    public void destroy() {

    }

    @Override
    public void create() {
        setContentView(R.layout.activity_list_setting);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The items list is the single backing list for both the adapter and the drag callbacks, so it
     * must stay in step with the adapter's positions.
     */
    private void initViews() {
        mNavigateTitle.setText(getResources().getString(R.string.list_setting_activity_0645));

        final ArrayList<BaseDevice> items = new ArrayList<>();
        items.addAll(ActivityStack.headDeviceList);
        items.addAll(ActivityStack.cameraList);
        items.addAll(ActivityStack.tailDeviceList);
        Collections.sort(items);

        ListSettingAdapter adapter = new ListSettingAdapter(mRecyclerView, items, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnViewDragListener(new ListSettingAdapter.OnViewDragListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                // Adjacent swaps shift the items in between by one place. For example, moving 1 to
                // 3 swaps (1,2) then (2,3): the old item 1 ends at 3, and the old items 2 and 3
                // move up to 1 and 2, matching notifyItemMoved.
                if(fromPosition < toPosition){
                    for (int i = fromPosition; i < toPosition; i ++) {
                        Collections.swap(items, i, i + 1);
                    }
                }else{
                    for (int i = fromPosition; i > toPosition; i --) {
                        Collections.swap(items, i, i - 1);
                    }
                }
                adapter.notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onDragFinished() {
                AnalyticsTracker.getInstance().logEvent("A_set_dso_set", null, null);

                // Priorities become consecutive from 0 in display order; for example, three
                // devices get 0, 1 and 2.
                int index = 0;
                for (BaseDevice device : items) {
                    device.setPriority(index++);
                }

                // The database write runs off the UI thread.
                ActivityStack.executor.submit(new Runnable() {
                    public void run() {
                        ZendevoDao.updateDevicePriorities(items);
                    }
                });

            }
        });
    }

    /**
     * Reached through the generated binding's listener; only the back button is handled.
     */
    @OnClick(R.id.btn_navigate_left)
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_navigate_left){
            doBack();
        }
    }
}
