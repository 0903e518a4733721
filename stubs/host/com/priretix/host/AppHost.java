// Stand-in for the device that runs the app: Robolectric hosts it, this class plays the device's part.
package com.priretix.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priretix.app.R;
import com.priretix.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in at the address of the app's setting, gives the device a location fix
 * and a connected WiFi network, launches the manifest's launcher activity and every activity the app
 * starts, running the main looper, and prints each screen reached with its visible texts until the
 * app waits for the user. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /** Seconds without a new screen after which the app is taken to wait for the user. */
    private static final int QUIET_SECONDS = 10;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.start(app.getString(R.string.server_url) + app.getString(R.string.server_auth));
        try {
            playDevice(app);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<? extends Activity> screen = launch(launch);
            int quiet = 0;
            while (quiet < QUIET_SECONDS) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    if (screen.get().isFinishing()) {
                        screen.pause().stop().destroy();
                    } else {
                        screen.pause().stop();
                    }
                    screen = launch(next);
                    quiet = 0;
                } else if (screen.get().isFinishing()) {
                    System.out.println("The app closed.");
                    return;
                } else {
                    quiet++;
                }
            }
            System.out.println("The app waits for the user on " + screen.get().getClass().getSimpleName() + ".");
            print(screen.get());
        } finally {
            backend.stop();
        }
    }

    /** The device's part: a last known location fix, WiFi on and connected to a network. */
    private static void playDevice(Application app) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.679);
        fix.setLongitude(115.895);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("173wifi");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getSimpleName());
        print(controller.get());
        return controller;
    }

    /** Prints the visible texts of the activity and of a dialog it shows. */
    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("  texts: " + texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("  dialog: " + dialogTexts);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
