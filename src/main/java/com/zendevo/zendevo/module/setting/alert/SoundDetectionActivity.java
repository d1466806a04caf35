/*
 * Shows and edits the sound-detection alert settings of the camera shared through the application
 * cache. create() binds the views, and initViews fills them from whatever audio config the camera
 * already holds. Each resume then fetches the config from the device and redraws it through
 * applyAudioConfig. Each switch edits the cached AudioDetectConfig first, then writes the whole
 * config back, and the write callbacks undo that edit on failure. The linkage int packs the alarm
 * switch in bit 0 and the white-light switch in bit 8.
 */
package com.zendevo.zendevo.module.setting.alert;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.CommonUtils;
import app.util.AnalyticsTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.AudioDetectConfig;

public class SoundDetectionActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "SoundDetectionActivity";

    @BindView(R.id.tb_detection)
    ToggleButton tb_detection;
    @BindView(R.id.ll_alert_setting)
    View ll_alert_setting;
    @BindView(R.id.tv_sensitivity)
    TextView tv_sensitivity;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;
    @BindView(R.id.ly_alarm_linkage)
    View ly_alarm_linkage;
    @BindView(R.id.tb_alarm_linkage)
    ToggleButton tb_alarm_linkage;
    @BindView(R.id.ly_white_light_linkage)
    View ly_white_light_linkage;
    @BindView(R.id.tb_white_light_linkage)
    ToggleButton tb_white_light_linkage;
    @BindView(R.id.tv_white_light_linkage)
    TextView tv_white_light_linkage;
    @BindView(R.id.ly_motion_alarm_warning)
    View ly_motion_alarm_warning;

    @BindView(R.id.tv_white_light_linkage_tip)
    TextView tv_white_light_linkage_tip;
    private Camera camera;

    /**
     * The success path reads the config from camera.getDetectConfig() rather than from result, so
     * the fetch must leave it on the camera. A schedule described as never then turns detection
     * off, which starts a second request.
     */
    private void loadDetectionConfig() {
        if (camera == null) {
            return;
        }

        showProgress();
        CameraApiImpl commandService = new CameraApiImpl();
        commandService.getAudioDetectConfig(camera, new CommandCallback() {

            @Override
            public void onResult(Object result) {
                applyAudioConfig(camera.getDetectConfig().getAudioDetectConfig());
                String repeatDescription = CommonUtils.getRepeatDescription(SoundDetectionActivity.this, camera.getDetectConfig().getAudioDetectConfig().schedule);
                updateMotionWarningVisibility(repeatDescription);
                if (repeatDescription.equals(SoundDetectionActivity.this.getResources().getString(R.string.setting_alert_never))) {
                    setDetectionEnabled(false);
                }
                dismissLoading();
            }


            @Override
            public void onFailure() {
                dismissLoading();
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.popwindow_obtain_failed);
                }
            }


            // A progress callback is handled the same as a failure: the indicator is hidden and
            // the failure message is shown.
            @Override
            public void onProgress(Object result, int progress) {
                dismissLoading();
                if (popwindow != null) {
                    popwindow.showMessage(ly_include, R.string.popwindow_obtain_failed);
                }
            }
        });
    }


    private void dismissLoading() {
        hideProgress("");
    }

    /**
     * Draws the cached config at once, so the screen is filled before the fetch started in
     * onResume returns.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.setting_alert_audio_detection));
        if (camera != null) {
            // The white-light row needs all three checks to pass: the feature flag, a model other
            // than the one listed, and not the auto full-colour night mode.
            boolean isVisible = CommonUtils.isWhiteLightSoundDetectionEnabled(camera)
                    // 先过滤掉一些机型
                    && (camera.getProductAllInfo().model != 0x2912)
                    && !CommonUtils.isAutoFullColorBackNightModeZendevo(camera);
            ly_white_light_linkage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            ly_alarm_linkage.setVisibility(((CommonUtils.isSirenEnabled(camera) || CommonUtils.isSpotlightUid(camera.getIpcUid()) || CommonUtils.isNvrUid(camera.getIpcUid()))) ? View.VISIBLE : View.GONE);
            if (camera.getDetectConfig()!=null && camera.getDetectConfig().getAudioDetectConfig() != null) {
                applyAudioConfig(camera.getDetectConfig().getAudioDetectConfig());
                String repeatDescription = CommonUtils.getRepeatDescription(this, camera.getDetectConfig().getAudioDetectConfig().schedule);
                updateMotionWarningVisibility(repeatDescription);
                if (repeatDescription.equals(getResources().getString(R.string.setting_alert_never))) {
                    setDetectionEnabled(false);
                }
            }

            // On NVR cameras the row is relabelled as the spotlight alarm and the tip keeps its
            // layout visibility; other cameras show the tip.
            if (CommonUtils.isNvrUid(camera.getIpcUid())) {
                tv_white_light_linkage.setText(getText(R.string.setting_alert_spotlight_alarm));
            } else {
                tv_white_light_linkage.setText(getText(R.string.setting_alert_white_light_alert));
                tv_white_light_linkage_tip.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Compares localized text, so the warning appears only when getRepeatDescription returns
     * exactly the never string for the current locale.
     */
    private void updateMotionWarningVisibility(String repeatDescription) {
        if (repeatDescription.equals(getResources().getString(R.string.setting_alert_never))) {
            ly_motion_alarm_warning.setVisibility(View.VISIBLE);
        } else {
            ly_motion_alarm_warning.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the whole audio config after onClick has flipped bit 0 of linkage. On failure, XOR
     * with 1 flips the bit back, e.g. 257 toggled to 256 is restored to 257, and the switch is
     * reverted to match.
     */
    private void syncAlarmLinkage() {
        if (camera == null || camera.getProductAllInfo() == null) {
            return;
        }

        showProgress();
        if (camera.getDetectConfig()!=null && camera.getDetectConfig().getAudioDetectConfig() != null) {
            CameraApiImpl cameraCommand = new CameraApiImpl();
            cameraCommand.writeAudioDetectConfig(camera, new CommandCallback() {

                @Override
                public void onResult(Object result) {
                    dismissLoading();
                }


                @Override
                public void onFailure() {
                    camera.getDetectConfig().getAudioDetectConfig().linkage ^= 1;
                    tb_alarm_linkage.setChecked(!tb_alarm_linkage.isChecked());
                    dismissLoading();
                }


                @Override
                public void onProgress(Object result, int progress) {
                    camera.getDetectConfig().getAudioDetectConfig().linkage ^= 1;
                    tb_alarm_linkage.setChecked(!tb_alarm_linkage.isChecked());
                    dismissLoading();
                }
            });
        }
    }


    /**
     * Sets enable in the cached config before the write so the request carries the new value;
     * previousEnable is captured first so the callbacks can restore it. linkage is also passed
     * through CommonUtils.addCheckBits before being sent.
     */
    private void setDetectionEnabled(final boolean enable) {
        if (this.camera == null || this.camera.getDetectConfig() == null || this.camera.getDetectConfig().getAudioDetectConfig() == null) {
            return;
        }

        showProgress();
        final int previousEnable = this.camera.getDetectConfig().getAudioDetectConfig().enable;
        this.camera.getDetectConfig().getAudioDetectConfig().enable = enable ? 1 : 0;
        this.camera.getDetectConfig().getAudioDetectConfig().linkage = CommonUtils.addCheckBits(this.camera.getDetectConfig().getAudioDetectConfig().linkage);
        CameraApiImpl commandService = new CameraApiImpl();
        commandService.writeAudioDetectConfig(this.camera, new CommandCallback() {

            @Override
            public void onResult(Object result) {
                // Redraws from the cached config, which now holds the written enable flag, and
                // refreshes the never-schedule warning.
                applyAudioConfig(camera.getDetectConfig().getAudioDetectConfig());
                String repeatDescription = CommonUtils.getRepeatDescription(SoundDetectionActivity.this, camera.getDetectConfig().getAudioDetectConfig().schedule);
                updateMotionWarningVisibility(repeatDescription);
                dismissLoading();
            }


            @Override
            public void onFailure() {
                // Puts the cached flag and the switch back to their state before the call.
                camera.getDetectConfig().getAudioDetectConfig().enable = previousEnable;
                tb_detection.setChecked(previousEnable == 1);
                dismissLoading();
            }


            @Override
            public void onProgress(Object result, int progress) {
                camera.getDetectConfig().getAudioDetectConfig().enable = previousEnable;
                tb_detection.setChecked(previousEnable == 1);
                dismissLoading();
            }
        });
    }

    /**
     * Bit 0 of linkage drives the alarm switch and bit 8 the white-light switch, e.g. 257 turns
     * both on. The sensitivity and schedule panel shows only when enable is exactly 1; any other
     * value hides it. A null config leaves the screen unchanged.
     */
    private void applyAudioConfig(AudioDetectConfig config) {
        if (config == null) {
            return;
        }
        tb_alarm_linkage.setChecked(CommonUtils.getBit(config.linkage, 0) == 1);
        tb_white_light_linkage.setChecked(CommonUtils.getBit(config.linkage, 8) == 1);
        if (config.enable == 1) {
            tb_detection.setChecked(true);
            ll_alert_setting.setVisibility(View.VISIBLE);
            showSensitivityText(config);
            String repeatDescription = CommonUtils.getRepeatDescription(SoundDetectionActivity.this, config.schedule);
            tv_schedule_time.setText(repeatDescription);
        } else {
            tb_detection.setChecked(false);
            ll_alert_setting.setVisibility(View.GONE);
        }
    }


    /**
     * Same as syncAlarmLinkage but for bit 8: on failure, XOR with 256 flips it back, e.g. 256
     * toggled to 0 is restored to 256.
     */
    private void syncWhiteLightLinkage() {
        if (camera == null || camera.getProductAllInfo() == null) {
            return;
        }

        showProgress();
        if (camera.getDetectConfig()!=null && camera.getDetectConfig().getAudioDetectConfig() != null) {
            CameraApiImpl cameraCommand = new CameraApiImpl();
            cameraCommand.writeAudioDetectConfig(camera, new CommandCallback() {

                @Override
                public void onResult(Object result) {
                    dismissLoading();
                }


                @Override
                public void onFailure() {
                    camera.getDetectConfig().getAudioDetectConfig().linkage ^= 256;
                    tb_white_light_linkage.setChecked(!tb_white_light_linkage.isChecked());
                    dismissLoading();
                }


                @Override
                public void onProgress(Object result, int progress) {
                    camera.getDetectConfig().getAudioDetectConfig().linkage ^= 256;
                    tb_white_light_linkage.setChecked(!tb_white_light_linkage.isChecked());
                    dismissLoading();
                }
            });
        }
    }

    /**
     * 显示灵敏度文字
     */
    private void showSensitivityText(AudioDetectConfig config) {
        if (tv_sensitivity != null) {
            // The rewrite lands in the config object itself, so later readers of this config also
            // see 0.
            if (config.sensitivity == -1) {
                config.sensitivity = 0; // -1 按 0 处理
            }
            // Values 0 to 4 map to low, middle, high, highest and customize; any other value
            // leaves the previous text in place.
            switch (config.sensitivity) {
                case 0:
                    tv_sensitivity.setText(R.string.setting_alert_detection_sensitivity_low);
                    break;
                case 1:
                    tv_sensitivity.setText(R.string.setting_alert_detection_sensitivity_middle);
                    break;
                case 2:
                    tv_sensitivity.setText(R.string.setting_alert_detection_sensitivity_high);
                    break;
                case 3:
                    tv_sensitivity.setText(R.string.setting_alert_detection_sensitivity_highest);
                    break;
                case 4:
                    tv_sensitivity.setText(R.string.setting_alert_detection_sensitivity_customize);
                    break;
            }
        }

    }

    @Override
    public void create() {
        // If the cache holds no camera, initViews leaves the layout defaults and the load and
        // write methods return without a request.
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        setContentView(R.layout.activity_sound_detection);
        ButterKnife.bind(this);
        initViews();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the sensitivity or schedule screen redraws from
        // a fresh fetch.
        loadDetectionConfig();
    }

    @OnClick({R.id.tb_alarm_linkage, R.id.tb_white_light_linkage, R.id.tb_detection, R.id.btn_sensitivity, R.id.btn_back, R.id.btn_schedule})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                overridePendingTransition(R.anim.activity_flip_push_left_in, R.anim.activity_flip_right_out);
                break;
            case R.id.tb_detection:
                // A ToggleButton flips its checked state before the click listener runs, so
                // isChecked here is the new state the user chose.
                AnalyticsTracker.getInstance().track(!tb_detection.isChecked() ? "al_sou_off" : "al_sou_on", null, camera);
                setDetectionEnabled(tb_detection.isChecked());
                break;
            case R.id.btn_sensitivity:
                AnalyticsTracker.getInstance().track("al_sou_sen", null, camera);
                // Re-publishes the camera under the shared key so the opened screen can read it
                // from the cache.
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                Intent showSensitivity = new Intent(this, AlertSensitivityActivity.class);
                showSensitivity.putExtra("alertType", AlertType.SOUND);
                startActivity(showSensitivity);
                this.overridePendingTransition(R.anim.activity_flip_push_left_enter, R.anim.activity_flip_push_left_out);
                break;
            case R.id.btn_schedule:
                AnalyticsTracker.getInstance().track("al_sou_plan", null, camera);
                ZendevoApplication.getInstance().putCache("global_current_camera", camera);
                Intent showCycle = new Intent(this, AlertCycleActivity2.class);
                showCycle.putExtra("alertType", AlertType.SOUND);
                startActivity(showCycle);
                this.overridePendingTransition(R.anim.activity_flip_push_left_enter, R.anim.activity_flip_push_left_out);
                break;
            case R.id.tb_alarm_linkage:
                // Returns before any change when the camera or its config is missing, matching the
                // product-info check in syncAlarmLinkage.
                if (camera == null || camera.getProductAllInfo() == null || camera.getDetectConfig()==null || camera.getDetectConfig().getAudioDetectConfig() == null) {
                    return;
                }
                // Adding or subtracting 1 flips bit 0 without touching the other bits, e.g. 256
                // becomes 257 and 257 becomes 256.
                int linkage = 0;
                if (CommonUtils.getBit(camera.getDetectConfig().getAudioDetectConfig().linkage, 0) == 1) {
                    linkage = camera.getDetectConfig().getAudioDetectConfig().linkage - 1;
                } else {
                    linkage = camera.getDetectConfig().getAudioDetectConfig().linkage + 1;
                }
                camera.getDetectConfig().getAudioDetectConfig().linkage = linkage;
                syncAlarmLinkage();
                break;
            case R.id.tb_white_light_linkage:
                if (camera == null || camera.getProductAllInfo() == null|| camera.getDetectConfig()==null  || camera.getDetectConfig().getAudioDetectConfig() == null) {
                    return;
                }
                int linkage2 = 0;
                // Same flip for bit 8 by adding or subtracting 256, e.g. 1 becomes 257 and 257
                // becomes 1.
                if (CommonUtils.getBit(camera.getDetectConfig().getAudioDetectConfig().linkage, 8) == 1) {
                    linkage2 = camera.getDetectConfig().getAudioDetectConfig().linkage - 256;
                } else {
                    linkage2 = camera.getDetectConfig().getAudioDetectConfig().linkage + 256;
                }
                camera.getDetectConfig().getAudioDetectConfig().linkage = linkage2;
                syncWhiteLightLinkage();
                break;
            default:
                break;
        }

    }


    @Override
    public void destroy() {

    }

}
