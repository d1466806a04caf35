package wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi state and connection helpers for the device setup screens.
 */
public class WifiUtils {

    /**
     * Told whether a network was found in the scan results.
     */
    public interface PresentCallback {
        void onResult(boolean present);
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static ConnectivityManager connectivityManager(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static String unquote(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wm = wifiManager(context);
        return wm != null && wm.isWifiEnabled();
    }

    /**
     * True when the phone's active network is a Wi-Fi network.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = connectivityManager(context);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static WifiInfo getWifiInfo(Context context) {
        WifiManager wm = wifiManager(context);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static WifiInfo getConnectionInfo(Context context) {
        return getWifiInfo(context);
    }

    public static List<ScanResult> getScanResults(Context context) {
        WifiManager wm = wifiManager(context);
        List<ScanResult> results = wm == null ? null : wm.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    /**
     * True when the phone is joined to the network of that name.
     */
    public static boolean isConnectedTo(Context context, String ssid) {
        WifiInfo info = getWifiInfo(context);
        return info != null && ssid != null && ssid.equals(unquote(info.getSSID()));
    }

    /**
     * True when the phone is joined to the network of that name and has an address on it.
     */
    public static boolean isWifiComplete(Context context, String ssid) {
        WifiInfo info = getWifiInfo(context);
        return isConnectedTo(context, ssid) && info.getIpAddress() != 0;
    }

    private static boolean present(Context context, String ssid) {
        for (ScanResult r : getScanResults(context)) {
            if (ssid != null && ssid.equals(r.SSID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports on another thread whether the network is among the scan results.
     */
    public static void checkPresent(final Context context, final String ssid, final PresentCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean found = present(context, ssid);
                if (callback != null) {
                    callback.onResult(found);
                }
            }
        }).start();
    }

    public static void checkWifiPresent(Context context, String ssid, PresentCallback callback) {
        checkPresent(context, ssid, callback);
    }

    /**
     * Adds the network and joins it. The encryption type is 1 WPA, 2 WPA2, 3 WEP, anything else
     * open. Returns whether the phone accepted the network.
     */
    public static boolean performConnect(Context context, String ssid, String password, int encryptionType,
                                         boolean hiddenSsid, boolean disableOthers) {
        WifiManager wm = wifiManager(context);
        if (wm == null || ssid == null) {
            return false;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.hiddenSSID = hiddenSsid;
        if ((encryptionType == 1 || encryptionType == 2) && password != null) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else if (encryptionType == 3 && password != null) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int netId = wm.addNetwork(config);
        if (netId == -1) {
            return false;
        }
        return wm.enableNetwork(netId, disableOthers);
    }

    private static void request(Context context, WifiNetworkSpecifier specifier, ConnectivityManager.NetworkCallback callback) {
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build();
        connectivityManager(context).requestNetwork(request, callback);
    }

    /**
     * Asks the system for the open network of that name; the callback hears when it is available.
     * Below Android 10 it only joins the network and the callback is not called.
     */
    public static void requestNetwork(Context context, String ssid, ConnectivityManager.NetworkCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            request(context, new WifiNetworkSpecifier.Builder().setSsid(ssid).build(), callback);
        } else {
            performConnect(context, ssid, null, 0, false, true);
        }
    }

    /**
     * Asks the system for the WPA2 network of that name and password; the callback hears when it
     * is available. Below Android 10 it only joins the network and the callback is not called.
     */
    public static void connectWithCallback(Context context, String ssid, String password,
                                           ConnectivityManager.NetworkCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder().setSsid(ssid);
            if (password != null && password.length() > 0) {
                builder.setWpa2Passphrase(password);
            }
            request(context, builder.build(), callback);
        } else {
            performConnect(context, ssid, password, 2, false, true);
        }
    }
}
