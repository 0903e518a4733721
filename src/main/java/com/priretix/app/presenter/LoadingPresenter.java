/*
 * Prepares start-up data: a device id from WifiUtil, stored under DEVICEID, and a single location
 * fix from the AMap client. getLocationInfo builds the listener and the client options, then
 * starts locating. The listener passes converted coordinates to the view and saves them to
 * preferences, or turns the error code into a message. onDestroy releases the client that
 * getLocationInfo created.
 */
package com.priretix.app.presenter;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.priretix.app.ui.view.ILoadingView;
import com.priretix.app.util.GPSUtil;
import com.priretix.app.util.Gps;
import com.priretix.app.util.SPUtil;
import com.priretix.app.util.WifiUtil;

public class LoadingPresenter extends BasePresenter<ILoadingView> {

    AMapLocationClient mLocationClient = null;
    WifiUtil mWifiUtil;
    SPUtil mSpUtil;

    public LoadingPresenter(Context context, ILoadingView view) {
        super(context, view);
        mWifiUtil = new WifiUtil(mContext);
        mSpUtil = SPUtil.getInstance(mContext);
    }

    /**
     * 保存设备id
     */
    public void saveDeviceId() {
        // AuthNetPresenter.police later reads this DEVICEID value for its reports.
        mSpUtil.edit().putValue("DEVICEID", getDeviceId()).apply();
    }

    /**
     * 获取位置信息
     */
    public void getLocationInfo() {
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null location is ignored, and the view then gets no call at all.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        // Coordinates go through GPSUtil first, and the converted values, not the
                        // raw ones, are both reported and stored as strings under LATITUDE and
                        // LONGITUDE. LocationPresenter reads those stored values.
                        Gps gps = GPSUtil.gcj02_To_Wgs84(amapLocation.getLatitude(), amapLocation.getLongitude());
                        mView.getLocationInfoSucceed(gps.getWgLat(), gps.getWgLon());
                        mSpUtil.edit().putValue("LATITUDE", String.valueOf(gps.getWgLat())).putValue("LONGITUDE", String.valueOf(gps.getWgLon())).apply();
                    } else {
                        // Codes 4, 9 and 12 get their own message and are reported with code 0;
                        // any other code is passed to the view and also named in the text.
                        switch (amapLocation.getErrorCode()) {
                            case 4:
                                mView.getLocationInfoFailed(0, "定位失败,网络连接失败");
                                break;
                            case 9:
                                mView.getLocationInfoFailed(0, "定位初始化时失败，请重新启动定位");
                                break;
                            case 12:
                                mView.getLocationInfoFailed(0, "缺少定位权限，请在设备的设置中开启app的定位权限。");
                                break;
                            default:
                                mView.getLocationInfoFailed(amapLocation.getErrorCode(), "定位失败，错误码:" + amapLocation.getErrorCode());
                                break;
                        }
                    }
                }
            }
        };
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = null;
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //可选，设置是否返回逆地理地址信息。默认是true
        mLocationOption.setNeedAddress(true);
        //可选，设置是否单次定位。默认是false
        mLocationOption.setOnceLocation(true);
        //可选，设置是否等待设备wifi刷新，默认为false
        //如果以主设备运行应用(可以在应用运行时看见)，为避免对定位结果的影响，建议设置为false
        //如果以从设备运行应用(可以在应用运行时看不见，也可以完全没界面)
        //并且不会对其他应用使用定位服务，建议设置为true，以提高wifi的实时扫描效果
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        // The client stays in mLocationClient after starting, and onDestroy releases it.
        mLocationClient.startLocation();
    }

    public void onDestroy() {
        // If getLocationInfo never ran, the field is still null and nothing is released.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    public String getDeviceId() {
        return mWifiUtil.getDeviceId();
    }
}
