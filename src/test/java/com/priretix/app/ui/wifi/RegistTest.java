/*
 * Robolectric tests cover RegistActivity, reached when the WiFi screen's identification finds no
 * user for the device. The flow takes a phone number, has the backend send a code that the tests
 * read back from the backend log, then verifies that code. newDevice must run before the activity
 * is built, because the device id and location are read from the "priretix" preferences. Success
 * is checked through the stored token and masked name, the user the backend created, and the
 * portal release line in the log.
 */
package com.priretix.app.ui.wifi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.priretix.app.BaseAppTest;
import com.priretix.app.R;
import com.priretix.app.ui.activity.MainActivity;
import com.priretix.app.ui.activity.WIFIActivity;
import com.priretix.app.ui.activity.WebActivity;
import com.priretix.app.ui.activity.login.PrivacyActivity;
import com.priretix.app.ui.activity.login.RegistActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration with phone and SMS code, reached when the device is unknown on a safe AP. The
 * backend stand-in is the SMS gateway: the codes it sends are in its log.
 */
public class RegistTest extends BaseAppTest {
    /**
     * Every test registers this number, and smsCode only matches log lines addressed to it.
     */
    static final String PHONE = "13700137000";

    /**
     * The same preference file the app uses, opened in mode 0 (private).
     */
    SharedPreferences prefs() {
        return app.getSharedPreferences("priretix", 0);
    }

    /** A device no user has: its id, as the splash saved it, and its place near the safe APs. */
    void newDevice() {
        // The system ANDROID_ID and the saved DEVICEID agree, so the app sees the same unknown id
        // whichever one it reads; a stored latitude and longitude go with it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-new");
        prefs().edit().putString("DEVICEID", "device-new").putString("LATITUDE", "28.679").putString("LONGITUDE", "115.895").commit();
    }

    RegistActivity open() {
        newDevice();
        return Robolectric.buildActivity(RegistActivity.class, new Intent(app, RegistActivity.class)).setup().get();
    }

    String text(RegistActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The last code the stand-in sent to the phone. */
    String smsCode() {
        // Scans the whole log and keeps the last match, so after a resend the newest code wins. It
        // takes the final six characters and returns null if no code was sent.
        String code = null;
        for (String line : backend.log()) {
            if (line.startsWith("SMS to " + PHONE + ": ")) code = line.substring(line.length() - 6);
        }
        return code;
    }

    void sendCode(RegistActivity activity) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
        click(activity.findViewById(R.id.tv_next));
        ViewSwitcher steps = activity.findViewById(R.id.vs_regist);
        // Child 1 of the switcher is the code step, shown only after the server has answered the
        // send request.
        await(() -> steps.getDisplayedChild() == 1);
    }

    @Test
    public void anUnknownDeviceOnASafeApRegistersWithTheSmsCode() {
        // Connected to the safe BSSID, the WiFi screen syncs one safe AP. Its identification finds
        // no user for this device and starts RegistActivity without storing a token.
        newDevice();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(WifiTest.SAFE_BSSID);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf((WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(info);
        WIFIActivity wifi = Robolectric.buildActivity(WIFIActivity.class).setup().get();
        await(() -> WifiTest.safeAps(app).size() == 1);
        click(wifi.findViewById(R.id.btn_right));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // An answer without a token stores no user.
        assertNull(prefs().getString("USER_TOKEN", null));

        RegistActivity regist = next(RegistActivity.class);
        // Ticking the terms checkbox is what enables the next button.
        click(regist.findViewById(R.id.cb_provision));
        sendCode(regist);
        assertEquals("注册 2.输入验证码", text(regist, R.id.tv_title));
        assertEquals(PHONE + "\n我们已经给您的手机号发送了一条验证码短信", text(regist, R.id.tv_phone));

        ((EditText) regist.findViewById(R.id.et_code)).setText(smsCode());
        click(regist.findViewById(R.id.tv_complete));
        // On success the screen finishes with a toast and starts MainActivity. The backend now has
        // a user with this phone, its token is stored, and the stored name keeps the first 3 and
        // last 4 digits.
        await(() -> regist.isFinishing());
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PHONE, backend.users.byDevice("device-new").phone);
        assertEquals(backend.users.byDevice("device-new").token, prefs().getString("USER_TOKEN", ""));
        assertEquals("137****7000", prefs().getString("USER_NAME", ""));
        // The release is logged asynchronously, and the list must contain this exact line.
        await(() -> backend.log().contains("portal: released 137****7000 at "));
    }

    @Test
    public void thePhoneAndTheCodeAreCheckedAndAWrongCodeIsRefused() {
        RegistActivity regist = open();
        // The next button is disabled until the terms are ticked. After that, an empty phone and a
        // 10-digit one are refused with separate toasts.
        assertFalse(regist.findViewById(R.id.tv_next).isEnabled());
        click(regist.findViewById(R.id.cb_provision));
        assertTrue(regist.findViewById(R.id.tv_next).isEnabled());
        click(regist.findViewById(R.id.tv_next));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) regist.findViewById(R.id.et_phone)).setText("1370013700");
        click(regist.findViewById(R.id.tv_next));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        sendCode(regist);
        // Resending shows a loading dialog; once it closes, the screen is still on the code step
        // with its complete button shown.
        click(regist.findViewById(R.id.tv_resend));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((ViewSwitcher) regist.findViewById(R.id.vs_regist)).getDisplayedChild());
        assertTrue(regist.findViewById(R.id.tv_complete).isShown());
        click(regist.findViewById(R.id.tv_complete));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = smsCode();
        ((EditText) regist.findViewById(R.id.et_code)).setText((char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
        click(regist.findViewById(R.id.tv_complete));
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
        assertEquals(null, backend.users.byDevice("device-new"));

        // Back on the code step returns to the phone step instead of leaving. With the server
        // stopped, sending the code then shows the network toast.
        regist.onBackPressed();
        assertEquals(0, ((ViewSwitcher) regist.findViewById(R.id.vs_regist)).getDisplayedChild());
        assertEquals("注册 1.输入手机号", text(regist, R.id.tv_title));
        backend.stop();
        click(regist.findViewById(R.id.tv_next));
        await(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBannerShowsTheRegistrationAdAndThePrivacyLinkOpensTheTerms() {
        RegistActivity regist = open();
        // The banner's first child is a ViewPager; once the ad loads, its single page opens
        // WebActivity with the ad's URL extra. The privacy link opens the terms screen, whose left
        // button finishes it.
        ViewPager pager = (ViewPager) ((ViewGroup) regist.findViewById(R.id.cb_ad)).getChildAt(0);
        await(() -> pager.getAdapter() != null && pager.getChildCount() == 1);
        assertEquals(1, pager.getAdapter().getCount());
        click(pager.getChildAt(0));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.app.example/regist", web.getStringExtra("URL"));

        click(regist.findViewById(R.id.tv_privacy));
        PrivacyActivity privacy = next(PrivacyActivity.class);
        assertEquals("使用条款和隐私政策", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        click(privacy.findViewById(R.id.btn_left));
        assertTrue(privacy.isFinishing());
    }
}
