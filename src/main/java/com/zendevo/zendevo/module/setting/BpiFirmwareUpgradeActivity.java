/*
 * Checks for and starts a firmware upgrade on one BPI channel of the current base station, which
 * is taken from the application cache. initData shows the installed version and asks BpiPresenter
 * for the cloud version. The onFirmwareFound or onFirmwareLatest callback then fills the texts and
 * calls updateViewState with state 1 or 0. The upgrade button asks the presenter to refresh
 * battery info, and the onAlarmRefresh callback either sends the upgrade command or shows a
 * low-battery dialog. setUpgradeProgress switches to state 2, which runs a dot animation and a
 * 5-second timeout on a one-thread executor that destroy shuts down.
 */
package com.zendevo.zendevo.module.setting;

import app.core.SimpleDialog;

import firmware.FirmwareInfo;

import presenter.BpiPresenter;

import app.device.callback.DeviceFirmwareUpgradeView;

import util.ActivityNavigator;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;

import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BpiFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener, DeviceFirmwareUpgradeView {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tv_curr_firware_ver_tittle)
    TextView mTvCurrFirwareVerTittle;
    @BindView(R.id.tv_curr_firware_ver)
    TextView mTvCurrFirwareVer;
    @BindView(R.id.tv_up_to_date_tip)
    TextView mTvUpToDateTip;
    @BindView(R.id.tv_upgrade_firware_ver_tittle)
    TextView mTvUpgradeFirwareVerTittle;
    @BindView(R.id.tv_upgrade_firware_ver)
    TextView mTvUpgradeFirwareVer;
    @BindView(R.id.tv_what_is_new)
    TextView mTvWhatIsNew;
    @BindView(R.id.tv_new_desc)
    TextView mTvNewDesc;
    @BindView(R.id.tv_upgrading)
    TextView mTvUpgrading;
    @BindView(R.id.tv_upgrading_dot)
    TextView mTvUpgradingDot;
    @BindView(R.id.btn_upgrade)
    Button mBtnUpgrade;
    @BindView(R.id.tv_upgrade_note1)
    TextView mTvUpgradeNote1;
    private BaseStation baseStation;
    private BpiInfo bpiInfo;
    private BpiPresenter upgradePresenter;
    private FirmwareInfo upgradeInfo;
    /**
     * Index into baseStation.getBpiInfos(); it is -1 when the intent carries no
     * "setting_bpi_channel" extra.
     */
    private int channel;
    private TimerTask dotAnimationTask;
    private TimerTask timeoutTask;
    /**
     * Has a single worker thread, so the dot task and the timeout task never run at the same time.
     */
    private ScheduledThreadPoolExecutor timerExecutor;

    /**
     * Writes visibility only when it changes; GONE also removes the view from layout, unlike
     * INVISIBLE.
     */
    private void hideView(View view) {
        if (view.getVisibility() != View.GONE)
            view.setVisibility(View.GONE);
    }

    private void initData() {
        channel = getIntent().getIntExtra("setting_bpi_channel", -1);
        baseStation = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station", false);
        // Created before any null check so that destroy can always call remove and shutdownNow on
        // it.
        timerExecutor = new ScheduledThreadPoolExecutor(1);
        if (null != baseStation)
            bpiInfo = baseStation.getBpiInfos()[channel];
        mNavigateTitle.setText(getResources().getString(R.string.Setting_Description_OnlineUpgrade));
        if (null != bpiInfo) {
            // The version is shown as sysVer_appVer, for example "1.2_3.4", and as blank text when
            // either part is empty.
            mTvCurrFirwareVer.setText(TextUtils.isEmpty(bpiInfo.getSysVer()) || TextUtils.isEmpty(bpiInfo.getAppver()) ? "" : bpiInfo.getSysVer() + "_" + bpiInfo.getAppver());
            upgradePresenter = new BpiPresenter(this);
            // The spinner stays until onFirmwareFound or onFirmwareLatest calls hideProgress(0).
            showProgress();
            upgradePresenter.getFirmwareVersionFromCloud(bpiInfo, this);
        }
    }

    /**
     * 发送升级命令
     */
    private void requestUpgrade() {
        // upgradeInfo must already be set by onFirmwareFound. onAlarmRefresh checks for null before
        // calling this.
        upgradePresenter.sendUpgradeCommand(baseStation.getSDKHandler(), channel, upgradeInfo.downloadUri);
        // After the command is sent the channel's firmware state is reset to UNKNOW until it is
        // checked again.
        bpiInfo.setFirmwareState(EFirmwareVersion.UNKNOW);
    }

    private void showLowBatteryDialog() {
        hideProgress(0);
        // The dialog width is 320 multiplied by getDensity(this); a factor of 2.0 gives 640. The
        // height wraps its content.
        final SimpleDialog dialog = new SimpleDialog.Builder(this).setContentView(R.layout.dialog_battery_lower).setTextRes((int) (getDensity(this) * 320.0F), WindowManager.LayoutParams.WRAP_CONTENT).create();
        dialog.setOnClickListener(R.id.about_back_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the dialog also leaves this screen with the same slide animation as
                // the back button.
                dialog.cancel();
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
        dialog.show();
    }

    /**
     * State 0 shows only the current version and the up-to-date tip. State 1 adds the new version,
     * its notes and the upgrade button. State 2 shows the upgrading text and hides the button and
     * the current version. Any other value leaves every view as it is.
     */
    private void updateViewState(int upToDate) {
        switch (upToDate) {
            case 0:
                hideView(mTvUpgradeFirwareVer);
                hideView(mTvUpgradeFirwareVerTittle);
                hideView(mTvNewDesc);
                hideView(mTvUpgradeNote1);
                hideView(mTvUpgrading);
                hideView(mTvUpgradingDot);
                hideView(mTvWhatIsNew);
                hideView(mBtnUpgrade);
                showView(mTvCurrFirwareVer);
                showView(mTvCurrFirwareVerTittle);
                showView(mTvUpToDateTip);
                break;
            case 1:
                showView(mTvUpgradeFirwareVer);
                showView(mTvUpgradeFirwareVerTittle);
                showView(mTvNewDesc);
                showView(mTvUpgradeNote1);
                // States 1 and 2 reuse the same note view with different text.
                mTvUpgradeNote1.setText(getString(R.string.download_tips));
                hideView(mTvUpgrading);
                hideView(mTvUpgradingDot);
                showView(mTvWhatIsNew);
                showView(mBtnUpgrade);
                showView(mTvCurrFirwareVer);
                showView(mTvCurrFirwareVerTittle);
                hideView(mTvUpToDateTip);
                break;
            case 2:
                showView(mTvUpgradeFirwareVer);
                showView(mTvUpgradeFirwareVerTittle);
                showView(mTvNewDesc);
                showView(mTvUpgradeNote1);
                mTvUpgradeNote1.setText(getString(R.string.upgrad_tips));
                showView(mTvUpgrading);
                showView(mTvUpgradingDot);
                showView(mTvWhatIsNew);
                hideView(mBtnUpgrade);
                hideView(mTvCurrFirwareVer);
                hideView(mTvCurrFirwareVerTittle);
                hideView(mTvUpToDateTip);
                // Entering state 2 starts the timers and stores the new tasks in the fields that
                // destroy removes.
                startDotAnimation(mTvUpgradingDot);
                break;
        }
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE)
            view.setVisibility(View.VISIBLE);
    }

    private void startDotAnimation(TextView tv) {
        // Each frame is padded to three characters, so the text keeps the same width while the
        // dots cycle.
        final String dots[] = {".  ", ".. ", "..."};
        dotAnimationTask = new DotAnimationTask(this, tv, dots);
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the executor thread, and onAlarmMuted starts an activity, so
                // the call is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onAlarmMuted();
                    }
                });
            }
        };
        // The first frame is shown at once, then each next frame 500 ms after the previous one
        // finishes.
        timerExecutor.scheduleWithFixedDelay(dotAnimationTask, 0, 500, TimeUnit.MILLISECONDS);
        // This fires once, 5000 ms after state 2 begins, about ten dot frames later, and leaves
        // for MainActivity.
        timerExecutor.schedule(timeoutTask, 5000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onFirmwareFound(FirmwareInfo upgradeInfo) {
        hideProgress(0);
        // The HASNEWVERSION state is set on the base station, not on the BpiInfo of this channel.
        baseStation.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
        // Kept so that requestUpgrade can read downloadUri and onAlarmRefresh can check it for
        // null.
        this.upgradeInfo = upgradeInfo;
        mTvCurrFirwareVer.setText(String.format("%s_%s", bpiInfo.getSysVer(), bpiInfo.getAppver()));
        mTvUpgradeFirwareVer.setText(upgradeInfo.version);
        mTvNewDesc.setText(upgradeInfo.description);
        updateViewState(1);
    }

    @Override
    public void onFirmwareLatest() {
        hideProgress(0);
        // Unlike onFirmwareFound, this path checks bpiInfo for null before using it.
        if (null != bpiInfo) {
            bpiInfo.setFirmwareState(EFirmwareVersion.LATESTVERSION);
            mTvCurrFirwareVer.setText(String.format("%s_%s", bpiInfo.getSysVer(), bpiInfo.getAppver()));
        }
        updateViewState(0);
    }

    @Override
    public void onUpgradeDone() {

    }

    @Override
    public void onUpgradeRefused() {

    }

    @Override
    public void onUpgradeRequestFail() {
        hideProgress(0);
        popwindow.showTip(ly_include, R.string.alarm_silence);
    }

    @Override
    public void onUpgradeFail() {

    }

    @Override
    public void onAlarmMuted() {
        // This is the target of the 5-second timeout scheduled in startDotAnimation.
        ActivityNavigator.navigateTo(this,
                MainActivity.class, true, true);
    }

    @Override
    public void setUpgradeProgress(int percent) {
        hideProgress(0);
        // The flag is set on the BpiInfo object held in the station from the application cache,
        // not on a copy made here.
        bpiInfo.setIsFirmwareUpgrading(true);
        updateViewState(2);
    }

    @Override
    public void onAlarmSaved() {
        hideProgress(0);
        popwindow.showTip(ly_include, R.string.alarm_silence);
    }

    @Override
    public void onAlarmRefresh() {
        // An upgrade needs a found firmware and either a battery level of at least 3 or a status
        // of 1. For example, level 2 with status 0 shows the dialog, and level 2 with status 1
        // upgrades.
        if (null != upgradeInfo && (bpiInfo.getBatteryInfo().getLevel() >= 3 || bpiInfo.getBatteryInfo().getStatus() == 1)) {
            requestUpgrade();
        } else {
            showLowBatteryDialog();
        }
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_upgrade_ipc);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void destroy() {
        // The scheduled tasks are removed first, then shutdownNow stops the thread and interrupts
        // any task that is running.
        timerExecutor.remove(timeoutTask);
        timerExecutor.remove(dotAnimationTask);
        timerExecutor.shutdownNow();
    }

    @OnClick({R.id.back_iv, R.id.btn_upgrade})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            case R.id.btn_upgrade:
                // upgradePresenter exists only when bpiInfo was found, so this guard also protects
                // the call below.
                if (baseStation == null || bpiInfo == null) {
                    return;
                }
                // The spinner is hidden later by a presenter callback such as setUpgradeProgress
                // or showLowBatteryDialog.
                showProgress();
                upgradePresenter.refreshBatteryInfo(baseStation.getSDKHandler(), bpiInfo);
                break;
        }
    }

}
