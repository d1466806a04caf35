/*
 * Shows and edits a camera's humidity alarm: an on/off switch, the humidity range and schedule
 * when it is on, and a warning row tied to the schedule text. Each onResume fetches the alarm
 * config through CameraApiImpl and then renders from the camera's cached humidity config rather
 * than from the callback argument. Flipping the switch edits that cached config in place and sends
 * it. On any callback other than onResult, the saved enable and linkage values are put back. The
 * activity adds itself to ActivityStack.activityList in create() and removes itself in destroy().
 */
package com.zendevo.zendevo.module.setting.alert;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.HumidityAlarmConfig;

public class HumidityDetectionActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "HumilityDetectionActivity";

    @BindView(R.id.ll_alert_setting)
    View ll_alert_setting;
    @BindView(R.id.ly_motion_alarm_warning_humility)
    View ly_motion_alarm_warning_humility;
    @BindView(R.id.tb_detection)
    ToggleButton tb_detection;
    @BindView(R.id.tv_humidity_temperatue)
    TextView tv_humidity_temperatue;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;

    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_humidity_detection);
        ButterKnife.bind(this);
        // The screen stays registered in the shared activity list for as long as it lives;
        // destroy() removes it again.
        ActivityStack.activityList.add(this);
        initCamera();
    }

    @Override
    public void destroy() {
        ActivityStack.activityList.remove(this);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            case R.id.rl_sensitivity:
                // Both navigation branches write the camera back to the shared cache before
                // starting the next screen, and both pass AlertType.PRESET as alertType; only this
                // one sets a slide transition.
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                intent = new Intent(this, AlertCycleActivity2.class);
                intent.putExtra("alertType", AlertType.PRESET);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.btn_alarm_schedule:
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                intent = new Intent(this, AlarmComfortSetActivity.class);
                intent.putExtra("alertType", AlertType.PRESET);
                startActivity(intent);
                break;
            case R.id.tb_detection:
                // By the time the click arrives the ToggleButton has switched, so isChecked()
                // gives the requested new state.
                setHumidityDetectionEnabled(tb_detection.isChecked());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshHumidityConfig();
    }

    /** 加载湿度报警配置 */
    private void refreshHumidityConfig() {
        // With no cached camera nothing is requested, and the screen keeps whatever the layout
        // shows.
        if (camera == null) return;
        showProgress();
        new CameraApiImpl().getHumidityAlarmConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgressDialog();
                // Renders from the camera's cached humidity config; the result argument is not
                // used.
                showHumidityConfig(camera.getDetectConfig().getHumidityDetectConfig());
                String schedule = CommonUtils.getRepeatDescription(HumidityDetectionActivity.this,
                        camera.getDetectConfig().getHumidityDetectConfig().schedule);
                updateWarningVisibility(schedule);
                // When the schedule text matches that resource string, the warning row is shown
                // and a save turning detection off is sent, which takes the same rollback path as
                // a user toggle if it fails.
                if (schedule.equals(getResources().getString(R.string.bpi_alarm_setting_activity_0a3e))) {
                    setHumidityDetectionEnabled(false);
                }
            }

            @Override
            public void onFailure() {
                hideProgressDialog();
                if (popwindow != null) popwindow.showTip(ly_include, R.string.device_breath_screen_setting_activity_03ca);
            }

            @Override
            public void onProgress(Object result, int total) {
                // A progress callback is handled exactly like a failure: progress is hidden and
                // the same tip is shown.
                hideProgressDialog();
                if (popwindow != null) popwindow.showTip(ly_include, R.string.device_breath_screen_setting_activity_03ca);
            }
        });
    }

    private void hideProgressDialog() {
        hideProgress("");
    }

    private void initCamera() {
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        TextView tvTitle = findViewById(R.id.navigate_title);
        tvTitle.setText(getResources().getString(R.string.alarm_resources_0663));
    }

    private void updateWarningVisibility(String schedule) {
        if (schedule.equals(getResources().getString(R.string.bpi_alarm_setting_activity_0a3e))) {
            ly_motion_alarm_warning_humility.setVisibility(View.VISIBLE);
        } else {
            ly_motion_alarm_warning_humility.setVisibility(View.GONE);
        }
    }


    /** 根据配置更新 ui */
    private void showHumidityConfig(HumidityAlarmConfig config) {
        if (config.enable == 1) {
            tb_detection.setChecked(true);
            ll_alert_setting.setVisibility(View.VISIBLE);
            tv_schedule_time.setText(CommonUtils.getRepeatDescription(this, config.schedule));
            int top = config.topLimit;
            int low = config.lowerLimit;
            // Shows the range as lower~upper with a percent sign, so lowerLimit 30 and topLimit 70
            // give "30~70 %"; when the alarm is disabled these texts keep their previous values
            // and only the row is hidden.
            tv_humidity_temperatue.setText(low + "~" + top + " %");
        } else {
            tb_detection.setChecked(false);
            ll_alert_setting.setVisibility(View.GONE);
        }
    }

    /** 保存湿度检测开关到相机 */
    private void setHumidityDetectionEnabled(final boolean enable) {
        if (camera == null) return;
        // Does nothing when the camera has no cached humidity config, so no progress is shown and
        // the switch keeps its clicked state.
        if (camera.getDetectConfig().getHumidityDetectConfig() != null) {
            showProgress();
            // The old enable and linkage are captured before any edit, so the non-success
            // callbacks can restore them exactly.
            final int oldEnable = camera.getDetectConfig().getHumidityDetectConfig().enable;
            final int oldLinkage = camera.getDetectConfig().getHumidityDetectConfig().linkage;
            camera.getDetectConfig().getHumidityDetectConfig().enable = enable ? 1 : 0;
            int linkage = camera.getDetectConfig().getHumidityDetectConfig().linkage;
            // Linkage values of 0x80 or more stay as they are; below that, 0x80 is added when
            // getBit reports position 7 as 0, and the result is written back to the cache.
            if (linkage < 0x80) {
                if (CommonUtils.getBit(linkage, 7) == 0) {
                    linkage += 0x80;
                }
                camera.getDetectConfig().getHumidityDetectConfig().linkage = linkage;
            }
            new CameraApiImpl().setHumidityAlarmConfig(camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    // On success the cached config already holds what was sent, so re-rendering
                    // from it shows the new state.
                    hideProgressDialog();
                    showHumidityConfig(camera.getDetectConfig().getHumidityDetectConfig());
                    updateWarningVisibility(CommonUtils.getRepeatDescription(HumidityDetectionActivity.this,
                            camera.getDetectConfig().getHumidityDetectConfig().schedule));
                }

                @Override
                public void onFailure() {
                    hideProgressDialog();
                    // On failure the toggle goes back to the state the camera still holds, and the
                    // settings row follows it.
                    camera.getDetectConfig().getHumidityDetectConfig().enable = oldEnable;
                    camera.getDetectConfig().getHumidityDetectConfig().linkage = oldLinkage;
                    tb_detection.setChecked(oldEnable == 1);
                    ll_alert_setting.setVisibility(tb_detection.isChecked() ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onProgress(Object result, int total) {
                    // A progress callback is treated as a failed save and rolls back the same way.
                    hideProgressDialog();
                    camera.getDetectConfig().getHumidityDetectConfig().enable = oldEnable;
                    camera.getDetectConfig().getHumidityDetectConfig().linkage = oldLinkage;
                    tb_detection.setChecked(oldEnable == 1);
                    ll_alert_setting.setVisibility(tb_detection.isChecked() ? View.VISIBLE : View.GONE);
                }
            });
        }
    }
}
