/*
 * Presenter behind the Wi-Fi screen. It sends HTTP requests through WIFIModel, parses each reply
 * with Gson through JsonUtil, and reports success or failure to IWIFIView. Network calls show a
 * dialog first, and every HTTP callback dismisses it before reporting. Coordinates, device id and
 * user data are kept in SPUtil preferences, while stored Wi-Fi entries live in the DBHelper
 * database. getWifi sends whatever mLatitude and mLongitude hold, so a getLocationInfo fix must
 * arrive first for it to use fresh coordinates; onDestroy releases the location client.
 */
package com.priretix.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.reflect.TypeToken;
import com.priretix.app.data.DBHelper;
import com.priretix.app.model.WIFIModel;
import com.priretix.app.model.entity.Result;
import com.priretix.app.model.entity.VerifyUser;
import com.priretix.app.model.entity.wifi.Wifi;
import com.priretix.app.model.entity.wifi.WifiResult;
import com.priretix.app.model.util.HttpCallback;
import com.priretix.app.ui.view.IWIFIView;
import com.priretix.app.util.GPSUtil;
import com.priretix.app.util.Gps;
import com.priretix.app.util.JsonUtil;
import com.priretix.app.util.SPUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class WIFIPresenter extends BasePresenter<IWIFIView> {
    final SPUtil mSpUtil;
    final DBHelper mDbHelper;
    final WIFIModel mModel;
    /**
     * Replaced on each getLocationInfo call and null until the first one, which is why onDestroy
     * checks it.
     */
    AMapLocationClient mLocationClient = null;

    /**
     * Both coordinates are kept as strings and passed unchanged to getWifi; a successful fix
     * overwrites them with WGS-84 values.
     */
    String mLatitude;//纬度
    String mLongitude;//经度
    /**
     * Read only in the constructor, so a device id changed in preferences later is not seen by
     * this instance; both verify calls send it.
     */
    String mDeviceId;

    public WIFIPresenter(Context context, IWIFIView view) {
        super(context, view);
        mModel = new WIFIModel(context);
        mSpUtil = SPUtil.getInstance(mContext);
        mDbHelper = new DBHelper(mContext);
        // Coordinates and device id are read here. A new fix from getLocationInfo replaces the
        // coordinates, so getWifi sends the latest ones.
        mLatitude = mSpUtil.getString("LATITUDE");
        mLongitude = mSpUtil.getString("LONGITUDE");
        mDeviceId = mSpUtil.getString("DEVICEID");
    }

    /**
     * The parsed Result goes to the view without any state check, so the view must judge it; only
     * a transport failure reaches verifyBSSIDFailed.
     */
    public void verifyBSSID(String bssid) {
        mView.showDialog("正在验证当前WIFI");
        mModel.verifyBSSID(bssid, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.verifyBSSIDFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();

                //使用工具gson
                TypeToken<Result<ArrayList<Wifi>>> token = new TypeToken<Result<ArrayList<Wifi>>>() {
                };
                Result<List<Wifi>> result = JsonUtil.getInstance().getGson().fromJson(bodyStr, token.getType());
                mView.verifyBSSIDSucceed(result);
            }
        });
    }

    /**
     * Note the argument order: longitude before latitude. State 1 is success and hands the wifi
     * items to the view; any other state sends the server's info text to getWifiFailed.
     */
    public void getWifi() {
        mView.showDialog();
        mModel.getWifi(mLongitude, mLatitude, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.getWifiFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                //使用了自己封装的JsonUtil
                WifiResult result = JsonUtil.getInstance().getByClass(bodyStr, WifiResult.class);
                if (result.getState() == 1) {
                    mView.getWifiSucceed(result.getWifi_items());
                } else {
                    mView.getWifiFailed(result.getInfo());
                }
            }
        });
    }

    /**
     * The view always gets the parsed VerifyUser, with or without a token, so it has to check the
     * token itself.
     */
    public void intranetVerify(String bssid) {
        mView.showDialog();
        mModel.intranetVerify(mDeviceId, bssid, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.intranetVerifyFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                //使用了自己封装的JsonUtil
                VerifyUser result = JsonUtil.getInstance().getByClass(bodyStr, VerifyUser.class);
                // Token, name and head image go in one edit batch, so the three keys are written
                // together; an answer without a token keeps the stored user.
                if (!TextUtils.isEmpty(result.getAccess_token())) {
                    mSpUtil.edit().putValue("USER_TOKEN", result.getAccess_token())
                            .putValue("USER_NAME", result.getAccount_name())
                            .putValue("USER_HEAD", result.getHead_image()).apply();
                }
                mView.intranetVerifySucceed(result);
            }
        });
    }

    /**
     * Same flow as intranetVerify, but only the device id is sent and a transport failure asks the
     * user to connect to a working network.
     */
    public void extranetVerify() {
        mView.showDialog();
        mModel.extranetVerify(mDeviceId, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.extranetVerifyFailed("认证失败，请连接有效的网络");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                //使用了自己封装的JsonUtil
                VerifyUser result = JsonUtil.getInstance().getByClass(bodyStr, VerifyUser.class);
                if (!TextUtils.isEmpty(result.getAccess_token())) {
                    mSpUtil.edit().putValue("USER_TOKEN", result.getAccess_token())
                            .putValue("USER_NAME", result.getAccount_name())
                            .putValue("USER_HEAD", result.getHead_image()).apply();
                }
                mView.extranetVerifySucceed(result);
            }
        });
    }

    /**
     * 获取定位信息
     */
    public void getLocationInfo() {
        // The listener dismisses this dialog on every callback; a null location then produces
        // neither a success nor a failure call on the view.
        mView.showDialog("正在定位");
        //声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                mView.dismissDialog();
                if (amapLocation != null) {
                    // Error code 0 means a valid fix; any other code is shown together with the
                    // SDK's error text.
                    if (amapLocation.getErrorCode() == 0) {
                        //解析定位结果
                        Gps gps = GPSUtil.gcj02_To_Wgs84(amapLocation.getLatitude(), amapLocation.getLongitude());
                        mLatitude = String.valueOf(gps.getWgLat());
                        mLongitude = String.valueOf(gps.getWgLon());
                        mView.getLocationInfoSucceed(gps.getWgLat(), gps.getWgLon());
                        // Persisting the fix lets a new presenter's constructor start from it.
                        mSpUtil.edit().putValue("LATITUDE", String.valueOf(gps.getWgLat()))
                                .putValue("LONGITUDE", String.valueOf(gps.getWgLon()))
                                .apply();
                    } else {
                        mView.getLocationInfoFailed("定位失败, "
                                + "错误码:" + amapLocation.getErrorCode()
                                + ", 错误信息:" + amapLocation.getErrorInfo());
                    }
                }
            }
        };

        // The client of an earlier call is released first.
        onDestroy();
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // A single fix is requested, so the listener normally runs once per getLocationInfo call.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * getLocationInfo also calls this before it creates a new client.
     */
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * No callback is passed, so nothing about this request reaches the view.
     */
    public void requestUrl(String url) {
        mModel.requestUrl(url);
    }

    /**
     * Only one BSSID is kept; each call overwrites the previous one.
     */
    public void saveBssid(String bssid) {
        mSpUtil.edit().putValue("BSSID", bssid).apply();
    }

    /**
     * Answered from the local database alone, with no network call.
     */
    public boolean isSafeWifi(String bssid) {
        return mDbHelper.isExists(bssid);
    }

    /**
     * Copies seven fields of the Wifi into the database one by one; getSaveWifi reads the stored
     * rows back.
     */
    public void saveWifiInfo(Wifi wifiItem) {
        mDbHelper.insert(wifiItem.getSsid(), wifiItem.getApMac(), wifiItem.getRtMac(),
                wifiItem.getShop_name(), wifiItem.getLocation(),
                wifiItem.getLongitude(), wifiItem.getLatitude());
    }

    public List<Wifi> getSaveWifi() {
        return mDbHelper.selectAllWifi();
    }
}
