/*
 * Lets the user pick an alert sensitivity for the current camera and sends it to the device.
 * create() reads the alert type from the intent and the camera from the application cache, binds
 * the views, then calls initViews(). initViews() hides the levels the type does not offer and
 * ticks the current one, read by loadSensitivity() or, for EXTERNAL, from a FaceDetectConfig
 * passed in the intent. A row click sends the level through applySensitivity() or
 * setFaceSensitivity(), and the screen closes only when the device reports a result. Codes are 4
 * very low, 3 lower, 0 low, 1 middle and 2 high; face detection uses 60, 65 and 70.
 */
package com.zendevo.zendevo.module.setting.alert;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.CommonUtils;
import app.util.AnalyticsTracker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.FaceDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;

import app.log.Logger;

/**
 * 报警灵敏度设置
 */
public class AlertSensitivityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each row is a clickable container, and its paired check icon marks the chosen level; very
     * low and lower are hidden for some types in initViews().
     */
    @BindView(R.id.as_rl_sensitivity_very_low)
    View rl_sensitivity_very_low;
    @BindView(R.id.as_iv_sensitivity_very_low_check)
    ImageView iv_sensitivity_very_low_check;

    @BindView(R.id.as_rl_sensitivity_lower)
    View rl_sensitivity_lower;
    @BindView(R.id.as_iv_sensitivity_lower_check)
    ImageView iv_sensitivity_lower_check;

    @BindView(R.id.as_rl_sensitivity_low)
    View rl_sensitivity_low;
    @BindView(R.id.as_iv_sensitivity_low_check)
    ImageView iv_sensitivity_low_check;

    @BindView(R.id.as_rl_sensitivity_middle)
    View rl_sensitivity_middle;
    @BindView(R.id.as_iv_sensitivity_middle_check)
    ImageView iv_sensitivity_middle_check;

    @BindView(R.id.as_rl_sensitivity_high)
    View rl_sensitivity_high;
    /**
     * Made visible only for low-power cameras; it is hidden for every other camera.
     */
    @BindView(R.id.tv_lowPower_pir_tip)
    TextView tv_lowPower_pir_tip;

    @BindView(R.id.as_iv_sensitivity_high_check)
    ImageView iv_sensitivity_high_check;

    private final String logTag = "AlertSensitivityActivity";

    /**
     * Read once in create() with MOTION as the default; it selects which detect config is read and
     * written.
     */
    private short alertType;
    /**
     * The shared cached camera; applySensitivity() changes the config objects reached through it
     * in place.
     */
    private Camera camera;
    /**
     * Filled by loadSensitivity(); it stays at 0 when the type has no branch there or the config
     * is null, and 0 ticks the low row.
     */
    private int sensitivity;
    /**
     * Set only for EXTERNAL, from the intent extra "faceDetectConfig"; while it is null,
     * setFaceSensitivity() does nothing.
     */
    FaceDetectConfig faceDetectConfig;

    /**
     * Copies the current level from the camera's detect config into sensitivity for MOTION, SOUND
     * and RESERVED only; a null camera or any other type leaves the field unchanged.
     */
    private void loadSensitivity() {
        if (camera == null) {
            return;
        }
        if (alertType == AlertType.MOTION) {
            if (camera.getDetectConfig().getMotionDetectConfig() != null) {
                // Per-area settings are checked before area_array here, so when both exist the
                // per-area value is shown.
                if (camera.getDetectConfig().getMotionDetectConfig().area_object != null) {
                    // 取第一个启用区域的灵敏度
                    MotionDetectConfig.AreaInfo[] areas = camera.getDetectConfig().getMotionDetectConfig().area_object;
                    // If no area is enabled, pos stays 0 and area 0 is used; enable flags [0, 1,
                    // 1] give index 1.
                    int pos = 0;
                    for (int i = 0; i < areas.length; i++) {
                        if (areas[i].enable == 1) {
                            pos = i;
                            break;
                        }
                    }
                    sensitivity = areas[pos].sensitivity;
                } else if (camera.getDetectConfig().getMotionDetectConfig().area_array != null) {
                    // With only area_array present, the config-wide sensitivity field applies.
                    sensitivity = camera.getDetectConfig().getMotionDetectConfig().sensitivity;
                }
            }
        } else if (alertType == AlertType.SOUND) {
            if (camera.getDetectConfig().getAudioDetectConfig() != null) {
                sensitivity = camera.getDetectConfig().getAudioDetectConfig().sensitivity;
            }
        } else if (alertType == AlertType.RESERVED) {
            // RESERVED reads from the PIR motion config.
            if (camera.getDetectConfig().getMotionPIRDetectConfig() != null) {
                sensitivity = camera.getDetectConfig().getMotionPIRDetectConfig().sensitivity;
            }
        }
    }

    /**
     * Sets the title, hides the levels the camera or type does not offer, ticks the current level
     * and toggles the low-power tip.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tvTitleName)).setText(R.string.text_sensitivity);
        // Three-level cameras offer only low, middle and high for sound, motion and human alerts;
        // EXTERNAL and RESERVED always get those three.
        if ((CommonUtils.isThreeLevelModel(camera) || CommonUtils.isThreeLevelDevice(camera)) && (alertType == AlertType.SOUND || alertType == AlertType.MOTION || alertType == AlertType.HUMAN)) {
            rl_sensitivity_very_low.setVisibility(View.GONE);
            rl_sensitivity_lower.setVisibility(View.GONE);
        } else if (alertType == AlertType.EXTERNAL || alertType == AlertType.RESERVED) {
            rl_sensitivity_very_low.setVisibility(View.GONE);
            rl_sensitivity_lower.setVisibility(View.GONE);
        }
        if (alertType == AlertType.EXTERNAL) {
            // Face detection takes its config from the intent rather than from the camera.
            faceDetectConfig = (FaceDetectConfig) getIntent().getSerializableExtra("faceDetectConfig");
            updateFaceCheckIcons(faceDetectConfig);
        } else {
            // loadSensitivity() must run first, because updateCheckIcons() draws the field it
            // fills.
            loadSensitivity();
            updateCheckIcons(sensitivity);
        }
        // 低功耗设备显示PIR灵敏度设置提示
        if (CommonUtils.isLowPowerDevice(camera)) {
            tv_lowPower_pir_tip.setVisibility(View.VISIBLE);
        } else {
            tv_lowPower_pir_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Writes sen into the camera's cached config for the current type, then pushes the whole
     * config. The object is changed before the call, so it still holds sen if onFailure fires.
     * HUMAN, EXTERNAL and other types match no branch: nothing is sent and the screen stays open.
     */
    private void applySensitivity(int sen) {
        if (alertType == AlertType.MOTION) {
            // The analytics checks accept both the 0/1/2 codes and the 60/65/70 codes; 3 and 4 log
            // no event but are still sent.
            if (sen == 0 || sen == 60) {
                AnalyticsTracker.getInstance().logEvent("al_tmb_sen_Low", null, camera);
            } else if (sen == 1 || sen == 65) {
                AnalyticsTracker.getInstance().logEvent("al_tmb_sen_med", null, camera);
            } else if (sen == 2 || sen == 70) {
                AnalyticsTracker.getInstance().logEvent("al_tmb_sen_hig", null, camera);
            }
            // With a null motion config nothing is sent and no progress is shown.
            if (camera.getDetectConfig().getMotionDetectConfig() != null) {
                showProgress();
                // The order is the reverse of loadSensitivity(): when both fields exist, only the
                // config-wide value is written here, while the per-area value was the one shown.
                if (camera.getDetectConfig().getMotionDetectConfig().area_array != null) {
                    camera.getDetectConfig().getMotionDetectConfig().sensitivity = sen;
                } else if (camera.getDetectConfig().getMotionDetectConfig().area_object != null) {
                    // Every area gets the same level, whether it is enabled or not.
                    for (int i = 0; i < camera.getDetectConfig().getMotionDetectConfig().area_object.length; i++) {
                        camera.getDetectConfig().getMotionDetectConfig().area_object[i].sensitivity = sen;
                    }
                }
                // onResult closes the screen with the same transition as the back button.
                // onFailure only hides progress, leaving the screen open for another try.
                // onProgress also just hides progress.
                new CameraApiImpl().setMotionDetectConfig(camera, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        hideProgress("");
                        finish();
                        overridePendingTransition(R.anim.push_fade_in, R.anim.push_right_out);
                    }

                    @Override
                    public void onFailure() {
                        hideProgress("");
                    }

                    @Override
                    public void onProgress(Object result, int progress) {
                        hideProgress("");
                    }
                });
            }
        } else if (alertType == AlertType.SOUND) {
            // Only codes 0, 1 and 2 are logged for sound; 3 and 4 are still sent.
            if (sen == 0) {
                AnalyticsTracker.getInstance().logEvent("al_sou_sen_Low", null, camera);
            } else if (sen == 1) {
                AnalyticsTracker.getInstance().logEvent("al_sou_sen_med", null, camera);
            } else if (sen == 2) {
                AnalyticsTracker.getInstance().logEvent("al_sou_sen_hig", null, camera);
            }
            if (camera.getDetectConfig().getAudioDetectConfig() != null) {
                showProgress();
                camera.getDetectConfig().getAudioDetectConfig().sensitivity = sen;
                new CameraApiImpl().setAudioDetectConfig(camera, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        hideProgress("");
                        finish();
                        overridePendingTransition(R.anim.push_fade_in, R.anim.push_right_out);
                    }

                    @Override
                    public void onFailure() {
                        hideProgress("");
                    }

                    @Override
                    public void onProgress(Object result, int progress) {
                        hideProgress("");
                    }
                });
            }
        } else if (alertType == AlertType.RESERVED) {
            // The PIR path logs no analytics event.
            if (camera.getDetectConfig().getMotionPIRDetectConfig() != null) {
                showProgress();
                camera.getDetectConfig().getMotionPIRDetectConfig().sensitivity = sen;
                new CameraApiImpl().setMotionPIRDetectConfig(camera, new CommandCallback() {
                    @Override
                    public void onResult(Object result) {
                        hideProgress("");
                        finish();
                        overridePendingTransition(R.anim.push_fade_in, R.anim.push_right_out);
                    }

                    @Override
                    public void onFailure() {
                        hideProgress("");
                    }

                    @Override
                    public void onProgress(Object result, int progress) {
                        hideProgress("");
                    }
                });
            }
        }
    }

    /**
     * Ticks exactly one of the five icons for codes 0 to 4; for example, 3 shows the lower icon.
     * Any other value leaves every icon as it was.
     */
    private void updateCheckIcons(int sensitivity) {
        if (sensitivity == 4) {
            iv_sensitivity_very_low_check.setVisibility(View.VISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (sensitivity == 3) {
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.VISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (sensitivity == 0) {
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.VISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (sensitivity == 1) {
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (sensitivity == 2) {
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the low, middle and high icons are changed, since the other two rows are hidden for
     * EXTERNAL. A null config, or a value other than 60, 65 or 70, leaves them unchanged.
     */
    private void updateFaceCheckIcons(FaceDetectConfig fdf) {
        if (fdf == null) {
            return;
        }
        switch (fdf.sensitivity) {
            case 60: // low
                iv_sensitivity_low_check.setVisibility(View.VISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                break;
            case 65: // middle
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                break;
            case 70: // high
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds a setFaceDetectConfig command that repeats each field of faceDetectConfig and
     * replaces only sensitivity; sen 65 gives "...&sensitivity=65&...". The local faceDetectConfig
     * is not updated. If camera or the config is null, nothing is sent and no progress appears.
     */
    public void setFaceSensitivity(int sen) {
        if (camera != null && faceDetectConfig != null) {
            showProgress();
            String faceCmd = "cmd=setFaceDetectConfig"
                    + "&isEnable=" + faceDetectConfig.isEnable
                    + "&isTrackEnable=" + faceDetectConfig.isTrackEnable
                    + "&sensitivity=" + sen
                    + "&linkage=" + faceDetectConfig.linkage
                    + "&snapInterval=" + faceDetectConfig.snapInterval
                    + "&triggerInterval=" + faceDetectConfig.triggerInterval
                    + "&reserve=" + faceDetectConfig.reserve;
            new CameraApiImpl().sendCommand(camera, faceCmd, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    // The device reply is logged before the screen closes.
                    Logger.debug("", "setFaceDetectConfig" + result.toString());
                    hideProgress("");
                    finish();
                    overridePendingTransition(R.anim.push_fade_in, R.anim.push_right_out);
                }

                @Override
                public void onFailure() {
                    hideProgress("");
                }

                @Override
                public void onProgress(Object result, int progress) {
                    hideProgress("");
                }
            });
        }
    }

    /**
     * The order matters: alertType and camera must be set and the views bound before initViews(),
     * which reads both and touches the bound views.
     */
    @Override
    public void create() {
        alertType = getIntent().getShortExtra("alertType", AlertType.MOTION);
        // camera can be null; loadSensitivity() then returns early.
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        setContentView(R.layout.activity_alert_sensitivity);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitleBack:
                finish();
                overridePendingTransition(R.anim.push_fade_in, R.anim.push_right_out);
                break;
            case R.id.as_rl_sensitivity_very_low:
                iv_sensitivity_very_low_check.setVisibility(View.VISIBLE);
                iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                // Very low sends code 4 and lower sends 3; these rows are hidden for EXTERNAL, so
                // they never take the face path.
                applySensitivity(4);
                break;
            case R.id.as_rl_sensitivity_lower:
                iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_lower_check.setVisibility(View.VISIBLE);
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                applySensitivity(3);
                break;
            case R.id.as_rl_sensitivity_low:
                // For EXTERNAL the icons are not changed here; the face value is only sent, and
                // the screen closes on success.
                if (alertType == AlertType.EXTERNAL) {
                    setFaceSensitivity(60);
                    break;
                } else {
                    iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_low_check.setVisibility(View.VISIBLE);
                    iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                    applySensitivity(0);
                    break;
                }
            case R.id.as_rl_sensitivity_middle:
                if (alertType == AlertType.EXTERNAL) {
                    setFaceSensitivity(65);
                    break;
                } else {
                    iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
                    iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                    applySensitivity(1);
                    break;
                }
            case R.id.as_rl_sensitivity_high:
                if (alertType == AlertType.EXTERNAL) {
                    setFaceSensitivity(70);
                    break;
                } else {
                    iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_high_check.setVisibility(View.VISIBLE);
                    applySensitivity(2);
                    break;
                }
        }
    }
}
