/*
 * Drives a firmware upgrade for the camera held in the application cache and shows its state in
 * one of five status panels. create asks IotFirmwarePresenter for upgrade info and subscribes over
 * MQTT to the device. The presenter answers through the IotFirmwareListener methods, and
 * startUpgrade asks it to authorize the upgrade. Once the upgrade has started, JSON messages on
 * the device's firmware/progress topic move the progress bar and report success or failure.
 * Meanwhile timeoutRunnable, posted on UpgradeHandler, watches lastProgressTime and fails the
 * upgrade when reports stop. onUpgradeSuccess and onUpgradeFailed both clear the camera's upgrade
 * time in ZendevoDao, drop the subscription and cancel the timeout check.
 */
package com.zendevo.zendevo.module.setting;

import app.device.callback.IotFirmwareListener;

import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.AnalyticsTracker;

import presenter.IotFirmwarePresenter;

import mqtt.MqttEventCallback;
import mqtt.MqttManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ProgressUpgrade;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeInfo;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;

import db.ZendevoDao;

import java.lang.ref.WeakReference;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONException;
import org.json.JSONObject;

public class IOTDoorbellFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener, IotFirmwareListener {
    /**
     * Kept in a field so that destroy removes the same instance create registered with
     * MqttManager.
     */
    private MqttEventCallback mqttEventCallback;

    @BindView(R.id.ll_upgrade_progress)
    View ll_upgrade_progress;

    @BindView(R.id.tv_progress_tip)
    TextView tv_progress_tip;

    @BindView(R.id.ly_firmware_upgade_hlep)
    View ly_firmware_upgade_hlep;

    @BindView(R.id.ly_firmware_upgade_hlep2)
    View ly_firmware_upgade_hlep2;

    @BindView(R.id.tv_whats_new_tip)
    TextView tv_whats_new_tip;

    @BindView(R.id.tv_whats_new)
    TextView tv_whats_new;


    @BindView(R.id.ly_silent_upgrade)
    View ly_silent_upgrade;

    @BindView(R.id.ll_latestfirmware)
    View ll_latestfirmware;
    @BindView(R.id.tv_latest_current_version)
    TextView tv_latest_current_version;
    @BindView(R.id.ll_getfirmwaresucc)
    View ll_getfirmwaresucc;

    @BindView(R.id.tv_firmware_note)
    TextView tv_firmware_note;
    @BindView(R.id.tv_getfirmwaresucc_current_version)
    TextView tv_getfirmwaresucc_current_version;
    @BindView(R.id.tv_getfirmwaresucc_new_version)
    TextView tv_getfirmwaresucc_new_version;

    @BindView(R.id.ll_nosupport)
    View ll_nosupport;

    @BindView(R.id.ll_upgradefail)
    View ll_upgradefail;

    @BindView(R.id.ll_upgradesucc)
    View ll_upgradesucc;
    @BindView(R.id.tv_nosupport_current_version)
    TextView tv_nosupport_current_version;

    @BindView(R.id.btn_upgrade)
    View btn_upgrade;

    @BindView(R.id.progress_upgrade)
    ProgressUpgrade progress_upgrade;

    /**
     * Counter advanced by the fake-progress runnable; startFakeProgress seeds it with its base,
     * and updateProgress's parameter of the same name shadows it.
     */
    int progress = 0;

    /**
     * Read from the intent extra and set true by retry; when true, onIotUpgradeInfo starts the
     * upgrade as soon as info arrives.
     */
    private boolean upgradeImmediate;

    private IotFirmwarePresenter presenter;

    private Camera camera;

    /**
     * Non-null from startFakeProgress until stopFakeProgress, even after counting stops at 99;
     * while it is set, further startFakeProgress calls do nothing.
     */
    private Runnable progressRunnable;

    /**
     * Delay between fake steps in milliseconds, computed in startFakeProgress as duration * 1000 /
     * progressIncrement.
     */
    int progressIntervalMs;

    // Checks every 3 s whether progress reports stopped arriving; reports failure after the timeout
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            long nowTime = System.currentTimeMillis();
            if (upgradeInfo != null) {
                // Example: with timeoutSeconds 120, failure is reported once more than 120000 ms
                // pass without a report; the runnable is not reposted after it fires, so the check
                // ends there.
                if ((nowTime - lastProgressTime) > upgradeInfo.getTimeoutSeconds() * 1000) {
                    Message message = new Message();
                    message.what = 10000;
                    // 10000 is the only code UpgradeHandler acts on, turning it into
                    // onIotUpgradeFail.
                    handler.sendEmptyMessage(message.what);
                } else {
                    handler.postDelayed(timeoutRunnable, 3000);
                }
            } else {
                // Without upgrade info the limit falls back to 10 seconds.
                if ((nowTime - lastProgressTime) > 10 * 1000) {
                    Message message = new Message();
                    message.what = 10000;
                    handler.sendEmptyMessage(message.what);
                } else {
                    handler.postDelayed(timeoutRunnable, 3000);
                }
            }
        }
    };

    /**
     * Created in create before anything posts to it; both runnables and the timeout message run
     * through it.
     */
    private UpgradeHandler handler;
    /**
     * Last sign of life from the device: set when the upgrade starts and on every progress-topic
     * message that parses as JSON, whatever it reports.
     */
    private long lastProgressTime;
    /**
     * Null until the presenter reports an available upgrade; while null, startUpgrade does nothing
     * and the lifecycle methods skip MQTT subscribe and unsubscribe.
     */
    private IOTFirmwareUpgradeInfo upgradeInfo;

    private void hideView(View view) {
        // Visibility is changed only when needed, so views that are already gone are not set again
        // when panels switch.
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void initData() {
        ((TextView) findViewById(R.id.mNavigateTitle)).setText(getResources().getString(R.string.iotdoorbell_firmware_upgrade_activity_0a9b));
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        // The extra key must match, as spelled, the key the launching code uses.
        upgradeImmediate = this.getIntent().getBooleanExtra("extar_upgrade_immediate", false);
        if (!TextUtils.isEmpty("7981")) {
            ly_firmware_upgade_hlep.setVisibility(View.GONE);
            ly_firmware_upgade_hlep2.setVisibility(View.GONE);
        }
        if (camera == null || !camera.isNewIOTPlatform()) {
            ly_silent_upgrade.setVisibility(View.GONE);
        } else {
            ly_silent_upgrade.setVisibility(View.GONE);
        }
    }

    private void startUpgrade() {
        // The progress area is shown here only when device info is present; otherwise
        // updateProgress reveals it on the first report if the bar is not on screen.
        if (upgradeInfo != null) {
            presenter.authorizeUpgrade(upgradeInfo);
            showStatusView(ll_getfirmwaresucc);
            btn_upgrade.setVisibility(View.GONE);
            tv_firmware_note.setVisibility(View.GONE);
            if (null != camera && null != camera.getDeviceInfo()) {
                ll_upgrade_progress.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showStatusView(View view) {
        // Each listed panel hides the other four before it is made visible, so exactly one status
        // panel shows; an unlisted view is only made visible and the others stay as they are.
        switch (view.getId()) {
            case R.id.ll_getfirmwaresucc:
                hideView(ll_latestfirmware);
                hideView(ll_upgradefail);
                hideView(ll_upgradesucc);
                hideView(ll_nosupport);
                break;
            case R.id.ll_latestfirmware:
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradefail);
                hideView(ll_upgradesucc);
                hideView(ll_nosupport);
                break;
            case R.id.ll_nosupport:
                hideView(ll_latestfirmware);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradefail);
                hideView(ll_upgradesucc);
                break;
            case R.id.ll_upgradefail:
                hideView(ll_latestfirmware);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradesucc);
                hideView(ll_nosupport);
                break;
            case R.id.ll_upgradesucc:
                // Showing the success panel also clears the stored upgrade time in the database.
                if (null != camera) {
                    camera.setUpgradeTime("");
                    ZendevoDao.updateCameraUpgradeTime(camera);
                }
                hideView(ll_latestfirmware);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradefail);
                hideView(ll_nosupport);
                break;
            default:
                break;
        }

        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void startFakeProgress(int duration, int base, int progressIncrement) {
        // Base and interval are set only when a new runnable is created; a repeated call during an
        // active run changes nothing.
        if (progressRunnable == null) {
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    // Counting stops at 99 and the runnable is not reposted, so fake progress
                    // never reaches 100.
                    if (progress < 99) {
                        progress = progress + 1;
                        progress_upgrade.setProgress(progress);
                        handler.postDelayed(this, progressIntervalMs);
                    }
                }
            };
            progress = base;
            // Example: startFakeProgress(90, 90, 9) gives 90 * 1000 / 9 = 10000 ms, moving the bar
            // from 90 to 99 one step every 10 s, 90 s in all.
            progressIntervalMs = duration * 1000 / progressIncrement;
            handler.postDelayed(progressRunnable, progressIntervalMs);
        }
    }

    private void stopFakeProgress() {
        // Returns early when no run is scheduled or create has not yet built the handler, so every
        // end path can call it.
        if (handler == null || progressRunnable == null) return;
        handler.removeCallbacks(progressRunnable);
        progressRunnable = null;
    }

    public void updateProgress(int progress) {
        if (null != progress_upgrade) {
            // A progress report can arrive while another panel is showing; this switches to the
            // in-progress layout first.
            if (!progress_upgrade.isShown()) {
                showStatusView(ll_getfirmwaresucc);
                btn_upgrade.setVisibility(View.GONE);
                tv_firmware_note.setVisibility(View.GONE);
                ll_upgrade_progress.setVisibility(View.VISIBLE);
            }
            // Maps the device's 0–100 onto 5–100, keeping the first 5 for the start step: 50 gives
            // 5 + 47.5 = 52.5, truncated to 52, and 100 gives 100.
            int realProgress = (int) (5 + progress * 0.95);
            progress_upgrade.setProgress(realProgress);
            // Only a device report of 90 lands on exactly 90 (90 gives 90.5 truncated to 90; 89
            // gives 89.55, and 91 gives 91.45). From that point the fake counter moves the bar on
            // its own, alongside any later real reports.
            if (90 == realProgress) {
                this.tv_progress_tip.setText(R.string.tv_progress_tip_0a0d);
                // 开始伪进度
                startFakeProgress(90, 90, 9);
            }
        }
    }

    private static class UpgradeHandler extends Handler {
        /**
         * Weak reference so that queued messages do not keep a finished activity reachable.
         */
        WeakReference activityRef;

        UpgradeHandler(IOTDoorbellFirmwareUpgradeActivity activity) {
            activityRef = new WeakReference(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10000) {
                IOTDoorbellFirmwareUpgradeActivity activity = (IOTDoorbellFirmwareUpgradeActivity) activityRef.get();
                activity.onIotUpgradeFail();
            }
        }
    }

    /**
     * Puts the progress panel back to its pre-upgrade look: upgrade button visible and the bar's
     * animation restarted from 0.
     */
    public void resetUpgradeUi() {
        showStatusView(ll_getfirmwaresucc);
        btn_upgrade.setVisibility(View.VISIBLE);
        tv_firmware_note.setVisibility(View.GONE);

        progress_upgrade.stopAnimation();
        progress_upgrade.setProgress(0);
        progress_upgrade.startAnimation();
    }

    public void onUpgradeSuccess() {
        if (null != upgradeInfo) {
            MqttManager.getInstance()
                    .unsubscribe(upgradeInfo.getProductId(), upgradeInfo.getDeviceId());
        }
        // The timeout check is cancelled first so it cannot report a failure after success.
        handler.removeCallbacks(timeoutRunnable);
        stopFakeProgress();
        resetUpgradeState();
    }

    public void resetUpgradeState() {
        // Besides showing the success panel, this clears the upgrading flag, sets the firmware
        // state to UNKNOW, and drops the camera's cached device and product info.
        showStatusView(ll_upgradesucc);
        if (null != progress_upgrade) {
            progress_upgrade.stopAnimation();
        }

        if (null != camera) {
            camera.setIsFirmwareUpgrading(false);
            camera.setUpgradeTime("");
            ZendevoDao.updateCameraUpgradeTime(camera);
        }

        camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        camera.setDeviceInfo(null);
        camera.setProductAllInfo(null);
        presenter.stopTimer();
    }

    public void onUpgradeFailed() {
        showStatusView(ll_upgradefail);
        if (null != progress_upgrade) {
            progress_upgrade.stopAnimation();
        }
        stopFakeProgress();


        if (null != camera) {
            camera.setIsFirmwareUpgrading(false);
            camera.setUpgradeTime("");
            ZendevoDao.updateCameraUpgradeTime(camera);
        }
        // Unsubscribes only when info is known, matching the subscription made in onResume and
        // retry.
        if (null != upgradeInfo) {
            MqttManager.getInstance()
                    .unsubscribe(upgradeInfo.getProductId(), upgradeInfo.getDeviceId());
        }
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void create() {
        // Order matters: the layout comes before binding, and binding comes before initData
        // touches views. The handler and presenter exist before any query can answer.
        setContentView(R.layout.activity_iotdoorbell_firmware_upgrade);
        ButterKnife.bind(this);
        initData();
        handler = new UpgradeHandler(this);
        presenter = new IotFirmwarePresenter();
        presenter.setView(this);


        if (camera != null) {
            IvyTSLMode tslMode = camera.getIvyTSLMode();
            // Without a TSL mode there is no device id to query, so the latest-firmware panel is
            // shown and no MQTT work is done.
            if (tslMode == null) {
                onIotFirmwareLatest();
                return;
            }
            // The answer comes back through onIotUpgradeInfo or onIotFirmwareLatest.
            presenter.queryUpgradeInfo(tslMode.getDeviceId());
            MqttManager.getInstance()
                    .subscribe(tslMode.getProductId(), tslMode.getDeviceId());
            // The listener is removed at destroy. Only messages on this device's
            // firmware/progress topic are handled.
            MqttManager.getInstance().addCallback(mqttEventCallback = new MqttEventCallback() {
                @Override
                public void onActionSuccess(IMqttToken iMqttToken) {

                }

                @Override
                public void connectionLost(Throwable throwable) {

                }

                @Override
                public void onMessageArrived(String topic, String payload, int qos) {
                    // Built from the same product and device ids used in the subscribe call just
                    // above.
                    String upgradeProgressTopic = "/device/" + tslMode.getProductId() + "/" + tslMode.getDeviceId() + "/firmware/progress";
                    if (upgradeProgressTopic.equals(topic)) {
                        try {
                            JSONObject json = new JSONObject(payload);
                            boolean success = false;
                            int process = 0;
                            boolean complete = false;
                            lastProgressTime = System.currentTimeMillis();
                            // isNull is also true for missing keys, so absent fields keep their
                            // defaults; a message without "success", such as {"progress":40}, is
                            // handled as a failure.
                            if (!json.isNull("success")) {
                                success = json.getBoolean("success");
                            }
                            if (!json.isNull("progress")) {
                                process = json.getInt("progress");
                            }
                            if (!json.isNull("complete")) {
                                complete = json.getBoolean("complete");
                            }
                            if (success) {
                                lastProgressTime = System.currentTimeMillis();
                                if (complete) {
                                    onUpgradeSuccess();
                                } else {
                                    updateProgress(process);
                                }
                            } else {
                                onUpgradeFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onActionFailure(IMqttToken iMqttToken, Throwable throwable) {

                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

                }
            });
        }
    }

    @Override
    public void destroy() {
        // Removes the MQTT listener and stops the timeout polling.
        MqttManager.getInstance().removeCallback(mqttEventCallback);
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            case R.id.ly_silent_upgrade:
                // Records the event with the current camera before opening the silent-upgrade info
                // screen.
                AnalyticsTracker.getInstance().trackEvent("Sm_Up", null, camera);
                ActivityNavigator.startActivity(IOTDoorbellFirmwareUpgradeActivity.
                                this, IOTSilentUpgradeInfoActivity.class,
                        false, true);
                break;
            case R.id.btn_upgrade:
                startUpgrade();
                break;
            case R.id.btn_retry:
            case R.id.tv_reconnect:
                if (null != camera) {
                    // Retry resets the UI, forces immediate mode, resubscribes, and replays the
                    // stored info through onIotUpgradeInfo, which starts the upgrade again unless
                    // the product is in the low model range. If the handle check fails, a toast is
                    // shown and the screen closes.
                    if (camera.checkHandle()) {
                        resetUpgradeUi();
                        upgradeImmediate = true;
                        if (upgradeInfo != null) {
                            MqttManager.getInstance()
                                    .subscribe(upgradeInfo.getProductId(), upgradeInfo.getDeviceId());
                        }
                        onIotUpgradeInfo(upgradeInfo);
                        showStatusView(ll_getfirmwaresucc);
                        break;
                    } else {
                        ToastUtils.showToast(R.string.live_video_frame_presenter_08ce);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The subscription is held only while the screen is visible; onResume renews it.
        if (upgradeInfo != null) {
            MqttManager.getInstance()
                    .unsubscribe(upgradeInfo.getProductId(), upgradeInfo.getDeviceId());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the view keeps late presenter callbacks from reaching this activity.
        presenter.clearView();
        stopFakeProgress();
        presenter.stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (upgradeInfo != null) {
            MqttManager.getInstance()
                    .subscribe(upgradeInfo.getProductId(), upgradeInfo.getDeviceId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onIotUpgradeInfo(IOTFirmwareUpgradeInfo iotFirmwareInfo) {
        if (null == camera) {
            return;
        }
        // Defaults to HASNEWVERSION, then goes back to UNKNOW when the firmware supports auto
        // upgrade, the user's auto switch is on, and the mode is not "appForced".
        camera.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
        upgradeInfo = iotFirmwareInfo;
        if (null != camera && null != camera.getDeviceInfo()) {
            // The current version shows as hardwareVer_firmwareVer; it is set only when device
            // info exists.
            tv_getfirmwaresucc_current_version.setText(getString(R.string.tv_getfirmwaresucc_current_version_03f2)
                            + camera.getDeviceInfo().hardwareVer
                            + "_" + camera.getDeviceInfo().firmwareVer
            );
        }
        if (iotFirmwareInfo.isFirmwareSupportAutoUpgrade()
                && iotFirmwareInfo.isUserAutoUpgradeSwitch()
                && !"appForced".equals(iotFirmwareInfo.getMode())) {
            camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
        tv_getfirmwaresucc_new_version.setText(getString(R.string.tv_getfirmwaresucc_new_version_0400)
                + " : "
                + iotFirmwareInfo.getVersion());
        if (!TextUtils.isEmpty(iotFirmwareInfo.getFirmwareDescription())) {
            tv_whats_new_tip.setVisibility(View.VISIBLE);
            tv_whats_new.setVisibility(View.VISIBLE);
            tv_whats_new.setText(iotFirmwareInfo.getFirmwareDescription());
        }
        showStatusView(ll_getfirmwaresucc);
        // Low-model products get neither the upgrade button nor the note, and immediate mode is
        // ignored for them.
        if (CommonUtils.isLowModelRange(camera.getProductAllInfo())) {
            btn_upgrade.setVisibility(View.GONE);
            tv_firmware_note.setVisibility(View.GONE);
        } else {
            tv_firmware_note.setVisibility(View.VISIBLE);
            if (upgradeImmediate) {
                startUpgrade();
                // Disabled so the button cannot start a second upgrade.
                btn_upgrade.setEnabled(false);
            }
        }

    }

    @Override
    public void onIotFirmwareLatest() {
        // Also reached from create when the camera has no TSL mode.
        camera.setFirmwareState(EFirmwareVersion.LATESTVERSION);
        if (null != camera && null != camera.getDeviceInfo()) {
            tv_latest_current_version.setText(getString(R.string.tv_getfirmwaresucc_current_version_03f2)
                            + camera.getDeviceInfo().hardwareVer
                            + "_" + camera.getDeviceInfo().firmwareVer
            );
        }
        showStatusView(ll_latestfirmware);
    }

    @Override
    public void onIotUpgradeFail() {

        // Reached from the timeout message and from the presenter; unlike onUpgradeFailed, it does
        // not unsubscribe or update the database.
        hideProgress(0);
        stopFakeProgress();
        showStatusView(ll_upgradefail);

        camera.setIsFirmwareUpgrading(false);

    }

    @Override
    public void onIotUpgradeStarted() {
        if (null != camera) {
            camera.setIsFirmwareUpgrading(true);
            // The start time is stored as a millisecond string and cleared to "" when the upgrade
            // succeeds or fails.
            camera.setUpgradeTime(System.currentTimeMillis() + "");
            ZendevoDao.updateCameraUpgradeTime(camera);
        }
        // 进度条5走流程
        if (progress_upgrade != null) {
            // 5 is the value updateProgress maps a device report of 0 to, so the bar starts where
            // real reports begin.
            progress_upgrade.setProgress(5);
        }
        lastProgressTime = System.currentTimeMillis();
        // Runs the first timeout check at once; it then repeats every 3 s until it fires or is
        // removed.
        handler.post(timeoutRunnable);
    }
}
