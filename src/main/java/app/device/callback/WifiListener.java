package app.device.callback;

import com.zendevo.zendevo.module.setting.WifiListResult;
import com.ellara.sdk.ipc.WifiConfig;

/**
 * Wi-Fi callbacks. Config arrives through setWifiConfig or updateWifiConfig, and onWifiList
 * hands over a WifiListResult.
 */
public interface WifiListener {
    void setWifiConfig(WifiConfig config);

    void onWifiStateCheckFail();

    void onWifiScan();

    void onWifiList(WifiListResult result);

    void onWifiConnected();

    void onWifiFail();

    void updateWifiConfig(WifiConfig config);

    void onWifiSaved();

    void onWifiSaveFail();

    void onWifiListFail();

    void onWifiStatusChecked();
}
