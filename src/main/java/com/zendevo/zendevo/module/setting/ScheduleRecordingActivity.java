/*
 * Lets the user switch timed recording and its audio on or off for the camera held in the
 * application cache, and opens a separate screen to edit the schedule. create binds the views and
 * builds the CameraApiImpl, and each onResume fetches the schedule config from the camera and
 * redraws the toggles, the schedule text and the warning row. Both toggles first write the new
 * value into the camera's cached ScheduleRecordConfig and then send it with
 * setScheduleRecordConfig. If the command does not succeed, the old value and the toggle state are
 * put back. The camera object is shared with the schedule screen through the same cache key.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.alert.AlertCycleActivity2;
import com.zendevo.zendevo.module.setting.alert.AlertType;
import com.ellara.sdk.ipc.ScheduleRecordConfig;

public class ScheduleRecordingActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "ScheduleRecordingActivity";
    /**
     * Read from the application cache under "global_current_camera". When it is null, loading and
     * setRecordEnabled do nothing, and setAudioRecordEnabled only shows a tip.
     */
    private Camera camera;
    /**
     * Assigned in initViews, which create calls; loadScheduleConfig and both setters use it.
     */
    CameraCommands presenter;
    @BindView(R.id.tb_schedule_record_enable)
    ToggleButton tb_schedule_record_enable;
    @BindView(R.id.ll_schedule_record_setting)
    View ll_schedule_record_setting;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;
    @BindView(R.id.ly_motion_alarm_warning)
    View ly_motion_alarm_warning;
    @BindView(R.id.tb_voice_recording_schedule)
    VariableToggleButton tb_voice_recording_schedule;

    @Override
    public void destroy() {
    }

    /**
     * Asks the camera for its schedule config and, on success, reads the config from the camera
     * object rather than from the callback's result. A progress indicator is shown first and
     * hidden in every callback branch.
     */
    private void loadScheduleConfig() {
        if (camera == null) return;
        showProgress();
        presenter.getScheduleRecordConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                ScheduleRecordConfig scheduleRecordConfig = camera.getScheduleRecordConfig();
                updateScheduleViews(scheduleRecordConfig);
                updateAlarmWarning(scheduleRecordConfig);
                hideProgress("");
            }

            @Override
            public void onFailure() {
                hideProgress("");
                // A failed load leaves the views as they were and only shows a tip when the popup
                // helper exists.
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.device_breath_screen_setting_activity_03ca);
                }
            }

            @Override
            public void onProgress(Object result, int progress) {
                // A progress callback is handled like a failure: the indicator is hidden and the
                // same tip is shown.
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.device_breath_screen_setting_activity_03ca);
                }
            }
        });
    }


    /**
     * Creates the command object and sets the title; the row schedule_recording_activity_0ab1 is
     * shown only when CommonUtils.isPlanVideoEnabled returns true for this camera.
     */
    private void initViews() {
        presenter = new CameraApiImpl();
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.schedule_recording_activity_083d));
        if (CommonUtils.isPlanVideoEnabled(camera)) {
            findViewById(R.id.schedule_recording_activity_0ab1).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.schedule_recording_activity_0ab1).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the warning row only when two things hold: the repeat description built from the
     * camera's cached schedule equals the string bpi_alarm_setting_activity_0a3e, and the passed
     * config has isEnable == 1. Both callers pass camera.getScheduleRecordConfig(), so the
     * schedule and the flag come from one object.
     */
    private void updateAlarmWarning(ScheduleRecordConfig scheduleRecordConfig) {
        String dateDesc = CommonUtils.getRepeatDescription(this, camera
                .getScheduleRecordConfig().schedule);
        if (dateDesc.equals(getResources().getString(R.string.bpi_alarm_setting_activity_0a3e)) && scheduleRecordConfig.isEnable == 1) {
            ly_motion_alarm_warning.setVisibility(View.VISIBLE);
        } else {
            ly_motion_alarm_warning.setVisibility(View.GONE);
        }
    }

    /**
     * Called after the toggle has already flipped, with its new state, and does nothing when there
     * is no camera or no cached config. Example with isEnable 0 stored and the toggle turned on:
     * the cache becomes 1 and the command is sent. On success the views are redrawn from the
     * cache; on failure the cache returns to 0 and the toggle is unchecked again.
     */
    private void setRecordEnabled(boolean isEnable) {
        if (camera != null && camera.getScheduleRecordConfig() != null) {
            showProgress();
            final ScheduleRecordConfig config = camera.getScheduleRecordConfig();
            // Saved so the callbacks can undo the change in the cache.
            final int previousEnable = config.isEnable;
            // The cache is changed before the command is sent, and setScheduleRecordConfig is
            // given the camera rather than a separate value.
            camera.getScheduleRecordConfig().isEnable = isEnable ? 1 : 0;
            presenter.setScheduleRecordConfig(camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    // Redrawing also shows or hides the schedule row and the warning, both of
                    // which depend on isEnable.
                    updateScheduleViews(camera.getScheduleRecordConfig());
                    updateAlarmWarning(camera.getScheduleRecordConfig());
                    hideProgress("");

                }

                // the change was not applied, so the toggle goes back to its previous state
                @Override
                public void onFailure() {
                    // Restores the value through the config reference captured before the call.
                    config.isEnable = previousEnable;
                    tb_schedule_record_enable.setChecked(!tb_schedule_record_enable
                            .isChecked());
                    hideProgress("");
                }

                @Override
                public void onProgress(Object result, int progress) {
                    // Handled the same way as onFailure: any progress report reverts the cache and
                    // the toggle.
                    config.isEnable = previousEnable;
                    tb_schedule_record_enable.setChecked(!tb_schedule_record_enable
                            .isChecked());
                    hideProgress("");
                }
            });
        }
    }

    /**
     * A null config leaves the views unchanged. isEnable must be exactly 1 to count as on, so any
     * other value unchecks the toggle and hides the schedule row. The audio toggle follows
     * isEnableAudio whether or not recording is on.
     */
    private void updateScheduleViews(ScheduleRecordConfig scheduleRecordConfig) {
        if (scheduleRecordConfig == null) return;
        if (scheduleRecordConfig.isEnable == 1) {
            tb_schedule_record_enable.setChecked(true);
            ll_schedule_record_setting.setVisibility(View
                    .VISIBLE);

            tv_schedule_time.setText(CommonUtils.getRepeatDescription(this, scheduleRecordConfig.schedule));

        } else {
            tb_schedule_record_enable.setChecked(false);
            ll_schedule_record_setting.setVisibility(View
                    .GONE);
        }
        tb_voice_recording_schedule.setChecked(scheduleRecordConfig.isEnableAudio == 1 ? true : false);
    }

    /**
     * Same pattern as setRecordEnabled, applied to isEnableAudio. Success only hides the progress
     * indicator because no other view depends on audio, and a missing camera or config shows a tip
     * instead of doing nothing.
     */
    private void setAudioRecordEnabled(boolean isEnableAudio) {
        if (camera != null && camera.getScheduleRecordConfig() != null) {
            showProgress();
            final ScheduleRecordConfig config = camera.getScheduleRecordConfig();
            final int previousEnableAudio = config.isEnableAudio;
            camera.getScheduleRecordConfig().isEnableAudio = isEnableAudio ?
                    1 : 0;
            presenter.setScheduleRecordConfig(camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    hideProgress("");
                }

                @Override
                public void onFailure() {
                    config.isEnableAudio = previousEnableAudio;
                    tb_voice_recording_schedule.setChecked(!tb_voice_recording_schedule.isChecked());
                    hideProgress("");
                }

                @Override
                public void onProgress(Object result, int progress) {
                    config.isEnableAudio = previousEnableAudio;
                    tb_voice_recording_schedule.setChecked(!tb_voice_recording_schedule.isChecked());
                    hideProgress("");
                }
            });
        } else {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.voice_message_method_activity_0a8b);
            }
        }
    }

    /**
     * The camera is read and the layout bound before initViews, which needs both the camera and
     * the views.
     */
    @Override
    public void create() {
        Camera data = (Camera) ZendevoApplication
                .getInstance().getCache("global_current_camera", false);
        camera = data;
        setContentView(R.layout.activity_schedule_recording);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick({R.id.tb_schedule_record_enable, R.id.tb_voice_recording_schedule, R.id.back_ll, R.id.rl_sensitivity})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_schedule_record_enable:
                // The toggle's checked state is already the new one when onClick runs, so the
                // event name and the value sent both reflect the user's choice.
                AnalyticsTracker
                        .getInstance()
                        .logEvent(tb_schedule_record_enable.isChecked() ? "SD_inf_pl_on" : "SD_inf_pl_off",
                                null, camera);
                setRecordEnabled(tb_schedule_record_enable.isChecked());
                break;
            case R.id.back_ll:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            case R.id.rl_sensitivity:
                AnalyticsTracker.getInstance().logEvent("SD_inf_plan", null, camera);
                // Puts the same camera object back in the cache so the schedule screen edits it;
                // onResume reloads the config when the user returns here.
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                Intent intent = new Intent(this, AlertCycleActivity2.class);
                intent.putExtra("alertType", AlertType.DEFAULT_TYPE);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.tb_voice_recording_schedule:
                setAudioRecordEnabled(tb_voice_recording_schedule.isChecked());
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the schedule text current after edits made on the
        // schedule screen.
        loadScheduleConfig();
    }
}
