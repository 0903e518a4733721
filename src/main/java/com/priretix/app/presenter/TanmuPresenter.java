/*
 * Runs a location-based tanmu screen: it logs in with the current coordinates, loads tanmu,
 * reports an image, uploads a space picture, sends a tanmu and takes a one-shot location fix. mLon
 * and mLat start from preferences, and getLocationInfo replaces them, as well as the stored
 * values, with the coordinates it gets from GPSUtil. For the server calls here, a state of 200
 * counts as success. mLocationClient holds the client for the current fix, and onDestroy releases
 * it, both between fixes and when the view goes away.
 */
package com.priretix.app.presenter;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.reflect.TypeToken;
import com.priretix.app.model.TanmuModel;
import com.priretix.app.model.entity.Result;
import com.priretix.app.model.entity.tanmu.Tanmu;
import com.priretix.app.model.entity.tanmu.TanmuLogin;
import com.priretix.app.model.util.HttpCallback;
import com.priretix.app.ui.view.ITanmuView;
import com.priretix.app.util.GPSUtil;
import com.priretix.app.util.Gps;
import com.priretix.app.util.JsonUtil;
import com.priretix.app.util.SPUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class TanmuPresenter extends BasePresenter<ITanmuView> {

    TanmuModel mModel;
    SPUtil mSpUtil;
    /**
     * Read from preferences once, when the presenter is built.
     */
    String mToken;
    /**
     * Longitude and latitude are read from preferences at construction; a new fix from
     * getLocationInfo replaces them before the view logs in again.
     */
    String mLon;
    String mLat;

    public TanmuPresenter(Context context, ITanmuView view) {
        super(context, view);
        mModel = new TanmuModel(context);
        mSpUtil = SPUtil.getInstance(context);
        mToken = mSpUtil.getString("USER_TOKEN");
        mLon = mSpUtil.getString("LONGITUDE");
        mLat = mSpUtil.getString("LATITUDE");
    }

    public void loginTanmu() {
        // The dialog text is given by the caller here, unlike in the other presenters' plain
        // showDialog calls.
        mView.showDialog("正在搜索周围约么场景");
        // Sends whatever mLon and mLat hold, so coordinates from a fix only take part if
        // getLocationInfo succeeded first.
        mModel.loginTanmu(mToken, mLon, mLat, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.loginTanmuFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                Result<TanmuLogin> result = JsonUtil.getInstance().getTanmuLogin(bodyStr);
                // A state of 200 is success; the whole Result goes to the view, and the TanmuLogin
                // inside it is the argument getTanmu takes.
                if (result.getState() == 200) {
                    mView.loginTanmuSucceed(result);
                } else {
                    mView.loginTanmuFailed(result.getMessage());
                }
            }
        });
    }

    public void getTanmu(TanmuLogin login) {
        // No dialog is shown for this request, and a failed parse of the state falls back to a
        // fixed failure message.
        mModel.getTanmu(mToken, login, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getTanmuFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                Tanmu tanmu = JsonUtil.getInstance().getGson().fromJson(bodyStr, Tanmu.class);
                if (tanmu.getState() == 200) {
                    mView.getTanmuSucceed(tanmu);
                } else {
                    mView.getTanmuFailed("获取失败");
                }
            }
        });
    }

    public void suspiciousImage(String bgId, String reported, int gid, int kind) {
        mView.showDialog();
        mModel.suspiciousImage(mToken, bgId, reported, gid, kind, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.suspiciousImageFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                // The TypeToken keeps the String type argument of Result for Gson; only state and
                // message are read.
                Result<String> suspRes = JsonUtil.getInstance().getGson().fromJson(bodyStr,
                        new TypeToken<Result<String>>() {
                        }.getType());
                if (suspRes.getState() == 200) {
                    mView.suspiciousImageSucceed();
                } else {
                    mView.suspiciousImageFailed(suspRes.getMessage());
                }
            }
        });
    }

    /**
     * The picture travels as the base64 string the caller supplies, together with the gid.
     */
    public void uploadSpacePic(int gid, String base64) {
        mView.showDialog();
        mModel.uploadSpacePic(mToken, gid, base64, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.uploadSpaceFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                Result<String> uploadRes = JsonUtil.getInstance().getGson().fromJson(bodyStr,
                        new TypeToken<Result<String>>() {
                        }.getType());
                if (uploadRes.getState() == 200) {
                    mView.uploadSpaceSucceed();
                } else {
                    mView.uploadSpaceFailed(uploadRes.getMessage());
                }
            }
        });
    }

    /**
     * Sent without a dialog, and a rejection shows the server's message.
     */
    public void sendTanmu(int gid, String content) {
        mModel.sendTanmu(mToken, gid, content, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.sendTanmuFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                Result<String> sendRes = JsonUtil.getInstance().getGson().fromJson(bodyStr,
                        new TypeToken<Result<String>>() {
                        }.getType());
                if (sendRes.getState() == 200) {
                    mView.sendTanmuSucceed();
                } else {
                    mView.sendTanmuFailed(sendRes.getMessage());
                }
            }
        });
    }

    public String getUserHead() {
        // USER_HEAD is the head image that RegistPresenter.verifySMSCode saves.
        return mSpUtil.getString("USER_HEAD");
    }

    /**
     * Replaced by a new client on every getLocationInfo call, once the old one is released.
     */
    AMapLocationClient mLocationClient = null;

    public void getLocationInfo() {
        mView.showDialog("正在定位");
        // Releases any client from an earlier call before a new one is built, so an older request
        // cannot keep running alongside it.
        onDestroy();

        //声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // The dialog is dismissed before the null check, so it closes for every callback;
                // a null location then tells the view nothing further.
                mView.dismissDialog();
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {

                        // The fix goes through GPSUtil.gcj02_To_Wgs84 with latitude first, and the
                        // Gps it returns, not the raw fix, is what the fields, the view and the
                        // preferences all get.
                        Gps gps = GPSUtil.gcj02_To_Wgs84(amapLocation.getLatitude(), amapLocation.getLongitude());

                        // The fields are set before the view is told, so a loginTanmu started from
                        // getLocationInfoSucceed already sends the new coordinates.
                        mLat = String.valueOf(gps.getWgLat());
                        mLon = String.valueOf(gps.getWgLon());
                        mView.getLocationInfoSucceed(gps.getWgLat(), gps.getWgLon());

                        // Saved so that a presenter built later reads these coordinates in its
                        // constructor.
                        mSpUtil.edit()
                                .putValue("LATITUDE", String.valueOf(gps.getWgLat()))
                                .putValue("LONGITUDE", String.valueOf(gps.getWgLon()))
                                .apply();

                    } else {
                        // Any non-zero error code is shown together with AMap's error text.
                        mView.getLocationInfoFailed("定位失败, 错误码:" + amapLocation.getErrorCode()
                                + ", 错误信息:" + amapLocation.getErrorInfo());
                    }
                }
            }
        };

        mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // High-accuracy mode, a once-only fix, an active Wi-Fi scan and mock locations turned off;
        // after one result the client stops locating.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Releases the location client; the view calls this when it is torn down.
     */
    public void onDestroy() {
        // No client exists before the first getLocationInfo, hence the null check; the field keeps
        // the released client afterwards.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
}
