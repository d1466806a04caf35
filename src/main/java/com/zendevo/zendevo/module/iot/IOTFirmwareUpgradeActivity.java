/*
 * Runs a device firmware upgrade screen, from fetching the upgrade info to showing success or
 * failure. The presenter reports results through the listener callbacks, and each callback picks
 * one of five state panels through showStateView. Once an upgrade starts, MQTT firmware/progress
 * messages fill the first half of the bar from 5% to 50%. At 50%, or when the device reports
 * complete, a 180 s countdown fills the rest and then shows the success panel. progressChecker
 * polls every 3 s and, after three minutes with no progress message, pushes the bar to 50% through
 * the handler, which starts that countdown. upgradeInfo, lastProgressTime and progressTimer are
 * the state these paths share.
 */
package com.zendevo.zendevo.module.iot;

import app.device.callback.IotFirmwareListener;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import mqtt.MqttEventCallback;
import mqtt.MqttManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ProgressUpgrade;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeInfo;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;

import java.lang.ref.WeakReference;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONException;
import org.json.JSONObject;

import presenter.IotFirmwarePresenter;

public class IOTFirmwareUpgradeActivity extends BaseActivity
        implements View.OnClickListener, IotFirmwareListener {
    /**
     * Kept so destroy can unregister the same listener instance; it stays null when create finds
     * no ringbell or no IvyTSLMode.
     */
    private MqttEventCallback mqttEventCallback;

    @BindView(R.id.tv_nosupport_current_version)
    TextView tv_nosupport_current_version;
    @BindView(R.id.tv_latest_current_version)
    TextView tv_latest_current_version;
    @BindView(R.id.tv_getfirmwaresucc_new_version)
    TextView tv_getfirmwaresucc_new_version;
    @BindView(R.id.tv_getfirmwaresucc_current_version)
    TextView tv_getfirmwaresucc_current_version;
    @BindView(R.id.tv_whats_new)
    TextView tv_whats_new;
    @BindView(R.id.progress_upgrade)
    ProgressUpgrade progress_upgrade;
    @BindView(R.id.tv_progress_tip)
    TextView tv_progress_tip;
    @BindView(R.id.ll_nosupport)
    View ll_nosupport;
    @BindView(R.id.ll_latestfirmware)
    View ll_latestfirmware;
    @BindView(R.id.ll_getfirmwaresucc)
    View ll_getfirmwaresucc;
    @BindView(R.id.ll_upgradesucc)
    View ll_upgradesucc;
    @BindView(R.id.ll_upgradefail)
    View ll_upgradefail;
    @BindView(R.id.ly_firmware_upgade_hlep)
    View ly_firmware_upgade_hlep;
    @BindView(R.id.ly_firmware_upgade_hlep2)
    View ly_firmware_upgade_hlep2;
    @BindView(R.id.ll_upgrade_progress)
    View ll_upgrade_progress;
    @BindView(R.id.btn_upgrade)
    View btn_upgrade;
    @BindView(R.id.tv_firmware_note)
    TextView tv_firmware_note;

    /**
     * Only supplies the first current-version text; ringbell drives the upgrade itself and the
     * MQTT topics.
     */
    PhotoDoorbell photoDoorbell;
    private Ringbell ringbell;

    /**
     * Set only by onIotUpgradeInfo while ringbell is non-null. startUpgrade needs it, and its
     * product and device ids drive subscribe and unsubscribe in onResume, onStop, updateProgress
     * and showUpgradeError.
     */
    private IOTFirmwareUpgradeInfo upgradeInfo;

    /**
     * Non-null once the second-half countdown exists; startCountdown does nothing while it is set,
     * and only cancelCountdown clears it.
     */
    private CountDownTimer progressTimer;

    private IotFirmwarePresenter presenter;

    /**
     * Comes from the launching intent and is forced to true by retry; when true, onIotUpgradeInfo
     * starts the upgrade without waiting for the button.
     */
    private boolean upgradeImmediate;

    /**
     * Writes visibility only when it would change.
     */
    private void hideView(View v) {
        if (v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化界面Views
     */
    private void initViews() {
        TextView title = findViewById(R.id.navigateTitle);
        title.setText(getResources().getString(R.string.alexa_upgrade_firmware_activity_title));

        // Both entities come from the app-wide cache under fixed keys and may be null; with no
        // ringbell, create issues no query and subscribes to nothing, so the screen never gets
        // past its initial state.
        ringbell = (Ringbell) ZendevoApplication.getInstance().getCache(
                "extra_ringbell_entity", false);
        photoDoorbell = (PhotoDoorbell) ZendevoApplication.getInstance().getCache("extra_photodoorbell_entity", false);
        if (photoDoorbell != null) {
            String versionIos = photoDoorbell.getFirmwareVersionApplication();
            // Initial text only; onIotFirmwareLatest overwrites it with the ringbell's version
            // when a ringbell exists.
            tv_latest_current_version.setText(getString(R.string.alexa_upgrade_firmware_current_version)+versionIos);
        }
        upgradeImmediate = this.getIntent().getBooleanExtra("extar_upgrade_immediate", false);
        // The tested string is a non-empty literal, so both help layouts are hidden on every
        // launch.
        if(!TextUtils.isEmpty("7981")){
            ly_firmware_upgade_hlep.setVisibility(View.GONE);
            ly_firmware_upgade_hlep2.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until upgradeInfo has arrived. Otherwise it passes the info to the presenter,
     * then turns the info panel into progress mode by hiding the button and note and showing the
     * progress block.
     */
    private void startUpgrade() {
        if (upgradeInfo != null) {
            presenter.authorizeUpgrade(upgradeInfo);
            showStateView(ll_getfirmwaresucc);
            btn_upgrade.setVisibility(View.GONE);
            tv_firmware_note.setVisibility(View.GONE);
            ll_upgrade_progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each case hides the other four panels before v is shown. A view whose id matches no case is
     * shown without hiding anything. ll_upgrade_progress and btn_upgrade are not handled here.
     */
    private void showStateView(View v) {
        int pos = v.getId();
        switch (pos) {
            case R.id.ll_nosupport:
                hideView(ll_latestfirmware);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradesucc);
                hideView(ll_upgradefail);
                break;

            case R.id.ll_latestfirmware:
                hideView(ll_nosupport);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradesucc);
                hideView(ll_upgradefail);
                break;

            case R.id.ll_getfirmwaresucc:
                hideView(ll_latestfirmware);
                hideView(ll_nosupport);
                hideView(ll_upgradesucc);
                hideView(ll_upgradefail);
                break;

            case R.id.ll_upgradefail:
                hideView(ll_latestfirmware);
                hideView(ll_nosupport);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradesucc);
                break;
            case R.id.ll_upgradesucc:
                hideView(ll_latestfirmware);
                hideView(ll_nosupport);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradefail);
                break;
        }
        if (v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ticks once a second over millisInFuture. A second call is ignored while a timer exists, so
     * repeated hand-offs at 50% never restart the countdown.
     */
    private void startCountdown(long millisInFuture) {
        if (progressTimer == null) {
            progressTimer = new CountDownTimer(millisInFuture, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (progress_upgrade != null) {
                        int second = (int) (millisUntilFinished / 1000);
                        // With 180 s total: 180 s left gives 50%, 90 s left gives 75%, 0 s left
                        // gives 100%; the 180 here must match the length passed in by
                        // startProgressWatch.
                        double p = 50.0 + (180 - second) * 50.0 / 180.0; // 进度从50%到100%按180s推进
                        progress_upgrade.setProgress((int) p);
                    }
                }

                @Override
                public void onFinish() {
                    // Success is shown when the countdown runs out; no message from the device is
                    // needed.
                    showStateView(ll_upgradesucc);
                    if (progress_upgrade != null) {
                        progress_upgrade.stopAnim();
                    }
                }
            };
            progressTimer.start();
        }
    }

    private void cancelCountdown() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Maps the device's 0-100 progress onto the 5-50% half of the bar. At 50% it hands off to the
     * countdown for the rest.
     */
    public void updateProgress(int progress) {
        if (progress_upgrade != null) {
            // Brings up the same progress layout as startUpgrade if the bar is not on screen when
            // progress arrives.
            if (!progress_upgrade.isShown()) {
                showStateView(ll_getfirmwaresucc);
                btn_upgrade.setVisibility(View.GONE);
                tv_firmware_note.setVisibility(View.GONE);
                ll_upgrade_progress.setVisibility(View.VISIBLE);
            }
            // Examples: 0 gives 5, 60 gives 5 + 27 = 32, and 100 gives 50, the only value that
            // reaches the hand-off.
            progress = (int) (5 + progress * 0.45); // 等待设备回调的时候，进度从5%到50%是45%进度
            progress_upgrade.setProgress(progress);
            // The device phase is over at this point, so the topic is dropped and the stall
            // checker is stopped before the countdown starts.
            if (50 <= progress) {
                if (upgradeInfo != null) {
                    MqttManager.getInstance().unsubscribe(upgradeInfo.getProductId(), upgradeInfo.getDeviceId());
                }
                handler.removeCallbacks(progressChecker);
                startProgressWatch();
            }
        }
        // The tip text is set even when the bar field is null.
        tv_progress_tip.setText(R.string.alexa_upgrade_firmware_progress_tip3);
    }

    /**
     * 初始化固件升级状态
     */
    public void resetUpgrade() {
        // Returns to the info panel with the upgrade button visible, and restarts the bar
        // animation from 0.
        showStateView(ll_getfirmwaresucc);
        btn_upgrade.setVisibility(View.VISIBLE);
        tv_firmware_note.setVisibility(View.GONE);
        progress_upgrade.stopAnim();
        progress_upgrade.setProgress(0);
        progress_upgrade.startAnim();
    }

    public void startProgressWatch() {
        // 3 * 60 * 1000 = 180000 ms, which is the 180 s that onTick's formula expects.
        startCountdown(3 * 60 * 1000);
        handler.removeCallbacks(progressChecker);
    }

    /**
     * Refreshed by onIotUpgradeStarted and by every parseable progress message; progressChecker
     * measures stalls from it.
     */
    private long lastProgressTime;

    // 如超过3分钟没有升级进度反馈，则认为升级成功，进度条从50-100%是180s
    private Runnable progressChecker = new Runnable() {
        // Checks every 3 s. Once more than 180000 ms pass with no refresh, it sends message 10000,
        // whose handler calls updateProgress(100). That maps to 50% and starts the countdown, so a
        // silent device still ends on the success panel.
        @Override
        public void run() {
            if (System.currentTimeMillis() - lastProgressTime > 3 * 60 * 1000) {
                handler.sendEmptyMessage(10000);
            } else {
                handler.postDelayed(progressChecker, 3000);
            }
        }
    };

    /**
     * Static, and holds the activity through a WeakReference, so a queued message does not by
     * itself keep the activity reachable.
     */
    private static class UpgradeHandler extends Handler {
        WeakReference activityRef;

        UpgradeHandler(IOTFirmwareUpgradeActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 10000 is the only message handled; it comes only from progressChecker.
            if (msg.what == 10000) {
                ((IOTFirmwareUpgradeActivity) activityRef.get()).updateProgress(100);
            }
        }
    }

    private UpgradeHandler handler;

    @Override
    public void onIotUpgradeInfo(IOTFirmwareUpgradeInfo info) {
        // Without a ringbell the info is dropped, so upgradeInfo stays null and the upgrade cannot
        // start.
        if (ringbell == null) {
            return;
        }
        upgradeInfo = info;
        // For example, sysVersion "1.0" and appVersion "2.3" display as "1.0_2.3".
        String currentVer = ringbell.getVersion_sysVersion() + "_" + ringbell.getVersion_appVersion();
        tv_getfirmwaresucc_current_version
                .setText(getString(R.string.alexa_upgrade_firmware_current_version) + currentVer);
        tv_getfirmwaresucc_new_version.setText(upgradeInfo.getVersion());
        tv_whats_new.setText(upgradeInfo.getFirmwareDescription());
        showStateView(ll_getfirmwaresucc);
        tv_firmware_note.setVisibility(View.VISIBLE);
        // On the immediate path the button is disabled so the upgrade cannot be started a second
        // time.
        if (upgradeImmediate) {
            startUpgrade();
            btn_upgrade.setEnabled(false);
        }
    }

    @Override
    public void onIotFirmwareLatest() {
        // With no ringbell, the text set from photoDoorbell in initViews stays.
        if (ringbell != null) {
            String versionIot = ringbell.getVersion_sysVersion();
            String versionApp = ringbell.getVersion_appVersion();
            String totalVersion = versionIot + "_" + versionApp;
            tv_latest_current_version.setText(getString(R.string.alexa_upgrade_firmware_current_version) + totalVersion);
        }
        showStateView(ll_latestfirmware);
    }

    @Override
    public void onIotUpgradeFail() {
        // Unlike showUpgradeError, this leaves the MQTT subscription, the stall checker and the
        // bar animation as they are.
        hideProgress(0);
        showStateView(ll_upgradefail);
    }

    @Override
    public void onIotUpgradeStarted() {
        // Called for every successful progress message. Each call sets the bar to 5% before
        // updateProgress sets the mapped value, posts the checker again and restarts the stall
        // clock.
        if (progress_upgrade != null) {
            progress_upgrade.setProgress(5);
        }
        handler.post(progressChecker);
        lastProgressTime = System.currentTimeMillis();
    }

    @Override
    public void create() {
        // The layout must exist before ButterKnife.bind, and the bound fields must exist before
        // initViews reads them.
        setContentView(R.layout.activity_iot_firmware_upgrade);
        ButterKnife.bind(this);
        initViews();

        // Created before any MQTT message can arrive, because onIotUpgradeStarted posts to it.
        handler = new UpgradeHandler(this);
        presenter = new IotFirmwarePresenter();
        // The view is attached before the query is issued.
        presenter.setView(this);
        if (ringbell != null) {
            IvyTSLMode ivy = ringbell.getIvyTSLMode();
            if (ivy != null) {
                presenter.queryUpgradeInfo(ivy.getDeviceId());
                // The device is subscribed with the IvyTSLMode ids; the online and offline topics
                // below are built from the ringbell's own ids.
                MqttManager.getInstance().subscribe(ivy.getProductId(), ivy.getDeviceId());
                MqttManager.getInstance().addCallback(mqttEventCallback = new MqttEventCallback() {
                    @Override
                    public void connectionLost(Throwable throwable) {
                    }

                    @Override
                    public void onMessageArrived(String topic, String message, int qos) {
                        if (ringbell != null) {
                            // Online and offline topics only toggle the ringbell's IOT online
                            // flag; they do not change the screen.
                            if (("/device/" + ringbell.getProductId() + "/" + ringbell.getDeviceId() + "/online").equals(topic)) {
                                ringbell.setIOTonline(true);
                            }
                            if (("/device/" + ringbell.getProductId() + "/" + ringbell.getDeviceId() + "/offline").equals(topic)) {
                                ringbell.setIOTonline(false);
                            }
                        }
                        boolean callback = ("/device/" + ivy.getProductId() + "/" + ivy.getDeviceId() + "/firmware/progress").equals(topic);
                        if (callback) {
                            try {
                                JSONObject json = new JSONObject(message);
                                // The timestamp is refreshed for any message that parses,
                                // including one that reports failure.
                                lastProgressTime = System.currentTimeMillis();
                                // Fields that are missing or JSON null fall back to false, 0 and
                                // false. For example, {"success":true,"progress":40} shows 23%.
                                boolean success = json.isNull("success") ? false : json.getBoolean("success");
                                int progress = json.isNull("progress") ? 0 : json.getInt("progress");
                                boolean complete = json.isNull("complete") ? false : json.getBoolean("complete");
                                if (success) {
                                    onIotUpgradeStarted();
                                    // complete为true时，剩余50%进度由倒计时推进
                                    if (complete) {
                                        startProgressWatch();
                                    } else {
                                        updateProgress(progress);
                                    }
                                } else {
                                    // A message without success set to true counts as a failure.
                                    showUpgradeError();
                                }
                            } catch (JSONException e) {
                                // An unparseable message is logged and ignored, and it does not
                                // refresh lastProgressTime.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onActionFailure(IMqttToken iMqttToken, Throwable throwable) {
                    }

                    @Override
                    public void onActionSuccess(IMqttToken iMqttToken) {
                    }

                    @Override
                    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                    }
                });
            }
        }

    }

    @Override
    public void destroy() {
        // Undoes the registrations made in create; the countdown is cancelled separately in
        // onDestroy.
        MqttManager.getInstance().removeCallback(mqttEventCallback);
        handler.removeCallbacks(progressChecker);
        presenter.clearView();
    }

    /**
     * Shows the failure panel, stops the bar animation, drops the device topic and stops the stall
     * checker. A countdown that is already running is not cancelled here.
     */
    public void showUpgradeError() {
        showStateView(ll_upgradefail);
        if (progress_upgrade != null) {
            progress_upgrade.stopAnim();
        }
        if (upgradeInfo != null) {
            MqttManager.getInstance().unsubscribe(upgradeInfo.getProductId(), upgradeInfo.getDeviceId());
        }
        handler.removeCallbacks(progressChecker);
    }

    /**
     * 所有控件单击事件处理函数
     *
     * @param v
     *            控件View
     * @see View.OnClickListener
     */
    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            // Back buttons close the screen with a slide-out transition.
            case R.id.btn_navigate_left:
            case R.id.navigateBack:
                finish();
                overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
                break;
            case R.id.btn_retry:
            case R.id.iv_retry:
                // Retry resets the UI, then replays the stored upgradeInfo with upgradeImmediate
                // set, so startUpgrade runs at once.
                if (ringbell != null) {
                    resetUpgrade();
                    upgradeImmediate = true;
                    onIotUpgradeInfo(upgradeInfo);
                    showStateView(ll_getfirmwaresucc);
                }
                break;
            case R.id.btn_upgrade:
                startUpgrade();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps the countdown's onFinish from touching views after destruction.
        super.onDestroy();
        cancelCountdown();
        presenter.stopTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes again on return once upgradeInfo is known, pairing with the unsubscribe in
        // onStop.
        if (upgradeInfo != null) {
            MqttManager.getInstance().subscribe(upgradeInfo.getProductId(), upgradeInfo.getDeviceId());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops device topic messages once the screen is stopped, and onResume takes them again.
        // This happens only when info has arrived.
        if (upgradeInfo != null) {
            MqttManager.getInstance().unsubscribe(upgradeInfo.getProductId(), upgradeInfo.getDeviceId());
        }
    }

}
