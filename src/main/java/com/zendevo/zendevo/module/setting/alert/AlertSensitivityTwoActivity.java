/*
 * Lets the user pick an alert sensitivity for the current camera and writes it to the device.
 * create binds the layout and calls initViews. initViews hides the two lowest rows for some alert
 * types, loads the stored level through loadSensitivity (or reads a face config from the intent
 * for EXTERNAL) and marks the matching row. A row tap or a seek-bar release leads to
 * saveSensitivity or saveFaceSensitivity. These mutate the camera's cached detect config, send it
 * through CameraApiImpl and close the screen on success, except for RESERVED, which instead
 * updates the sensitivity icon. The alertType read in create selects the branch in each of these
 * methods.
 */
package com.zendevo.zendevo.module.setting.alert;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.CommonUtils;
import app.util.AnalyticsTracker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.RulerView;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.FaceDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;

import app.log.Logger;

/**
 * Numeric levels differ by row: very low 4, lower 3, low 0, middle 1, high 2 for device configs,
 * and 60, 65, 70 for face detection. The same numbers drive updateCheckmarks and
 * updateFaceCheckmarks.
 */
public class AlertSensitivityTwoActivity extends BaseActivity implements View.OnClickListener {

    private final String logTag = "AlertSensitivityActivity";
    @BindView(R.id.iv_sensitivity_very_low_check)
    ImageView iv_sensitivity_very_low_check;
    @BindView(R.id.iv_sensitivity_lower_check)
    ImageView iv_sensitivity_lower_check;
    @BindView(R.id.iv_sensitivity_low_check)
    ImageView iv_sensitivity_low_check;
    @BindView(R.id.iv_sensitivity_middle_check)
    ImageView iv_sensitivity_middle_check;
    @BindView(R.id.iv_sensitivity_high_check)
    ImageView iv_sensitivity_high_check;
    @BindView(R.id.rl_sensitivity_very_low)
    View rl_sensitivity_very_low;
    @BindView(R.id.rl_sensitivity_lower)
    View rl_sensitivity_lower;
    @BindView(R.id.rl_sensitivity_low)
    View rl_sensitivity_low;
    @BindView(R.id.rl_sensitivity_middle)
    View rl_sensitivity_middle;
    @BindView(R.id.rl_sensitivity_high)
    View rl_sensitivity_high;
    @BindView(R.id.iv_alert_sensitivity)
    ImageView iv_alert_sensitivity;
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;
    @BindView(R.id.tv_lowPower_pir_tip)
    TextView tv_lowPower_pir_tip;

    /**
     * Set only for EXTERNAL, from the intent extra. saveFaceSensitivity copies its other fields
     * into the command and does nothing while it is null.
     */
    FaceDetectConfig faceDetectConfig;
    /**
     * Latest raw seek-bar value, updated on every change and copied into quota only when the touch
     * ends.
     */
    int progress;
    private Camera camera;


    /**
     * Read once in create, defaulting to MOTION. Each method branches on it, and types with no
     * branch in saveSensitivity (for example HUMAN) write nothing.
     */
    private short alertType;

    /**
     * Seek-bar value that refreshView snaps to a multiple of step between minQuota and maxQuota.
     * With these defaults only 0, 50 and 100 lead to a save.
     */
    private int quota;
    private int maxQuota = 100;
    private int step = 50;
    private int minQuota = 0;
    /**
     * Level read by loadSensitivity from the camera config. It stays 0 when nothing is found, and
     * updateCheckmarks shows 0 as the low row.
     */
    private int sensitivity;

    @OnClick({R.id.rl_sensitivity_very_low,
            R.id.rl_sensitivity_lower,
            R.id.rl_sensitivity_low,
            R.id.rl_sensitivity_middle,
            R.id.rl_sensitivity_high,
            R.id.back_button})
    @Override
    public void onClick(View view) {
        // In the non-face cases each level row shows only its own checkmark before saving. For
        // MOTION and SOUND the screen closes once the write succeeds.
        switch (view.getId()) {
            // 非常低
            case R.id.rl_sensitivity_very_low:
                iv_sensitivity_very_low_check.setVisibility(View.VISIBLE);
                iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                saveSensitivity(4);
                break;
            // 低
            case R.id.rl_sensitivity_lower:
                iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_lower_check.setVisibility(View.VISIBLE);
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                saveSensitivity(3);
                break;
            // 较低
            case R.id.rl_sensitivity_low:
                // For EXTERNAL the low, middle and high rows send face levels 60, 65 and 70
                // instead. Checkmarks are not changed here because the activity finishes on
                // success.
                if (alertType == AlertType.EXTERNAL) {
                    saveFaceSensitivity(60);
                } else {
                    iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_low_check.setVisibility(View.VISIBLE);
                    iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                    // Low maps to device level 0, the same value refreshView sends for seek-bar
                    // position 0.
                    saveSensitivity(0);
                }
                break;
            // 中等
            case R.id.rl_sensitivity_middle:
                if (alertType == AlertType.EXTERNAL) {
                    saveFaceSensitivity(65);
                } else {
                    iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
                    iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                    saveSensitivity(1);
                }
                break;
            // 高
            case R.id.rl_sensitivity_high:
                if (alertType == AlertType.EXTERNAL) {
                    saveFaceSensitivity(70);
                } else {
                    iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                    iv_sensitivity_high_check.setVisibility(View.VISIBLE);
                    saveSensitivity(2);
                }

                break;
            case R.id.back_button:
                // Back closes without saving, using the same exit transition as a successful save.
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the current level for MOTION, SOUND or RESERVED from the camera's cached detect config
     * into sensitivity. It leaves the field unchanged when the camera or the relevant config is
     * null.
     */
    private void loadSensitivity() {
        if (camera == null) {
            return;
        }
        if (alertType == AlertType.MOTION) {
            //移动侦测
            if (camera.getDetectConfig().getMotionDetectConfig() == null) {
                return;
            }

            // With per-area objects, the first area whose enable is 1 supplies the level. If none
            // is enabled, index stays 0 and the first area is used. Example: enables {0,1,1} picks
            // area 1.
            if (camera.getDetectConfig().getMotionDetectConfig().area_object != null) {
                MotionDetectConfig.AreaInfo[] areaInfos =
                        camera.getDetectConfig().getMotionDetectConfig().area_object;
                int index = 0;
                for (int i = 0; i < areaInfos.length; i++) {
                    if (areaInfos[i].enable == 1) {
                        index = i;
                        break;
                    }
                }
                sensitivity = areaInfos[index].sensitivity;

            } else if (camera.getDetectConfig().getMotionDetectConfig().area_array != null) {
                sensitivity = camera.getDetectConfig().getMotionDetectConfig().sensitivity;
            }
        } else if (alertType == AlertType.SOUND) {
            // 声音侦测
            if (camera.getDetectConfig().getAudioDetectConfig() == null) {
                return;
            }
            sensitivity =
                    camera.getDetectConfig().getAudioDetectConfig().sensitivity;
        } else if (alertType == AlertType.RESERVED) {
            //PIR
            if (camera.getDetectConfig().getMotionPIRDetectConfig() == null) {
                return;
            }
            sensitivity =
                    camera.getDetectConfig().getMotionPIRDetectConfig().sensitivity;
        }
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound rows, checkmarks and seek bar.
     */
    private void initViews() {
        TextView tv_title = (TextView) findViewById(R.id.tv_function_page_title);
        tv_title.setText(R.string.menu_page_alert_sensitivity);

        // Both branches hide the very-low and lower rows. So only low, middle and high remain for
        // SOUND, MOTION and HUMAN on cameras passing either CommonUtils check, and always for
        // EXTERNAL and RESERVED.
        if ((CommonUtils.supportsAlertSensitivity(camera)
                || CommonUtils.isStandardUid(camera))
                && (alertType == AlertType.SOUND || alertType == AlertType.MOTION || alertType == AlertType.HUMAN)) {
            rl_sensitivity_very_low.setVisibility(View.GONE);
            rl_sensitivity_lower.setVisibility(View.GONE);
        } else if (alertType == AlertType.EXTERNAL || alertType == AlertType.RESERVED) {
            rl_sensitivity_very_low.setVisibility(View.GONE);
            rl_sensitivity_lower.setVisibility(View.GONE);
        }

        // EXTERNAL reads its state from the intent extra rather than the camera; a missing extra
        // leaves every checkmark as the layout set it.
        if (alertType == AlertType.EXTERNAL) {
            faceDetectConfig = (FaceDetectConfig) getIntent()
                    .getSerializableExtra("faceDetectConfig");
            updateFaceCheckmarks(faceDetectConfig);
        } else {
            loadSensitivity();
            updateCheckmarks(sensitivity);
        }

        // The seek bar saves only when a touch ends. onProgressChanged just records the value, and
        // onStopTrackingTouch snaps and saves it through refreshView.
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.debug(logTag, "onStopTrackingTouch ");
                quota = progress;
                refreshView();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.debug(logTag, "onStartTrackingTouch ");
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                Logger.debug(logTag, "onProgressChanged progress:" + progress);
                // Qualified so the field is written, since the parameter shadows it.
                AlertSensitivityTwoActivity.this.progress = progress;

            }
        });
    }

    /**
     * Snaps quota to the nearest multiple of step, then maps 0, 50 and 100 to levels 0, 1 and 2.
     * Examples with step 50: 76 has remainder 26 > 25, and 100 ≤ maxQuota, so it becomes 100. 74
     * and 25 round down to 50 and 0, because a remainder of exactly half rounds down.
     */
    private void refreshView() {
        // 将进度对齐到最近的档位
        if (quota % step > 0 && quota != maxQuota && quota != minQuota) {
            // The bound check keeps rounding up from passing maxQuota; past it, the value rounds
            // down instead.
            if (((quota % step) > (step / 2)) && (step * (quota / step + 1) <= maxQuota)) {
                quota = step * (quota / step + 1);
            } else {
                quota = step * (quota / step);
            }
            Logger.debug(logTag, "refreshView quota:" + quota);
            // The bar is moved only when snapping changed the value; exact multiples go straight
            // to the save.
            sb_progress.setProgress(quota);
        }
        // Values other than 0, 50 and 100 save nothing.
        if (quota == 0) {
            saveSensitivity(0);
        } else if (quota == 50) {
            saveSensitivity(1);
        } else if (quota == 100) {
            saveSensitivity(2);
        }
    }


    /**
     * Logs an analytics event, stores level in the cached config for the current alert type and
     * writes that config to the camera, with a spinner shown until any callback arrives. Types
     * other than MOTION, SOUND and RESERVED do nothing. A null config for the type skips the
     * write.
     */
    private void saveSensitivity(final int level) {
        if (alertType == AlertType.MOTION) {
            //移动侦测
            switch (level) {
                // Face levels 60, 65 and 70 share the low, medium and high events with 0, 1 and 2.
                // Levels 3 and 4 are written but not tracked.
                case 0:
                case 60:
                    AnalyticsTracker.getInstance().trackEvent("al_tmb_sen_Low", null, camera);
                    break;
                case 1:
                case 65:
                    AnalyticsTracker.getInstance().trackEvent("al_tmb_sen_med", null, camera);
                    break;
                case 2:
                case 70:
                    AnalyticsTracker.getInstance().trackEvent("al_tmb_sen_hig", null, camera);
                    break;
                default:
                    break;
            }

            if (camera.getDetectConfig().getMotionDetectConfig() != null) {
                showProgress();
                // area_array and area_object are each updated when present. Every area in
                // area_object gets the same level.
                if (camera.getDetectConfig().getMotionDetectConfig().area_array != null) {
                    camera.getDetectConfig().getMotionDetectConfig().sensitivity = level;
                }
                if (camera.getDetectConfig().getMotionDetectConfig().area_object != null) {
                    for (int i = 0; i < camera.getDetectConfig().getMotionDetectConfig().area_object.length; i++) {
                        camera.getDetectConfig().getMotionDetectConfig().area_object[i].sensitivity = level;
                    }
                }
                // The cached config already holds the new level when the write starts, whatever
                // the callback later reports.
                new CameraApiImpl().writeMotionDetectConfig(camera, new CommandCallback() {
                    @Override
                    public void onFailure() {
                        hideProgress("");
                    }

                    @Override
                    public void onResult(Object result) {
                        hideProgress("");
                        // Success closes the screen, so the new level is not redrawn here.
                        finish();
                        overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    }

                    @Override
                    public void onProgress(Object result, int progress) {
                        hideProgress("");
                    }
                });
            }
        } else if (alertType == AlertType.SOUND) {
            // 声音侦测

            switch (level) {
                case 0:
                    AnalyticsTracker.getInstance().trackEvent("al_sou_sen_Low", null, camera);
                    break;
                case 1:
                    AnalyticsTracker.getInstance().trackEvent("al_sou_sen_med", null, camera);
                    break;
                case 2:
                    AnalyticsTracker.getInstance().trackEvent("al_sou_sen_hig", null, camera);
                    break;
                default:
                    break;
            }
            // Analytics is tracked even when the audio config is missing and nothing is written.
            if (camera.getDetectConfig().getAudioDetectConfig() == null) {
                return;
            }
            showProgress();
            camera.getDetectConfig().getAudioDetectConfig().sensitivity = level;
            new CameraApiImpl().writeAudioDetectConfig(camera, new CommandCallback() {
                @Override
                public void onFailure() {
                    hideProgress("");
                }

                @Override
                public void onResult(Object result) {
                    hideProgress("");
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }

                @Override
                public void onProgress(Object result, int progress) {
                    hideProgress("");
                }
            });
        } else if (alertType == AlertType.RESERVED) {
            //PIR
            if (camera.getDetectConfig().getMotionPIRDetectConfig() == null) {
                return;
            }
            showProgress();
            camera.getDetectConfig().getMotionPIRDetectConfig().sensitivity = level;
            new CameraApiImpl().writeMotionPIRDetectConfig(camera, new CommandCallback() {
                @Override
                public void onFailure() {
                    hideProgress("");
                }

                @Override
                public void onResult(Object result) {
                    hideProgress("");
                    // On success only the sensitivity icon is updated, for levels 0 to 2. onClick
                    // sets row checkmarks before its call, and refreshView changes none.
                    switch (level) {
                        case 0:
                            iv_alert_sensitivity.setBackground(getResources().getDrawable(R.drawable.al_toggle_sensitivity_lowdrawable));
                            break;
                        case 1:
                            iv_alert_sensitivity.setBackground(getResources().getDrawable(R.drawable.al_toggle_sensitivity_mediumdrawable));
                            break;
                        case 2:
                            iv_alert_sensitivity.setBackground(getResources().getDrawable(R.drawable.al_toogle_sensitivity_highdrawable));
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onProgress(Object result, int progress) {
                    hideProgress("");
                }
            });

        }
    }

    /**
     * Shows the checkmark for a stored level (4 very low, 3 lower, 0 low, 1 middle, 2 high); any
     * other value changes nothing.
     */
    private void updateCheckmarks(int level) {

        if (level == 4) {
            if (sb_progress != null) {
                sb_progress.getVisibility();
            }
            iv_sensitivity_very_low_check.setVisibility(View.VISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);

        } else if (level == 3) {
            if (sb_progress != null) {
                sb_progress.getVisibility();
            }
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.VISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (level == 0) {
            // For levels 0 to 2 the seek bar and icon follow only while the bar is visible. They
            // use the same 0, 50 and 100 positions that refreshView maps back to levels.
            if (sb_progress != null && sb_progress.getVisibility() == View.VISIBLE) {
                sb_progress.setProgress(0);
                iv_alert_sensitivity.setBackground(getResources().getDrawable(R.drawable.al_toggle_sensitivity_lowdrawable));

            }
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.VISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (level == 1) {
            if (sb_progress != null && sb_progress.getVisibility() == View.VISIBLE) {
                sb_progress.setProgress(50);
                iv_alert_sensitivity.setBackground(getResources().getDrawable(R.drawable.al_toggle_sensitivity_mediumdrawable));
            }
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
            iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
        } else if (level == 2) {
            if (sb_progress != null && sb_progress.getVisibility() == View.VISIBLE) {
                sb_progress.setProgress(100);
                iv_alert_sensitivity.setBackground(getResources().getDrawable(R.drawable.al_toogle_sensitivity_highdrawable));
            }
            iv_sensitivity_very_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_lower_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
            iv_sensitivity_high_check.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Face levels 60, 65 and 70 mark low, middle or high. Only these three checkmarks are touched,
     * because initViews hides the other two rows for EXTERNAL. Any other value, or a null config,
     * changes nothing.
     */
    private void updateFaceCheckmarks(FaceDetectConfig faceDetectConfig) {
        if (faceDetectConfig == null) {
            return;
        }
        switch (faceDetectConfig.sensitivity) {
            case 60:
                iv_sensitivity_low_check.setVisibility(View.VISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                break;
            case 65:
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.VISIBLE);
                iv_sensitivity_high_check.setVisibility(View.INVISIBLE);
                break;
            case 70:
                iv_sensitivity_low_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_middle_check.setVisibility(View.INVISIBLE);
                iv_sensitivity_high_check.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sends a setFaceDetectConfig CGI command that copies every other field from the intent's
     * faceDetectConfig and replaces only sensitivity. The local faceDetectConfig is not updated,
     * since success closes the screen.
     */
    public void saveFaceSensitivity(final int level) {
        if (camera == null || faceDetectConfig == null) {
            return;
        }

        showProgress();
        String sendCmd =
                "cmd=setFaceDetectConfig&isEnable=" + faceDetectConfig.isEnable
                        + "&isTrackEnable=" + faceDetectConfig.isTrackEnable
                        + "&sensitivity=" + level
                        + "&linkage=" + faceDetectConfig.linkage
                        + "&snapInterval=" + faceDetectConfig.snapInterval
                        + "&triggerInterval=" + faceDetectConfig.triggerInterval
                        + "&reserve=" + faceDetectConfig.reserve;

        new CameraApiImpl().sendCgiRequest(camera, sendCmd, new CommandCallback() {
            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onResult(Object result) {
                Logger.info("", "setFaceDetectConfig" + result.toString());
                hideProgress("");
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }

            @Override
            public void onProgress(Object result, int progress) {
                hideProgress("");
            }
        });
    }

    @Override
    public void create() {
        // alertType defaults to MOTION when the extra is absent. camera comes from the application
        // cache and may be null, which loadSensitivity and saveFaceSensitivity return early on.
        alertType = getIntent().getShortExtra("alertType", AlertType.MOTION);
        camera = (Camera) ZendevoApplication.getInstance().getCache(
                "global_current_camera", false);
        setContentView(R.layout.alert_sensitivity_two_activity);
        // Binding must follow setContentView so the views exist, and initViews must follow
        // binding.
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sets the ruler to range 1 to 3 in steps of 1; the ruler is bound like the
        // other views.
        if (rulerView != null) {
            rulerView.setMin(1);
            rulerView.setMax(3);
            rulerView.setInterval(1);
            rulerView.setNumber(1);
            rulerView.setTextOffset(25);
        }
    }

    @BindView(R.id.ruler_view)
    RulerView rulerView;

    @Override
    public void destroy() {
    }
}
