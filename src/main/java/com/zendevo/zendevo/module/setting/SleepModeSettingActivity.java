/*
 * Shows and changes a camera's sleep mode through three radio choices and an optional schedule
 * row. initData takes the camera from the application cache and sets a first guess from an intent
 * extra. Each onResume then loads the device's schedule JSON, parses it with Gson, and passes it
 * to applySleepConfig. That method updates the radios and the schedule row and writes the config
 * back onto the camera and the cache. Taps change mode and state on the shared scheduleSleepConfig
 * and send it to the device, while the schedule row opens the schedule editor instead.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.log.Logger;
import app.util.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableRadioButton2;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.module.setting.alert.AlertCycleActivity2;
import com.ellara.sdk.ipc.ScheduleSleepConfig;
import com.google.gson.Gson;

import org.json.JSONObject;

public class SleepModeSettingActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Read from the application cache; when it is null, loading and sending do nothing.
     */
    private Camera camera;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ll_sleep_schedule_setting)
    LinearLayout ll_sleep_schedule_setting;
    @BindView(R.id.tv_sleep_schedule_mode)
    TextView tv_sleep_schedule_mode;
    @BindView(R.id.rb_sleep_vision_on)
    VariableRadioButton2 rb_sleep_vision_on;
    @BindView(R.id.rb_sleep_vision_off)
    VariableRadioButton2 rb_sleep_vision_off;
    @BindView(R.id.rb_sleep_vision_schedule)
    VariableRadioButton2 rb_sleep_vision_schedule;
    /**
     * Shared between the loader and the click handler; each load replaces it, and onClick creates
     * an empty one if no load has finished yet.
     */
    private ScheduleSleepConfig scheduleSleepConfig;
    CameraCommands sleepService;

    /**
     * Asks the device for its sleep schedule and hands the parsed config to applySleepConfig. The
     * progress indicator is hidden on success, on failure and on any progress callback.
     */
    private void loadSleepConfig() {
        if (camera == null) {
            return;
        }
        showProgress();
        sleepService.getSleepScheduleJson(camera, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                hideProgress("");
                JSONObject jsonObject = (JSONObject) data;
                Logger.info("SleepModeSettingActivity", "getSleepConfig json:" + jsonObject);
                Gson gson = new Gson();
                // The reply is turned back into text so that Gson can map its fields onto
                // ScheduleSleepConfig.
                scheduleSleepConfig = gson.fromJson(jsonObject.toString(), ScheduleSleepConfig.class);
                Logger.info("SleepModeSettingActivity", "getSleepConfig config:" + gson.toJson(scheduleSleepConfig));
                applySleepConfig(scheduleSleepConfig);
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onProgress(Object data, int progress) {
                hideProgress("");
            }
        });
    }

    private void initData() {
        sleepService = new CameraApiImpl();
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        navigate_title.setText(R.string.sleep_mode);
        Intent intent = getIntent();

        // Only a first guess; applySleepConfig overwrites these radios once the device replies. A
        // missing extra counts as false and checks the off button.
        if (intent.getBooleanExtra("tb_sleep_switch", false)) {
            rb_sleep_vision_on.setChecked(true);
            rb_sleep_vision_off.setChecked(false);
        } else {
            rb_sleep_vision_on.setChecked(false);
            rb_sleep_vision_off.setChecked(true);
        }
    }

    /**
     * Sends the config to the device; the radios and the cache are updated only on success. It
     * applies the same object it sent, and only logs the device's reply.
     */
    private void setSleepMode(ScheduleSleepConfig scheduleSleepConfig) {

        if (camera == null) {
            return;
        }
        showProgress();
        sleepService.setSleepSchedule(camera, scheduleSleepConfig, new CommandCallback() {
            @Override
            public void onResult(Object data) {
                hideProgress("");
                JSONObject jsonObject = (JSONObject) data;
                applySleepConfig(scheduleSleepConfig);
                Logger.info("SleepModeSettingActivity", "setDeviceSleepMode json:" + jsonObject.toString());

            }

            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onProgress(Object data, int progress) {
                hideProgress("");
            }
        });
    }

    /**
     * Mode 1 checks on, 2 checks off and 3 checks schedule; any other mode leaves the radios
     * unchanged. Only mode 3 shows the schedule row, with its repeat text taken from the schedule.
     * It requires camera to be non-null.
     */
    private void applySleepConfig(ScheduleSleepConfig scheduleSleepConfig) {
        if (scheduleSleepConfig.mode == 1) {
            rb_sleep_vision_on.setChecked(true);
            rb_sleep_vision_off.setChecked(false);
            rb_sleep_vision_schedule.setChecked(false);
            ll_sleep_schedule_setting.setVisibility(View.GONE);
        } else if (scheduleSleepConfig.mode == 2) {
            rb_sleep_vision_on.setChecked(false);
            rb_sleep_vision_off.setChecked(true);
            rb_sleep_vision_schedule.setChecked(false);
            ll_sleep_schedule_setting.setVisibility(View.GONE);
        } else if (scheduleSleepConfig.mode == 3) {
            rb_sleep_vision_on.setChecked(false);
            rb_sleep_vision_off.setChecked(false);
            rb_sleep_vision_schedule.setChecked(true);

            ll_sleep_schedule_setting.setVisibility(View.VISIBLE);

            tv_sleep_schedule_mode.setText(CommonUtils.getRepeatDescription(this, scheduleSleepConfig.schedule));
        }
        // Only state 1 changes the camera's state, to WAKE; other values leave it unchanged.
        if (scheduleSleepConfig.state != 0) {
            if (scheduleSleepConfig.state == 1) {
                camera.setAlexaState(EAlexaState.WAKE);
            }
        }
        camera.setScheduleSleepConfig(scheduleSleepConfig);
        // Storing the camera back under the same cache key lets later reads of
        // "global_current_camera" see the new config.
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_sleep_mode_setting);
        ButterKnife.bind(this);
        // Adds this screen to the shared ActivityStack.activities list.
        ActivityStack.activities.add(this);
        initData();

    }


    @Override
    public void destroy() {

    }

    @Override
    @OnClick
    public void onClick(View view) {
        // Creating it here means every case below has a config to change, even before the first
        // load has returned.
        if (scheduleSleepConfig == null) {
            scheduleSleepConfig = new ScheduleSleepConfig();
        }
        switch (view.getId()) {
            case R.id.btn_navigate_left:
            case R.id.ly_navigate_leftreturn:
                finish();
                this.overridePendingTransition(R.anim.common_slide_in_left, R.anim.common_slide_out_right);
                break;
            // Stores mode 3 and state 0 on the camera without sending anything to the device, then
            // opens the schedule editor. When the user comes back, onResume reloads the config
            // from the device.
            case R.id.ll_sleep_schedule_setting:
                if (scheduleSleepConfig == null) {
                    scheduleSleepConfig = new ScheduleSleepConfig();
                }
                scheduleSleepConfig.state = 0;
                scheduleSleepConfig.mode = 3;

                camera.setScheduleSleepConfig(scheduleSleepConfig);

                Logger.info("SleepModeSettingActivity", "setting mScheduleDatas=" + new Gson().toJson(scheduleSleepConfig));
                Intent intent = new Intent(this, AlertCycleActivity2.class);
                intent.putExtra("alertType", com.zendevo.zendevo.module.setting.alert.AlertType.LEGACY_TYPE);
                startActivity(intent);
                overridePendingTransition(R.anim.common_push_left_in, R.anim.common_not_exit);
                break;
            // On sends mode 1 with state 0, off sends mode 2 with state 1, and schedule sends mode
            // 3 with state 0. For example, off sets mode 2 and state 1, and on success
            // applySleepConfig checks off and sets the camera to WAKE.
            case R.id.rb_sleep_vision_on:
                scheduleSleepConfig.mode = 1;
                scheduleSleepConfig.state = 0;
                setSleepMode(scheduleSleepConfig);

                break;
            case R.id.rb_sleep_vision_off:
                scheduleSleepConfig.mode = 2;
                scheduleSleepConfig.state = 1;
                setSleepMode(scheduleSleepConfig);
                break;
            case R.id.rb_sleep_vision_schedule:
                scheduleSleepConfig.mode = 3;
                scheduleSleepConfig.state = 0;
                setSleepMode(scheduleSleepConfig);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the schedule editor, so the screen
        // shows what the device has stored.
        loadSleepConfig();
    }
}
