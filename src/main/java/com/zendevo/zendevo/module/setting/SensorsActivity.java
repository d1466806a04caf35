/*
 * Lists the RF sensors of the camera in the application cache and lets the adapter ask for one to
 * be deleted. initSensorList attaches this activity to a SensorsPresenter and requests the list
 * with a command string, and onSensorsUpdate hands each returned list to the adapter. Deletion
 * goes through the handler: a message carrying a SensorModel makes the presenter send a delete
 * command built from that sensor's id.
 */
package com.zendevo.zendevo.module.setting;

import playback.ui.SensorListAdapter;

import presenter.SensorsPresenter;

import app.device.callback.SensorsListener;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SensorModel;
import com.zendevo.zendevo.entity.SensorsModel;

public class SensorsActivity extends BaseActivity implements
        SensorsListener, View.OnClickListener {

    SensorListAdapter adapter;
    Camera camera;
    SensorsPresenter presenter;

    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.ly_navigate_rightshare)
    RelativeLayout ly_navigate_rightshare;
    // the adapter posts 1874 with the sensor to be removed
    Handler handler = new Handler() {

        // Any other what value is ignored, and msg.obj must be a SensorModel or the cast throws.
        // For a sensor id of 5 the command is cmd=delRfSensorDev&sensorId=5.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1874) {
                SensorModel model = (SensorModel) msg.obj;
                presenter.deleteSensor(camera, "cmd=delRfSensorDev&sensorId=" + model.getSensorId());
            }
        }

    };

    /**
     * The adapter receives the handler so it can post deletions back here. The list is requested
     * only when a camera is cached; otherwise the adapter stays empty.
     */
    private void initSensorList() {
        ly_navigate_rightshare.setVisibility(View.VISIBLE);
        camera = (Camera) ZendevoApplication
                .getInstance().getCache("global_current_camera", false);
        presenter = new SensorsPresenter();
        presenter.attachView(this);
        adapter = new SensorListAdapter(this, handler);
        mListView.setAdapter(adapter);
        if (camera != null)
            presenter.loadSensors(camera, "cmd=getRfSensorDevList");


    }

    @Override
    public void destroy() {
        // Pairs with attachView in initSensorList.
        presenter.detachView();
    }

    @Override
    public void onSensorsUpdate(SensorsModel model) {
        // Replaces the adapter's items with the list from each update.
        adapter.setItems(model.sensorModelList);

    }

    @Override
    public void create() {
        setContentView(R.layout.activity_sensors);
        ButterKnife.bind(this);
        initSensorList();
    }

    @OnClick({R.id.ly_navigate_rightshare, R.id.back_ll})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }


}
