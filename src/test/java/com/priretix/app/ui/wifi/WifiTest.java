/*
 * Robolectric tests drive WIFIActivity against the shadow WifiManager. The helpers set scan
 * results, the current connection and configured networks, then send the system's broadcasts and
 * idle the main looper so the activity's receivers have run before each assertion. Safe APs are
 * read back through DBHelper from the table the activity fills from the backend. The right title
 * button runs identification on the current network, and its outcome shows in the toast, the next
 * started activity and the stored preferences. SAFE_BSSID and safeAps are shared with RegistTest.
 */
package com.priretix.app.ui.wifi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priretix.app.BaseAppTest;
import com.priretix.app.R;
import com.priretix.app.data.DBHelper;
import com.priretix.app.model.entity.wifi.Wifi;
import com.priretix.app.ui.activity.MainActivity;
import com.priretix.app.ui.activity.WIFIActivity;
import com.priretix.app.ui.activity.login.RegistActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The WiFi list (scan, connect, forget, on/off), the safe-AP sync and the identification
 * on the network. The device's WiFi is Robolectric's WifiManager; the system's broadcasts are sent
 * here as the system would send them.
 */
public class WifiTest extends BaseAppTest {
    /**
     * The BSSID that the backend's data and the tests treat as a safe AP; it is written in lower
     * case, as the stored AP MAC is compared against it.
     */
    static final String SAFE_BSSID = "a4:56:02:11:22:30";

    WifiManager manager() {
        return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    ShadowWifiManager wifi() {
        return shadowOf(manager());
    }

    static ScanResult ap(String ssid, String bssid, String capabilities, int level) {
        // Level is the signal strength that orders the list, and every AP gets the same frequency.
        return ShadowScanResult.newInstance(ssid, bssid, capabilities, level, 2412);
    }

    /** The device is connected to this network, known as configured network networkId. */
    void connectedTo(String ssid, String bssid, int networkId) {
        // A networkId of -1 means the connection matches no configured network, so its row cannot
        // show as remembered.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setNetworkId(networkId);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        wifi().setConnectionInfo(info);
    }

    int remembered(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration keeps SSIDs in double quotes. The return value is the id WifiManager
        // assigned, which tests compare with the last enabled network.
        config.SSID = "\"" + ssid + "\"";
        return manager().addNetwork(config);
    }

    /** WiFi is on (the system's sticky broadcast) with these networks in range; the screen opens. */
    WIFIActivity start(ScanResult... scan) {
        // Scan results are set before the sticky broadcast, so the first scan the activity makes
        // already sees them.
        wifi().setScanResults(Arrays.asList(scan));
        wifiState(WifiManager.WIFI_STATE_ENABLED);
        return Robolectric.buildActivity(WIFIActivity.class).setup().get();
    }

    void wifiState(int state) {
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
        // Idling the main looper lets registered receivers handle the broadcast before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void networkConnected() {
        // A connected WiFi NetworkInfo in a non-sticky broadcast, so only receivers already
        // registered see it.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows as "ssid|state", top to bottom. */
    List<String> rows(WIFIActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_wifi_info);
        List<String> rows = new ArrayList<>();
        // Reads only the children laid out at this moment, which covers every row in these short
        // lists.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_ssid)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_state)).getText());
        }
        return rows;
    }

    void clickRow(WIFIActivity activity, int position) {
        click(((RecyclerView) activity.findViewById(R.id.rv_wifi_info)).getChildAt(position));
    }

    /** The latest shown AlertDialog that is not the loading dialog. */
    AlertDialog dialog() {
        // Searches newest first. ProgressDialog is a subclass of AlertDialog, so it is skipped
        // explicitly.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof android.app.ProgressDialog)) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    String startedActivity() {
        // getNextStartedActivity consumes the intent it returns, so a second call sees the next
        // one or null.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static List<Wifi> safeAps(Context context) {
        // A fresh helper on each call, closed in finally even if the query throws.
        DBHelper db = new DBHelper(context);
        try {
            return db.selectAllWifi();
        } finally {
            db.close();
        }
    }

    @Test
    public void listIsSortedAndAnOpenNetworkConnects() {
        signIn("");
        remembered("home");
        connectedTo("lobby", "00:00:00:00:00:04", -1);
        WIFIActivity activity = start(ap("cafe", "00:00:00:00:00:01", "[ESS]", -60),
                ap("home", "00:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50),
                ap("office", "00:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -40),
                ap("lobby", "00:00:00:00:00:04", "[WPA2-PSK-CCMP][ESS]", -80));
        assertEquals("WIFI已打开", ((TextView) activity.findViewById(R.id.tv_wifi_state)).getText().toString());
        assertEquals(Arrays.asList("lobby|已连接", "office|", "home|已记住", "cafe|"), rows(activity));

        clickRow(activity, 3);
        WifiConfiguration cafe = null;
        for (WifiConfiguration config : manager().getConfiguredNetworks()) {
            if (config.SSID.equals("\"cafe\"")) cafe = config;
        }
        assertTrue(cafe.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertEquals(cafe.networkId, (int) wifi().getLastEnabledNetwork().first);
    }

    @Test
    public void anEncryptedNetworkAsksForItsPasswordAndARememberedOneIsEnabled() {
        signIn("");
        int home = remembered("home");
        WIFIActivity activity = start(ap("office", "00:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -40),
                ap("home", "00:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50));

        clickRow(activity, 1);
        assertEquals(home, (int) wifi().getLastEnabledNetwork().first);

        clickRow(activity, 0);
        AlertDialog password = dialog();
        Button ok = password.getButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(ok.isEnabled());
        EditText field = password.findViewById(R.id.et_password);
        field.setText("   ");
        assertFalse(ok.isEnabled());
        field.setText("secret88");
        assertTrue(ok.isEnabled());
        click(ok);
        WifiConfiguration office = wifi().getWifiConfiguration(wifi().getLastEnabledNetwork().first);
        assertEquals("\"office\"", office.SSID);
        assertEquals("\"secret88\"", office.preSharedKey);
    }

    @Test
    public void theConnectedNetworkCanBeForgottenAndTheSwitchTurnsWifiOff() {
        signIn("");
        int lobby = remembered("lobby");
        connectedTo("lobby", "00:00:00:00:00:04", lobby);
        WIFIActivity activity = start(ap("lobby", "00:00:00:00:00:04", "[WPA2-PSK-CCMP][ESS]", -80));

        clickRow(activity, 0);
        assertEquals(Arrays.asList("继续连接", "忘记网络"), Arrays.asList(shadowOf(dialog()).getItems()));
        shadowOf(dialog()).clickOnItem(1);
        assertTrue(manager().getConfiguredNetworks().isEmpty());

        View wifiSwitch = activity.findViewById(R.id.switch_wifi);
        click(wifiSwitch);
        assertFalse(manager().isWifiEnabled());
        wifiState(WifiManager.WIFI_STATE_DISABLED);
        assertEquals("WIFI已关闭", ((TextView) activity.findViewById(R.id.tv_wifi_state)).getText().toString());
        assertTrue(rows(activity).isEmpty());
        click(wifiSwitch);
        assertTrue(manager().isWifiEnabled());
    }

    @Test
    public void safeApsNearbyAreSyncedAndTheSafeNetworkIsOffered() {
        signIn("");
        WIFIActivity activity = start(ap("home", "00:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -40),
                ap("173wifi-八一广场", "A4:56:02:11:22:31", "[ESS]", -70));
        await(() -> safeAps(app).size() == 2);
        // The next scan, 10 s later, finds the safe AP (another band of the router) in range.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList("173wifi-八一广场|", "home|"), rows(activity));
        View row = ((RecyclerView) activity.findViewById(R.id.rv_wifi_info)).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_safe).getVisibility());

        AlertDialog offer = dialog();
        assertEquals("有安全的173wifi是否连接", shadowOf(offer).getMessage().toString());
        // The next scan no longer sees it; the offer stands for the network it named.
        wifi().setScanResults(Arrays.asList(ap("home", "00:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -40)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        WifiConfiguration safe = wifi().getWifiConfiguration(wifi().getLastEnabledNetwork().first);
        assertEquals("\"173wifi-八一广场\"", safe.SSID);
    }

    @Test
    public void onASafeApOnlyItIsSavedAndNothingIsOffered() {
        signIn("");
        connectedTo("173wifi-八一广场", SAFE_BSSID, -1);
        WIFIActivity activity = start(ap("173wifi-滕王阁", "a4:56:02:33:44:51", "[ESS]", -40),
                ap("173wifi-八一广场", SAFE_BSSID, "[ESS]", -70));
        await(() -> safeAps(app).size() == 1);
        assertEquals("a4:56:02:11:22:30", safeAps(app).get(0).getApMac());
        assertFalse(backend.log().contains("GET AjaxServiceForIOS.aspx GetApWifiRouter"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(dialog());
        assertEquals(Arrays.asList("173wifi-八一广场|已连接", "173wifi-滕王阁|"), rows(activity));
    }

    @Test
    public void aKnownDeviceOnASafeApIsIdentifiedAndReleased() {
        signIn("");
        connectedTo("173wifi-八一广场", SAFE_BSSID, -1);
        WIFIActivity activity = start();
        await(() -> safeAps(app).size() == 1);
        click(activity.findViewById(R.id.btn_right));
        await(() -> activity.isFinishing());
        assertEquals("当前网络安全可靠，祝你上网愉快", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), startedActivity());
        assertEquals("token-xiaoming", app.getSharedPreferences("priretix", 0).getString("USER_TOKEN", ""));
        assertEquals("小明", app.getSharedPreferences("priretix", 0).getString("USER_NAME", ""));
        await(() -> backend.log().contains("portal: released 小明 at " + SAFE_BSSID));
    }

    @Test
    public void elsewhereTheExtranetCheckRunsOnceTheUserHasChosenANetwork() {
        signIn("");
        WIFIActivity activity = start(ap("cafe", "00:00:00:00:00:01", "[ESS]", -60));
        connectedTo("cafe", "00:00:00:00:00:01", 1);
        // Connections the user did not choose here are not checked.
        networkConnected();
        assertNull(startedActivity());

        clickRow(activity, 0);
        networkConnected();
        await(() -> activity.isFinishing());
        assertEquals("身份校验成功，祝你上网愉快", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), startedActivity());
        assertEquals("00:00:00:00:00:01", app.getSharedPreferences("priretix", 0).getString("BSSID", ""));
        assertTrue(backend.log().contains("GET AjaxServiceForIOS.aspx ExtrAuth"));
    }

    @Test
    public void aDeviceTheBackendDoesNotKnowKeepsTheStoredUser() {
        signIn("token-xiaoming");
        app.getSharedPreferences("priretix", 0).edit().putString("DEVICEID", "device-new").putString("USER_NAME", "小明").commit();
        connectedTo("173wifi-八一广场", SAFE_BSSID, -1);
        WIFIActivity safe = start();
        await(() -> safeAps(app).size() == 1);
        click(safe.findViewById(R.id.btn_right));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(RegistActivity.class.getName(), startedActivity());
        assertEquals("token-xiaoming", app.getSharedPreferences("priretix", 0).getString("USER_TOKEN", ""));

        connectedTo("cafe", "00:00:00:00:00:01", 1);
        WIFIActivity elsewhere = start();
        click(elsewhere.findViewById(R.id.btn_right));
        await(elsewhere::isFinishing);
        assertEquals(MainActivity.class.getName(), startedActivity());
        assertEquals("token-xiaoming", app.getSharedPreferences("priretix", 0).getString("USER_TOKEN", ""));
        assertEquals("小明", app.getSharedPreferences("priretix", 0).getString("USER_NAME", ""));
    }

    @Test
    public void withoutTheBackendTheChecksFail() {
        signIn("");
        connectedTo("173wifi-八一广场", SAFE_BSSID, -1);
        WIFIActivity safe = start();
        await(() -> safeAps(app).size() == 1);
        backend.stop();
        click(safe.findViewById(R.id.btn_right));
        await(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));

        connectedTo("cafe", "00:00:00:00:00:01", 1);
        WIFIActivity elsewhere = start();
        click(elsewhere.findViewById(R.id.btn_right));
        await(() -> "认证失败，请连接有效的网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(elsewhere.isFinishing());
        assertNull(startedActivity());
    }

    @Test
    public void fromTheAuthNetHubTheSafeApsNearTheNewFixAreSynced() {
        signIn("");
        // The fix stored last was in Beijing; the device is now at 八一广场.
        app.getSharedPreferences("priretix", 0).edit().putString("LATITUDE", "39.915").putString("LONGITUDE", "116.41").commit();
        setLocation(28.679, 115.895);
        Robolectric.buildActivity(WIFIActivity.class, new Intent(app, WIFIActivity.class).putExtra(WIFIActivity.KEY_LOCATION, true)).setup();
        await(() -> !safeAps(app).isEmpty());
        assertEquals(2, safeAps(app).size());
    }

    @Test
    public void fromTheAuthNetHubSkippingBeforeAnyFixChecksOffTheNetwork() {
        signIn("");
        // WiFi is off and no fix has come: the retry dialog waits, and the user skips.
        WIFIActivity activity = Robolectric.buildActivity(WIFIActivity.class, new Intent(app, WIFIActivity.class).putExtra(WIFIActivity.KEY_LOCATION, true)).setup().get();
        assertEquals("定位失败", shadowOf(dialog()).getTitle().toString());
        click(activity.findViewById(R.id.btn_right));
        await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), startedActivity());
    }

    @Test
    public void fromTheAuthNetHubItLocatesFirstAndOffersARetry() {
        signIn("");
        Intent intent = new Intent(app, WIFIActivity.class).putExtra(WIFIActivity.KEY_LOCATION, true);
        wifiState(WifiManager.WIFI_STATE_ENABLED);
        WIFIActivity activity = Robolectric.buildActivity(WIFIActivity.class, intent).setup().get();
        AlertDialog failed = dialog();
        assertEquals("定位失败", shadowOf(failed).getTitle().toString());
        click(failed.getButton(DialogInterface.BUTTON_NEGATIVE));
        await(() -> safeAps(app).size() == 2);

        View back = activity.findViewById(R.id.btn_left);
        assertEquals(View.VISIBLE, back.getVisibility());
        click(back);
        assertTrue(activity.isFinishing());
    }
}
