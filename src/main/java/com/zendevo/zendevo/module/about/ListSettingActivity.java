package com.zendevo.zendevo.module.about;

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
    @BindView(2131362033)
    RelativeLayout mBtnNavigateLeft;
    @BindView(2131364048)
    TextView mNavigateTitle;
    @BindView(2131364279)
    RecyclerView mRecyclerView;

    @Override
    public void destroy() {

    }

    @Override
    public void create() {
        setContentView(2131558549);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Head devices, cameras and tail devices are merged into one list, then sorted by BaseDevice's
     * natural order. That order is the starting display order.
     */
    private void initViews() {
        mNavigateTitle.setText(getResources().getString(2131953221));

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
                // Adjacent swaps move one item and keep the others in order, e.g. moving 0 to 2 in
                // [A,B,C] gives [B,C,A]. This matches what notifyItemMoved shows.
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

                // Priorities are renumbered 0..n-1 from the current positions. The database write
                // runs on the shared executor, off the UI thread.
                int index = 0;
                for (BaseDevice device : items) {
                    device.setPriority(index++);
                }

                ActivityStack.executor.submit(new Runnable() {
                    public void run() {
                        ZendevoDao.updateDevicePriorities(items);
                    }
                });

            }
        });
    }

    @OnClick(2131362033)
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == 2131362033){
            doBack();
        }
    }
}
