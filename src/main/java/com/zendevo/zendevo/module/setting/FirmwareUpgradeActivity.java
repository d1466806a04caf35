/*
 * Drives the firmware-upgrade screen for the camera held in the application cache. The presenter
 * is asked for firmware info and answers through the view callbacks, which pick one of five panels
 * (no support, latest, update found, success, failure) via showPanel. Starting an upgrade asks the
 * presenter to upgrade from firmwareInfo.downloadUri. Progress then comes either from the
 * presenter's device monitor, when upgrading is true, or from JSON state events delivered to
 * UpgradeStateHandler while the screen is resumed. On the event path, device percentages fill
 * 5..50 of the bar, then a 180 s countdown fills 50..100 and ends on the success panel.
 */
package com.zendevo.zendevo.module.setting;

import firmware.FirmwareInfo;

import presenter.FirmwareUpgradePresenter;

import app.util.CommonUtils;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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

import app.device.callback.DeviceFirmwareUpgradeView;

import db.ZendevoDao;

import event.EventMessageRunnable;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class FirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener, DeviceFirmwareUpgradeView {
    private FirmwareUpgradePresenter presenter;
    private Camera camera;
    /**
     * True when the presenter reports supported hardware for the camera. It selects the
     * device-monitor path over the event and countdown path in startUpgrade, onAlarmMuted,
     * beginTimeoutWatch and onDestroy.
     */
    private boolean upgrading = false;
    /**
     * Read from the intent extra, defaulting to false, and forced to true by the retry path. When
     * true, onFirmwareFound starts the upgrade itself and disables the button.
     */
    private boolean upgradeImmediate;
    /**
     * Null until onFirmwareFound stores it; startUpgrade returns early while it is null.
     */
    private FirmwareInfo firmwareInfo;

    @BindView(R.id.ll_nosupport)
    View ll_nosupport;
    @BindView(R.id.btn_upgrade)
    View btn_upgrade;
    @BindView(R.id.tv_nosupport_current_version)
    TextView tv_nosupport_current_version;
    @BindView(R.id.tv_firmware_note)
    TextView tv_firmware_note;
    @BindView(R.id.ll_latestfirmware)
    View ll_latestfirmware;
    @BindView(R.id.ly_firmware_upgade_hlep)
    View ly_firmware_upgade_hlep;
    @BindView(R.id.ly_firmware_upgade_hlep2)
    View ly_firmware_upgade_hlep2;
    @BindView(R.id.tv_latest_current_version)
    TextView tv_latest_current_version;
    @BindView(R.id.ll_getfirmwaresucc)
    View ll_getfirmwaresucc;
    @BindView(R.id.tv_getfirmwaresucc_new_version)
    TextView tv_getfirmwaresucc_new_version;
    @BindView(R.id.tv_getfirmwaresucc_current_version)
    TextView tv_getfirmwaresucc_current_version;
    @BindView(R.id.ll_upgradesucc)
    View ll_upgradesucc;
    @BindView(R.id.tv_whats_new)
    TextView tv_whats_new;
    @BindView(R.id.tv_whats_new_tip)
    TextView tv_whats_new_tip;
    @BindView(R.id.ll_upgradefail)
    View ll_upgradefail;
    @BindView(R.id.ll_upgrade_progress)
    View ll_upgrade_progress;
    @BindView(R.id.progress_upgrade)
    ProgressUpgrade progress_upgrade;
    @BindView(R.id.tv_progress_tip)
    TextView tv_progress_tip;

    /**
     * Receives the timeout message and device state events, and also runs timeoutChecker.
     */
    private UpgradeStateHandler handler;
    private EventMessageRunnable eventListener;

    /**
     * Time of the last parsed state event or of the upgrade start; timeoutChecker measures its 180
     * s window from here.
     */
    private long startTime;
    /**
     * Non-null only while the 50..100 countdown runs. cancelCountdown nulls it, so a later
     * startCountdown can build a fresh timer.
     */
    private CountDownTimer progressTimer;

    /**
     * Polls every 3 s. Once more than 180 s have passed since startTime with no progress event, it
     * posts message 10000, which the handler turns into setUpgradeProgress(100). startTime is reset on
     * every parsed state event, so the 180 s window counts from the last event, not from the start
     * of the upgrade.
     */
    private Runnable timeoutChecker = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - startTime <= 180 * 1000) {
                handler.postDelayed(timeoutChecker, 3000);
            } else {
                handler.sendEmptyMessage(10000);
            }
        }
    };

    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the ButterKnife bindings in place, so create calls it after bind. The cached camera
     * may be null, and onFirmwareFound and onResume check for that before using it.
     */
    private void initData() {
        TextView tv_title = findViewById(R.id.tv_navigate_title);
        tv_title.setText(getResources().getString(R.string.firmware_update));
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        upgradeImmediate = getIntent().getBooleanExtra("extar_upgrade_immediate", false);

        if (!TextUtils.isEmpty("7981")) {
            ly_firmware_upgade_hlep.setVisibility(View.GONE);
            ly_firmware_upgade_hlep2.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.btn_cancel, R.id.btn_upgrade, R.id.btn_navigate_back})
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry path. With a valid handle it resets the bar and replays onFirmwareFound with
            // upgradeImmediate forced to true, so startUpgrade runs again with the same
            // firmwareInfo. With a null camera the click does nothing.
            case R.id.btn_retry:
            case R.id.btn_cancel:
                // When checkHandle fails, a toast is shown and the screen closes instead of
                // retrying.
                if (camera != null) {
                    if (camera.checkHandle()) {
                        resetProgress();
                        upgradeImmediate = true;
                        onFirmwareFound(firmwareInfo);
                        showPanel(ll_getfirmwaresucc);
                    } else {
                        ToastUtils.show(R.string.manage_camera_set_defence_off);
                        finish();
                    }
                }
                break;
            case R.id.btn_navigate_left:
            case R.id.btn_navigate_back:
                finish();
                overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
                break;
            case R.id.btn_upgrade:
                startUpgrade();
                break;
        }
    }

    /**
     * Does nothing until onFirmwareFound has stored firmwareInfo. On supported hardware (upgrading)
     * progress is tracked by the presenter's device monitor, not by the percentage events, so the
     * bar is shown full straight away.
     */
    private void startUpgrade() {
        if (firmwareInfo == null) {
            return;
        }

        // The request is sent before the panel changes. When the camera or its device info is
        // null, ll_upgrade_progress keeps whatever visibility it already had.
        presenter.upgradeFirmware(camera, firmwareInfo.downloadUri);
        showPanel(ll_getfirmwaresucc);
        btn_upgrade.setVisibility(View.GONE);
        tv_firmware_note.setVisibility(View.GONE);
        if (!(camera == null || camera.getDeviceInfo() == null)) {
            if (upgrading) {
                presenter.startDeviceMonitor(camera);
                ll_upgrade_progress.setVisibility(View.VISIBLE);
                progress_upgrade.setProgress(100);
            } else {
                ll_upgrade_progress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows v and hides the other four panels; an id outside the five only makes v visible.
     * Showing the success panel also clears the camera's stored upgrade time and writes that to
     * the database.
     */
    private void showPanel(View v) {
        switch (v.getId()) {
            case R.id.ll_nosupport:
                hideView(ll_latestfirmware);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradefail);
                hideView(ll_upgradesucc);
                break;
            case R.id.ll_latestfirmware:
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradefail);
                hideView(ll_upgradesucc);
                hideView(ll_nosupport);
                break;
            case R.id.ll_getfirmwaresucc:
                hideView(ll_latestfirmware);
                hideView(ll_upgradefail);
                hideView(ll_upgradesucc);
                hideView(ll_nosupport);
                break;
            case R.id.ll_upgradesucc:
                if (camera != null) {
                    camera.setUpgradeTime("");
                    ZendevoDao.updateCameraUpgradeTime(camera);
                }
                hideView(ll_latestfirmware);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradefail);
                hideView(ll_nosupport);
                break;
            case R.id.ll_upgradefail:
                hideView(ll_latestfirmware);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradesucc);
                hideView(ll_nosupport);
                break;
        }
        if (v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the pending timeout poll so it does not run after the screen is gone.
     */
    @Override
    public void destroy() {
        handler.removeCallbacks(timeoutChecker);
    }

    /**
     * Views are bound before initData reads them, and setView precedes loadFirmwareInfo so the
     * presenter has a view to call back. upgrading is read after the load request, and the handler
     * and listener are created last.
     */
    @Override
    public void create() {
        setContentView(R.layout.firmware_upgrade_activity);
        ButterKnife.bind(this);
        initData();
        presenter = new FirmwareUpgradePresenter();
        presenter.setView(this);
        presenter.loadFirmwareInfo(camera);
        upgrading = presenter.isSupportedHardware(camera);
        this.handler = new UpgradeStateHandler(this);
        this.eventListener = new EventMessageRunnable();
    }

    /**
     * Marks the camera as having a new version and fills the update panel. For example, with
     * hardwareVer H1, firmwareVer F1, type 2 and version F2, the new-version line reads the prefix
     * then H1_F2. With type 1 and version H2 it reads H2_F1.
     */
    @Override
    public void onFirmwareFound(FirmwareInfo mFirmwareInfo) {
        if (camera == null) {
            return;
        }
        camera.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
        firmwareInfo = mFirmwareInfo;
        if (!(camera == null || camera.getDeviceInfo() == null)) {
            tv_getfirmwaresucc_current_version.setText(getString(R.string.tips_current) + camera.getDeviceInfo().hardwareVer + "_" + camera.getDeviceInfo().firmwareVer);
        }
        // Type 2 or 3 keeps the hardware part and replaces the firmware part of the displayed
        // version. Type 1 does the reverse. Any other type, or no device info yet, leaves the text
        // unchanged.
        int type = camera.getDeviceInfo() == null ? 0 : firmwareInfo.type;
        if (type == 2 || type == 3) {
            tv_getfirmwaresucc_new_version.setText(getString(R.string.new_version_is_needed_line1) + camera.getDeviceInfo().hardwareVer + "_" + firmwareInfo.version);
        } else if (type == 1) {
            tv_getfirmwaresucc_new_version.setText(getString(R.string.new_version_is_needed_line1) + firmwareInfo.version + "_" + camera.getDeviceInfo().firmwareVer);
        }
        if (!TextUtils.isEmpty(firmwareInfo.description)) {
            tv_whats_new_tip.setVisibility(View.VISIBLE);
            tv_whats_new.setVisibility(View.VISIBLE);
            tv_whats_new.setText(firmwareInfo.description);
        }
        showPanel(ll_getfirmwaresucc);

        // Low-model-range products get no upgrade button or note. Otherwise the note is shown and,
        // if upgradeImmediate is set, the upgrade starts at once and the button is disabled so it
        // cannot be pressed again.
        if (CommonUtils.isLowModelRange(camera.getProductAllInfo())) {
            btn_upgrade.setVisibility(View.GONE);
            tv_firmware_note.setVisibility(View.GONE);
        } else {
            tv_firmware_note.setVisibility(View.VISIBLE);

            if (upgradeImmediate) {
                startUpgrade();
                btn_upgrade.setEnabled(false);
            }
        }
    }

    @Override
    public void onAlarmSaved() {

    }

    /**
     * Marks the camera as up to date and shows the latest panel with the current hardware_firmware
     * version.
     */
    @Override
    public void onFirmwareLatest() {
        camera.setFirmwareState(EFirmwareVersion.LATESTVERSION);
        if (!(camera == null || camera.getDeviceInfo() == null)) {
            tv_latest_current_version.setText(getString(R.string.tips_current) + camera.getDeviceInfo().hardwareVer + "_" + camera.getDeviceInfo().firmwareVer);
        }
        showPanel(ll_latestfirmware);
    }

    @Override
    public void onAlarmRefresh() {

    }

    /**
     * Puts the upgrade button and note back and hides the progress row, so the user can try again.
     * Nothing changes when popwindow is null.
     */
    @Override
    public void onUpgradeRefused() {
        if (popwindow != null) {
            btn_upgrade.setVisibility(View.VISIBLE);
            tv_firmware_note.setVisibility(View.VISIBLE);
            ll_upgrade_progress.setVisibility(View.GONE);
            popwindow.showMessage(ly_include, R.string.set_up_red_failure);
        }
    }

    /**
     * Reached from the presenter, or from a state event with state 2 or a non-zero Errno. It stops
     * the poll and any countdown, so no later tick or finish can switch to the success panel.
     */
    @Override
    public void onUpgradeFail() {
        showPanel(ll_upgradefail);
        if (progress_upgrade != null) {
            progress_upgrade.stopAnimation();
        }
        handler.removeCallbacks(timeoutChecker);
        cancelCountdown();
    }

    /**
     * Marks the camera as upgrading and reports to the presenter when device info exists. On the
     * event path it sets the bar to 5, the bottom of the device-percentage range, and starts the
     * 180 s poll.
     */
    @Override
    public void onAlarmMuted() {
        camera.setIsFirmwareUpgrading(true);
        if (camera.getDeviceInfo() != null) {
            presenter.reportUpgradeResult(camera, firmwareInfo);
        }
        if (!upgrading) {
            if (progress_upgrade != null) {
                progress_upgrade.setProgress(5);
            }
            handler.post(timeoutChecker);
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Hides the base progress indicator, shows the failure panel and clears the upgrading flag
     * that onAlarmMuted set on the camera.
     */
    @Override
    public void onUpgradeRequestFail() {
        hideProgress(0);
        showPanel(ll_upgradefail);
        camera.setIsFirmwareUpgrading(false);
    }

    /**
     * Shows success, clears the camera's firmware state, device info and product info, and stops
     * the device monitor.
     */
    @Override
    public void onUpgradeDone() {
        showPanel(ll_upgradesucc);
        if (progress_upgrade != null) {
            progress_upgrade.stopAnimation();
        }
        camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        camera.setDeviceInfo(null);
        camera.setProductAllInfo(null);
        presenter.stopDeviceMonitor();
    }

    /**
     * Called with the device percentage (0..100), or with 100 on finish or timeout.
     */
    @Override
    public void setUpgradeProgress(int percent) {
        // If the bar is not on screen, for example when an event arrives before startUpgrade ran,
        // the update panel and progress row are brought up first.
        if (progress_upgrade != null) {
            if (!progress_upgrade.isShown()) {
                showPanel(ll_getfirmwaresucc);
                btn_upgrade.setVisibility(View.GONE);
                tv_firmware_note.setVisibility(View.GONE);
                if (!(camera == null || camera.getDeviceInfo() == null)) {
                    if (upgrading) {
                        ll_upgrade_progress.setVisibility(View.VISIBLE);
                    } else {
                        ll_upgrade_progress.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Maps 0..100 onto 5..50 of the bar, truncating. For example percent = 40 gives
            // 5 + 18 = 23, and percent = 100 gives 50. The second half of the bar belongs to the
            // countdown.
            int progress = (int) (5 + (percent * 0.45));
            progress_upgrade.setProgress(progress);
            // Only percent 100 reaches 50 (99 gives 49). So the hand-off to the countdown happens
            // on a device report of 100, a state-3 event or the timeout, and the event listener is
            // stopped at that point.
            if (50 <= progress) {
                eventListener.stop();
                handler.removeCallbacks(timeoutChecker);
                beginTimeoutWatch();
            }
        }
        tv_progress_tip.setText(R.string.tips_upgradeing_warning);
    }

    /**
     * Returns the bar to 0 with the upgrade button visible and restarts the animation. The retry
     * path calls it before replaying onFirmwareFound.
     */
    public void resetProgress() {
        showPanel(ll_getfirmwaresucc);
        btn_upgrade.setVisibility(View.VISIBLE);
        tv_firmware_note.setVisibility(View.GONE);
        progress_upgrade.stopAnimation();
        progress_upgrade.setProgress(0);
        progress_upgrade.startAnimation();
    }

    /**
     * On the event path this hands the bar to the 180 s countdown and stops the poll; on the
     * device-monitor path it only stops the poll. startCountdown ignores the call while a
     * countdown exists, so repeated events do not restart it.
     */
    public void beginTimeoutWatch() {
        if (!upgrading) {
            startCountdown(180 * 1000);
        }
        handler.removeCallbacks(timeoutChecker);
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep it reachable. Only
     * what 10000 (timeout) and 42019 (state event with a String payload) are handled; other
     * messages are ignored.
     */
    private static class UpgradeStateHandler extends Handler {
        WeakReference activityRef;

        UpgradeStateHandler(FirmwareUpgradeActivity activity) {
            activityRef = new WeakReference(activity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10000:
                    ((FirmwareUpgradeActivity) activityRef.get()).setUpgradeProgress(100);
                    break;
                case 42019:
                    handleStateEvent((String) msg.obj, ((FirmwareUpgradeActivity) activityRef.get()));
                    break;
            }
        }

        /**
         * Missing or null keys count as 0, so "{}" means state 0 and begins the countdown watch. A
         * non-zero Errno wins over any state. For example, {"state":1,"progress":40} gives
         * setUpgradeProgress(40) and a bar of 23. Empty payloads and unparseable JSON are dropped
         * without changing the screen.
         */
        private void handleStateEvent(String payload, FirmwareUpgradeActivity activity) {
            Log.e("FirmwareUpgradeActivity", "event message(CGI_ONLINE_UPGRADE_STATE):" + payload);
            if (!TextUtils.isEmpty(payload)) {
                try {
                    JSONObject json = new JSONObject(payload);
                    int state = json.isNull("state") ? 0 : json.getInt("state"); // 1=downloading, 2=fail, 3=finished
                    int progress = json.isNull("progress") ? 0 : json.getInt("progress");
                    int errno = json.isNull("Errno") ? 0 : json.getInt("Errno");
                    if (errno != 0) {
                        activity.onUpgradeFail();
                        return;
                    }
                    // Every parsed event without an error, including one with an unknown state,
                    // restarts the 180 s window.
                    activity.startTime = System.currentTimeMillis();
                    switch (state) {
                        case 0:
                            activity.beginTimeoutWatch();
                            break;
                        case 1:
                            // downloading progress
                            activity.setUpgradeProgress(progress);
                            break;
                        case 2:
                            // fail
                            activity.onUpgradeFail();
                            break;
                        case 3:
                            // finish
                            activity.setUpgradeProgress(100);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without a camera there is no handler number to listen on, so no listener is started.
        if (camera == null) {
            return;
        }

        eventListener = new EventMessageRunnable();
        eventListener.setHandlerNo(camera.getHandlerNO());
        eventListener.setHandler(handler);
        // A new listener and its thread are started on each resume and stopped in onPause, so
        // events only arrive while the screen is in front.
        new Thread(eventListener).start();

        camera.setLowPowerSleepEnable(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        eventListener.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stops the device monitor only on the path that started it, detaches the view from the
     * presenter and cancels any countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            if (upgrading) presenter.stopDeviceMonitor();
            presenter.clearView();

        }
        cancelCountdown();
    }

    /**
     * Creates the timer only when none exists. Each 1 s tick maps elapsed whole seconds onto
     * 50..100 of the bar against a fixed 180 s: with 90 s left the bar is 50 + 90 * 50 / 180 = 75.
     * onFinish treats the end as success and clears the camera's firmware state, device info and
     * product info.
     */
    private void startCountdown(long countDownTime) {
        if (progressTimer == null) {
            progressTimer = new CountDownTimer(countDownTime, 1000L) {
                public void onFinish() {
                    showPanel(ll_upgradesucc);
                    if (progress_upgrade != null) {
                        progress_upgrade.stopAnimation();
                    }
                    camera.setFirmwareState(EFirmwareVersion.UNKNOW);
                    camera.setDeviceInfo(null);
                    camera.setProductAllInfo(null);
                }

                public void onTick(long millisUntilFinished) {
                    if (progress_upgrade != null) {
                        progress_upgrade.setProgress((int) ((50 + (180 - (int) (millisUntilFinished / 1000L)) * 50.0 / 180.0)));
                    }
                }
            }.start();
        }
    }

    private void cancelCountdown() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

}
