/*
 * Shows and toggles temperature alarm detection for the camera taken from the application cache
 * under "global_current_camera". On every resume it asks the camera for its temperature alarm
 * config, then draws the toggle, the schedule text, the comfort range with its unit, and a warning
 * strip from the config held on the camera object. Flipping the toggle edits enable and linkage in
 * that cached config and sends it; a failed send puts the toggle back to its earlier state. Two
 * rows put the camera back into the cache and open child screens with alertType TEMPERATURE. The
 * activity is added to ActivityStack in create and removed in destroy.
 */
package com.zendevo.zendevo.module.setting.alert;

import com.zendevo.zendevo.R;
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
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.TempAlarmConfig;

public class TemperatueDetectionActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = TemperatueDetectionActivity.class.getSimpleName();
    /**
     * Warning strip, visible only when the schedule describes as
     * R.string.bpi_alarm_setting_activity_0a3e; see updateWarningVisibility.
     */
    @BindView(R.id.ly_motion_alarm_warning_temper)
    View ly_motion_alarm_warning_temper;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;
    /**
     * Panel holding the schedule and comfort-range rows; updateViews and the save callbacks keep
     * it visible exactly when the toggle is on.
     */
    @BindView(R.id.ll_alert_setting)
    View ll_alert_setting;
    @BindView(R.id.tb_detection)
    ToggleButton tb_detection;
    @BindView(R.id.tv_comfortable_temperatue)
    TextView tv_comfortable_temperatue;
    /**
     * Set in create from the application cache; every load and save reads and edits the config
     * hanging off this object's detect config.
     */
    private Camera camera;

    /**
     * Runs on every resume, so edits made in the comfort-range and schedule screens are shown on
     * return. The callbacks ignore result and read the config back from the camera object.
     */
    private void loadTempConfig() {
        // Progress stays on screen until one of the three callbacks hides it.
        showProgress();
        new CameraApiImpl().getTempAlarmConfig(this.camera, new CommandCallback() {
            @Override // app.camera.sdk.CommandCallback
            public void onResult(Object result) {
                TemperatueDetectionActivity.this.dismissProgress();
                TemperatueDetectionActivity.this.updateViews(TemperatueDetectionActivity.this.camera.getDetectConfig().getTempDetectConfig());
                String repeatDescription = CommonUtils.getRepeatDescription(TemperatueDetectionActivity.this, TemperatueDetectionActivity.this.camera.getDetectConfig().getTempDetectConfig().schedule);
                TemperatueDetectionActivity.this.updateWarningVisibility(repeatDescription);
                // When the schedule describes as string R.string.bpi_alarm_setting_activity_0a3e, the alarm is also saved as
                // disabled on the camera. That save sends a second request and shows progress
                // again.
                if (repeatDescription.equals(TemperatueDetectionActivity.this.getResources().getString(R.string.bpi_alarm_setting_activity_0a3e))) {
                    // This runs after the views were drawn as on; when its reply arrives,
                    // updateViews draws the toggle off and hides the panel.
                    TemperatueDetectionActivity.this.saveTempDetection(false);
                }
            }

            // Failure hides progress and shows message R.string.device_breath_screen_setting_activity_03ca only when a popwindow exists.
            @Override // app.camera.sdk.CommandCallback
            public void onFailure() {
                TemperatueDetectionActivity.this.dismissProgress();
                if (TemperatueDetectionActivity.this.popwindow != null) {
                    TemperatueDetectionActivity.this.popwindow.showMessage(TemperatueDetectionActivity.this.ly_include, R.string.device_breath_screen_setting_activity_03ca);
                }
            }

            // A progress report is handled like a failure: progress hidden, the same message, no
            // redraw.
            @Override // app.camera.sdk.CommandCallback
            public void onProgress(Object result, int progress) {
                TemperatueDetectionActivity.this.dismissProgress();
                if (TemperatueDetectionActivity.this.popwindow != null) {
                    TemperatueDetectionActivity.this.popwindow.showMessage(TemperatueDetectionActivity.this.ly_include, R.string.device_breath_screen_setting_activity_03ca);
                }
            }
        });
    }

    /**
     * Used by every callback in this class to hide the progress started by showProgress.
     */
    private void dismissProgress() {
        hideProgress("");
    }

    private void initCameraAndTitle() {
        // onClick puts this same object back under this key before starting a child screen.
        this.camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.alarm_resources_0660));
    }

    /**
     * The test is an exact text match of the schedule's description against the resource string.
     */
    private void updateWarningVisibility(String repeatDescription) {
        if (repeatDescription.equals(getResources().getString(R.string.bpi_alarm_setting_activity_0a3e))) {
            this.ly_motion_alarm_warning_temper.setVisibility(View.VISIBLE);
        } else {
            this.ly_motion_alarm_warning_temper.setVisibility(View.GONE);
        }
    }

    /**
     * enable == 1 means on; any other value draws the toggle off and hides the whole panel,
     * leaving the schedule and range texts as they were last set.
     */
    private void updateViews(TempAlarmConfig tempAlarmConfig) {
        if (tempAlarmConfig.enable == 1) {
            this.tb_detection.setChecked(true);
            this.ll_alert_setting.setVisibility(View.VISIBLE);
            this.tv_schedule_time.setText(CommonUtils.getRepeatDescription(this, tempAlarmConfig.schedule));
            // Bit 10 of the linkage selects Fahrenheit
            this.tv_comfortable_temperatue.setText(tempAlarmConfig.lowerLimit + "~" + tempAlarmConfig.topLimit + " " + (CommonUtils.getBit(tempAlarmConfig.linkage, 10) == 0 ? "\u00b0C" : "\u00b0F"));
            return;
        }
        this.tb_detection.setChecked(false);
        this.ll_alert_setting.setVisibility(View.GONE);
    }

    /**
     * setTempAlarmConfig receives only the camera, so the edits are made on the cached config
     * before the call. A null camera returns before any progress is shown.
     */
    private void saveTempDetection(boolean enabled) {
        Camera camera = this.camera;
        if (camera == null) {
            return;
        }
        showProgress();
        // The state the camera holds before this save; a failed save puts the toggle back to it.
        final boolean wasOn = this.camera.getDetectConfig().getTempDetectConfig() != null
                ? this.camera.getDetectConfig().getTempDetectConfig().enable == 1 : !enabled;
        // With no cached config nothing is edited and wasOn is taken as the opposite of enabled,
        // but the request is still sent.
        if (this.camera.getDetectConfig().getTempDetectConfig() != null) {
            this.camera.getDetectConfig().getTempDetectConfig().enable = enabled ? 1 : 0;
            int linkage = this.camera.getDetectConfig().getTempDetectConfig().linkage;
            // Set bit 7 of a linkage below 128
            if (linkage < 128 && CommonUtils.getBit(linkage, 7) == 0) {
                // Example: linkage 5 becomes 133; 300 is left unchanged because it is not below
                // 128, even though its bit 7 is clear.
                linkage += 128;
            }
            // The linkage is written back whether the toggle is being turned on or off.
            this.camera.getDetectConfig().getTempDetectConfig().linkage = linkage;
        }
        new CameraApiImpl().setTempAlarmConfig(camera, new CommandCallback() {
            @Override // app.camera.sdk.CommandCallback
            public void onResult(Object result) {
                TemperatueDetectionActivity.this.dismissProgress();
                // Redraws from the cached config, which now holds the values just sent.
                TemperatueDetectionActivity.this.updateViews(TemperatueDetectionActivity.this.camera.getDetectConfig().getTempDetectConfig());
                TemperatueDetectionActivity.this.updateWarningVisibility(CommonUtils.getRepeatDescription(TemperatueDetectionActivity.this, TemperatueDetectionActivity.this.camera.getDetectConfig().getTempDetectConfig().schedule));
            }

            @Override // app.camera.sdk.CommandCallback
            public void onFailure() {
                TemperatueDetectionActivity.this.dismissProgress();
                // Failure sets the toggle back to the state the camera still holds and makes the
                // panel match.
                TemperatueDetectionActivity.this.tb_detection.setChecked(wasOn);
                TemperatueDetectionActivity.this.ll_alert_setting.setVisibility(TemperatueDetectionActivity.this.tb_detection.isChecked() ? View.VISIBLE : View.GONE);
            }

            @Override // app.camera.sdk.CommandCallback
            public void onProgress(Object result, int progress) {
                // A progress report is handled like a failure and resets the toggle.
                TemperatueDetectionActivity.this.dismissProgress();
                TemperatueDetectionActivity.this.tb_detection.setChecked(wasOn);
                TemperatueDetectionActivity.this.ll_alert_setting.setVisibility(TemperatueDetectionActivity.this.tb_detection.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override // com.zendevo.zendevo.base.BaseActivity
    public void create() {
        // The layout must be set before ButterKnife.bind, which looks up the bound ids in it.
        setContentView(R.layout.activity_temperatue_detection);
        ButterKnife.bind(this);
        // Kept registered until destroy removes it.
        ActivityStack.activities.add(this);
        initCameraAndTitle();
    }

    @Override // com.zendevo.zendevo.base.BaseActivity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // com.zendevo.zendevo.base.BaseActivity
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTempConfig();
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                return;
            case R.id.btn_alarm_schedule:
                // Puts this camera under the shared key so the next screen can read it.
                ZendevoApplication.getInstance().putCache("global_current_camera", this.camera);
                Intent intent = new Intent(this, AlarmComfortSetActivity.class);
                // AlertType.TEMPERATURE is a short, so a receiver has to read it with
                // getShortExtra.
                intent.putExtra("alertType", AlertType.TEMPERATURE);
                startActivity(intent);
                return;
            case R.id.rl_sensitivity:
                ZendevoApplication.getInstance().putCache("global_current_camera", this.camera);
                Intent intent2 = new Intent(this, AlertCycleActivity2.class);
                intent2.putExtra("alertType", AlertType.TEMPERATURE);
                startActivity(intent2);
                // Only this branch sets a slide transition for the new screen.
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                return;
            case R.id.tb_detection:
                // A ToggleButton flips its checked state before the click listener runs, so
                // isChecked is already the state being requested.
                saveTempDetection(this.tb_detection.isChecked());
                return;
            default:
                return;
        }
    }
}
