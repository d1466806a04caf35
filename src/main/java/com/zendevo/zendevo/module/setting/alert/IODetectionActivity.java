package com.zendevo.zendevo.module.setting.alert;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.CommonUtils;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.IOAlarmConfig;

/**
 * Screen for the alarm input (IO alarm) of the camera kept under "global_current_camera": the
 * on/off switch and, while on, the alarm schedule and the trigger interval, each edited on its own
 * screen with alertType IO_ALARM.
 */
public class IODetectionActivity extends BaseActivity implements View.OnClickListener {

    private ToggleButton tb_detection;
    private View ll_alert_setting;
    private TextView tv_schedule_time;
    private TextView tv_io_trigger_interval;

    private Camera camera;

    @Override
    public void create() {
        setContentView(R.layout.activity_iodetection);
        tb_detection = (ToggleButton) findViewById(R.id.tb_detection);
        ll_alert_setting = findViewById(R.id.ll_alert_setting);
        tv_schedule_time = (TextView) findViewById(R.id.tv_schedule_time);
        tv_io_trigger_interval = (TextView) findViewById(R.id.tv_io_trigger_interval);
        tb_detection.setOnClickListener(this);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        findViewById(R.id.ly_io_schedule).setOnClickListener(this);
        findViewById(R.id.ly_io_trigger_interval).setOnClickListener(this);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.common_alarm_input);
        ActivityStack.activityList.add(this);
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
    }

    @Override
    public void destroy() {
        ActivityStack.activityList.remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadIoConfig();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_navigate_left) {
            finish();
        } else if (id == R.id.tb_detection) {
            // The toggle has already flipped, so isChecked is the requested state.
            setIoDetectionEnabled(tb_detection.isChecked());
        } else if (id == R.id.ly_io_schedule) {
            openWithAlertType(AlertCycleActivity2.class);
        } else if (id == R.id.ly_io_trigger_interval) {
            openWithAlertType(TriggerIntervalActivity.class);
        }
    }

    /** Both child screens read the camera from the shared cache. */
    private void openWithAlertType(Class<?> target) {
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
        Intent intent = new Intent(this, target);
        intent.putExtra("alertType", AlertType.IO_ALARM);
        startActivity(intent);
    }

    /** Reads the IO alarm config from the camera; it is kept on the camera's detect config. */
    private void loadIoConfig() {
        if (camera == null) return;
        showProgress();
        new CameraApiImpl().getIoAlarmConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                showIoConfig(camera.getDetectConfig().getIoAlarmConfig());
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) popwindow.showTip(ly_include, R.string.tips_pop_set_failed);
            }

            @Override
            public void onProgress(Object result, int code) {
                hideProgress("");
                if (popwindow != null) popwindow.showTip(ly_include, R.string.tips_pop_set_failed);
            }
        });
    }

    private void showIoConfig(IOAlarmConfig config) {
        if (config == null) return;
        boolean on = config.enable == 1;
        tb_detection.setChecked(on);
        ll_alert_setting.setVisibility(on ? View.VISIBLE : View.GONE);
        if (on) {
            tv_schedule_time.setText(CommonUtils.getRepeatDescription(this, config.schedule));
            // The stored interval is 5 s less than the one shown (0 means 5 s), as on the
            // trigger interval screen.
            tv_io_trigger_interval.setText((config.triggerInterval + 5) + "s");
        }
    }

    /** Saves the switch; on failure the shown state goes back to the stored one. */
    private void setIoDetectionEnabled(final boolean enable) {
        if (camera == null) return;
        final IOAlarmConfig config = camera.getDetectConfig().getIoAlarmConfig();
        if (config == null) return;
        final int previous = config.enable;
        config.enable = enable ? 1 : 0;
        showProgress();
        new CameraApiImpl().setIoAlarmConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                showIoConfig(config);
            }

            @Override
            public void onFailure() {
                restore();
            }

            @Override
            public void onProgress(Object result, int code) {
                restore();
            }

            private void restore() {
                hideProgress("");
                config.enable = previous;
                showIoConfig(config);
                if (popwindow != null) popwindow.showTip(ly_include, R.string.tips_pop_set_failed);
            }
        });
    }
}
