/*
 * Shows five alarm push intervals of one, three, five, ten and thirty minutes for the camera
 * cached as the current camera. It reads the device's current setting each time the screen resumes
 * and saves the user's choice when a row is tapped. create takes the camera from the application
 * cache, makes the CameraApiImpl helper, binds the views and builds the list, and then onResume
 * calls loadInterval. loadInterval and saveInterval each pick a path with
 * CommonUtils.isAlarmPushIntervalEnabled. The first path is a device command through helper that
 * carries minutes. The second is a message-filter request through RequestManager that carries
 * seconds, and after a successful result the camera and ZendevoDao are updated. The list marks the
 * current value by matching label text, so labels built while loading must be spelled exactly like
 * the ones built in initIntervalOptions.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.CommonUtils;

import playback.ui.CommentAdapter;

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
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.entity.MessageFilter;

import java.util.ArrayList;

import org.json.JSONObject;

import app.request.PutMessageFilterRequest;
import app.request.MessageFilterRequest;

import api.ApiRequestSpec;
import api.RequestCallback;
import api.ApiRequestCallback;
import api.RequestManager;
import api.RequestTask;

import db.ZendevoDao;

public class AlarmPushIntervalDurationActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.listview)
    ListView listview;
    private CameraApiImpl helper;
    private Camera camera;
    /**
     * Holds CommentInfo rows whose list positions are the option order; the click handler relies
     * on position 0 being the only singular label.
     */
    private ArrayList intervalItems = new ArrayList();
    CommentAdapter adapter;


    /**
     * Must run after ButterKnife.bind, since it sets the adapter, click listener and title on
     * bound views.
     */
    private void initIntervalOptions() {

        CommentInfo item1 = new CommentInfo();
        item1.setName("1 " + getString(R.string.minute));
        intervalItems.add(item1);

        CommentInfo item2 = new CommentInfo();
        item2.setName("3 " + getString(R.string.minutes));
        intervalItems.add(item2);

        CommentInfo item3 = new CommentInfo();
        item3.setName("5 " + getString(R.string.minutes));
        intervalItems.add(item3);

        CommentInfo item4 = new CommentInfo();
        item4.setName("10 " + getString(R.string.minutes));
        intervalItems.add(item4);

        CommentInfo item5 = new CommentInfo();
        item5.setName("30 " + getString(R.string.minutes));
        intervalItems.add(item5);

        adapter = new CommentAdapter(this, intervalItems);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped row's label is turned back into a number of minutes. For example,
                // position 3 is "10" followed by the plural minutes string; removing a space plus
                // that string leaves "10", which parses to 10.
                String intervalStr = ((CommentInfo) intervalItems.get(position)).getName();
                int journalInterval;
                // Strip the unit suffix to get the number of minutes
                if (position == 0) {
                    String unitSuffix = " " + getString(R.string.minute);
                    journalInterval = Integer.parseInt(intervalStr.replace(unitSuffix, ""));
                } else {
                    String unitSuffix = " " + getString(R.string.minutes);
                    journalInterval = Integer.parseInt(intervalStr.replace(unitSuffix, ""));
                }
                // Uses the camera field as set in create; saveInterval returns at once if it is
                // null.
                saveInterval(camera, journalInterval);
            }
        });
        listview.setAdapter(adapter);

        navigateTitle.setText(R.string.push_interval);
    }

    public void loadInterval(Camera camera) {

        if (camera == null)
            return;
        // Shown before either branch starts; every callback below hides it, whether the result is
        // success, progress or failure.
        showProgress();

        // When true, the interval is read from the device as minutes; otherwise it is fetched
        // through a message-filter request that reports seconds.
        if (CommonUtils.isAlarmPushIntervalEnabled(camera)) {
            helper.getAlarmPushInterval(camera.getHandlerNO(), new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    hideProgress("");
                    JSONObject reply = (JSONObject) result;
                    try {
                        // A missing or null "interval" key leaves the selection unchanged instead
                        // of raising.
                        if (!reply.isNull("interval")) {
                            int alarmPushInterval = reply.getInt("interval");

                            if (adapter != null) {
                                String intervalName;
                                // Builds the label the same way initIntervalOptions does, singular
                                // for 1 and plural otherwise, so for example 5 gives "5" plus the
                                // plural string and setSelectedName can match that row.
                                if (alarmPushInterval == 1) {
                                    intervalName = alarmPushInterval + " " + getString(R.string.minute);
                                } else {
                                    intervalName = alarmPushInterval + " " + getString(R.string.minutes);
                                }
                                adapter.setSelectedName(intervalName);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(Object identifier, int percent) {
                    hideProgress("");
                }

                @Override
                public void onFailure() {
                    hideProgress("");
                }
            });
        } else {
            MessageFilterRequest request = new MessageFilterRequest(camera.getMacAddr());
            RequestCallback callback = new RequestCallback() {
                @Override
                public void onSuccess(RequestTask task, Object result) {
                    AlarmPushIntervalDurationActivity.this.hideProgress("");
                    if (result == null) {
                        return;
                    }
                    // The server reports the interval in seconds
                    int value = ((Integer) result).intValue();
                    // A value of 0 is treated as no setting: no row is selected and the camera is
                    // not updated.
                    if (value == 0) {
                        return;
                    }
                    if (adapter != null) {
                        String intervalName;
                        // Integer division converts seconds to minutes. For example, 1800 gives 30
                        // and the plural label, while 60 gives 1 and the singular label.
                        if (value / 60 == 1) {
                            intervalName = value / 60 + " " + getString(R.string.minute);
                        } else {
                            intervalName = value / 60 + " " + getString(R.string.minutes);
                        }
                        adapter.setSelectedName(intervalName);
                    }
                    // The camera keeps the value in seconds, and the same value is written to the
                    // database.
                    camera.setInterval(value);
                    ZendevoDao.updateCameraInterval(camera);
                }

                @Override
                public void onFailure(RequestTask task, int code, String message) {
                    AlarmPushIntervalDurationActivity.this.hideProgress("");
                }
            };
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(callback, request).build());
        }
    }

    public void saveInterval(final Camera camera, int interval) {
        if (camera == null)
            return;
        showProgress();

        // The same test as loadInterval, so a value is saved on the same path it was read from.
        if (CommonUtils.isAlarmPushIntervalEnabled(camera)) {
            helper.setAlarmPushInterval(camera.getHandlerNO(), interval, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    hideProgress("");
                    // The screen closes only after the device confirms; on failure it stays open,
                    // with the progress indicator hidden.
                    finish();
                }

                @Override
                public void onProgress(Object identifier, int percent) {
                    hideProgress("");
                }

                @Override
                public void onFailure() {
                    hideProgress("");
                }
            });
        }else{
            ArrayList<MessageFilter> filters = new ArrayList<>();
            // The request takes seconds, so the chosen minutes are multiplied by 60; for example,
            // 5 minutes is sent as 300.
            MessageFilter file = new MessageFilter(camera.getMacAddr(), interval*60, camera.getOemCode());
            filters.add(file);
            PutMessageFilterRequest request = new PutMessageFilterRequest(filters);
            ApiRequestCallback callback = new ApiRequestCallback() {
                @Override
                public void onFailure(ApiRequestSpec spec, int code, String message) {
                    AlarmPushIntervalDurationActivity.this.hideProgress("");
                }

                @Override
                public void onSuccess(ApiRequestSpec spec, Object result) {
                    AlarmPushIntervalDurationActivity.this.hideProgress("");
                    // Stores the same seconds value that loadInterval would later read back,
                    // keeping the local camera and database in step with the request.
                    camera.setInterval(interval*60);
                    ZendevoDao.updateCameraInterval(camera);
                    AlarmPushIntervalDurationActivity.this.finish();
                }
            };
            RequestManager.getInstance().addRequest(RequestManager.newLegacyCommand(callback, request).build());
        }
    }

    @OnClick(R.id.btn_navigate_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void create() {

        // The camera may be null if nothing is cached; loadInterval and saveInterval both return
        // early in that case.
        Camera camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        helper = new CameraApiImpl();
        this.camera = camera;

        // The layout must be set before ButterKnife.bind, and binding must come before
        // initIntervalOptions uses listview and navigateTitle.
        setContentView(R.layout.activity_alarm_push_interval_duration);
        ButterKnife.bind(this);
        initIntervalOptions();

    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the selected row each time the screen comes back
        // into view.
        loadInterval(camera);
    }

}
