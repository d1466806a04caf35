/*
 * Shows the current base station's firmware version, checks the cloud for a newer one, and starts
 * the upgrade through BSFirmwareUpgradePresenter. create loads the station from the application
 * cache. If the station has device info, it asks the presenter for the cloud version while the
 * progress indicator is shown. The presenter callbacks then drive updateUpgradeStage through three
 * layouts: 0 is up to date, 1 offers an upgrade button, and 2 shows an animated "upgrading" label.
 * Entering stage 2 schedules a dots animation and a delayed jump to MainActivity on a one-thread
 * executor, and destroy cancels both.
 */
package com.zendevo.zendevo.module.setting;

import presenter.BSFirmwareUpgradePresenter;

import app.device.callback.DeviceFirmwareUpgradeView;

import util.ActivityNavigator;

import android.os.Bundle;
import android.view.View;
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

import firmware.FirmwareInfo;

import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shows base station firmware status and runs the upgrade. Presenter results arrive through the
 * DeviceFirmwareUpgradeView methods: onFirmwareFound means a new version was found, setUpgradeProgress means the
 * upgrade started, and onFirmwareLatest means the firmware is already the latest.
 */
public class BSFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener, DeviceFirmwareUpgradeView {

    private String tag = "BSFirmwareUpgradeActivity";

    /**
     * Read from the "global_current_station" cache entry. If it is null, no check runs and upgrade
     * taps are ignored.
     */
    private BaseStation baseStation;

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;                // 标题

    /** 开始升级后跳转回主页面的延时 */
    private static final long UPGRADE_REBOOT_START_TIME = 5000;

    private FirmwareInfo firmwareInfo;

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
    @BindView(R.id.btn_bs_upgrage)
    Button mBtnUpgrade;
    @BindView(R.id.tv_upgrade_note1)
    TextView mTvUpgradeNote1;
    @BindView(R.id.tv_upgrade_note2)
    TextView mTvUpgradeNote2;
    
    /**
     * Created only when the station has device info.
     */
    private BSFirmwareUpgradePresenter upgrader;
    
    /**
     * Single thread that runs both the dots task and the restart task.
     */
    private ScheduledThreadPoolExecutor executor;
    /**
     * Kept so destroy can remove the task from the executor queue.
     */
    private TimerTask dotsTask;
    private TimerTask restartTask;

    @Override
    public void create() {
        this.setContentView(R.layout.act_bs_firmware_upgrade);
        ButterKnife.bind(this);

        loadStationInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    
    
    private void loadStationInfo() {
        baseStation = (BaseStation) ZendevoApplication.getInstance().getCache("global_current_station");

        // Created before the station check, so destroy always has an executor to shut down.
        executor = new ScheduledThreadPoolExecutor(1);
        mNavigateTitle.setText(getResources().getString(R.string.flamingo_firmware_upgrade));

        if (baseStation != null && baseStation.getDevInfoModel() != null) {
            // Shows hardware and firmware versions joined by '_'. For example, hardware "H1" with
            // firmware "2.0.3" shows "H1_2.0.3".
            mTvCurrFirwareVer.setText(String.format("%s_%s", baseStation.getDevInfoModel().hardwareVersion, baseStation.getDevInfoModel().firmwareVersion));
    
            upgrader = new BSFirmwareUpgradePresenter(this);
            
            showProgress();
            upgrader.getFirmwareVersionFromCloud(baseStation, BSFirmwareUpgradeActivity.this);
        }
    }


    
    /**
     * 根据升级阶段切换各控件的显示
     */
    private void updateUpgradeStage(int upgradeStage) {
        // Each case sets every toggled view explicitly, so the result does not depend on the
        // previous stage. Any other value leaves all views as they are.
        switch (upgradeStage) {
            case 0:
                hideView(mTvUpgradeFirwareVer);
                hideView(mTvUpgradeFirwareVerTittle);
                hideView(mTvNewDesc);
                hideView(mTvUpgradeNote1);
                hideView(mTvUpgradeNote2);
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
                hideView(mTvUpgradeNote2);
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
                showView(mTvUpgradeNote2);
                showView(mTvUpgrading);
                showView(mTvUpgradingDot);
                showView(mTvWhatIsNew);
                hideView(mBtnUpgrade);
                
                
                hideView(mTvCurrFirwareVer);
                hideView(mTvCurrFirwareVerTittle);
                hideView(mTvUpToDateTip);
                
                startDotsAnimation(mTvUpgradingDot);
                break;
                
            default:
                break;
        }
    }

    /**
     * Only calls setVisibility when the view is not already GONE.
     */
    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }
    
    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 限定时间多次执行升级点点点动画
     *
     * @param view
     */
    private void startDotsAnimation(final TextView view) {
        // Each frame is padded to three characters, so the label keeps the same width as it
        // cycles.
        String[] dots = {".  ", ".. ", "..."};
        dotsTask = new BSFirmwareUpgradeActivity.DotsTask(view, dots);

        // Runs on the executor thread, so the navigation is posted to the UI thread.
        restartTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 跳转回主页面
                        onAlarmMuted();
                    }
                });

            }
        };

        // The first frame appears at once and then about every 500 ms. With the restart task
        // firing at 5000 ms, roughly ten frames show before MainActivity opens.
        executor.scheduleWithFixedDelay(dotsTask, 0, 500L, TimeUnit.MILLISECONDS);
        executor.schedule(restartTask, UPGRADE_REBOOT_START_TIME, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes both tasks from the queue. shutdownNow then interrupts the worker and discards
     * whatever is still queued.
     */
    @Override
    public void destroy() {
        executor.remove(restartTask);
        executor.remove(dotsTask);
        executor.shutdownNow();
    }

    @Override
    @OnClick(value = {R.id.navigate_back, R.id.btn_bs_upgrage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigate_back:
                finish();
                overridePendingTransition(R.anim.act_close_enter, R.anim.act_close_exit);
                break;
            case R.id.btn_bs_upgrage:
                // firmwareInfo is set only by onFirmwareFound. Until then the tap is ignored.
                if (firmwareInfo == null || baseStation == null) {
                    return;
                }
                showProgress();

                // The state is reset to UNKNOW as soon as the request is issued, not when a result
                // arrives.
                upgrader.startUpgrade(baseStation, firmwareInfo.downloadUri);
                baseStation.setFirmwareState(EFirmwareVersion.UNKNOW);
                break;
    
            default:
                break;
        }
    }
    
    /**
     * 获取到新版本固件信息
     */
    @Override
    public void onFirmwareFound(FirmwareInfo info) {
        hideProgress(0);
        
        // This callback follows a request that was issued only when baseStation and its device
        // info were non-null.
        baseStation.setFirmwareState(EFirmwareVersion.HASNEWVERSION);
        firmwareInfo = info;
    
        mTvCurrFirwareVer.setText(String.format("%s_%s", baseStation.getDevInfoModel().hardwareVersion, baseStation.getDevInfoModel().firmwareVersion));
    
        mTvUpgradeFirwareVer.setText(firmwareInfo.version);
        mTvNewDesc.setText(firmwareInfo.description);
        
        updateUpgradeStage(1);
    }
    
    
    /** 开始升级 */
    @Override
    public void setUpgradeProgress(int percent) {
        // The percent value is not used. Any call switches the screen to stage 2 and starts the
        // timers.
        hideProgress(0);

        baseStation.setIsFirmwareUpgrading(true);
        baseStation.setIsReStarting(false);
        
        updateUpgradeStage(2);
    }
    
    @Override
    public void onAlarmMuted() {
        // Also reached from restartTask once UPGRADE_REBOOT_START_TIME has passed.
        ActivityNavigator.navigateTo(this, MainActivity.class, true, true);
    }
    
    @Override
    public void onAlarmRefresh() {
    
    }
    

    @Override
    public void onUpgradeFail() {}
    
    @Override
    public void onFirmwareLatest() {
        hideProgress(0);
    
        // Guards against a null station or device info, unlike onFirmwareFound.
        if (baseStation != null && baseStation.getDevInfoModel() != null) {
            baseStation.setFirmwareState(EFirmwareVersion.LATESTVERSION);
            mTvCurrFirwareVer.setText(String.format("%s_%s",
                    baseStation.getDevInfoModel().hardwareVersion,
                    baseStation.getDevInfoModel().firmwareVersion));
        }
        updateUpgradeStage(0);
    }
    
    @Override
    public void onAlarmSaved() {
        hideProgress(0);
        // Shows fc_set_success and resets the station's firmware state to UNKNOW.
        popwindow.showMessage(ly_include, R.string.fc_set_success);
    
        if (baseStation != null) {
            baseStation.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
    }
    
    @Override
    public void onUpgradeRequestFail() {
        hideProgress(0);
        popwindow.showMessage(ly_include, R.string.fc_set_success);
    }
    
    @Override
    public void onUpgradeDone() {
    
    }
    
    @Override
    public void onUpgradeRefused() {
    
    }
    
    
    /**
     * Cycles through the frames held in temp. currentPage is read and changed only inside the
     * posted Runnable, so all updates happen on the UI thread.
     */
    class DotsTask extends TimerTask {
    private String[] temp;
    private TextView textView;
    private int currentPage = 0;
    
    public DotsTask(TextView tv, String[] temp) {
        this.textView = tv;
        this.temp = temp;
    }
    
    @Override
    public void run() {  // 执行循环动画
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(temp[currentPage]);
                currentPage++;
                // Wraps the index back to 0 at the array length. With three frames it runs 0, 1,
                // 2, 0.
                if (currentPage == temp.length) {
                    currentPage = 0;
                }
            }
        });
    }
}
}
