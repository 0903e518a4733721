// Stand-in for the AMap location SDK: reports the platform LocationManager's last known fix once per start.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /**
     * Providers asked for a last known fix, best first.
     */
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();

    /**
     * Posted by startLocation so the caller finishes its own setup before the listener runs.
     */
    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener listener = mListener;
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option != null ? option : new AMapLocationClientOption();
    }

    /**
     * Delivers one result on the main thread; a second call before delivery still gives one result.
     */
    public void startLocation() {
        mHandler.removeCallbacks(mDeliver);
        mHandler.post(mDeliver);
    }

    /**
     * Drops a pending result; the listener is not called after this.
     */
    public void onDestroy() {
        mHandler.removeCallbacks(mDeliver);
        mListener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean denied = false;
        if (manager != null) {
            for (String provider : PROVIDERS) {
                Location fix;
                try {
                    // Only the cached last known fix is read, while the real SDK actively requests
                    // a fresh position over GPS and network. So on a device with no cached fix,
                    // this stub reports failure where AMap could still succeed.
                    fix = manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    denied = true;
                    continue;
                } catch (IllegalArgumentException e) {
                    // The device has no such provider.
                    continue;
                }
                if (fix != null && (mOption.isMockEnable() || !fix.isFromMockProvider())) {
                    AMapLocation result = new AMapLocation(fix.getProvider());
                    result.set(fix);
                    result.setError(0, "success");
                    return result;
                }
            }
        }
        AMapLocation failed = new AMapLocation(LocationManager.PASSIVE_PROVIDER);
        if (denied) {
            failed.setError(12, "缺少定位权限");
        } else {
            failed.setError(4, "定位失败,网络连接失败");
        }
        return failed;
    }
}
