/*
 * Drives a doorbell firmware upgrade screen through five status panels, of which showStatusView
 * keeps one visible. create() binds the views, reads the cached current camera and asks
 * FirmwareUpgradePresenter to check for an upgrade. The presenter answers through the
 * FirmwareUpgradeListener callbacks, and a received link is stored and then either shown for
 * confirmation or started at once. While the activity is resumed, pollRunnable asks the server
 * every 5 s for the status of the stored link and moves the screen to progress, failure or
 * success. timeoutRunnable declares success three minutes after the last in-progress report, and
 * both runnables run on the shared ActivityHandler.
 */
package com.zendevo.zendevo.module.doorbell;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import db.CameraDao;
import app.listener.FirmwareUpgradeListener;
import app.doorbell.FirmwareUpgradePresenter;
import app.request.QueryFirmwareUpgradeStatus;

public class DoorBellFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener, FirmwareUpgradeListener {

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
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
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
    @BindView(R.id.tv_firmware_upgade_hlep)
    TextView tv_firmware_upgade_hlep;
    @BindView(R.id.tv_firmware_upgade_hlep2)
    TextView tv_firmware_upgade_hlep2;
    @BindView(R.id.ll_upgrade_progress)
    View ll_upgrade_progress;
    @BindView(R.id.btn_upgrade)
    View btn_upgrade;
    @BindView(R.id.tv_firmware_note)
    TextView tv_firmware_note;

    /**
     * Read from the application cache under "global_current_camera" in initViews. It may be null,
     * and then link handling and the confirm button do nothing.
     */
    private Camera camera;

    private FirmwareUpgradePresenter upgradePresenter;

    /**
     * Last link from the presenter. It stays null until onUpgradeLinkReceived runs with a camera,
     * and pollUpgradeStatus and startUpgrade wait on it.
     */
    private IOTFirmwareUpgradeLink upgradeLink;
    /**
     * When true, a received link starts the upgrade without a tap on btn_upgrade. It is set from
     * the intent extra or by the confirm button.
     */
    private boolean upgradeImmediate;

    /**
     * Created in create(). The two runnables and message 10000 all go through it, so
     * removeCallbacks on it stops them.
     */
    private ActivityHandler handler;
    /**
     * Reference time for the three-minute check. Each in-progress poll answer resets it, so the
     * window counts from the latest such answer.
     */
    private long upgradeStartTime;
    // Re-checks every 3 s; after 3 minutes the upgrade is treated as finished.
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            long timestamp = System.currentTimeMillis();
            long diff = timestamp - DoorBellFirmwareUpgradeActivity.this.upgradeStartTime;
            // Example: with a start at t, a run at t+179000 ms re-posts itself, while the first
            // run past t+180000 sends message 10000. ActivityHandler turns that message into
            // onUpgradeSucceeded, which removes both runnables.
            if (diff <= 180000) {
                DoorBellFirmwareUpgradeActivity.this.handler.postDelayed(timeoutRunnable, 3000L);
            } else {
                DoorBellFirmwareUpgradeActivity.this.handler.sendEmptyMessage(10000);
            }
        }
    };

    /**
     * True between onResume and onPause. The poll callback reads it to decide whether to re-post.
     */
    private boolean resumed;

    /**
     * Polling runs while the activity is resumed. onResume posts it, onPause removes it, and each
     * successful response re-posts it while the activity is resumed.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            DoorBellFirmwareUpgradeActivity.this.pollUpgradeStatus(camera);
        }
    };

    /**
     * Switches to the link panel in its upgrading form, hiding the upgrade button and note. The
     * progress row with its spinning icon appears only when the camera has device info.
     */
    private void showUpgradeProgress() {
        showStatusView(this.ll_getfirmwaresucc);
        this.btn_upgrade.setVisibility(View.GONE);
        this.tv_firmware_note.setVisibility(View.GONE);
        if ((this.camera != null) && (this.camera.getDeviceInfo() != null)) {
            this.ll_upgrade_progress.setVisibility(View.VISIBLE);
            startLoadingAnimation();
        }
    }

    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity as the presenter's listener, the counterpart of setListener in
        // create().
        this.upgradePresenter.clearListener();
    }

    /**
     * Sets the title and loads the camera and the immediate flag. It runs before checkUpgrade in
     * create(), which passes on the camera loaded here.
     */
    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.cameraName);
        tvTitle.setText(getResources().getString(R.string.ipcam_upgrade_software));
        this.camera = ((Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false));
        this.upgradeImmediate = getIntent().getBooleanExtra("extar_upgrade_immediate", false);

        // The literal is non-empty, so both help texts are always hidden.
        if (!TextUtils.isEmpty("7981")) {
            this.tv_firmware_upgade_hlep.setVisibility(View.GONE);
            this.tv_firmware_upgade_hlep2.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until a link is stored. The link's detailsId is turned into a string by
     * concatenation before it is passed on.
     */
    private void startUpgrade() {
        if (this.upgradeLink != null) {
            this.upgradePresenter.upgradeFirmware(this.camera, this.upgradeLink.downloadUri, this.upgradeLink.detailsId + "");
            showUpgradeProgress();
        }
    }

    /**
     * Marks the camera as up to date and shows its version as hardwareVer_firmwareVer, e.g. H1 and
     * F1 give current_version + "H1_F1".
     */
    @Override
    public void onFirmwareLatest() {
        this.camera.setFirmwareState(EFirmwareVersion.LATESTVERSION);
        if ((this.camera != null) && (this.camera.getDeviceInfo() != null)) {
            this.tv_latest_current_version.setText(getString(R.string.current_version) + this.camera.getDeviceInfo().hardwareVer + "_" + this.camera.getDeviceInfo().firmwareVer);
        }
        showStatusView(this.ll_latestfirmware);
    }

    /**
     * Shows the failure panel and marks the camera as no longer upgrading.
     */
    @Override
    public void onUpgradeFailed() {
        hideProgress(0);
        showStatusView(this.ll_upgradefail);
        this.camera.setIsFirmwareUpgrading(false);
    }

    /**
     * Marks the camera as upgrading and starts the three-minute check. The poll also calls it on
     * every in-progress answer, and each call posts another timeout check; removeCallbacks later
     * removes all of them.
     */
    @Override
    public void onUpgradeSuccess() {
        this.camera.setIsFirmwareUpgrading(true);
        this.handler.post(this.timeoutRunnable);
        this.upgradeStartTime = System.currentTimeMillis();
    }

    /**
     * Queries the upgrade status using the camera's ivid and the stored link's detailsId. Without
     * a link it only re-schedules itself 5 s later, so polling waits for the presenter's link.
     */
    private void pollUpgradeStatus(Camera camera) {

        if (this.upgradeLink == null) {
            this.handler.postDelayed(this.pollRunnable, 5000L);
            return;
        }
        QueryFirmwareUpgradeStatus queryFirmUpgradeStaRequest = new QueryFirmwareUpgradeStatus(camera.getIvid(), this.upgradeLink.detailsId + "");
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object reply) throws JSONException {
                JSONObject response = (JSONObject) reply;
                // Re-posted before the status is read, so polling continues if getInt throws. The
                // removeCallbacks calls in onUpgradeSucceeded/onUpgradeError, run later in this
                // same callback, cancel this re-post. An answer that arrives after onPause does
                // not re-post.
                if (resumed) {
                    handler.postDelayed(pollRunnable, 5000L);
                }
                // A missing or null upgradeStatu leaves the screen unchanged, and polling goes on
                // through the re-post above.
                if ((response != null) && (!response.isNull("upgradeStatu"))) {
                    int value = response.getInt("upgradeStatu");
                    // 0 and 1: in progress, 2: failed, 3: done
                    switch (value) {
                        // In progress: restart the clock, post another timeout check and show the
                        // progress view. Values outside 0 to 3 change nothing.
                        case 0:
                        case 1:
                            DoorBellFirmwareUpgradeActivity.this.upgradeStartTime = System.currentTimeMillis();
                            DoorBellFirmwareUpgradeActivity.this.onUpgradeSuccess();
                            DoorBellFirmwareUpgradeActivity.this.showUpgradeProgress();
                            break;
                        case 2:
                            DoorBellFirmwareUpgradeActivity.this.onUpgradeError();
                            break;
                        case 3:
                            DoorBellFirmwareUpgradeActivity.this.onUpgradeSucceeded();
                    }
                }
            }

            // A failed request schedules nothing, so polling stops until onResume or the confirm
            // button posts pollRunnable again.
            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
            }
        };
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(callback, queryFirmUpgradeStaRequest).buildRequest());
    }

    /**
     * Hides the other four status panels and shows the given one; e.g. ll_upgradefail hides the
     * latest, link, success and no-support panels. An id outside the five cases hides nothing and
     * only shows the view.
     */
    private void showStatusView(View view) {
        switch (view.getId()) {
            case R.id.ll_nosupport:
                hideView(this.ll_latestfirmware);
                hideView(this.ll_getfirmwaresucc);
                hideView(this.ll_upgradefail);
                hideView(this.ll_upgradesucc);
                break;
            case R.id.ll_latestfirmware:
                hideView(this.ll_getfirmwaresucc);
                hideView(this.ll_upgradefail);
                hideView(this.ll_upgradesucc);
                hideView(this.ll_nosupport);
                break;
            case R.id.ll_getfirmwaresucc:
                hideView(this.ll_latestfirmware);
                hideView(this.ll_upgradefail);
                hideView(this.ll_upgradesucc);
                hideView(this.ll_nosupport);
                break;
            case R.id.ll_upgradesucc:
                hideView(this.ll_latestfirmware);
                hideView(this.ll_getfirmwaresucc);
                hideView(this.ll_upgradefail);
                hideView(this.ll_nosupport);
                break;
            case R.id.ll_upgradefail:
                hideView(this.ll_latestfirmware);
                hideView(this.ll_getfirmwaresucc);
                hideView(this.ll_upgradesucc);
                hideView(this.ll_nosupport);
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The linear interpolator makes the icon turn at constant speed. The animation is skipped if
     * the icon is not bound.
     */
    private void startLoadingAnimation() {
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);

        if (this.imgv_loading != null) {
            this.imgv_loading.startAnimation(rotate);
        }
    }

    /**
     * Final success, reached from a status-3 answer or from the timeout message. It clears the
     * stored upgrade time and writes it through CameraDao, sets the firmware state to unknown and
     * drops the device info. It then stops the timeout and poll runnables.
     */
    public void onUpgradeSucceeded() {
        showStatusView(this.ll_upgradesucc);
        if (this.camera != null) {
            this.camera.setUpgradeTime("");
            CameraDao.updateCameraUpgradeTime(this.camera);
        }
        this.camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        this.camera.setDeviceInfo(null);
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.handler.removeCallbacks(this.pollRunnable);
    }

    /**
     * Shows the failure panel and stops both runnables. Unlike onUpgradeFailed, it leaves the
     * camera's upgrading flag unchanged.
     */
    public void onUpgradeError() {
        showStatusView(this.ll_upgradefail);
        this.handler.removeCallbacks(this.pollRunnable);
        this.handler.removeCallbacks(this.timeoutRunnable);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                overridePendingTransition(R.anim.no_anim, R.anim.slide_out_right);
                return;
            // Does nothing until a link has been received. Only when checkHandle() passes does
            // this start polling. It then replays the stored link with upgradeImmediate set, so
            // onUpgradeLinkReceived starts the upgrade itself.
            case R.id.btn_confirm:
                if (this.camera != null && this.upgradeLink != null) {
                    if (this.camera.checkHandle()) {
                        this.handler.post(this.pollRunnable);
                        this.upgradeImmediate = true;
                        onUpgradeLinkReceived(this.upgradeLink);
                        showStatusView(this.ll_getfirmwaresucc);
                    } else {
                        ToastUtils.show(R.string.please_try_again_later);
                        finish();
                    }
                }
                return;
            // Starts the upgrade; startUpgrade ignores the tap until a link is stored.
            case R.id.btn_upgrade:
                startUpgrade();
        }
    }

    @Override
    public void onUpgradeLinkReceived(IOTFirmwareUpgradeLink upgradeLink) {
        if (this.camera == null) {
            return;
        }
        this.camera.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
        this.upgradeLink = upgradeLink;
        if ((this.camera != null) && (this.camera.getDeviceInfo() != null)) {
            this.tv_getfirmwaresucc_current_version.setText(getString(R.string.current_version) + this.camera.getDeviceInfo().hardwareVer + "_" + this.camera.getDeviceInfo().firmwareVer);
            // Type 1 keeps the current firmware part and shows the link version in front. Types 2
            // and 3 keep hardwareVer and replace the firmware part. Example: hardwareVer "H1",
            // firmwareVer "F1", type 2 link version "F2" gives new_version + "H1_F2". Other types,
            // and unknown device info, leave the text unchanged.
            switch (this.upgradeLink.firmwareType) {
                case 1:
                    this.tv_getfirmwaresucc_new_version.setText(getString(R.string.new_version) + this.upgradeLink.firmwareVersion + "_" + this.camera.getDeviceInfo().firmwareVer);
                    break;
                case 2:
                case 3:
                    this.tv_getfirmwaresucc_new_version.setText(getString(R.string.new_version) + this.camera.getDeviceInfo().hardwareVer + "_" + this.upgradeLink.firmwareVersion);
            }
        }

        // Only the country code CN picks the Chinese description. Every other locale, including
        // Chinese outside CN, gets the English text.
        String lang = ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry();
        this.tv_whats_new.setText(lang.equals("CN") ? this.upgradeLink.desChinese : this.upgradeLink.desEnglish);

        showStatusView(this.ll_getfirmwaresucc);
        this.tv_firmware_note.setVisibility(View.VISIBLE);

        // In immediate mode the upgrade starts right away and the upgrade button is disabled.
        if (this.upgradeImmediate) {
            startUpgrade();
            this.btn_upgrade.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before posting, so the answer to this first poll can re-post.
        this.resumed = true;
        this.handler.post(this.pollRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that answers still in flight stop re-posting; the queued poll is removed as
        // well.
        this.resumed = false;
        this.handler.removeCallbacks(this.pollRunnable);
    }

    @Override
    public void create() {

        // The views must be bound before initViews touches them. The listener must be set before
        // checkUpgrade so the presenter's answer can reach this activity.
        setContentView(R.layout.activity_firmware_upgrade);
        ButterKnife.bind(this);
        initViews();
        this.upgradePresenter = new FirmwareUpgradePresenter();
        this.upgradePresenter.setListener(this);
        this.upgradePresenter.checkUpgrade(this.camera);
        this.handler = new ActivityHandler(this);
    }

    @Override
    public void destroy() {
        // Stops the timeout check; pollRunnable is removed separately in onPause.
        this.handler.removeCallbacks(this.timeoutRunnable);
    }

    /**
     * The handler itself holds the activity only through a WeakReference. Message 10000 from
     * timeoutRunnable triggers onUpgradeSucceeded.
     */
    private static class ActivityHandler extends Handler {
        WeakReference activityRef;

        ActivityHandler(DoorBellFirmwareUpgradeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10000:
                    ((DoorBellFirmwareUpgradeActivity) this.activityRef.get()).onUpgradeSucceeded();
            }
        }
    }

}
