/*
 * Main-screen tab that lists activity-center entries. onCreateView binds the views,
 * onActivityCreated restyles the title bar and sets item clicks, and each onResume requests the
 * entries again. A successful reply replaces activityContents. A pool thread then reconciles it
 * with local data and runs SQL on MessageDatabase. Afterwards, the UI thread adds the entries to
 * the shared ActivityStack cache, marks every cached entry read and installs a fresh adapter.
 * Tapping an entry opens ThirdWebActivity on a URL built from that entry.
 */
package com.zendevo.zendevo.module.main;

import util.ActivityNavigator;
import app.util.DensityUtils2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.MainBaseFragment;
import com.zendevo.zendevo.entity.ActivityContent;
import com.zendevo.zendevo.module.about.adapter.ActivityContentAdapter;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.request.ActivityCenterMsgEntity;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import db.ActivitySqlBuilder;
import db.MessageDatabase;

public class ActivityCenterFragment extends MainBaseFragment{
    @BindView(R.id.ly_navigate_message_bar)
    View ly_navigate_message_bar;
    @BindView(R.id.ll_navigate_title)
    LinearLayout ll_navigate_title;
    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ll_titleanddown)
    RelativeLayout ll_titleanddown;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.img_navigate_right_select)
    ImageView img_navigate_right_select;
    @BindView(R.id.ly_navigate_bar)
    View ly_navigate_bar;

    @BindView(R.id.ll_no_contact)
    View ll_no_contact;
    @BindView(R.id.lv_activity_center)
    ListView lv_activity_center;
    @BindView(R.id.iv_no_contacter)
    ImageView iv_no_contacter;

    /**
     * Host activity, cast in initControl; the cast fails unless the fragment sits in a
     * MainActivity.
     */
    MainActivity activity;

    private Unbinder unbinder;
    /**
     * Replaced on every successful load, so onPause and onDestroy reach only the latest adapter.
     */
    private ActivityContentAdapter centerAdapter;


    /**
     * Runs on each onResume. Failures are ignored, leaving the list as it was.
     */
    public void GetActivityCenterMsg() {
        ActivityCenterMsgEntity activityCenterMsgEntity = new ActivityCenterMsgEntity();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

            //标记已读并绑定list
            private void bindAdapter() {
                // Appends this load's entries to the shared cache, then marks every cached entry,
                // old and new, as read.
                ActivityStack.cachedActivityContents.addAll(activityContents);
                for (ActivityContent content : (List<ActivityContent>) ActivityStack.cachedActivityContents) {
                    content.setRead(true);
                }
                // The adapter gets the same list the click handler indexes, so list positions map
                // straight to entries.
                centerAdapter = new ActivityContentAdapter(getActivity(), activityContents, lv_activity_center);
                lv_activity_center.setAdapter(centerAdapter);
                lv_activity_center.setEmptyView(ll_no_contact);
            }

            private void persistActivityCenter() {
                // This database work runs on the pool thread, off the UI thread.
                ActivityContent.compareToLocalData(activityContents);
                String sql = ActivitySqlBuilder.buildSql();
                MessageDatabase.getInstance().execute(sql);
                android.app.Activity host = getActivity();
                // The fragment may have been detached while the pool task ran; in that case
                // nothing is bound.
                if (host == null) return;
                host.runOnUiThread(() -> bindAdapter());
            }

            @Override
            public void onSuccess(RequestTask task, Object result) {
                List<ActivityContent> fetched = (List<ActivityContent>) result;
                // A null payload leaves the current list in place.
                if (fetched == null) return;
                activityContents = fetched;
                // Persistence and binding are chained, so the list appears only after the SQL has
                // run.
                ActivityStack.ThreadPool.submit(() -> persistActivityCenter());
            }

            @Override
            public void onError(RequestTask task, int errorCode, String errorMsg) {

            }
        }, activityCenterMsgEntity).buildRequest());
    }

    /**
     * Starts empty so the click handler has a list before the first load; the success callback
     * swaps in the fetched list.
     */
    private List<ActivityContent> activityContents = new ArrayList<>();//active数据对象

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because it needs the views bound in onCreateView.
        initControl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activitycenter, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick
    public void onClick(View view) {
        int id = view.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (centerAdapter != null) {
            // Lets the adapter release its cache before the views are unbound.
            centerAdapter.clearCache();
        }
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (centerAdapter != null) {
            centerAdapter.enableMarquee();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        app.log.Logger.debug("", "onResume.ActivityCenterFragment");
        GetActivityCenterMsg();
    }

    private void initControl() {
        activity = (MainActivity) getActivity();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_navigate_title.getLayoutParams();
        FrameLayout.LayoutParams layoutParamsTitle = (FrameLayout.LayoutParams) ll_titleanddown.getLayoutParams();
        // Dropping CENTER_IN_PARENT and adding a 15 dp left margin moves the title to the left
        // edge.
        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParamsTitle.leftMargin = DensityUtils2.dp2px(getContext(), 15.0F);
        ll_navigate_title.setLayoutParams(layoutParams);
        ll_titleanddown.setLayoutParams(layoutParamsTitle);
        navigate_title.setTextSize(24);
        navigate_title.setText(getResources().getString(R.string.main_activity_center));
        navigate_title.setTypeface(Typeface.DEFAULT_BOLD);
        iv_navigate_left.setVisibility(View.GONE);
        btn_navigate_right.setVisibility(View.GONE);
        // themeStyle 0 selects the _xp variant of the empty-state image.
        iv_no_contacter.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.activity_no_contacter_xp : R.drawable.activity_no_contacter);

        lv_activity_center.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes activityContents, and null entries are skipped.
            if (activityContents == null) return;
            ActivityContent activityContent = activityContents.get(position);
            if (activityContent == null) return;
            Map<String, Object> map = new HashMap<>();
            // The entry's url is passed through ApiUrls.directActivityCenterUrl and handed to
            // ThirdWebActivity as redirectUrl.
            map.put("redirectUrl", ApiUrls.directActivityCenterUrl(activityContent.getUrl()));
            ActivityNavigator.openActivityWithParams(getActivity(), ThirdWebActivity.class, false, map);
        });
    }

}
