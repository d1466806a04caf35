/*
 * Shows the SD card settings screen for the camera held in the application cache and keeps its two
 * toggles in step with the device. create() binds the views, registers the screen in ActivityStack
 * and calls initView. initView shows or hides each section according to CommonUtils checks on the
 * camera and starts the matching loads through the CameraCommands presenter. Toggle taps send the
 * new value back through the same presenter, and row taps open the info, schedule and stream
 * screens. A change reported by the info screen is passed back to this screen's caller as result
 * code 2 when the user leaves.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import app.log.Logger;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.ScheduleRecordConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SDCardSettingsActivity extends BaseActivity {

    @BindView(R.id.tb_record_full_strategy)
    VariableToggleButton tb_record_full_strategy;
    @BindView(R.id.ly_sd_card_storage_stream_set)
    View ly_sd_card_storage_stream_set;
    @BindView(R.id.tb_voice_recording_alarm)
    VariableToggleButton tb_voice_recording_alarm;

    private Camera camera;
    /**
     * Set only when the info screen returns result code 2 and never reset, so every later exit
     * from this screen reports the change.
     */
    private boolean recordChanged = false;
    /**
     * Created in initView before any load or set call runs, so the methods below assume it is
     * non-null.
     */
    CameraCommands presenter;

    /**
     * Fetches the schedule record config and sets the full-strategy toggle from it, and does
     * nothing when no camera was cached. The result handler reads the config back from the camera
     * object rather than from the response, so the toggle shows whatever the camera holds once the
     * call reports success.
     */
    private void loadRecordConfig() {
        if (camera == null) {
            return;
        }
        showProgress();
        presenter.getScheduleRecordConfig(camera, new CommandCallback() {
            @Override
            public void onResult(Object response) {
                ScheduleRecordConfig scheduleRecordConfig = camera.getScheduleRecordConfig();
                // The toggle is checked exactly when spaceFullMode is 0, so a value such as 1
                // leaves it unchecked.
                tb_record_full_strategy.setChecked(scheduleRecordConfig.spaceFullMode == 0);
                hideProgress("");
            }

            @Override
            public void onFailure() {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.toast_no_network);
                }
            }

            // A progress callback is handled like a failure here: the spinner closes and the
            // no-network tip is shown.
            @Override
            public void onProgress(Object response, int status) {
                hideProgress("");
                if (popwindow != null) {
                    popwindow.showTip(ly_include, R.string.toast_no_network);
                }
            }
        });
    }

    /**
     * Reads the alarm-audio setting without a spinner and sets the voice toggle from its "enable"
     * field. Failure and progress callbacks are ignored, so the toggle keeps its layout state.
     */
    private void loadAlarmRecordAudio() {
        if (camera == null) {
            return;
        }
        presenter.getAlarmRecordAudio(camera, new CommandCallback() {

            @Override
            public void onResult(Object response) {
                JSONObject audioObject = (JSONObject) response;
                Logger.debug("SDCardSettingsActivity", "getAlarmRecordAudio succ:" + audioObject.toString());
                // A missing or null "enable" leaves the toggle alone. Enable 1 checks it and any
                // other integer unchecks it, while a non-integer value is only printed.
                if (!audioObject.isNull("enable")) {
                    try {
                        int enable = audioObject.getInt("enable");
                        tb_voice_recording_alarm.setChecked(enable == 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(Object response, int status) {
            }
        });
    }

    /**
     * The presenter must be created first because both loads below use it. Each section's
     * visibility follows a CommonUtils check on the camera, and a load starts only for sections
     * that are shown.
     */
    private void initView() {
        presenter = new CameraApiImpl();
        ((TextView) findViewById(R.id.tv_tbar_content)).setText(getResources().getString(R.string.title_sd_card_settings_text));
        boolean hasSchedulePlan = CommonUtils.isPlanVideoEnabled(camera);
        if (hasSchedulePlan) {
            this.findViewById(R.id.ly_sd_card_schedule_recording).setVisibility(View.VISIBLE);
            this.loadRecordConfig();
        } else {
            // Without a schedule plan, both the full-strategy row and the schedule row are hidden
            // and no config is loaded.
            this.findViewById(R.id.ly_sd_card_record_full_strategy).setVisibility(View.GONE);
            this.findViewById(R.id.ly_sd_card_schedule_recording).setVisibility(View.GONE);
        }

        boolean hasAlarmAudio = CommonUtils.isAlarmAudioRecordEnabled(camera);
        if (hasAlarmAudio) {
            this.findViewById(R.id.ly_voice_recording_alarm_set).setVisibility(View.VISIBLE);
            loadAlarmRecordAudio();
        } else {
            this.findViewById(R.id.ly_voice_recording_alarm_set).setVisibility(View.GONE);
        }

        boolean hasSdCardStorageStream = CommonUtils.isSdCardStorageStreamEnabled(camera);
        ly_sd_card_storage_stream_set.setVisibility(hasSdCardStorageStream ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the new mode into the camera's cached config before sending it, mapping checked to 0
     * and unchecked to 1, so current true sends spaceFullMode 0. If the camera has no config yet,
     * nothing is sent and a no-storage tip is shown instead.
     */
    private void setRecordFullStrategy(final boolean current) {
        if (camera.getScheduleRecordConfig() != null) {
            showProgress();
            camera.getScheduleRecordConfig().spaceFullMode = current ? 0 : 1;
            presenter.setScheduleRecordConfig(camera, new CommandCallback() {
                @Override
                public void onResult(Object response) {
                    hideProgress("");
                }

                // On failure the toggle is flipped back to its previous state
                @Override
                public void onFailure() {
                    tb_record_full_strategy.setChecked(!tb_record_full_strategy.isChecked());
                    hideProgress("");
                }

                // Treated like a failure: the toggle is flipped back.
                @Override
                public void onProgress(Object response, int status) {
                    tb_record_full_strategy.setChecked(!tb_record_full_strategy.isChecked());
                    hideProgress("");
                }
            });
        } else {
            if (popwindow != null) {
                popwindow.showTip(ly_include, R.string.remote_set_no_storage);
            }
        }
    }

    /**
     * Sends enable 1 for checked and 0 for unchecked. On success the toggle is set to the sent
     * value; on failure or progress only the spinner closes.
     */
    private void setVoiceRecordingAlarm(final boolean current) {
        if (camera == null) {
            return;
        }
        showProgress();
        int enable = current ? 1 : 0;
        presenter.setAlarmRecordAudio(camera, enable, new CommandCallback() {
            @Override
            public void onResult(Object response) {
                hideProgress("");
                tb_voice_recording_alarm.setChecked(current);
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onProgress(Object response, int status) {
                hideProgress("");
            }
        });
    }

    /**
     * The camera comes from the application cache under "global_current_camera" and may be null,
     * which loadRecordConfig, loadAlarmRecordAudio and setVoiceRecordingAlarm check for.
     * ButterKnife.bind must run after setContentView so the bound fields exist before initView
     * uses them.
     */
    @Override
    public void create() {
        this.camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        this.setContentView(R.layout.activity_sd_card_settings);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        initView();
        AnalyticsTracker.getInstance().trackEvent("SD_pb_set",null,camera);
    }

    /**
     * Removes the entry added in create() so ActivityStack no longer holds this screen.
     */
    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SD card info screen reports a change with result code 2
        if (1 == requestCode && 2 == resultCode) {
            this.recordChanged = true;
        }
    }

    /**
     * When a change was recorded, result code 2 with an empty Intent is set before the default
     * back handling finishes the screen.
     */
    @Override
    public void onBackPressed() {
        if (recordChanged) {
            setResult(2, new Intent());
            overridePendingTransition(R.anim.translate_close1, R.anim.fade_out16);
        }
        super.onBackPressed();
    }

    /**
     * A single handler for every bound click, wired by the binding class. The toggle cases pass
     * the checked state as read at click time.
     */
    @OnClick({R.id.backBtn, R.id.ly_sd_card_info, R.id.tb_record_full_strategy, R.id.ly_sd_card_schedule_recording, R.id.ly_sd_card_storage_stream_set,R.id.tb_voice_recording_alarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                if (recordChanged) {
                    setResult(2, new Intent());
                    overridePendingTransition(R.anim.translate_close1, R.anim.fade_out16);
                }
                onBackPressed();
                break;
            case R.id.ly_sd_card_info:
                AnalyticsTracker.getInstance().trackEvent("SD_inf",null,camera);
                Intent intent = new Intent(this, SDCardInfoActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.translate_open6, R.anim.fade_out14);
                break;
            case R.id.tb_record_full_strategy:
                AnalyticsTracker.getInstance().trackEvent(tb_record_full_strategy.isChecked()?"SD_inf_pl_cy_on":"SD_inf_pl_cy_off",null,camera);
                setRecordFullStrategy(tb_record_full_strategy.isChecked());
                break;
            case R.id.ly_sd_card_schedule_recording:
                AnalyticsTracker.getInstance().trackEvent("SD_inf_pl",null,camera);
                ActivityNavigator.startActivity(this, ScheduleRecordingActivity.class, false);
                break;
            case R.id.ly_sd_card_storage_stream_set:
                ActivityNavigator.startActivity(this, SDCardStorageStreamSetActivity.class, false);
                break;
            case R.id.tb_voice_recording_alarm:
                setVoiceRecordingAlarm(tb_voice_recording_alarm.isChecked());
                break;
            default:
        }
    }
}
