/*
 * Drives the auth-net hub and the screens it opens against the backend: the recommended-site grid,
 * the typed-address history, the in-app browser and web page, the ICP lookup, the two-page police
 * form and the WiFi whitelist. Each test builds its activity directly with an intent, or reaches
 * it through the hub. It then acts through the helpers here and in the base class, and waits with
 * await while replies arrive. Some tests stop the backend midway through backendDown to reach the
 * network-failure branches. One test starts a new backend on the same address with a scripted
 * answer.
 */
package com.priretix.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.priretix.app.BaseAppTest;
import com.priretix.app.R;
import com.priretix.app.ui.activity.BrowserActivity;
import com.priretix.app.ui.activity.MainActivity;
import com.priretix.app.ui.activity.WIFIActivity;
import com.priretix.app.ui.activity.WebActivity;
import com.priretix.app.ui.activity.authnet.AuthNetActivity;
import com.priretix.app.ui.activity.authnet.PoliceActivity;
import com.priretix.app.ui.activity.authnet.URLCheckActivity;
import com.priretix.app.ui.activity.authnet.WhiteListActivity;
import com.priretix.app.ui.widget.BrowserWebView;
import com.priretix.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The auth-net hub, the in-app browser, the ICP check, the police report and the WiFi
 * whitelist.
 */
public class AuthNetTest extends BaseAppTest {

    /**
     * Builds and sets up the activity with the given intent, unlike next in the base class, which
     * uses the intent the app last started.
     */
    private <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void type(EditText field, String text) {
        // Sets the text and then fires the GO editor action, which is how the address fields
        // submit. The idle runs the resulting toast or activity start.
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started(Class<?> activityClass) {
        // Takes the next started intent off the queue and checks which activity it targets.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void awaitToast(String text) {
        // Waits instead of asserting at once, because the toast comes from a reply callback.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private ShadowWebView web(Activity activity) {
        // The shadow records the loaded URLs and the reload calls that the browser tests assert
        // on.
        return shadowOf((BrowserWebView) activity.findViewById(R.id.bw_web));
    }

    /** Stops the backend, so requests fail; returns its address, to start it again. */
    private String backendDown() {
        // The address is read before stopping. Later requests from the app still go to it and
        // fail, and a test can start a backend there again.
        String url = backend.baseUrl();
        backend.stop();
        return url;
    }

    @Test
    public void hubFromTheNearbyTabShowsTheRecommendedSitesAndOpensItsScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen's right button is the way into the hub.
        click(main.findViewById(R.id.btn_right));
        AuthNetActivity hub = next(AuthNetActivity.class);
        assertEquals("认证上网", text(hub.findViewById(R.id.tv_title)));
        TableLayout grid = hub.findViewById(R.id.tl_url);
        // The hub fills the table from a backend reply. Five sites take two rows, and the loop
        // reads them row by row, so the list is in reading order.
        await(() -> grid.getChildCount() == 2);
        List<String> titles = new ArrayList<>();
        for (int row = 0; row < grid.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) grid.getChildAt(row);
            for (int cell = 0; cell < cells.getChildCount(); cell++) {
                titles.add(text(cells.getChildAt(cell).findViewById(R.id.tv_url_name)));
            }
        }
        assertEquals(List.of("首页", "新闻", "地图", "视频", "购物"), titles);

        // Row 0, cell 1 is the second site in reading order. Its URL is passed to the browser as
        // the URL extra.
        click(((ViewGroup) grid.getChildAt(0)).getChildAt(1));
        assertEquals("http://news.app.example", started(BrowserActivity.class).getStringExtra("URL"));
        click(hub.findViewById(R.id.tv_internet));
        // The default of false makes a missing LOCATION extra fail, so the WiFi screen must be
        // told to use location.
        assertTrue(started(WIFIActivity.class).getBooleanExtra("LOCATION", false));
        click(hub.findViewById(R.id.btn_url_check));
        started(URLCheckActivity.class);
        click(hub.findViewById(R.id.btn_police));
        started(PoliceActivity.class);
        click(hub.findViewById(R.id.btn_wifi_whitelist));
        started(WhiteListActivity.class);
    }

    @Test
    public void typedAddressesOpenInTheBrowserAndStayInTheHistoryWithoutRepeats() {
        AuthNetActivity hub = open(AuthNetActivity.class, new Intent(app, AuthNetActivity.class));
        EditText address = hub.findViewById(R.id.et_url);
        ListView history = hub.findViewById(R.id.lv_history);
        // A blank address is refused with a toast. The history panel is visible even while it has
        // no entries.
        type(address, " ");
        assertEquals("请输入网址", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_history).getVisibility());
        assertEquals(0, history.getAdapter().getCount());

        // The third address repeats the first. It still opens the browser, but it is stored once
        // and moves to the top, so the history ends as the first address followed by the second.
        for (String url : new String[]{"www.app.example", "news.app.example", "www.app.example"}) {
            type(address, url);
            assertEquals(url, started(BrowserActivity.class).getStringExtra("URL"));
        }
        // The field is cleared after each submission.
        assertEquals("", address.getText().toString());
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("www.app.example", history.getAdapter().getItem(0));
        assertEquals("news.app.example", history.getAdapter().getItem(1));

        // Clicking position 1 opens that entry and moves it to position 0, so the most recent
        // address is always first.
        history.performItemClick(null, 1, 1);
        assertEquals("news.app.example", started(BrowserActivity.class).getStringExtra("URL"));
        assertEquals("news.app.example", history.getAdapter().getItem(0));
        // The history is kept for the next visit.
        AuthNetActivity again = open(AuthNetActivity.class, new Intent(app, AuthNetActivity.class));
        // Still two entries after reopening, so the history is stored outside the activity and
        // reopening adds and drops nothing.
        assertEquals(2, ((ListView) again.findViewById(R.id.lv_history)).getAdapter().getCount());
    }

    @Test
    public void browserLoadsItsAddressAndGoesBackForwardAndReloads() {
        BrowserActivity browser = open(BrowserActivity.class, new Intent(app, BrowserActivity.class).putExtra("URL", "www.app.example"));
        ShadowWebView web = web(browser);
        assertEquals("http://www.app.example", web.getLastLoadedUrl());
        type(browser.findViewById(R.id.et_url), "map.app.example");
        assertEquals("http://map.app.example", web.getLastLoadedUrl());
        type(browser.findViewById(R.id.et_url), "http://news.app.example/today");
        assertEquals("http://news.app.example/today", web.getLastLoadedUrl());

        // Two history entries are pushed by hand so that back and next have somewhere to go.
        web.pushEntryToHistory("http://www.app.example");
        web.pushEntryToHistory("http://news.app.example/today");
        click(browser.findViewById(R.id.tv_back));
        assertEquals("http://www.app.example", ((BrowserWebView) browser.findViewById(R.id.bw_web)).getUrl());
        click(browser.findViewById(R.id.tv_next));
        assertEquals("http://news.app.example/today", ((BrowserWebView) browser.findViewById(R.id.bw_web)).getUrl());
        click(browser.findViewById(R.id.tv_refresh));
        assertEquals(1, web.getReloadInvocations());
        // This back returns to the first entry. With no earlier entry, the next back finishes the
        // activity.
        click(browser.findViewById(R.id.tv_back));
        click(browser.findViewById(R.id.tv_back));
        assertTrue(browser.isFinishing());

        // WebActivity shows TITLE in its title bar and loads URL without adding anything to it.
        WebActivity page = open(WebActivity.class, new Intent(app, WebActivity.class).putExtra("URL", "http://www.app.example/nearby1").putExtra("TITLE", "详情"));
        assertEquals("详情", text(page.findViewById(R.id.tv_title)));
        assertEquals("http://www.app.example/nearby1", web(page).getLastLoadedUrl());
    }

    @Test
    public void browserAndPageWithoutAnAddressSayParameterError() {
        open(BrowserActivity.class, new Intent(app, BrowserActivity.class));
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the next assertion pass only if WebActivity toasts as
        // well. No URL is loaded in that case.
        ShadowToast.reset();
        WebActivity page = open(WebActivity.class, new Intent(app, WebActivity.class).putExtra("TITLE", "详情"));
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, web(page).getLastLoadedUrl());
    }

    @Test
    public void registeredSiteShowsItsIcpSerialAndOrganisation() {
        URLCheckActivity check = open(URLCheckActivity.class, new Intent(app, URLCheckActivity.class));
        ((EditText) check.findViewById(R.id.et_url)).setText("www.app.example/about");
        click(check.findViewById(R.id.btn_check));
        TextView result = check.findViewById(R.id.tv_result);
        // The result text is set only after the reply, so the test waits for it to become
        // non-empty.
        await(() -> result.length() > 0);
        assertEquals("ICPSerial:赣ICP备15000001号-1\nOrgnization:南昌普瑞网络科技有限公司", text(result));
    }

    @Test
    public void unknownSiteFailsTheCheckAndANetworkFailureSaysSo() {
        URLCheckActivity check = open(URLCheckActivity.class, new Intent(app, URLCheckActivity.class));
        ((EditText) check.findViewById(R.id.et_url)).setText("http://unknown.example");
        click(check.findViewById(R.id.btn_check));
        awaitToast("验证失败");
        // With the backend stopped, the same click reaches the network-failure toast, and the
        // result stays empty.
        backendDown();
        click(check.findViewById(R.id.btn_check));
        awaitToast("网络不给力");
        assertEquals("", text(check.findViewById(R.id.tv_result)));
    }

    private void pickDate(PoliceActivity police) {
        click(police.findViewById(R.id.et_time));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 4 shows as the fifth month in the
        // yyyy-MM-dd text the field receives.
        dialog.updateDate(2024, 4, 3);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void pickItem(PoliceActivity police, int field, int item) {
        // Clicking the field opens its choice dialog. The item is picked by position, and the idle
        // runs the callback that writes the choice into the field.
        click(police.findViewById(field));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fill(PoliceActivity police, int field, String text) {
        ((EditText) police.findViewById(field)).setText(text);
    }

    @Test
    public void fullPoliceReportIsStoredAndTheScreenCloses() {
        // Signing in stores the device id that the report carries.
        signIn("token-xiaoming");
        PoliceActivity police = open(PoliceActivity.class, new Intent(app, PoliceActivity.class));
        assertEquals("网安报警须知", text(police.findViewById(R.id.tv_title)));
        // The screen opens on the notice page; next switches the ViewSwitcher to the form and
        // changes the title.
        click(police.findViewById(R.id.btn_next));
        assertEquals("填写报警相关内容", text(police.findViewById(R.id.tv_title)));
        fill(police, R.id.et_site_name, "假冒银行");
        fill(police, R.id.et_url, "http://bank.fake.example");
        pickDate(police);
        assertEquals("2024-05-03", text(police.findViewById(R.id.et_time)));
        pickItem(police, R.id.et_alert_type, 1);
        assertEquals("网上有害信息", text(police.findViewById(R.id.et_alert_type)));
        pickItem(police, R.id.et_alert_nature, 3);
        assertEquals("诈骗", text(police.findViewById(R.id.et_alert_nature)));
        fill(police, R.id.et_des, "骗取银行卡密码");
        fill(police, R.id.et_contact, "13800138000");
        click(police.findViewById(R.id.btn_submit));
        awaitToast("举报成功");
        assertTrue(police.isFinishing());
        // The backend log holds the report with the device id from signIn and every field as
        // entered, including the date in its formatted text.
        assertTrue(backend.log().contains("police report 1: {deviceId=device-xiaoming, siteName=假冒银行, url=http://bank.fake.example, ocurrTime=2024-05-03, alertType=网上有害信息, alertNature=诈骗, description=骗取银行卡密码, contact=13800138000}"));
    }

    @Test
    public void policeFormAsksForEachFieldInOrderAndAReportWithoutDeviceIsRefused() {
        // Not signed in, so no device id is stored and the server refuses the report in the end.
        PoliceActivity police = open(PoliceActivity.class, new Intent(app, PoliceActivity.class));
        click(police.findViewById(R.id.btn_next));
        View submit = police.findViewById(R.id.btn_submit);
        // Each submit stops at the first empty field, in form order, with that field's own toast.
        // Filling the fields one at a time therefore walks through every message.
        click(submit);
        assertEquals("请输入网站名称", ShadowToast.getTextOfLatestToast());
        fill(police, R.id.et_site_name, "假冒银行");
        click(submit);
        assertEquals("请输入网站地址", ShadowToast.getTextOfLatestToast());
        fill(police, R.id.et_url, "bank.fake.example");
        click(submit);
        assertEquals("请输入事发时间", ShadowToast.getTextOfLatestToast());
        pickDate(police);
        click(submit);
        assertEquals("请选择事件类型", ShadowToast.getTextOfLatestToast());
        pickItem(police, R.id.et_alert_type, 0);
        click(submit);
        assertEquals("请选择事件性质", ShadowToast.getTextOfLatestToast());
        pickItem(police, R.id.et_alert_nature, 0);
        click(submit);
        assertEquals("请输入事件描述", ShadowToast.getTextOfLatestToast());
        fill(police, R.id.et_des, "钓鱼网站");
        click(submit);
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        fill(police, R.id.et_contact, "13800138000");
        click(submit);
        // A refused report keeps the form open.
        awaitToast("举报失败");
        assertFalse(police.isFinishing());

        // Back on the form page returns to the notice page instead of leaving the screen.
        police.onBackPressed();
        assertEquals(0, ((ViewSwitcher) police.findViewById(R.id.vs_police)).getDisplayedChild());
        assertEquals("网安报警须知", text(police.findViewById(R.id.tv_title)));
    }

    @Test
    public void whiteListShowsTheSafeWifi() {
        WhiteListActivity whiteList = open(WhiteListActivity.class, new Intent(app, WhiteListActivity.class));
        RecyclerView list = whiteList.findViewById(R.id.rv_white_list);
        // The adapter is set when the reply arrives, and its two children are the two whitelist
        // entries.
        await(() -> list.getAdapter() != null && list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("SSID：173wifi-bayi", text(first.findViewById(R.id.tv_ssid)));
        assertEquals("WIFI名：八一广场免费WiFi", text(first.findViewById(R.id.tv_wifi_name)));
        assertEquals("八一广场官方热点", text(first.findViewById(R.id.tv_des)));
        assertEquals("SSID：173wifi-twg", text(list.getChildAt(1).findViewById(R.id.tv_ssid)));
    }

    @Test
    public void whiteListFailureShowsTheRetryPanelAndAnEmptyListTheNoDataPanel() throws Exception {
        // The backend is stopped before the screen opens, so the first load fails. The retry panel
        // replaces the list, and no toast is shown.
        String url = backendDown();
        WhiteListActivity whiteList = open(WhiteListActivity.class, new Intent(app, WhiteListActivity.class));
        View retry = whiteList.findViewById(R.id.rl_empty);
        await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, whiteList.findViewById(R.id.srl_white_list).getVisibility());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // A new backend at the same address lets the retry reach a server. The base class stops
        // this one after the test.
        backend = Backend.start(url);
        // The backend's whitelist for this device is empty.
        backend.on("AuthNetService.aspx", "GetWhiteList", request -> "{\"ItemCnt\":1,\"State\":\"Succ\",\"Items\":[{\"Category\":\"安全WiFi\",\"ItemCnt\":0,\"Items\":[]}]}");
        // Retry reloads the list. One category with no items counts as empty, so the no-data panel
        // shows and the retry panel hides.
        click(retry);
        View noData = whiteList.findViewById(R.id.rl_nodata);
        await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, retry.getVisibility());

        // A whitelist without any category is as empty.
        backend.on("AuthNetService.aspx", "GetWhiteList", request -> "{\"ItemCnt\":0,\"State\":\"Succ\",\"Items\":[]}");
        // A fresh screen with no categories at all shows the same no-data panel.
        WhiteListActivity none = open(WhiteListActivity.class, new Intent(app, WhiteListActivity.class));
        await(() -> none.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
    }
}
