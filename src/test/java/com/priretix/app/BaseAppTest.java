/*
 * Gives every app test a fresh backend before each test and stops it after, plus helpers that
 * drive the app under Robolectric by idling the main looper by hand. The backend's replies arrive
 * on OkHttp threads, so tests call await or awaitAnswers to let them reach the main thread. click,
 * pull and row simulate user input, and next launches the activity the app asked for. setLocation
 * and signIn seed the location service and the shared preferences the app reads. The app and
 * backend fields are shared with subclasses and hold values only between startBackend and
 * stopBackend.
 */
package com.priretix.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import android.support.v7.widget.RecyclerView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.priretix.app.model.util.OkHttpUtil;
import com.priretix.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend stand-in at the address of the app's setting, and drives
 * the app as Android would: the main looper, the activities it starts, the device's location.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseAppTest {
    /**
     * Set from RuntimeEnvironment before each test. The same Application serves string resources
     * and shared preferences, and its shadow records the activities started.
     */
    protected Application app;
    /**
     * Replaced for each test. A subclass may stop it and assign a new one started at the same
     * address; stopBackend then stops whichever one is current.
     */
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The backend listens at the address the app is configured with, made by joining the two
        // string resources, so the app's requests reach it with no change to the app.
        backend = Backend.start(app.getString(R.string.server_url) + app.getString(R.string.server_auth));
    }

    @After
    public void stopBackend() {
        // ButterKnife's click debouncing re-enables itself from a posted Runnable.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** Runs the main looper until the condition holds: the backend answers on other threads. */
    protected void await(BooleanSupplier condition) {
        // Ten-second deadline. The condition is tested before the deadline is, so a condition that
        // holds after an idle still passes even if the time is up.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs the callbacks the backend's answers posted to the main thread, so
            // the condition sees their effect.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out");
            }
            try {
                // A short sleep lets the network threads make progress between polls; an interrupt
                // becomes a test failure.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every request sent has been answered, leaving the answers queued on the main thread. */
    protected void awaitAnswers() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls the dispatcher of the shared OkHttp client for calls in flight; calls made through
        // any other client are not counted. The main looper is not idled here, so the callbacks
        // stay queued until the test idles it.
        while (OkHttpUtil.getInstance().getClient().dispatcher().runningCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    protected void click(View view) {
        // performClick runs the listener synchronously; the idle afterwards runs whatever the
        // listener posted, such as dialogs or toasts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the layout does when the user pulls the list from the top or the bottom. */
    protected static void pull(SwipyRefreshLayout layout, SwipyRefreshLayoutDirection direction) {
        // Reads the layout's private listener field and calls it directly, skipping the touch
        // gesture. If no listener has been set, the field is null and this throws
        // NullPointerException.
        ReflectionHelpers.<SwipyRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh(direction);
    }

    /** The view of the list's row at position, once the list is laid out on a tall screen. */
    protected static View row(RecyclerView list, int position) {
        // An exact 1080 by 5000 pixel size gives the list room to bind many rows at once. A
        // position that is still not bound makes findViewHolderForAdapterPosition return null, and
        // the call on that result throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Launches the activity the app started last, as Android would; it must be of that class. */
    protected <T extends Activity> T next(Class<T> activityClass) {
        // Takes the recorded intent off the shadow's queue, so each started activity is returned
        // once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        // The activity is built with the same intent, so its extras are the ones the app sent, and
        // setup takes it through create, start and resume.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** The device's last known location fix. */
    protected void setLocation(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix carries the current time, as a fresh reading would.
        fix.setTime(System.currentTimeMillis());
        // Only the GPS provider's last known location is set.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Signs the device in as the seed's user with this token. */
    protected void signIn(String token) {
        // Writes the token, a fixed device id and fixed coordinates to the preferences file the
        // app reads. commit makes the values stored before any activity is built. The police
        // report test expects this device id in the backend log.
        app.getSharedPreferences("priretix", Context.MODE_PRIVATE).edit().putString("USER_TOKEN", token).putString("DEVICEID", "device-xiaoming").putString("LATITUDE", "28.679").putString("LONGITUDE", "115.895").commit();
    }
}
