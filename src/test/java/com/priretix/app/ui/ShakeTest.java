/*
 * Tests the shake tab of MainActivity against the backend's ShakeService activity "3". The tests
 * set and read its coupon probabilities, per-day limit, state and recorded count directly. A
 * Robolectric accelerometer is added before each test so the tab has a sensor to listen to.
 * shake() sends one reading and idles the main looper. Outcomes are read from the latest dialog's
 * lv_shake list, the count label, toasts, user 1's ticket list on the backend, and backend log
 * lines ending in GetShake. Detail flows go through TicketDetailActivity, whose result is fed back
 * into MainActivity to update the dialog row.
 */
package com.priretix.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priretix.app.BaseAppTest;
import com.priretix.app.R;
import com.priretix.app.presenter.ShakePresenter;
import com.priretix.app.ui.activity.MainActivity;
import com.priretix.app.ui.activity.TicketDetailActivity;
import com.priretix.app.ui.activity.WebActivity;
import com.priretix.app.ui.fragment.ShakeFragment;
import com.priretix.backend.ShakeService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shake for coupons on the fourth tab, claim a drawn coupon, a coupon's detail.
 */
public class ShakeTest extends BaseAppTest {
    private SensorManager mSensors;
    private Sensor mAccelerometer;
    private MainActivity mMain;
    /**
     * Found by scanning the fragment manager after the fourth tab is clicked; it stays null if no
     * ShakeFragment is attached, and view() would then throw.
     */
    private ShakeFragment mTab;

    @Before
    public void addAccelerometer() {
        mSensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(mSensors).addSensor(mAccelerometer);
    }

    private ShakeService.Activity activity() {
        // The activity is looked up on every call; the tests change its fields, and the counts
        // asserted later show that the backend answers from them.
        return ShakeService.of(backend).activity("3");
    }

    /** Sets the draw probability of the pool's coupons 301, 302 and 303 (out of stock). */
    private void probabilities(String... values) {
        // Value i goes to coupon i; with fewer values the remaining coupons keep their
        // probability, so "1", "0" sets only 301 and 302.
        for (int i = 0; i < values.length; i++) {
            activity().coupons.get(i).Probability = values[i];
        }
    }

    /** Opens MainActivity's fourth tab for the user with this token. */
    private void openShakeTab(String token) {
        signIn(token);
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(mMain.findViewById(R.id.rbMain4));
        // If more than one ShakeFragment is attached, the last one found is kept.
        for (Fragment fragment : mMain.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShakeFragment) {
                mTab = (ShakeFragment) fragment;
            }
        }
    }

    private View view(int id) {
        return mTab.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void shakeTabWithCount(String count) {
        openShakeTab("token-xiaoming");
        // The count label only shows the expected number after the first info request has
        // answered, so waiting on it waits for that request.
        await(() -> text(R.id.tv_shake_count).equals(count));
    }

    private void shake() {
        shadowOf(mSensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(mAccelerometer).setValues(new float[]{2f, 22f, 9.8f}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog listing the coupons of the last shake, once its answer has arrived. */
    private ListView prizes(int count) {
        // Waits for the dialog to show and for its list to lay out count rows; getChildCount
        // counts only laid-out children.
        await(() -> prizeList() != null && prizeList().getChildCount() == count);
        return prizeList();
    }

    private static ListView prizeList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog or the latest one is dismissed, which lets a test
        // assert that no result dialog appeared.
        return dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.lv_shake) : null;
    }

    private static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static View claimButton(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.ib_shake_ticket_state);
    }

    private boolean shook() {
        // A log line ending in " GetShake" means a shake request reached the backend.
        return backend.log().stream().anyMatch(line -> line.endsWith(" GetShake"));
    }

    private List<Map<String, Object>> coupons() {
        // User 1's coupon maps on the backend; a successful claim appends one here.
        return backend.users.byId(1).tickets;
    }

    @Test
    public void shakeDrawsCouponsWithSoundAndCountsDown() throws Exception {
        // 301 and 303 have probability 1, but 303 is out of stock, so exactly one coupon is drawn.
        probabilities("1", "0", "1");
        shakeTabWithCount("3");
        assertEquals("摇一摇", text(R.id.tv_title));
        shake();
        ListView list = prizes(1);
        assertEquals("1张优惠券", ((TextView) ((View) list.getParent().getParent()).findViewById(R.id.tv_ticket_count)).getText().toString());
        assertEquals("奖券名称：咖啡买一送一", rowText(list, 0, R.id.tv_shake_ticket_name));
        assertEquals("已领取人数：0", rowText(list, 0, R.id.tv_get_total));
        // One shake lowers the remaining count from 3 to 2.
        assertEquals("2", text(R.id.tv_shake_count));
        // Reflection reaches the presenter's SoundPool to check that shake2 was played.
        Field presenter = ShakeFragment.class.getDeclaredField("mPresenter");
        Field pool = ShakePresenter.class.getDeclaredField("mSoundPool");
        presenter.setAccessible(true);
        pool.setAccessible(true);
        SoundPool sounds = (SoundPool) pool.get(presenter.get(mTab));
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.shake2));
        // The backend must end up with exactly one recorded shake.
        await(() -> activity().recorded == 1);

        // Refresh asks again: of a per-day limit raised to 5, one shake is used.
        activity().perLimit = 5;
        // With the limit raised to 5 and one shake recorded, refresh shows 5 - 1 = 4.
        click(view(R.id.ib_refresh));
        await(() -> text(R.id.tv_shake_count).equals("4"));
    }

    @Test
    public void claimedCouponJoinsTheUnusedOnesAndCannotBeClaimedAgain() {
        probabilities("1", "0");
        // The size is taken before the claim, so the new coupon sits at index before.
        int before = coupons().size();
        shakeTabWithCount("3");
        shake();
        ListView list = prizes(1);
        assertTrue(claimButton(list, 0).isEnabled());
        click(claimButton(list, 0));
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Idling runs the row update posted after the toast, so the button state below is final.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(claimButton(list, 0).isEnabled());
        assertEquals(before + 1, coupons().size());
        Map<String, Object> coupon = coupons().get(before);
        assertEquals("咖啡买一送一", coupon.get("Title"));
        assertEquals("到店出示券码，任意咖啡买一送一。", coupon.get("Description"));
        assertEquals(301, coupon.get("CouponID"));
        assertEquals(0, coupon.get("State"));
        // Only the SN code's length of 12 is checked, not its value.
        assertEquals(12, ((String) coupon.get("SNCode")).length());

        // The same coupon of the same shake, claimed again from its detail screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        TicketDetailActivity detail = next(TicketDetailActivity.class);
        await(() -> text(detail, R.id.tv_ticket_name).length() > 0);
        click(detail.findViewById(R.id.btn_ticket));
        // The repeat claim is refused with a toast, the detail button stays enabled and no coupon
        // is added.
        await(() -> "该优惠券已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.findViewById(R.id.btn_ticket).isEnabled());
        assertEquals(before + 1, coupons().size());
    }

    @Test
    public void couponDetailShowsTheCouponAndALinkedOneOpensItsPage() {
        probabilities("1", "1", "1");
        shakeTabWithCount("3");
        shake();
        // 301 and 302 are both drawn; 303 has no stock.
        ListView list = prizes(2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // peek leaves the intent queued, so next() can still open the detail screen.
        Intent started = shadowOf(app).peekNextStartedActivity();
        assertEquals(301, started.getIntExtra("TICKET_ID", 0));
        TicketDetailActivity detail = next(TicketDetailActivity.class);
        await(() -> text(detail, R.id.tv_ticket_name).length() > 0);
        assertEquals("奖券名称：咖啡买一送一", text(detail, R.id.tv_ticket_name));
        // Zero claimed so far out of ten coupons in stock.
        assertEquals("已领取的数量：0 奖品数量：10", text(detail, R.id.tv_ticket_count));
        assertEquals("商户名：八一广场咖啡馆", text(detail, R.id.tv_shop_name));

        // Row 1 (coupon 302) has a page link, so tapping it opens WebActivity instead of the
        // detail screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://www.app.example/coupon/302", started.getStringExtra("URL"));
    }

    @Test
    public void claimFromTheDetailReturnsTheIdAndMarksTheRow() {
        probabilities("1", "0");
        shakeTabWithCount("3");
        shake();
        ListView list = prizes(1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Kept so the detail's result can be delivered to MainActivity as the answer to this
        // request.
        Intent started = shadowOf(app).peekNextStartedActivity();
        TicketDetailActivity detail = next(TicketDetailActivity.class);
        await(() -> text(detail, R.id.tv_ticket_name).length() > 0);
        click(detail.findViewById(R.id.btn_ticket));
        await(() -> "奖券领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.findViewById(R.id.btn_ticket).isEnabled());
        // A claim from the detail sets RESULT_OK with the claimed coupon's id in TICKET_ID.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(301, shadowOf(detail).getResultIntent().getIntExtra("TICKET_ID", 0));
        assertEquals(301, coupons().get(coupons().size() - 1).get("CouponID"));

        // Delivering that result to MainActivity disables the claim button of row 0 in the dialog
        // that is still open.
        shadowOf(mMain).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(claimButton(list, 0).isEnabled());
    }

    @Test
    public void noShakesLeftSaysSoWithoutShaking() {
        // A limit of 0 gives a count of 0, so a shake shows the used-up toast and sends no
        // request.
        activity().perLimit = 0;
        shakeTabWithCount("0");
        shake();
        assertEquals("今日次数已使用完毕", ShadowToast.getTextOfLatestToast());
        // Idling one more second lets any delayed request run, so shook() being false means no
        // shake was sent at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shook());
        assertNull(prizeList());
    }

    @Test
    public void stoppedActivityShowsTheDisabledImageUntilARefreshFindsItRunning() {
        // State "0" keeps the tab disabled: the shake layout is hidden, the disabled image is
        // shown, and a shake sends nothing.
        activity().state = "0";
        openShakeTab("token-xiaoming");
        await(() -> view(R.id.iv_unenable).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.ll_shake).getVisibility());
        shake();
        assertFalse(shook());

        // With state "1", a refresh brings back the shake layout with a count of 3.
        activity().state = "1";
        click(view(R.id.ib_refresh));
        await(() -> view(R.id.ll_shake).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.iv_unenable).getVisibility());
        assertEquals("3", text(R.id.tv_shake_count));
    }

    @Test
    public void unknownUserOrNoNetworkShowsTheFailureAndTheDisabledImage() {
        // An unknown token gets the failure toast; a stopped backend later gives the network
        // toast; the disabled image stays in both cases.
        openShakeTab("token-nobody");
        await(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, view(R.id.iv_unenable).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_shake).getVisibility());

        backend.stop();
        click(view(R.id.ib_refresh));
        await(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, view(R.id.iv_unenable).getVisibility());
    }

    @Test
    public void detailWithoutAnIdOrOfAnUnknownCouponCloses() {
        // With no extras, the detail shows the parameter-error toast and finishes at once.
        TicketDetailActivity detail = Robolectric.buildActivity(TicketDetailActivity.class).setup().get();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());

        // 999 matches no coupon on the backend, so the detail shows the not-found toast and
        // finishes.
        Intent intent = new Intent(app, TicketDetailActivity.class).putExtra("TICKET_ID", 999).putExtra("ORDER_ID", "x");
        TicketDetailActivity unknown = Robolectric.buildActivity(TicketDetailActivity.class, intent).setup().get();
        await(() -> "优惠券不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(unknown.isFinishing());
    }
}
