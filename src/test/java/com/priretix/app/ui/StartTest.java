/*
 * Robolectric tests that drive the launch flow and then the main screen. LoadingActivity gets a
 * location, stores it and a device id in the "priretix" preferences, and opens ADActivity after a
 * delay. ADActivity saves the splash ad's image path and counts down to GuideActivity on the first
 * run, or to WIFIActivity once VERSIONCODE is stored. The tests share the app's preferences and
 * the BaseAppTest backend. Timers only fire when a test advances the paused main looper with idle
 * or idleFor, so each step's timing is set by those calls.
 */
package com.priretix.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.priretix.app.BaseAppTest;
import com.priretix.app.R;
import com.priretix.app.ui.activity.ADActivity;
import com.priretix.app.ui.activity.GuideActivity;
import com.priretix.app.ui.activity.LoadingActivity;
import com.priretix.app.ui.activity.MainActivity;
import com.priretix.app.ui.fragment.LocationFragment;
import com.priretix.app.ui.fragment.MineFragment;
import com.priretix.app.ui.fragment.ShakeFragment;
import com.priretix.app.ui.fragment.TanmuFragment;
import com.priretix.app.ui.fragment.TaskFragment;
import com.priretix.app.ui.activity.WIFIActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash with its location fix, the splash ad and the first-run guide; and the main
 * screen's tabs.
 */
public class StartTest extends BaseAppTest {

    /**
     * Uses the same file name and mode 0 (private) as the app, so the assertions read what the
     * activities wrote.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("priretix", 0);
    }

    @Test
    public void splashSavesTheFixAndDeviceThenOpensTheAd() {
        setLocation(28.679, 115.895);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // idle runs the queued main-thread work without moving the clock, so the location callback
        // runs but the delayed start of the ad screen does not.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().getString("DEVICEID", "").isEmpty());
        // GCJ-02 to WGS-84 moves a point in China by a few hundred metres.
        double latitude = Double.parseDouble(prefs().getString("LATITUDE", ""));
        // The stored latitude must differ from the one set, so a conversion ran, yet stay within
        // 0.01 degrees of it; a raw or swapped coordinate fails either half.
        assertTrue(latitude != 28.679 && Math.abs(latitude - 28.679) < 0.01);
        // peek leaves the queue as it is; null shows that the next screen waits on a timer, not on
        // the saved location.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        // One second of looper time is enough to fire that delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(ADActivity.class);
    }

    @Test
    public void splashWithoutAFixShowsTheErrorDialog() {
        // No setLocation call here, so the location request fails and the error dialog is shown.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is the support v7 AlertDialog; getButton on this type gives its positive
        // button.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("定位失败,网络连接失败", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button closes this splash and starts a new LoadingActivity, so the user can
        // try again.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(loading.isFinishing());
        next(LoadingActivity.class);
    }

    @Test
    public void splashAdIsSavedAndTheCountdownOpensTheGuideOnlyOnce() {
        ActivityController<ADActivity> controller = Robolectric.buildActivity(ADActivity.class).setup();
        ADActivity ad = controller.get();
        // The ad request is answered off the main thread, so the test polls until the path is
        // stored.
        await(() -> prefs().contains("AD_PATH"));
        assertEquals("http://img.example//Upfiles/old/source/ad/splash.jpg", prefs().getString("AD_PATH", ""));
        click(ad.findViewById(R.id.iv_ad));
        // Tapping the ad opens a page whose link travels in the URL extra.
        assertEquals("http://www.app.example/splash", shadowOf(app).getNextStartedActivity().getStringExtra("URL"));
        // The ad's page covers the splash, whose countdown waits until the user comes back.
        controller.pause().stop();
        // Six seconds while stopped would be past the countdown, so nothing started shows that the
        // countdown is held while the splash is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(app).getNextStartedActivity());
        controller.restart().resume();
        // Once the splash resumes, another six seconds finish the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        next(GuideActivity.class);
        // VERSIONCODE 1 marks the guide as seen, so the next splash goes elsewhere.
        assertEquals(1, prefs().getInt("VERSIONCODE", 0));

        ADActivity again = Robolectric.buildActivity(ADActivity.class).setup().get();
        // Tapping the countdown skips the wait, and with the version stored it leads to
        // WIFIActivity rather than the guide.
        click(again.findViewById(R.id.tv_countdown));
        next(WIFIActivity.class);

        // Back during the countdown closes the splash, and nothing opens after it.
        Robolectric.buildActivity(ADActivity.class).setup().pause().stop().destroy();
        // The destroyed splash's countdown must not start anything once its time runs out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void splashAdFailureIsSilentAndTheCountdownStillGoesOn() {
        // With the backend stopped, the ad request fails.
        backend.stop();
        Robolectric.buildActivity(ADActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // A failed request writes no AD_PATH key at all, so an earlier path is not overwritten
        // with an empty one.
        assertFalse(prefs().contains("AD_PATH"));
        next(GuideActivity.class);
    }

    @Test
    public void guideShowsItsButtonOnlyOnTheLastPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View next = guide.findViewById(R.id.btn_next);
        // Four pages, so index 3 is the last.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, next.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, next.getVisibility());
        // Visibility follows the current page in both directions, not only on reaching the end.
        pager.setCurrentItem(2);
        assertEquals(View.GONE, next.getVisibility());
        pager.setCurrentItem(3);
        click(next);
        next(WIFIActivity.class);
        // The guide closes itself after opening the next screen, so Back does not return to it.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void mainScreenShowsTheLocationTabFirstAndEachButtonItsOwnTab() {
        signIn("token-xiaoming");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shownTab(main) instanceof LocationFragment);
        // The order starts with the second button, so every click changes the shown tab; the last
        // click returns to the first tab, showing that a hidden tab can be shown again.
        int[] buttons = {R.id.rbMain2, R.id.rbMain3, R.id.rbMain4, R.id.rbMain5, R.id.rbMain1};
        Class<?>[] tabs = {TaskFragment.class, TanmuFragment.class, ShakeFragment.class, MineFragment.class, LocationFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main.findViewById(buttons[i]));
            assertTrue(tabs[i].isInstance(shownTab(main)));
        }
    }

    /** The one fragment shown in the main screen's container. */
    private Fragment shownTab(MainActivity main) {
        // If any second fragment is visible, the assertion inside the loop fails, so each call
        // also checks that only one tab shows; it returns null if none is visible.
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }
}
