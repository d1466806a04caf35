/*
 * Callbacks for a firmware upgrade: already latest, failed, succeeded, or upgrade link received.
 */
package app.listener;

import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;

public interface FirmwareUpgradeListener {
    void onFirmwareLatest();
    void onUpgradeFailed();
    void onUpgradeSuccess();
    void onUpgradeLinkReceived(IOTFirmwareUpgradeLink response);
}
