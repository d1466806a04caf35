/*
 * Shows the smart mode execution log as an expandable list of day groups with a pinned date
 * header. Each onResume sends a SmartExecuteLogQuery. On success the result goes to showLogs; on
 * failure or an empty list, the no-log message replaces the list. The first non-empty result
 * creates the adapter, registers this activity as the header listener and expands every group,
 * while later results only swap the groups. lastHeaderGroup remembers which group the header
 * shows, so the date is redrawn only when the first visible group changes.
 */
package com.zendevo.zendevo.module.smartmodel;

import ui.adapter.SmartLogAdapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.DateUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.SmartExecuteDayLogs;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;

import app.request.SmartExecuteLogQuery;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

/**
 * 智能模式执行日志
 */
public class SmartExecuteLogActivity extends BaseActivity implements PinnedHeaderExpandableListView.HeaderUpdateListener{

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.listview)
    PinnedHeaderExpandableListView listview;
    @BindView(R.id.ll_no_log_message)
    View ll_no_log_message;
    SmartLogAdapter adapter;
    /**
     * -1 means no group is drawn in the header yet. It is reset for each new data set so the
     * header is rewritten even if the same index is still first visible.
     */
    private int lastHeaderGroup = -1;

    private void loadLogs() {
        showProgress();
        RequestManager.JsonCommand request = RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                hideProgress("");
                // The cast throws ClassCastException if the request delivers anything other than
                // an ArrayList.
                ArrayList logs =  (ArrayList)result;
                showLogs(logs);
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String error) {
                hideProgress("");
                ll_no_log_message.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }
        }, new SmartExecuteLogQuery());
        RequestManager.getInstance().addRequest(request.buildRequest());

    }

    private void initTitle() {
        navigateTitle.setText(R.string.smart_model_log);
    }

    private void showLogs(ArrayList logs) {

        // An empty result is treated the same as a failed request.
        if (logs.size() == 0) {
            ll_no_log_message.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);

        } else {
            ll_no_log_message.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            lastHeaderGroup = -1;


            // Only the first data set creates the adapter and registers the header listener, so
            // both happen once per activity.
            if (adapter == null) {
                adapter = new SmartLogAdapter(this, logs);
                listview.setAdapter(adapter);
                listview.setOnHeaderUpdateListener(this);
                for (int i = 0; i < logs.size();
                     i++)// 将列表项扩展功能打开
                    if (listview != null)
                        listview.expandGroup(i);
            } else
                adapter.setGroups(logs);

        }
    }

    @Override
    public void create() {
        setContentView(R.layout.log_layout);
        ButterKnife.bind(this);
        initTitle();


    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLogs();

    }

    @Override
    public void destroy() {

    }


    @OnClick({R.id.back})
    public void onClick(View mView) {
        switch (mView.getId()) {

            case R.id.back:
                finish();
                break;


        }
    }


    /**
     * Inflates a full-width date row that updatePinnedHeader fills through its tv_date view.
     */
    @Override
    public View getPinnedHeader() {
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.listview_log_date_item, null);
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {

        Log.e("updatePinnedHeader", firstVisibleGroupPos + "");
        // Skips work when no group is visible (-1) or when the header already shows that group.
        if (firstVisibleGroupPos == -1 || firstVisibleGroupPos == lastHeaderGroup) {
            return;
        }
        TextView firstVisibleGroup = (TextView) headerView.findViewById(R.id.tv_date);
        // The group's day string is parsed with the yyyyMMdd pattern, converted to a Calendar and
        // formatted for display by DateUtils.getDisplayDate.
        firstVisibleGroup.setText(DateUtils.getDisplayDate(CalendarUtil.toCalendar(
                DateUtils.formatByPattern("yyyyMMdd", ((SmartExecuteDayLogs) adapter.getGroup(firstVisibleGroupPos)).getDay()))));
        lastHeaderGroup = firstVisibleGroupPos;

    }

    /**
     * Tapping the pinned header does nothing.
     */
    @Override
    public void pinnedHeaderClick(int firstVisibleGroupPos) {
    }
}
