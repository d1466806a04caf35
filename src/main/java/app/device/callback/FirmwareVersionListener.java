package app.device.callback;

import com.zendevo.zendevo.entity.EFirmwareVersion;

/**
 * Firmware callbacks; the current and latest versions both arrive as EFirmwareVersion through
 * separate methods.
 */
public interface FirmwareVersionListener {
    void setUpgradeEnabled(boolean enabled);

    void onUpgradeCheck();

    void setAutoUpgrade(boolean enabled);

    void onFirmwareVersion(EFirmwareVersion version);

    void onUpgradeFail();

    void setBetaEnabled(boolean enabled);

    void forwardConfirmUserOrPassword(String message);

    void getLatestFirwareVersion(EFirmwareVersion version);
}
