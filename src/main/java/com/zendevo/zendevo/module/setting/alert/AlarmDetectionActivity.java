/*
 * Shows whether each alarm detection feature of the camera held in the application cache is on:
 * motion, sound, temperature, humidity, IO and human. It also shows the alarm tone and push
 * interval, and opens each feature's own settings screen on tap. create() binds the views, and
 * initViews draws a first pass from the camera's stored detect config while hiding rows for
 * features the device lacks. Each onResume shows progress and reloads; for face-capable cameras a
 * face config request runs first and its callbacks start the rest. loadDetectionStates fires one
 * async request per supported feature on a new thread, then blocks on a zero-permit semaphore per
 * request until every callback has released it. The UI thread then hides progress and shows a
 * warning banner when every status reads closed.
 */
package com.zendevo.zendevo.module.setting.alert;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import db.ZendevoDao;
import app.log.Logger;
import app.request.MessageFilterRequest;
import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.DeviceUtils;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.AlarmPushIntervalDurationActivity;
import com.zendevo.zendevo.module.setting.AlarmSoundSettingActivity;
import com.ellara.sdk.ipc.AudioDetectConfig;
import com.ellara.sdk.ipc.HumanDetectConfig;
import com.ellara.sdk.ipc.HumidityAlarmConfig;
import com.ellara.sdk.ipc.IOAlarmConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.MotionPIRDetectConfig;
import com.ellara.sdk.ipc.TempAlarmConfig;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.concurrent.Semaphore;

public class AlarmDetectionActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "AlarmDetectionActivity";
    /**
     * ButterKnife fills these views in create(). Each *_status text ends up as either common_open
     * or common_close, and updateAlarmWarningVisibility compares those texts directly.
     */
    @BindView(R.id.tv_alarm_detection_title)
    TextView tv_alarm_detection_title;
    @BindView(R.id.tv_motion_detection_status)
    TextView tv_motion_detection_status;
    @BindView(R.id.tv_sound_detection_status)
    TextView tv_sound_detection_status;
    @BindView(R.id.tv_temper_detection_status)
    TextView tv_temper_detection_status;
    @BindView(R.id.tv_humility_detection_status)
    TextView tv_humility_detection_status;
    @BindView(R.id.tv_io_detection_status)
    TextView tv_io_detection_status;
    @BindView(R.id.tv_human_detection_status)
    TextView tv_human_detection_status;
    @BindView(R.id.tv_alarm_sound)
    TextView tv_alarm_sound;
    @BindView(R.id.ly_alarm_warning)
    View ly_alarm_warning;
    @BindView(R.id.tv_motion_detection)
    TextView tv_motion_detection;
    @BindView(R.id.ly_motion_detect_area)
    View ly_motion_detect_area;
    @BindView(R.id.ly_alarm_sound)
    View ly_alarm_sound;
    @BindView(R.id.ly_alarm_push_interval)
    View ly_alarm_push_interval;
    @BindView(R.id.ly_sound_detect_area)
    View ly_sound_detect_area;
    @BindView(R.id.ly_alarm_sound_setting)
    View ly_alarm_sound_setting;
    @BindView(R.id.tv_alarm_push_interval)
    TextView tv_alarm_push_interval;
    @BindView(R.id.ly_tempe_detect_area)
    View ly_tempe_detect_area;
    @BindView(R.id.ly_humility_detect_area)
    View ly_humility_detect_area;
    @BindView(R.id.ly_io_detect_area)
    View ly_io_detect_area;
    @BindView(R.id.ly_human_detect_area)
    View ly_human_detect_area;
    /**
     * Read from the application cache under "global_current_camera" in create(). When it is null,
     * most loaders skip their request or release their semaphore at once.
     */
    private Camera camera;
    /**
     * Set by the face config callbacks. updateMotionStatus acts only once this and
     * motionConfigLoaded are both true, then clears both.
     */
    private boolean faceConfigLoaded;
    /**
     * Set by the motion and PIR motion callbacks on every outcome: result, failure or progress.
     */
    private boolean motionConfigLoaded;
    // Each load releases its semaphore when done; awaitLoadsThenRefresh waits for all of them
    private final Semaphore motionSemaphore = new Semaphore(0);
    /**
     * Every semaphore starts with zero permits, so each acquire blocks until the matching callback
     * calls release. They are fields, so any permit not acquired in one reload is still there on
     * the next onResume.
     */
    private final Semaphore audioSemaphore = new Semaphore(0);
    private final Semaphore tempSemaphore = new Semaphore(0);
    private final Semaphore humiditySemaphore = new Semaphore(0);
    private final Semaphore ioSemaphore = new Semaphore(0);
    private final Semaphore humanSemaphore = new Semaphore(0);
    private final Semaphore alarmToneSemaphore = new Semaphore(0);
    private final Semaphore pushIntervalSemaphore = new Semaphore(0);

    /**
     *  0:关
     *  1:开
     */
    int faceDetectEnable = -1;

    /**
     * Sends the raw CGI command for the face detect config through a new CameraApiImpl. Every
     * callback marks the face side loaded, tries the merged motion label and starts
     * loadDetectionStates. With no camera it sends nothing and so starts no reload.
     */
    public void loadFaceDetectConfig() {
        if (this.camera == null) {
            return;
        }
        new CameraApiImpl().sendCgiRequest(this.camera, "cmd=getFaceDetectConfig", new CommandCallback() {
            @Override
            public void onResult(Object result) {
                AlarmDetectionActivity.this.faceConfigLoaded = true;
                // Only the result path hides the progress here; failure and progress leave it for
                // awaitLoadsThenRefresh.
                AlarmDetectionActivity.this.hideLoading();
                String reply = result.toString();
                Logger.info("", "getFaceDetectConfig" + reply);
                try {
                    if (reply.contains("<isEnable>") && reply.contains("</isEnable>")) {
                        // "<isEnable>" is 10 characters, so the substring starts right after the
                        // tag. For a reply containing <isEnable>1</isEnable>, faceDetectEnable
                        // becomes 1. A non-numeric body throws NumberFormatException, which is
                        // caught, so the value stays -1.
                        AlarmDetectionActivity.this.faceDetectEnable = Integer.parseInt(reply.substring(reply.indexOf("<isEnable>") + 10, reply.indexOf("</isEnable>")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The motion request is started only inside loadDetectionStates on the next line,
                // so this call usually finds motionConfigLoaded false and does nothing. The motion
                // callback later makes the call that sets the label.
                AlarmDetectionActivity.this.updateMotionStatus();
                AlarmDetectionActivity.this.loadDetectionStates();
            }

            @Override
            public void onFailure() {
                // Failure parses nothing, so faceDetectEnable keeps -1 and updateMotionStatus
                // falls back to the motion config alone.
                AlarmDetectionActivity.this.faceConfigLoaded = true;
                AlarmDetectionActivity.this.updateMotionStatus();
                AlarmDetectionActivity.this.loadDetectionStates();
            }

            @Override
            public void onProgress(Object result, int progress) {
                // Progress also counts as loaded, so one request can start loadDetectionStates
                // once for each progress or result callback it delivers.
                AlarmDetectionActivity.this.faceConfigLoaded = true;
                AlarmDetectionActivity.this.updateMotionStatus();
                AlarmDetectionActivity.this.loadDetectionStates();
            }
        });
    }

    /**
     * Order matters here. The camera must be read before initViews, setContentView must come
     * before ButterKnife.bind, and bind must come before initViews, because initViews writes to
     * the bound views.
     */
    @Override
    public void create() {
        this.camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        setContentView(R.layout.activity_alarm_detection);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * 更新移动侦测状态
     */
    private void updateMotionStatus() {
        // Runs only once both the face and the motion responses are in; whichever callback arrives
        // second gets past this check. When both values are known, the label is closed only if
        // neither is 1; for example, motion enable 0 and face 1 gives open. When one value is
        // missing the other decides alone, and when both are missing the label is left as it was.
        if (this.motionConfigLoaded && this.faceConfigLoaded) {
            // Reads the config stored on the camera rather than any callback result. It reads the
            // plain motion config even when the motion load went through the PIR path.
            MotionDetectConfig btMotionDetect = this.camera.getDetectConfig().getMotionDetectConfig();
            if (this.faceDetectEnable != -1 && btMotionDetect != null) {
                if (1 != btMotionDetect.enable && this.faceDetectEnable != 1) {
                    this.tv_motion_detection_status.setText(R.string.common_close);
                } else {
                    this.tv_motion_detection_status.setText(R.string.common_open);
                }
            } else if (this.faceDetectEnable == -1 && btMotionDetect != null) {
                if (1 == btMotionDetect.enable) {
                    this.tv_motion_detection_status.setText(R.string.common_open);
                } else {
                    this.tv_motion_detection_status.setText(R.string.common_close);
                }
            } else if (this.faceDetectEnable != -1 && btMotionDetect == null) {
                if (1 == this.faceDetectEnable) {
                    this.tv_motion_detection_status.setText(R.string.common_open);
                } else {
                    this.tv_motion_detection_status.setText(R.string.common_close);
                }
            }
            // Clearing the values and both flags makes the next reload wait for fresh face and
            // motion responses before merging again.
            this.faceDetectEnable = -1;
            this.motionConfigLoaded = false;
            this.faceConfigLoaded = false;
        }
    }

    /**
     * Runs on the worker thread from loadDetectionStates, after loadDetectConfigs has started the
     * requests. It acquires each semaphore under the same support checks used to start its load,
     * so it waits exactly for the loads that were started. The motion semaphore is always
     * acquired, because a motion load always runs or releases at once.
     */
    private void awaitLoadsThenRefresh() {
        try {
            this.motionSemaphore.acquire();
            if (DeviceUtils.isSupportAudioDetect(this.camera)) {
                this.audioSemaphore.acquire();
            }
            if (DeviceUtils.isSupportTempDetect(this.camera)) {
                this.tempSemaphore.acquire();
            }
            if (DeviceUtils.isSupportHumidityDetect(this.camera)) {
                this.humiditySemaphore.acquire();
            }
            if (DeviceUtils.isSupportIoAlarm(this.camera)) {
                this.ioSemaphore.acquire();
            }
            if (DeviceUtils.isSupportHumanDetect(this.camera)) {
                this.humanSemaphore.acquire();
            }
            if (DeviceUtils.isSupportAlarmTone(this.camera)) {
                this.alarmToneSemaphore.acquire();
            }
            // Acquired only when device push interval is supported, the one case where
            // loadPushInterval takes the camera-API path that releases the semaphore.
            if (DeviceUtils.isSupportDevicePushInterval(this.camera)) {
                this.pushIntervalSemaphore.acquire();
            }
            // View updates must run on the UI thread, and this method runs on the worker thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlarmDetectionActivity.this.hideLoading();
                    AlarmDetectionActivity.this.updateAlarmWarningVisibility();
                }
            });
        } catch (Exception e) {
            // An interrupted acquire lands here and skips the final hide-progress and banner
            // refresh.
            e.printStackTrace();
        }
    }

    /**
     * Draws status from the detect config already stored on the camera before any request returns.
     * It shows or hides each feature row by device capability and leaves everything but the title
     * untouched when the camera is null.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.warn_config_setting));
        this.tv_alarm_detection_title.setVisibility(View.VISIBLE);
        if (this.camera != null) {
            CharSequence title;
            // Hotspot devices get the local-detection title and the rest get the remote one; the
            // push interval row below also depends on this.
            if (this.camera.isHotSpotDevice()) {
                title = getString(R.string.alam_detect_local);
            } else {
                title = getString(R.string.alam_detect_remote);
            }
            this.tv_alarm_detection_title.setText(title);
            // The motion row's caption depends on whether the device uses sensor detection or
            // encode detection.
            this.tv_motion_detection.setText(DeviceUtils.isSensorDetect(this.camera) ? R.string.alam_detect_dev_setting_sensor_detect : R.string.alam_detect_dev_setting_encode_detect);
            // Face-capable cameras skip this, because their motion label must combine two
            // responses through updateMotionStatus. The product info check comes first because
            // showMotionStatus dereferences getProductAllInfo().
            if (this.camera.getProductAllInfo() != null && !DeviceUtils.isSupportFaceDetect(this.camera)) {
                showMotionStatus(this.camera.getDetectConfig().getMotionDetectConfig());
            }
            if (DeviceUtils.isSupportAudioDetect(this.camera)) {
                this.ly_sound_detect_area.setVisibility(View.VISIBLE);
                showAudioStatus(this.camera.getDetectConfig().getAudioDetectConfig());
            } else {
                this.ly_sound_detect_area.setVisibility(View.GONE);
            }
            if (DeviceUtils.isSupportTempDetect(this.camera)) {
                this.ly_tempe_detect_area.setVisibility(View.VISIBLE);
                showTempStatus(this.camera.getDetectConfig().getTempDetectConfig());
            } else {
                this.ly_tempe_detect_area.setVisibility(View.GONE);
            }
            if (DeviceUtils.isSupportHumidityDetect(this.camera)) {
                this.ly_humility_detect_area.setVisibility(View.VISIBLE);
                showHumidityStatus(this.camera.getDetectConfig().getHumidityDetectConfig());
            } else {
                this.ly_humility_detect_area.setVisibility(View.GONE);
            }
            if (DeviceUtils.isSupportIoAlarm(this.camera)) {
                this.ly_io_detect_area.setVisibility(View.VISIBLE);
                showIoStatus(this.camera.getDetectConfig().getIoAlarmConfig());
            } else {
                this.ly_io_detect_area.setVisibility(View.GONE);
            }
            if (DeviceUtils.isSupportHumanDetect(this.camera)) {
                this.ly_human_detect_area.setVisibility(View.VISIBLE);
                showHumanStatus(this.camera.getDetectConfig().getHumanDetectConfig());
            } else {
                this.ly_human_detect_area.setVisibility(View.GONE);
            }
            if (DeviceUtils.isSupportAlarmTone(this.camera)) {
                this.ly_alarm_sound.setVisibility(View.VISIBLE);
            } else {
                this.ly_alarm_sound.setVisibility(View.GONE);
            }
            // Push interval row: hotspot devices never show it. With product and device info, it
            // is hidden only when device push interval is unsupported and the product name is
            // restricted. Without that info, it is hidden whenever device push interval is
            // unsupported.
            if (this.camera.isHotSpotDevice()) {
                this.ly_alarm_push_interval.setVisibility(View.GONE);
            } else if (this.camera.getProductAllInfo() != null && this.camera.getDeviceInfo() != null) {
                this.ly_alarm_push_interval.setVisibility(!DeviceUtils.isSupportDevicePushInterval(this.camera) && DeviceUtils.isRestrictedProduct(this.camera.getDeviceInfo().productName) ? View.GONE : View.VISIBLE);
            } else {
                this.ly_alarm_push_interval.setVisibility(!DeviceUtils.isSupportDevicePushInterval(this.camera) ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void hideLoading() {
        hideProgress("");
    }

    /**
     * Starts one async load per supported feature, each given its own semaphore. The support
     * checks here mirror the acquires in awaitLoadsThenRefresh. None of these calls blocks; the
     * waiting happens afterwards in awaitLoadsThenRefresh.
     */
    private void loadDetectConfigs() {
        // The PIR variant is used only when the device supports PIR config and also uses sensor
        // detection; every other device gets the plain motion load.
        if (DeviceUtils.isSupportPirConfig(this.camera) && DeviceUtils.isSensorDetect(this.camera)) {
            loadMotionPirConfig(this.motionSemaphore);
        } else {
            loadMotionConfig(this.motionSemaphore);
        }
        if (DeviceUtils.isSupportAudioDetect(this.camera)) {
            loadAudioConfig(this.audioSemaphore);
        }
        if (DeviceUtils.isSupportTempDetect(this.camera)) {
            loadTempConfig(this.tempSemaphore);
        }
        if (DeviceUtils.isSupportHumidityDetect(this.camera)) {
            loadHumidityConfig(this.humiditySemaphore);
        }
        if (DeviceUtils.isSupportIoAlarm(this.camera)) {
            loadIoConfig(this.ioSemaphore);
        }
        if (DeviceUtils.isSupportHumanDetect(this.camera)) {
            loadHumanDetectConfig(this.humanSemaphore);
        }
        if (DeviceUtils.isSupportAlarmTone(this.camera)) {
            loadAlarmTone(this.alarmToneSemaphore);
        }
        // Same rule as the push interval row visibility in initViews, minus the hotspot check. A
        // hotspot device can therefore still load the interval even though its row stays hidden.
        if (this.camera.getProductAllInfo() != null && this.camera.getDeviceInfo() != null) {
            if (DeviceUtils.isSupportDevicePushInterval(this.camera) || !DeviceUtils.isRestrictedProduct(this.camera.getDeviceInfo().productName)) {
                loadPushInterval(this.pushIntervalSemaphore);
            }
        } else if (DeviceUtils.isSupportDevicePushInterval(this.camera)) {
            loadPushInterval(this.pushIntervalSemaphore);
        }
    }

    /**
     * Starts a new thread per call, because awaitLoadsThenRefresh blocks on semaphores and must
     * stay off the UI thread.
     */
    private void loadDetectionStates() {
        if (camera == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                AlarmDetectionActivity.this.loadDetectConfigs();
                AlarmDetectionActivity.this.awaitLoadsThenRefresh();
            }
        }).start();
    }

    /**
     * Works from the texts already on screen, not from the configs. The banner shows only when all
     * six status texts equal common_close. Rows hidden for unsupported features still take part
     * through whatever text their views hold.
     */
    private void updateAlarmWarningVisibility() {
        boolean motionOff = this.tv_motion_detection_status.getText().equals(getResources().getString(R.string.common_close));
        boolean soundOff = this.tv_sound_detection_status.getText().equals(getResources().getString(R.string.common_close));
        boolean tempOff = this.tv_temper_detection_status.getText().equals(getResources().getString(R.string.common_close));
        boolean humidityOff = this.tv_humility_detection_status.getText().equals(getResources().getString(R.string.common_close));
        boolean ioOff = this.tv_io_detection_status.getText().equals(getResources().getString(R.string.common_close));
        boolean humanOff = this.tv_human_detection_status.getText().equals(getResources().getString(R.string.common_close));
        if (motionOff && soundOff && tempOff && humidityOff && ioOff && humanOff) {
            this.ly_alarm_warning.setVisibility(View.VISIBLE);
        } else {
            this.ly_alarm_warning.setVisibility(View.GONE);
        }
    }

    /**
     * With no camera or no product info it sends nothing and releases the semaphore at once, so
     * the motion acquire in awaitLoadsThenRefresh can pass.
     */
    private void loadMotionPirConfig(final Semaphore semaphore) {
        if (!(this.camera == null || camera.getProductAllInfo() == null)) {
            new CameraApiImpl().getMotionPIRDetectConfig(this.camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    AlarmDetectionActivity.this.motionConfigLoaded = true;
                    // With face detect supported, the label combines this result with the face
                    // config through updateMotionStatus.
                    if (DeviceUtils.isSupportFaceDetect(AlarmDetectionActivity.this.camera)) {
                        AlarmDetectionActivity.this.updateMotionStatus();
                    } else {
                        // Without face support, the label comes straight from the PIR config
                        // stored on the camera after the request.
                        AlarmDetectionActivity.this.showMotionPirStatus(AlarmDetectionActivity.this.camera.getDetectConfig().getMotionPIRDetectConfig());
                    }
                    if (semaphore != null) {
                        semaphore.release();
                    }
                }

                @Override
                public void onFailure() {
                    // On failure without face support the label keeps the value set earlier, for
                    // example by initViews.
                    AlarmDetectionActivity.this.motionConfigLoaded = true;
                    if (DeviceUtils.isSupportFaceDetect(AlarmDetectionActivity.this.camera)) {
                        AlarmDetectionActivity.this.updateMotionStatus();
                    }
                    if (semaphore != null) {
                        semaphore.release();
                    }
                }

                @Override
                public void onProgress(Object result, int progress) {
                    AlarmDetectionActivity.this.motionConfigLoaded = true;
                    if (DeviceUtils.isSupportFaceDetect(AlarmDetectionActivity.this.camera)) {
                        AlarmDetectionActivity.this.updateMotionStatus();
                    }
                    if (semaphore != null) {
                        semaphore.release();
                    }
                }
            });
        } else {
            semaphore.release();
        }
    }

    /**
     * Same flow as loadMotionPirConfig but for the plain motion config. The stored
     * MotionDetectConfig feeds showMotionStatus when face detection is unsupported.
     */
    private void loadMotionConfig(final Semaphore semaphore) {
        if (!(this.camera == null || camera.getProductAllInfo() == null)) {
            new CameraApiImpl().getMotionDetectConfig(this.camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    AlarmDetectionActivity.this.motionConfigLoaded = true;
                    if (DeviceUtils.isSupportFaceDetect(AlarmDetectionActivity.this.camera)) {
                        AlarmDetectionActivity.this.updateMotionStatus();
                    } else {
                        // Safe to dereference product info inside showMotionStatus, because the
                        // check above already required it.
                        AlarmDetectionActivity.this.showMotionStatus(AlarmDetectionActivity.this.camera.getDetectConfig().getMotionDetectConfig());
                    }
                    if (semaphore != null) {
                        semaphore.release();
                    }
                }

                @Override
                public void onFailure() {
                    AlarmDetectionActivity.this.motionConfigLoaded = true;
                    if (DeviceUtils.isSupportFaceDetect(AlarmDetectionActivity.this.camera)) {
                        AlarmDetectionActivity.this.updateMotionStatus();
                    }
                    if (semaphore != null) {
                        semaphore.release();
                    }
                }

                @Override
                public void onProgress(Object result, int progress) {
                    AlarmDetectionActivity.this.motionConfigLoaded = true;
                    if (DeviceUtils.isSupportFaceDetect(AlarmDetectionActivity.this.camera)) {
                        AlarmDetectionActivity.this.updateMotionStatus();
                    }
                    if (semaphore != null) {
                        semaphore.release();
                    }
                }
            });
        } else {
            semaphore.release();
        }
    }

    /**
     * Unlike the other loaders, this one shows the config passed to the callback rather than the
     * copy stored on the camera, and only when that config is non-null.
     */
    private void loadHumanDetectConfig(final Semaphore semaphore) {
        if (this.camera == null) {
            return;
        }
        new CameraApiImpl().getHumanDetectConfig(this.camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                HumanDetectConfig humandetect = (HumanDetectConfig) result;
                if (humandetect != null) {
                    AlarmDetectionActivity.this.showHumanStatus(humandetect);
                }
                if (semaphore != null) {
                    semaphore.release();
                }
            }

            @Override
            public void onFailure() {
                if (semaphore != null) {
                    semaphore.release();
                }
            }

            @Override
            public void onProgress(Object result, int progress) {
                if (semaphore != null) {
                    semaphore.release();
                }
            }
        });
    }

    /**
     * Calls the camera API with no null check of its own; it is reached only from
     * loadDetectConfigs. The result path re-reads the humidity config stored on the camera.
     */
    private void loadHumidityConfig(final Semaphore semaphore) {
        new CameraApiImpl().getHumidityAlarmConfig(this.camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                AlarmDetectionActivity.this.showHumidityStatus(AlarmDetectionActivity.this.camera.getDetectConfig().getHumidityDetectConfig());
                if (semaphore != null) {
                    semaphore.release();
                }
            }

            @Override
            public void onFailure() {
                if (semaphore != null) {
                    semaphore.release();
                }
            }

            @Override
            public void onProgress(Object result, int progress) {
                if (semaphore != null) {
                    semaphore.release();
                }
            }
        });
    }

    /**
     * Shows the IO config stored on the camera after the request. Every callback releases the
     * semaphore.
     */
    private void loadIoConfig(final Semaphore semaphore) {
        new CameraApiImpl().getIoAlarmConfig(this.camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                AlarmDetectionActivity.this.showIoStatus(AlarmDetectionActivity.this.camera.getDetectConfig().getIoAlarmConfig());
                if (semaphore != null) {
                    semaphore.release();
                }
            }

            @Override
            public void onFailure() {
                // Failure and progress also hide the progress here; awaitLoadsThenRefresh hides it
                // again once all loads are done.
                AlarmDetectionActivity.this.hideLoading();
                if (semaphore != null) {
                    semaphore.release();
                }
            }

            @Override
            public void onProgress(Object result, int progress) {
                AlarmDetectionActivity.this.hideLoading();
                if (semaphore != null) {
                    semaphore.release();
                }
            }
        });
    }

    /**
     * A null camera releases the semaphore directly so the matching acquire does not wait on a
     * request that was never sent.
     */
    private void loadAudioConfig(final Semaphore semaphore) {
        if (this.camera == null) {
            semaphore.release();
        } else {
            new CameraApiImpl().getAudioDetectConfig(this.camera, new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    AlarmDetectionActivity.this.showAudioStatus(AlarmDetectionActivity.this.camera.getDetectConfig().getAudioDetectConfig());
                    if (semaphore != null) {
                        semaphore.release();
                    }
                }

                @Override
                public void onFailure() {
                    if (semaphore != null) {
                        semaphore.release();
                    }
                }

                @Override
                public void onProgress(Object result, int progress) {
                    if (semaphore != null) {
                        semaphore.release();
                    }
                }
            });
        }
    }

    /**
     * Reads the temperature config stored on the camera after the request and releases the
     * semaphore on every callback.
     */
    private void loadTempConfig(final Semaphore semaphore) {
        new CameraApiImpl().readTempAlarmConfig(this.camera, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                AlarmDetectionActivity.this.showTempStatus(AlarmDetectionActivity.this.camera.getDetectConfig().getTempDetectConfig());
                if (semaphore != null) {
                    semaphore.release();
                }
            }

            @Override
            public void onFailure() {
                if (semaphore != null) {
                    semaphore.release();
                }
            }

            @Override
            public void onProgress(Object result, int progress) {
                if (semaphore != null) {
                    semaphore.release();
                }
            }
        });
    }

    /**
     * A null config leaves the label unchanged.
     */
    private void showMotionStatus(MotionDetectConfig motionDetectConfig) {
        if (motionDetectConfig == null) {
            return;
        }
        Logger.debug(this.TAG, "hisiDetect=" + new Gson().toJson(motionDetectConfig));
        // Requires non-null product info; initViews and loadMotionConfig check it before calling.
        // Products with PIR detection enabled use the combined rule below, and all others use the
        // plain enable flag alone.
        if (this.camera.getProductAllInfo().isEnablePIRDetect == 1) {
            // Used only in the debug log below.
            int isEnable = motionDetectConfig.pirAlarmEnable | motionDetectConfig.moveAlarmEnable;
            // Closed when the master switch is off, or when the schedule renders as the
            // tv_schedule_day_none text, even if the device is enabled.
            if (motionDetectConfig.enable != 1 || DeviceUtils.getScheduleText(this, motionDetectConfig.schedule).equals(getResources().getString(R.string.tv_schedule_day_none))) {
                this.tv_motion_detection_status.setText(R.string.common_close);
            } else {
                Logger.debug(this.TAG, "hisiDetect status=" + (isEnable == 1));
                // The bitwise OR of the two flags decides the label. Move 1 and PIR 0 gives 1,
                // which is open; both 0 gives 0, which is closed; both 1 gives 1, which is open.
                if ((motionDetectConfig.moveAlarmEnable | motionDetectConfig.pirAlarmEnable) == 1) {
                    this.tv_motion_detection_status.setText(R.string.common_open);
                } else {
                    this.tv_motion_detection_status.setText(R.string.common_close);
                }
            }
        } else if (motionDetectConfig.enable == 1) {
            this.tv_motion_detection_status.setText(R.string.common_open);
        } else {
            this.tv_motion_detection_status.setText(R.string.common_close);
        }
    }

    /**
     * Only isPirEnable decides here; there is no schedule check, unlike the other detection types.
     */
    private void showMotionPirStatus(MotionPIRDetectConfig motionPirDetectConfig) {
        if (motionPirDetectConfig == null) {
            return;
        }
        if (motionPirDetectConfig.isPirEnable == 1) {
            this.tv_motion_detection_status.setText(R.string.common_open);
        } else {
            this.tv_motion_detection_status.setText(R.string.common_close);
        }
    }

    private void showAudioStatus(AudioDetectConfig audioDetectConfig) {
        if (audioDetectConfig == null) {
            return;
        }
        // Open only when enabled and the schedule text is not the tv_schedule_day_none string; any
        // other combination, such as enabled with a none schedule, shows closed.
        if (!(audioDetectConfig.enable == 1 && !DeviceUtils.getScheduleText(this, audioDetectConfig.schedule).equals(getResources().getString(R.string.tv_schedule_day_none)))) {
            this.tv_sound_detection_status.setText(R.string.common_close);
        } else {
            this.tv_sound_detection_status.setText(R.string.common_open);
        }
    }

    /**
     * Same open/closed rule as sound detection, applied to the temperature row.
     */
    private void showTempStatus(TempAlarmConfig tempAlarmConfig) {
        if (tempAlarmConfig == null) {
            return;
        }
        if (!(tempAlarmConfig.enable == 1 && !DeviceUtils.getScheduleText(this, tempAlarmConfig.schedule).equals(getResources().getString(R.string.tv_schedule_day_none)))) {
            this.tv_temper_detection_status.setText(R.string.common_close);
        } else {
            this.tv_temper_detection_status.setText(R.string.common_open);
        }
    }

    /**
     * Same enable-plus-schedule rule, written with the open branch first.
     */
    private void showHumidityStatus(HumidityAlarmConfig humidityAlarmConfig) {
        if (humidityAlarmConfig == null) {
            return;
        }
        if (humidityAlarmConfig.enable == 1 && !DeviceUtils.getScheduleText(this, humidityAlarmConfig.schedule).equals(getResources().getString(R.string.tv_schedule_day_none))) {
            this.tv_humility_detection_status.setText(R.string.common_open);
        } else {
            this.tv_humility_detection_status.setText(R.string.common_close);
        }
    }

    /**
     * Same enable-plus-schedule rule for the IO alarm row.
     */
    private void showIoStatus(IOAlarmConfig iOAlarmConfig) {
        if (iOAlarmConfig == null) {
            return;
        }
        if (iOAlarmConfig.enable == 1 && !DeviceUtils.getScheduleText(this, iOAlarmConfig.schedule).equals(getResources().getString(R.string.tv_schedule_day_none))) {
            this.tv_io_detection_status.setText(R.string.common_open);
        } else {
            this.tv_io_detection_status.setText(R.string.common_close);
        }
    }

    private void showHumanStatus(HumanDetectConfig humanDetectConfig) {
        if (humanDetectConfig == null) {
            return;
        }
        // Sets open first and then switches to closed when disabled or unscheduled, so the result
        // matches the other rows.
        this.tv_human_detection_status.setText(R.string.common_open);
        if (humanDetectConfig.enable != 1 || DeviceUtils.getScheduleText(this, humanDetectConfig.schedule).equals(getResources().getString(R.string.tv_schedule_day_none))) {
            this.tv_human_detection_status.setText(R.string.common_close);
        }
    }

    /**
     * Tone type 1 shows warn_smart; any other value, for example 0 or 2, shows warn_siren.
     */
    private void showAlarmSound(int toneType) {
        if (toneType == 1) {
            this.tv_alarm_sound.setText(R.string.warn_smart);
        } else {
            this.tv_alarm_sound.setText(R.string.warn_siren);
        }
    }

    /**
     * With no camera it returns before sending anything.
     */
    private void loadAlarmTone(final Semaphore semaphore) {
        if (this.camera == null) {
            return;
        }
        // Shows the progress again; it is hidden by awaitLoadsThenRefresh once every started load
        // has released.
        showProgress();
        new CameraApiImpl().sendCgiRequest(camera, "cmd=getAlarmTone", new CommandCallback() {
            @Override
            public void onResult(Object result) {
                // Released before parsing, so the waiting thread may move on while the tone label
                // is still being set.
                if (semaphore != null) {
                    semaphore.release();
                }
                String reply = result.toString();
                Logger.info("", "getAlarmTone" + reply);
                try {
                    if (reply.contains("<AlarmToneType>") && reply.contains("</AlarmToneType>")) {
                        // "<AlarmToneType>".length() is 15, so for
                        // <AlarmToneType>1</AlarmToneType> the parsed value is 1 and the label
                        // reads warn_smart. A non-numeric body is caught and the label stays
                        // unchanged.
                        AlarmDetectionActivity.this.showAlarmSound(Integer.parseInt(reply.substring(reply.indexOf("<AlarmToneType>") + "<AlarmToneType>".length(), reply.indexOf("</AlarmToneType>"))));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                if (semaphore != null) {
                    semaphore.release();
                }
            }

            @Override
            public void onProgress(Object result, int progress) {
                if (semaphore != null) {
                    semaphore.release();
                }
            }
        });
    }

    /**
     * Chooses its source by capability. Devices that support push interval are asked through the
     * camera API; all others are asked through a server request keyed by MAC address. It does
     * nothing for a null camera.
     */
    public void loadPushInterval(final Semaphore semaphore) {
        if (this.camera == null) {
            return;
        }
        if (DeviceUtils.isSupportDevicePushInterval(this.camera)) {
            // The device is addressed by its handler number, not by the camera object.
            new CameraApiImpl().getAlarmPushInterval(this.camera.getHandlerNO(), new CommandCallback() {
                @Override
                public void onResult(Object result) {
                    // Released before the JSON is read, so the label may change after the refresh
                    // in awaitLoadsThenRefresh has already run.
                    if (semaphore != null) {
                        semaphore.release();
                    }
                    JSONObject jsonObject = (JSONObject) result;
                    try {
                        if (!jsonObject.isNull("interval")) {
                            String label;
                            int interval = jsonObject.getInt("interval");
                            // The device value is shown as-is with a unit string. An interval of 1
                            // uses push_time_unit; any other value, such as 5, reads "5 " plus
                            // push_notice_content_minutes.
                            if (interval == 1) {
                                label = interval + " " + AlarmDetectionActivity.this.getString(R.string.push_time_unit);
                            } else {
                                label = interval + " " + AlarmDetectionActivity.this.getString(R.string.push_notice_content_minutes);
                            }
                            if (AlarmDetectionActivity.this.tv_alarm_push_interval != null) {
                                AlarmDetectionActivity.this.tv_alarm_push_interval.setText(label);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    if (semaphore != null) {
                        semaphore.release();
                    }
                }

                @Override
                public void onProgress(Object result, int progress) {
                    if (semaphore != null) {
                        semaphore.release();
                    }
                }
            });
            // Stops here so the server request below runs only for devices without device push
            // interval support.
            return;
        }
        // This path never touches the semaphore. That matches awaitLoadsThenRefresh, which waits
        // on it only when device push interval is supported.
        MessageFilterRequest messageFilterRequest = new MessageFilterRequest(this.camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.createRequest(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                // A null result or an interval of 0 leaves both the label and the stored camera
                // interval unchanged.
                if (result != null) {
                    int intervalSeconds = ((Integer) result).intValue();
                    // Integer division can round down. For example, 300 seconds shows as 5
                    // minutes, 90 seconds as 1 with push_time_unit, and 59 seconds as 0 with the
                    // minutes string.
                    if (intervalSeconds != 0) {
                        if (AlarmDetectionActivity.this.tv_alarm_push_interval != null) {
                            // The interval is reported in seconds, shown in minutes
                            int minutes = intervalSeconds / 60;
                            String label;
                            if (minutes == 1) {
                                label = minutes + " " + AlarmDetectionActivity.this.getString(R.string.push_time_unit);
                            } else {
                                label = minutes + " " + AlarmDetectionActivity.this.getString(R.string.push_notice_content_minutes);
                            }
                            AlarmDetectionActivity.this.tv_alarm_push_interval.setText(label);
                        }
                        // Stores the raw seconds, not the minutes, on the camera and then in the
                        // local database.
                        AlarmDetectionActivity.this.camera.setInterval(intervalSeconds);
                        ZendevoDao.updateCameraInterval(AlarmDetectionActivity.this.camera);
                    }
                }
            }

            // A failed server request is ignored, and the label keeps its previous text.
            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
            }
        }, messageFilterRequest).buildRequest());
    }

    /**
     * Every navigation first puts the current camera back under the cache key that create() reads,
     * so the opened screen finds it. Only the alarm sound, push interval and human rows return
     * early on a null camera.
     */
    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_alarm_sound_setting:
                if (this.camera == null) {
                    Logger.debug(this.TAG, " AlarmSoundSetting camera is null");
                    return;
                }
                ZendevoApplication.getInstance().putCache("global_current_camera", this.camera);
                ActivityNavigator.start(this, AlarmSoundSettingActivity.class, false, true);
                return;
            case R.id.ly_alarm_push_interval:
                if (this.camera == null) {
                    Logger.debug(this.TAG, " ly_alarm_push_interval camera is null");
                    return;
                }
                ZendevoApplication.getInstance().putCache("global_current_camera", this.camera);
                ActivityNavigator.start(this, AlarmPushIntervalDurationActivity.class, false, true);
                return;
            case R.id.ly_motion_detect_area:
                // Motion and sound rows log an analytics event with the camera before navigating.
                AnalyticsTracker.getInstance().track("al_tmb", null, this.camera);
                ZendevoApplication.getInstance().putCache("global_current_camera", this.camera);
                ActivityNavigator.start(this, IntelligentDetectionActivity.class, false, true);
                return;
            case R.id.ly_human_detect_area:
                if (this.camera == null) {
                    Logger.debug(this.TAG, "人体侦测 camera is null");
                    return;
                }
                ZendevoApplication.getInstance().putCache("global_current_camera", this.camera);
                ActivityNavigator.start(this, HumanDetectionActivity.class, false, true);
                return;
            case R.id.ly_io_detect_area:
                ZendevoApplication.getInstance().putCache("global_current_camera", this.camera);
                ActivityNavigator.start(this, IODetectionActivity.class, false, true);
                return;
            case R.id.ly_humility_detect_area:
                ZendevoApplication.getInstance().putCache("global_current_camera", this.camera);
                ActivityNavigator.start(this, HumidityDetectionActivity.class, false, true);
                return;
            case R.id.ly_sound_detect_area:
                AnalyticsTracker.getInstance().track("al_sou", null, this.camera);
                ZendevoApplication.getInstance().putCache("global_current_camera", this.camera);
                ActivityNavigator.start(this, SoundDetectionActivity.class, false, true);
                return;
            case R.id.ly_tempe_detect_area:
                ZendevoApplication.getInstance().putCache("global_current_camera", this.camera);
                ActivityNavigator.start(this, TemperatueDetectionActivity.class, false, true);
                return;
            // Both back controls close the screen; the transition override follows finish() so the
            // slide animation applies to this exit.
            case R.id.ly_app_back:
            case R.id.rl_left:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                return;
            default:
                return;
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each return to the screen shows progress and reloads, so values edited on the screens opened
     * from onClick are read again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showProgress();
        // Face-capable cameras fetch the face config first, and its callbacks start
        // loadDetectionStates. Other cameras start that load directly.
        if (DeviceUtils.isSupportFaceDetect(this.camera)) {
            loadFaceDetectConfig();
        } else {
            loadDetectionStates();
        }
    }
}
