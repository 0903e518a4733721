/*
 * Wraps WifiManager, obtained from the application context, for scanning, saved networks and
 * connecting. The methods fit a connect path. getEncryptionType turns ScanResult capabilities into
 * a type. getSavedConfiguration finds an existing entry, or createWifiConfiguration builds one and
 * addNetwork returns its id. enableNetwork then connects with that id. SSIDs and keys are wrapped
 * in double quotes, because WifiConfiguration reads quoted values as text.
 */
package com.priretix.app.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.util.List;

/**
 * Thin wrapper over the platform WifiManager. Encryption types: 1 = open, 2 = WEP, 3 = WPA/WPA2.
 */
public class WifiUtil {

    public static final int TYPE_NO_PASSWORD = 1;
    private static final int TYPE_WEP = 2;
    private static final int TYPE_WPA = 3;

    private final Context mContext;
    private final WifiManager mWifiManager;

    public WifiUtil(Context context) {
        // The application context keeps this helper from holding an Activity.
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    public List<ScanResult> getScanResults() {
        return mWifiManager.getScanResults();
    }

    public List<WifiConfiguration> getConfiguredNetworks() {
        return mWifiManager.getConfiguredNetworks();
    }

    /**
     * The device id sent to the server (stored under DEVICEID): ANDROID_ID, or the Wi-Fi MAC when
     * there is none.
     */
    public String getDeviceId() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Only a null ANDROID_ID triggers the MAC fallback.
        return id != null ? id : mWifiManager.getConnectionInfo().getMacAddress();
    }

    /**
     * Builds a configuration for the network; type is TYPE_NO_PASSWORD, TYPE_WEP or TYPE_WPA
     * (the value of getEncryptionType).
     */
    public WifiConfiguration createWifiConfiguration(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        // Clears the bit sets so that only the bits chosen below apply.
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        // For example, ssid MyNet becomes "\"MyNet\"".
        config.SSID = "\"" + ssid + "\"";

        // Any type other than these three leaves key management empty.
        if (type == TYPE_NO_PASSWORD) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == TYPE_WEP) {
            // A quoted key is taken as ASCII text rather than hex.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            // WEP uses a static key with no key management.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == TYPE_WPA) {
            // A quoted pre-shared key is a passphrase; WPA and RSN cover WPA and WPA2.
            config.preSharedKey = "\"" + password + "\"";
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            config.status = WifiConfiguration.Status.ENABLED;
        }
        return config;
    }

    /**
     * The saved configuration for the SSID, or null. Saved SSIDs are wrapped in double quotes.
     */
    public WifiConfiguration getSavedConfiguration(String ssid) {
        // The list can be null, for example while Wi-Fi is off, hence the check.
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Exact, case-sensitive match; the first match wins.
                if (("\"" + ssid + "\"").equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    public WifiInfo getConnectionInfo() {
        return mWifiManager.getConnectionInfo();
    }

    /**
     * Connects to the network, disabling the others.
     */
    public boolean enableNetwork(int netId) {
        // Passing true disables all other configured networks.
        return mWifiManager.enableNetwork(netId, true);
    }

    /**
     * Returns the new network id, or -1 on failure.
     */
    public int addNetwork(WifiConfiguration config) {
        // The result is the id that enableNetwork needs.
        return mWifiManager.addNetwork(config);
    }

    /**
     * The encryption type from a ScanResult capabilities string, e.g. "[WPA2-PSK-CCMP][ESS]" is
     * TYPE_WPA and "[ESS]" is TYPE_NO_PASSWORD.
     */
    public int getEncryptionType(String capabilities) {
        // WEP is tested first. An enterprise string such as "[WPA2-EAP-CCMP][ESS]" also contains
        // "WPA" and maps to TYPE_WPA.
        if (capabilities.contains("WEP")) {
            return TYPE_WEP;
        } else if (capabilities.contains("WPA") || capabilities.contains("PSK")) {
            return TYPE_WPA;
        }
        return TYPE_NO_PASSWORD;
    }

    /**
     * Forgets the network.
     */
    public void removeNetwork(int netId) {
        mWifiManager.removeNetwork(netId);
        // Persists the removal in the saved network list.
        mWifiManager.saveConfiguration();
    }

    public void setOpenWIFI(boolean enabled) {
        // The returned success flag is ignored.
        mWifiManager.setWifiEnabled(enabled);
    }

    public void startScan() {
        // Results come later through getScanResults, not from this call.
        mWifiManager.startScan();
    }
}
