/*
 * Shows the activity-center list fetched from the server, with an empty-state layout when there is
 * nothing to show. create loads the list, and the request callback stores the response. A worker
 * thread then reconciles the response with local data and writes it to the message database. The
 * list is bound on the UI thread afterwards, and tapping a row opens that row's URL in
 * ThirdWebActivity.
 */
package com.zendevo.zendevo.module.about;

import com.zendevo.zendevo.R;
import util.ActivityNavigator;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.ActivityContent;
import com.zendevo.zendevo.module.about.adapter.ActivityContentAdapter;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.SignedJsonRequest;
import api.RequestTask;

import app.request.ActivityCenterMsgEntity;

import db.ActivitySqlBuilder;
import db.MessageDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityCenterActivity extends BaseActivity {

  @BindView(R.id.navigate_title)
  TextView navigate_title;

  @BindView(R.id.lv_activity_center)
  ListView lv_activity_center;

  @BindView(R.id.ll_no_contact)
  View ll_no_contact;

  @BindView(R.id.iv_no_contacter)
  ImageView iv_no_contacter;

  /**
   * Starts empty and is replaced wholesale by the server response; the adapter and the click
   * handler both read this field, so a click resolves against the latest response.
   */
  private List<ActivityContent> activityList = new ArrayList();
  private ActivityContentAdapter adapter;

  @Override
  public void create() {
    this.setContentView(R.layout.item_activity_center_activity);
    ButterKnife.bind(this);
    this.loadActivityList();
  }

  @OnClick
  public void onClick(View view) {
    switch(view.getId()) {
      case R.id.btn_navigate_left:
        this.finish();
        return;
      default:
    }
  }

  private void loadActivityList() {
    // Theme style 0 picks one empty-state image; any other style picks the other.
    this.iv_no_contacter.setBackgroundResource(0 == ActivityStack.appSkin.themeStyle ? R.drawable.activity_center_activity_0aff : R.drawable.activity_center_activity_05d4);
    this.navigate_title.setText(R.string.navigate_title_0707);
    this.showProgress();
    ActivityCenterMsgEntity entity = new ActivityCenterMsgEntity();
    // The list has no adapter and no rows until this callback succeeds.
    SignedJsonRequest requestTask = RequestManager.newDefaultJsonCommand(new RequestCallback() {
      @Override
      public void onSuccess(RequestTask requestTask, Object params) {
        ActivityCenterActivity.this.hideProgress("");
        // A null response leaves activityList null, which skips saving and binding and makes item
        // clicks do nothing.
        ActivityCenterActivity.this.activityList = (List)params;
        if (null != ActivityCenterActivity.this.activityList) {
          ActivityStack.threadPool.submit(() -> this.compareAndSaveLocal());
        }
      }

      // On failure only the spinner is dismissed; no adapter or empty view is set.
      @Override
      public void onError(RequestTask requestTask, int errorCode, String message) {
        ActivityCenterActivity.this.hideProgress("");
      }

      // Runs on the shared thread pool so the local comparison and the SQL write stay off the UI
      // thread, then hands back to the UI thread because views may only be touched there.
      private void compareAndSaveLocal() {
        ActivityContent.compareToLocalData(ActivityCenterActivity.this.activityList);
        String condition = ActivitySqlBuilder.buildSql();
        MessageDatabase.getInstance().execute(condition);
        ActivityCenterActivity.this.runOnUiThread(() -> this.bindListView());
      }

      private void bindListView() {
        // Appends this response to the app-wide list, then marks every entry in it as read,
        // including entries added by earlier loads.
        ActivityStack.activityContents.addAll(ActivityCenterActivity.this.activityList);
        Iterator iterator = ActivityStack.activityContents.iterator();

        while(iterator.hasNext()) {
          ActivityContent item = (ActivityContent)iterator.next();
          item.setRead(true);
        }

        ActivityCenterActivity.this.adapter = new ActivityContentAdapter(ActivityCenterActivity.this, ActivityCenterActivity.this.activityList, ActivityCenterActivity.this.lv_activity_center);
        ActivityCenterActivity.this.lv_activity_center.setAdapter(ActivityCenterActivity.this.adapter);
        // The empty view is attached only after a successful response, so an empty response shows
        // the no-content layout.
        ActivityCenterActivity.this.lv_activity_center.setEmptyView(ActivityCenterActivity.this.ll_no_contact);
      }
    }, entity).build();
    RequestManager.getInstance().addRequest(requestTask);
    // Registered straight after the request is queued; the position indexes activityList, which
    // holds the adapter's data once bindListView has run.
    this.lv_activity_center.setOnItemClickListener((adapter, view, position, id) -> this.onActivityItemClick(adapter, view, position, id));
  }

  private void onActivityItemClick(AdapterView<?> adapter, View view, int position, long id) {
    if (null != this.activityList) {
      ActivityContent activity = this.activityList.get(position);
      if (null != activity) {
        Map<String, String> intent = new HashMap();
        intent.put("redirectUrl", ApiUrls.directActivityCenterUrl(activity.getUrl()));
        ActivityNavigator.navigateWithParams(this, ThirdWebActivity.class, false, intent);
      }
    }

  }

  /**
   * adapter stays null when the request failed or never returned, hence the check.
   */
  @Override
  public void destroy() {
    if (null != this.adapter) {
      this.adapter.clearCache();
    }

  }
}
