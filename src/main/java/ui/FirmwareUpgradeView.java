package ui;

import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;

/**
 * A firmware upgrade screen as its presenter drives it: which state panel to show.
 */
public interface FirmwareUpgradeView {

    void showLatestVersion();

    void showNoSupport();

    void showNewVersion(IOTFirmwareUpgradeLink firmwareUpgradeLink);

    void showUpgrading();

    void showUpgradeFailed();
}
