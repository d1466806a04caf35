package app.listener;

import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;

public interface FirmwareUpgradeListener {
    void onUpgradeStart();
    void onUpgradeFailed();
    void onUpgradeSuccess();
    void onUpgradeLinkReceived(IOTFirmwareUpgradeLink response);
}
