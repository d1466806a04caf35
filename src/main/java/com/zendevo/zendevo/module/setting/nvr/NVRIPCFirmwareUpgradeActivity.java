/*
 * Reads the cached current NVR, chooses one of its IPCs as the reference, and collects the channel
 * of every IPC whose sysVer_appVer matches it. The presenter then checks firmware for that
 * reference IPC and answers through the NvrFirmwareUpgradeView callbacks. Each result callback
 * hides the progress indicator and passes a panel to showUpgradeState. updateDeviceInfo only
 * stores the DevInfo that those callbacks use for the current-version text, so the text is filled
 * only if that info arrives before the result. An upgrade starts from the button, or from
 * onFirmwareFound when the intent flag is set, and sends channels with the firmwareUrl kept by
 * onFirmwareFound.
 */
package com.zendevo.zendevo.module.setting.nvr;

import presenter.NvrIpcFirmwareUpgradePresenter;

import app.device.callback.NvrFirmwareUpgradeView;

import event.EventBusHelper;

import firmware.FirmwareInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.DevInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows firmware status for the IPCs behind the cached current NVR and can upgrade every channel
 * that shares the reference version. The NvrFirmwareUpgradeView callbacks decide which panel is
 * visible.
 */
public class NVRIPCFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener, NvrFirmwareUpgradeView {
    // Panels shown by showUpgradeState
    private static final int UPGRADE_STATE_LASTEST = 0;
    private static final int UPGRADE_STATE_AVAILABLE = 1;
    private static final int UPGRADE_STATE_UNSUPPORT = 2;
    /**
     * OFFLINE is the panel used once an upgrade has started: the found-firmware panel with the
     * upgrade button hidden and the warning shown.
     */
    private static final int UPGRADE_STATE_OFFLINE = 3;

    @BindView(R.id.ll_getfirmwaresucc)
    View ll_getfirmwaresucc;
    @BindView(R.id.btn_upgrade)
    Button btn_upgrade;
    @BindView(R.id.tv_getfirmwaresucc_new_version)
    TextView tv_getfirmwaresucc_new_version;
    @BindView(R.id.tv_getfirmwaresucc_current_version)
    TextView tv_getfirmwaresucc_current_version;
    @BindView(R.id.tv_whats_new)
    TextView tv_whats_new;
    @BindView(R.id.tv_upgrade_warn)
    TextView tv_upgrade_warn;
    @BindView(R.id.tv_latest_current_version)
    TextView tv_latest_current_version;
    @BindView(R.id.tv_nosupport_current_version)
    TextView tv_nosupport_current_version;
    @BindView(R.id.ll_latestfirmware)
    View ll_latestfirmware;
    @BindView(R.id.ll_nosupport)
    View ll_nosupport;
    /**
     * Read from the intent in create(); when true, onFirmwareFound starts the upgrade without
     * waiting for the button.
     */
    private boolean upgradeImmediate;
    private NVR nvr;
    private NVRIPCInfo currentIpc;

    /**
     * Channel numbers of the IPCs that share the reference sysVer_appVer. It stays null when the
     * NVR is missing, has no IPCs, or is a Fos, LT or HH NVR.
     */
    private List channels;
    /**
     * Empty until onFirmwareFound stores the download URI, so an upgrade requested before that
     * sends an empty URL.
     */
    private String firmwareUrl = "";
    /**
     * Set only by updateDeviceInfo; while it is null, every callback skips the version text.
     */
    private DevInfo devInfo;
    private NvrIpcFirmwareUpgradePresenter presenter;

    private void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void loadNvrIpcs() {
        TextView tv_title = this.findViewById(R.id.navigateTitle);
        tv_title.setText(getResources().getString(R.string.firmware_upgrade));
        // The NVR comes from the application cache, not the intent. If it is null, neither branch
        // below runs, no presenter is created and the panels keep their layout state.
        nvr = (NVR) ZendevoApplication.getInstance().getCache("global_current_nvr", false);
        // These NVR kinds skip the lookup entirely: the latest panel is shown without its version
        // line, and presenter stays null.
        if (nvr != null && (nvr.isFosNVR() || nvr.isLTNVR() || nvr.isHHNVR())) {
            showUpgradeState(UPGRADE_STATE_LASTEST);
            tv_latest_current_version.setVisibility(View.GONE);
            return;
        }

        if (nvr != null && nvr.getNvripcInfos().size() > 0) {


            channels = new ArrayList<Integer>();

            List<NVRIPCInfo> nvrChannels = new ArrayList<>();
            // Sort a copy so that the NVR's own list keeps its order.
            nvrChannels.addAll(nvr.getNvripcInfos());

            // Sorting fixes which IPC comes first. The IPC used for the firmware lookup gives the
            // reference sysVer_appVer, and only channels with exactly that pair go into channels
            // and are upgraded together. For example, sorted versions A_1, A_1, B_2 yield two
            // channels.
            Collections.sort(nvrChannels);

            // The first IPC in sorted order whose isOnline equals 1 becomes the reference.
            for (NVRIPCInfo nvripcInfo : nvrChannels) {
                if (1 == nvripcInfo.isOnline) {
                    currentIpc = nvripcInfo;
                    break;
                }
            }

            // If no IPC is online, fall back to the first sorted one; the size check above
            // guarantees that index 0 exists.
            if (currentIpc == null) {
                currentIpc = nvrChannels.get(0);
            }

            // An IPC with sysVer A and appVer 1 gives the key A_1. The reference's own key always
            // matches, so channels holds at least one entry.
            String tempV = currentIpc.sysVer + "_" + currentIpc.appVer;
            for (int i = 0; i < nvrChannels.size(); i++) {
                NVRIPCInfo nvriInfo = nvrChannels.get(i);
                if (tempV.equals(nvriInfo.sysVer + "_" + nvriInfo.appVer)) {
                    channels.add(nvriInfo.channel);
                }
            }

            // The latest panel stands while the lookup runs, and a callback then replaces it.
            showUpgradeState(UPGRADE_STATE_LASTEST);
            presenter = new NvrIpcFirmwareUpgradePresenter(nvr, this);
            presenter.setView(this);
            // The presenter is put on the event bus before loadFirmwareVersion is called; destroy
            // clears its view and unregisters it.
            EventBusHelper.getInstance().register(presenter);
            presenter.loadFirmwareVersion(currentIpc);
        }
    }

    /**
     * Shows one of three panels and hides the other two; an unknown value changes nothing. Only
     * OFFLINE touches btn_upgrade and tv_upgrade_warn, and no case shows the button again, so once
     * an upgrade starts the button stays hidden on this screen.
     */
    private void showUpgradeState(int type) {
        switch (type) {
            case UPGRADE_STATE_LASTEST:
                hideView(ll_nosupport);
                hideView(ll_getfirmwaresucc);
                showView(ll_latestfirmware);
                break;
            case UPGRADE_STATE_AVAILABLE:
                hideView(ll_nosupport);
                showView(ll_getfirmwaresucc);
                hideView(ll_latestfirmware);
                break;
            case UPGRADE_STATE_UNSUPPORT:
                showView(ll_nosupport);
                hideView(ll_getfirmwaresucc);
                hideView(ll_latestfirmware);
                break;
            case UPGRADE_STATE_OFFLINE:
                showView(ll_getfirmwaresucc);
                hideView(ll_nosupport);
                hideView(ll_latestfirmware);
                hideView(btn_upgrade);
                showView(tv_upgrade_warn);
                break;
            default:
                break;
        }
    }

    private void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUpgradeRequestFail() {
        // Only hides progress; the current panel and the button are left as they were.
        hideProgress(0);
    }

    @Override
    public void onUpgradeStarted() {
        hideProgress(0);
        showUpgradeState(UPGRADE_STATE_OFFLINE);
    }

    @Override
    public void onFirmwareUnsupported() {
        hideProgress(0);
        if (devInfo != null) {
            // The version text is the label plus hardwareVersion_firmwareVersion; for example, H1
            // and F2 give H1_F2.
            tv_nosupport_current_version.setText(getResources().getString(R.string.switch_current_version) + String.format("%s_%s", devInfo.hardwareVersion, devInfo.firmwareVersion));
        }
        showUpgradeState(UPGRADE_STATE_UNSUPPORT);
    }

    @Override
    public void onFirmwareFound(FirmwareInfo firmwareInfo) {
        hideProgress(0);
        showUpgradeState(UPGRADE_STATE_AVAILABLE);
        if (devInfo != null) {

            tv_getfirmwaresucc_new_version.setText(
                    getResources().getString(R.string.switch_new_version) +
                            firmwareInfo.version);
            tv_getfirmwaresucc_current_version.setText(
                    getResources().getString(R.string.switch_current_version)
                            + String.format("%s_%s", devInfo.hardwareVersion, devInfo.firmwareVersion));
            tv_whats_new.setText(firmwareInfo.description);
        }
        // Stored even when devInfo is null, because the upgrade request needs it whatever was
        // displayed.
        firmwareUrl = firmwareInfo.downloadUri;
        // With the intent flag set, the upgrade starts here for the matching channels. The NVR's
        // firmware state is reset to UNKNOW, as on the button path.
        if (upgradeImmediate && nvr != null) {
            showProgress();
            presenter.upgradeFirmware(nvr, channels, firmwareUrl);
            nvr.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
    }

    @Override
    public void onFirmwareLatest() {
        hideProgress(0);
        if (devInfo != null) {
            tv_latest_current_version.setText(getResources().getString(R.string.switch_current_version) + String.format("%s_%s", devInfo.hardwareVersion, devInfo.firmwareVersion));
        }
        showUpgradeState(UPGRADE_STATE_LASTEST);
    }

    @Override
    public void create() {
        setContentView(R.layout.nvr_ipc_firmware_upgrade_layout);
        ButterKnife.bind(this);
        // Registered here and removed in destroy.
        ActivityStack.activities.add(this);
        // Read before loadNvrIpcs starts the lookup whose result onFirmwareFound checks against
        // this flag.
        upgradeImmediate = getIntent().getBooleanExtra("extar_upgrade_immediate", false);
        loadNvrIpcs();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
        // presenter is null when loadNvrIpcs skipped creating it, so it is checked before it is
        // cleared and unregistered.
        if (presenter != null) {
            presenter.clearView();
            EventBusHelper.getInstance().unregister(presenter);
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_upgrade})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                // Called right after finish so that this exit uses the left-in, right-out
                // animation.
                overridePendingTransition(R.anim.activity_left_in,
                        R.anim.activity_right_out);
                break;
            case R.id.btn_upgrade:
                // Uses the same guard as the IPC branch of loadNvrIpcs, and sends the channels and
                // the URL stored by onFirmwareFound.
                if (nvr != null && nvr.getNvripcInfos().size() > 0) {
                    showProgress();
                    presenter.upgradeFirmware(nvr, channels, firmwareUrl);
                    nvr.setFirmwareState(EFirmwareVersion.UNKNOW);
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
    public void updateDeviceInfo(DevInfo devInfo) {
        // Only stores the info; it appears in the text of the next result callback.
        this.devInfo = devInfo;
    }

    @Override
    public void onFirmwareCheckFail() {
        hideProgress(0);
        if (devInfo != null) {
            tv_latest_current_version.setText(getResources().getString(R.string.switch_current_version) + String.format("%s_%s", devInfo.hardwareVersion, devInfo.firmwareVersion));
        }
        showUpgradeState(UPGRADE_STATE_LASTEST);

    }
}
