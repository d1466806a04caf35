/*
 * Checks the current NVR's firmware and runs its upgrade on one screen. create binds the views and
 * calls loadDeviceInfo, which reads the NVR from the application cache and shows its version. For
 * FOS NVRs it reports the firmware as latest straight away, and for others it asks the presenter
 * to check. Each result callback hides the progress indicator and switches the visible panel
 * through updateViewState. onFirmwareFound stores the path that startUpgrade later passes to the
 * presenter, whose answer comes back through onUpgradeStarted or onUpgradeRequestFail.
 */
package com.zendevo.zendevo.module.setting.nvr;

import firmware.FirmwareInfo;

import presenter.NvrFirmwareUpgradePresenter;

import app.device.callback.NvrFirmwareUpgradeView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ProgressUpgrade;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.DevInfo;
import com.zendevo.zendevo.entity.nvr.NVR;

/**
 * Shows the NVR's current firmware and whether a newer one exists, and runs the upgrade. Results
 * arrive through the NvrFirmwareUpgradeView callbacks driven by the presenter.
 */
public class NVRFirmwareUpgradeActivity extends BaseActivity implements NvrFirmwareUpgradeView, View.OnClickListener {
    /**
     * Created in loadDeviceInfo. destroy detaches this activity from it through clearView.
     */
    private NvrFirmwareUpgradePresenter presenter;
    @BindView(R.id.ll_latestfirmware)
    View ll_latestfirmware;
    @BindView(R.id.ll_nosupport)
    View ll_nosupport;
    @BindView(R.id.ll_getfirmwaresucc)
    View ll_getfirmwaresucc;
    @BindView(R.id.tv_latest_current_version)
    TextView tv_latest_current_version;
    @BindView(R.id.tv_getfirmwaresucc_new_version)
    TextView tv_getfirmwaresucc_new_version;
    @BindView(R.id.tv_getfirmwaresucc_current_version)
    TextView tv_getfirmwaresucc_current_version;
    @BindView(R.id.tv_nosupport_current_version)
    TextView tv_nosupport_current_version;
    @BindView(R.id.tv_whats_new)
    TextView tv_whats_new;
    @BindView(R.id.btn_upgrade)
    Button btn_upgrade;
    @BindView(R.id.tv_upgrade_warn)
    TextView tv_upgrade_warn;
    @BindView(R.id.ll_upgrade_progress)
    View ll_upgrade_progress;
    @BindView(R.id.progress_upgrade)
    ProgressUpgrade progress_upgrade;
    private String TAG = "NVRFirmwareUpgradeActivity";
    private NVR nvr;
    /**
     * Read from the launching intent's "extar_upgrade_immediate" extra and false when absent. When
     * true, onFirmwareFound starts the upgrade without a tap.
     */
    private boolean upgradeImmediately;
    /**
     * Stays empty until onFirmwareFound supplies a path. startUpgrade does nothing while it is empty.
     */
    private String firmwarePath = "";

    /**
     * Layout inflation and binding happen in create, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * hideView and showView set visibility only when it actually differs from the current value.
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

    // 0: latest firmware, 1: new firmware found, 2: not supported, 3: new firmware found but upgrade blocked
    private void updateViewState(int state) {
        // Values other than 0 to 3 change nothing. Only state 3 touches btn_upgrade and
        // tv_upgrade_warn, and states 0 to 2 do not restore them; only onUpgradeRequestFail does.
        switch (state) {
            case 0:
                hideView(ll_nosupport);
                hideView(ll_getfirmwaresucc);
                showView(ll_latestfirmware);
                break;
            case 1:
                hideView(ll_nosupport);
                showView(ll_getfirmwaresucc);
                hideView(ll_latestfirmware);
                break;
            case 2:
                showView(ll_nosupport);
                hideView(ll_getfirmwaresucc);
                hideView(ll_latestfirmware);
                break;
            case 3:
                hideView(ll_nosupport);
                showView(ll_getfirmwaresucc);
                hideView(ll_latestfirmware);
                hideView(btn_upgrade);
                showView(tv_upgrade_warn);
                break;
        }
    }

    /**
     * Must run after binding, because it writes to bound TextViews.
     */
    private void loadDeviceInfo() {
        // The title view is not a bound field, so it is looked up directly here.
        TextView tv_title = findViewById(R.id.navigate_title);
        tv_title.setText(getResources().getString(R.string.sevice_firmware_upgrade_title1));
        presenter = new NvrFirmwareUpgradePresenter(this);
        presenter.setView(this);

        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
        upgradeImmediately = getIntent().getBooleanExtra("extar_upgrade_immediate", false);
        if (nvr != null) {
            if (nvr.getDevInfo() != null) {
                tv_latest_current_version.setVisibility(View.VISIBLE);
                // The text is the label followed by hardware and firmware joined with an
                // underscore. For example, hardwareVersion "H1" and firmwareVersion "2.0" give the
                // label plus "H1_2.0".
                tv_latest_current_version.setText(getResources().getString(R.string.sevice_firmware_upgrade_current_version)
                        + String.format("%s_%s", nvr.getDevInfo().hardwareVersion, nvr.getDevInfo().firmwareVersion));
            }

            // FOS NVRs skip the firmware check entirely and go straight to the latest-firmware
            // panel.
            if (nvr.isFosNVR()) {
                onFirmwareLatest();
            } else {
                // The progress indicator stays up until one of the presenter's callbacks calls
                // hideProgress(0).
                showProgress();
                presenter.loadFirmwareVersion(nvr);
            }
        }
    }

    private void startUpgrade() {
        if (!TextUtils.isEmpty(firmwarePath)) {
            showProgress();
            // The button is hidden after the request is handed over, and onUpgradeRequestFail
            // shows it again.
            presenter.upgradeFirmware(nvr, firmwarePath);
            showView(ll_getfirmwaresucc);
            btn_upgrade.setVisibility(View.GONE);
            // The progress bar only appears while device info is known. onUpgradeStarted clears
            // that info, so this block is skipped afterwards.
            if (nvr != null && nvr.getDevInfo() != null) {
                ll_upgrade_progress.setVisibility(View.VISIBLE);
                // The bar is set straight to 100, and nothing in this class changes it afterwards.
                progress_upgrade.setProgress(100);
            }
        }
    }

    @Override
    public void onUpgradeRequestFail() {
        hideProgress(0);
        btn_upgrade.setVisibility(View.VISIBLE);
        tv_upgrade_warn.setVisibility(View.GONE);
    }

    @Override
    public void onUpgradeStarted() {
        hideProgress(0);
        updateViewState(3);
        if (nvr != null) {
            nvr.setDevInfo(null);
        }

    }

    @Override
    public void onFirmwareCheckFail() {
        hideProgress(0);
        if (nvr != null) {
            if (nvr.getDevInfo() != null) {
                nvr.setFirmwareState(EFirmwareVersion.LATESTVERSION);
                tv_latest_current_version.setVisibility(View.VISIBLE);
                tv_latest_current_version.setText(getResources().getString(R.string.sevice_firmware_upgrade_current_version)
                        + String.format("%s_%s", nvr.getDevInfo().hardwareVersion, nvr.getDevInfo().firmwareVersion));
            }
        }
        updateViewState(0);
    }

    @Override
    public void onFirmwareUnsupported() {
        hideProgress(0);
        if (nvr != null) {
            if (nvr.getDevInfo() != null) {
                tv_nosupport_current_version.setText(getResources().getString(R.string.sevice_firmware_upgrade_current_version)
                        + String.format("%s_%s", nvr.getDevInfo().hardwareVersion, nvr.getDevInfo().firmwareVersion));
            }
        }
        updateViewState(2);
    }

    @Override
    public void onFirmwareFound(FirmwareInfo firmwareInfo) {
        hideProgress(0);
        updateViewState(1);
        if (nvr != null && nvr.getDevInfo() != null) {
            tv_getfirmwaresucc_new_version.setText(getResources().getString(R.string.sevice_firmware_upgrade_get_new_version) + firmwareInfo.version);
            tv_getfirmwaresucc_current_version.setText(getResources().getString(R.string.sevice_firmware_upgrade_current_version)
                    + String.format("%s_%s", nvr.getDevInfo().hardwareVersion, nvr.getDevInfo().firmwareVersion));
            tv_whats_new.setText(firmwareInfo.releaseNotes);
        }
        firmwarePath = firmwareInfo.path;
        // The immediate upgrade runs only once a path has arrived, because startUpgrade ignores an
        // empty path.
        if (upgradeImmediately) {
            startUpgrade();
        }
    }

    @Override
    public void onFirmwareLatest() {
        hideProgress(0);
        if (nvr != null && nvr.getDevInfo() != null) {
            nvr.setFirmwareState(EFirmwareVersion.LATESTVERSION);
            tv_latest_current_version.setVisibility(View.VISIBLE);
            tv_latest_current_version.setText(getResources().getString(R.string.sevice_firmware_upgrade_current_version)
                    + String.format("%s_%s", nvr.getDevInfo().hardwareVersion, nvr.getDevInfo().firmwareVersion));
        }
        updateViewState(0);
    }

    @Override
    public void updateDeviceInfo(DevInfo devInfo) {
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_firmware_upgrade);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        loadDeviceInfo();
    }

    @Override
    @OnClick({R.id.btn_upgrade, R.id.btn_navigate_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_back:
                finish();
                overridePendingTransition(R.anim.base_slide_left_in, R.anim.base_slide_right_out);
                return;
            case R.id.btn_upgrade:
                if (nvr != null) {
                    startUpgrade();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
        if (presenter != null) {
            presenter.clearView();
        }
    }
}
