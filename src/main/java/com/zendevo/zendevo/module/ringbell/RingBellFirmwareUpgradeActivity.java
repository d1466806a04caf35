/*
 * Shows a ring bell's firmware state and drives its upgrade. A RingBellFirmwarePresenter attached
 * in create() reports back through the FirmwareUpgradeView methods, which update the cached
 * Ringbell's firmware state and switch among five state panels with showStateView. While the
 * activity is resumed, statusPollRunnable asks the server for the upgrade status every 5 seconds:
 * 0 or 1 keeps the upgrading view, 2 shows failure, 3 shows the success panel and stops both
 * loops. A separate timeout loop checks every 3 seconds and, 180 seconds after the last upgrading
 * report, sends message 10000 to UpgradeHandler, which calls resetUpgradeState.
 */
package com.zendevo.zendevo.module.ringbell;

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
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.entity.Ringbell;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import presenter.RingBellFirmwarePresenter;

import app.request.QueryFirmwareUpgradeStatus;

import ui.FirmwareUpgradeView;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class RingBellFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener, FirmwareUpgradeView {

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
     * Set from the intent extra or by the confirm button; when true, showNewVersion starts the
     * upgrade at once.
     */
    private boolean upgradeImmediately;
    /**
     * Set only by showNewVersion; startUpgrade needs it, and queryUpgradeStatus waits and retries
     * every 5 seconds while it is null.
     */
    private IOTFirmwareUpgradeLink firmwareLink;
    private RingBellFirmwarePresenter firmwarePresenter;
    Ringbell ringbell;
    /**
     * Runs both runnables and receives the timeout message; created in create() and used by
     * onResume, onPause and destroy.
     */
    private UpgradeHandler handler;
    /**
     * True only between onResume and onPause; poll callbacks reschedule the next query only while
     * it is true.
     */
    private boolean isPolling;
    /**
     * Start of the 180-second timeout window, reset by showUpgrading and by every status 0 or 1
     * report.
     */
    private long upgradeStartTime;

    @Override
    public void create() {
        ringbell = (Ringbell) ZendevoApplication.getInstance().getCache("extra_ringbell_entity", false);
        setContentView(R.layout.activity_ring_bell_firmware_upgrade);
        ButterKnife.bind(this);
        initViews();
        firmwarePresenter = new RingBellFirmwarePresenter();
        firmwarePresenter.attachView(this);
        firmwarePresenter.setRingbell(ringbell);
        handler = new UpgradeHandler(this);
    }

    @Override
    public void destroy() {
        // Status polling is already stopped in onPause, so only the timeout loop is removed here.
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Unlike showUpgradeFailed, this also stops both the status poll and the timeout loop.
     */
    public void onUpgradeFailed() {
        showStateView(ll_upgradefail);
        handler.removeCallbacks(statusPollRunnable);
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void showLatestVersion() {
        if (ringbell != null) {
            ringbell.setFirmwareState(EFirmwareVersion.NOSUPPORT);
            // The current version reads sysVersion_appVersion, e.g. system "1.2" and app "3.4"
            // give "1.2_3.4" after the label.
            tv_latest_current_version.setText(getString(R.string.tv_getfirmwaresucc_current_version_03f2) + ringbell.getVersion_sysVersion() + "_" + ringbell.getVersion_appVersion());
        }
        showStateView(ll_latestfirmware);
    }

    @Override
    public void showNoSupport() {
        if (ringbell != null) {
            ringbell.setFirmwareState(EFirmwareVersion.NOSUPPORT);
            tv_nosupport_current_version.setText(getString(R.string.tv_getfirmwaresucc_current_version_03f2) + ringbell.getVersion_sysVersion() + "_" + ringbell.getVersion_appVersion());
        }
        showStateView(ll_nosupport);
    }

    @Override
    public void showNewVersion(IOTFirmwareUpgradeLink firmwareUpgradeLink) {
        if (ringbell == null) {
            return;
        }
        ringbell.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
        this.firmwareLink = firmwareUpgradeLink;
        tv_getfirmwaresucc_current_version.setText(getString(R.string.tv_getfirmwaresucc_current_version_03f2) + ringbell.getVersion_sysVersion() + "_" + ringbell.getVersion_appVersion());
        // Type 2 or 3 replaces the app part and type 1 replaces the system part: with system
        // "1.0", app "2.0" and new "2.1", type 2 shows "1.0_2.1" and type 1 shows "2.1_2.0". Other
        // types leave the label unchanged.
        if (firmwareLink.firmwareType == 2 || firmwareLink.firmwareType == 3) {
            tv_getfirmwaresucc_new_version.setText(getString(R.string.tv_getfirmwaresucc_new_version_0400) + ringbell.getVersion_sysVersion() + "_" + firmwareLink.firmwareVersion);
        } else if (firmwareLink.firmwareType == 1) {
            tv_getfirmwaresucc_new_version.setText(getString(R.string.tv_getfirmwaresucc_new_version_0400) + firmwareLink.firmwareVersion + "_" + ringbell.getVersion_appVersion());
        }
        // Chinese notes are used only when the locale's country is "CN"; any other country gets
        // the English notes.
        String language = ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry();
        tv_whats_new.setText(language.equals("CN") ? firmwareLink.desChinese : firmwareLink.desEnglish);
        showStateView(ll_getfirmwaresucc);
        tv_firmware_note.setVisibility(View.VISIBLE);
        if (upgradeImmediately) {
            startUpgrade();
            // The button is disabled once the immediate upgrade starts, so it cannot be started a
            // second time.
            btn_upgrade.setEnabled(false);
        }
    }

    @Override
    public void showUpgrading() {
        // Marks the cached device as upgrading and starts the timeout loop, with the window
        // measured from this moment.
        ringbell.setIsFirmwareUpgrading(true);
        handler.post(timeoutRunnable);
        upgradeStartTime = System.currentTimeMillis();
    }

    @Override
    public void showUpgradeFailed() {
        hideProgress(0);
        showStateView(ll_upgradefail);
        ringbell.setIsFirmwareUpgrading(false);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.iotdoorbell_firmware_upgrade_activity_0a9b));
        upgradeImmediately = getIntent().getBooleanExtra("extar_upgrade_immediate", false);
        // The model is a fixed non-empty string, so both help texts are always hidden.
        String model = "7981";
        if (!TextUtils.isEmpty(model)) {
            tv_firmware_upgade_hlep.setVisibility(View.GONE);
            tv_firmware_upgade_hlep2.setVisibility(View.GONE);
        }
    }

    private void startUpgrade() {
        // Before a new version is reported there is no link, and tapping upgrade does nothing.
        if (firmwareLink != null) {
            firmwarePresenter.startUpgrade(ringbell, firmwareLink.downloadUri, firmwareLink.detailsId + "");
            showUpgradingState();
        }
    }

    @Override
    @OnClick({R.id.back, R.id.btn_confirm, R.id.btn_upgrade})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upgrade:
                startUpgrade();
                break;
            case R.id.btn_confirm:
                // Confirm starts polling, sets upgradeImmediately and reapplies the new-version
                // panel, which then starts the upgrade.
                handler.post(statusPollRunnable);
                upgradeImmediately = true;
                showNewVersion(firmwareLink);
                showStateView(ll_getfirmwaresucc);
                break;
            case R.id.back:
                finish();
                // The slide animation runs the reverse way from forward navigation.
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
        }
    }

    /**
     * The handler is static and holds the activity through a WeakReference, so queued messages do
     * not keep a finished activity in memory.
     */
    private static class UpgradeHandler extends Handler {
        WeakReference activityRef;

        UpgradeHandler(RingBellFirmwareUpgradeActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // 10000 is the message timeoutRunnable sends once the window has passed.
            if (what == 10000) {
                RingBellFirmwareUpgradeActivity activity = (RingBellFirmwareUpgradeActivity) activityRef.get();
                activity.resetUpgradeState();
            }
        }
    }

    private Runnable timeoutRunnable = new Runnable() {
        public void run() {
            // 180000 ms is 3 minutes. Otherwise the check runs again 3000 ms later, so at most
            // about 3 seconds pass between the deadline and the message.
            if (System.currentTimeMillis() - upgradeStartTime > 180000L) {
                handler.sendEmptyMessage(10000);
                return;
            }
            handler.postDelayed(timeoutRunnable, 3000L);
        }
    };
    private Runnable statusPollRunnable = new Runnable() {
        public void run() {
            // This runnable does not reschedule itself; the query callbacks post the next run.
            if (ringbell != null) {
                queryUpgradeStatus(ringbell);
            }
        }
    };

    private void showUpgradingState() {
        showStateView(ll_getfirmwaresucc);
        // The upgrading state reuses the new-version panel, swapping the button and note for the
        // progress row and spinner.
        btn_upgrade.setVisibility(View.GONE);
        tv_firmware_note.setVisibility(View.GONE);
        ll_upgrade_progress.setVisibility(View.VISIBLE);
        startLoadingAnimation();
    }

    private void queryUpgradeStatus(final Ringbell ringbell) {
        // With no firmware link it only waits 5 seconds and tries again, whatever isPolling holds.
        if (firmwareLink == null) {
            handler.postDelayed(statusPollRunnable, 5000L);
            return;
        }
        final QueryFirmwareUpgradeStatus requestEntity = new QueryFirmwareUpgradeStatus(ringbell.getIvid(), firmwareLink.detailsId + "");
        RequestManager.JsonCommand requestCommand = RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object response) throws JSONException {
                JSONObject resultJson = (JSONObject) response;
                // The next poll is scheduled before the response is read, so polling goes on even
                // when the status key is absent.
                if (isPolling) {
                    handler.postDelayed(statusPollRunnable, 5000L);
                }
                // The key is spelled "upgradeStatu", as the response uses it.
                if (resultJson == null || resultJson.isNull("upgradeStatu")) {
                    return;
                }
                int status = resultJson.getInt("upgradeStatu");
                switch (status) {
                    case 0:
                    case 1: //升级中
                        //若查询到正在升级中，则重置升级计时器
                        upgradeStartTime = System.currentTimeMillis();
                        showUpgrading();
                        showUpgradingState();
                        break;
                    case 2: //升级失败
                        onUpgradeFailed();
                        break;
                    case 3: //升级成功

                        // Success and the timeout share this path, which shows the success panel
                        // and stops both loops.
                        resetUpgradeState();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(RequestTask task, int errCode, String errMsg) {
                // Network failures keep polling at the same 5-second interval while the screen is
                // resumed.
                if (isPolling) {
                    handler.postDelayed(statusPollRunnable, 5000L);
                }
            }
        }, requestEntity);
        RequestManager.getInstance().addRequest(requestCommand.buildRequest());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag first stops a query that is already in flight from scheduling another
        // one.
        isPolling = false;
        handler.removeCallbacks(statusPollRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPolling = true;
        // Polling starts at once on every resume, not after 5 seconds.
        handler.post(statusPollRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released only when the activity is destroyed, not on pause.
        firmwarePresenter.release();
    }

    private void hideView(View target) {
        // setVisibility is called only when the visibility would actually change.
        if (target.getVisibility() != View.GONE) {
            target.setVisibility(View.GONE);
        }
    }

    // hides the other state panels, then shows the given one
    private void showStateView(View vShow) {
        // A view with any other id hides nothing and is only made visible. ll_upgrade_progress and
        // btn_upgrade are not handled here.
        switch (vShow.getId()) {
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
                hideView(ll_latestfirmware);
                hideView(ll_getfirmwaresucc);
                hideView(ll_upgradefail);
                hideView(ll_nosupport);
                break;
            default:
                break;
        }
        if (vShow.getVisibility() != View.VISIBLE) {
            vShow.setVisibility(View.VISIBLE);
        }
    }

    private void startLoadingAnimation() {
        // A linear interpolator gives a constant rotation speed; the animation is skipped if the
        // image is not bound.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        if (imgv_loading != null) {
            imgv_loading.startAnimation(animation);
        }
    }

    public void resetUpgradeState() {
        showStateView(ll_upgradesucc);
        // Sets the cached device's firmware state back to UNKNOW, then stops both loops.
        ringbell.setFirmwareState(EFirmwareVersion.UNKNOW);
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(statusPollRunnable);
    }
}
