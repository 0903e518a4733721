/*
 * Two calls to one backend page: a paged list of nearby places, and a set of ads. Each builds a
 * new map with the operation name under "method" and stores its int arguments as Integer values.
 * The map goes with the callback to doGetRequest, and the reply comes back only through the
 * HttpCallback.
 */
package com.priretix.app.model;

import android.content.Context;

import com.priretix.app.model.util.HttpCallback;

import java.util.HashMap;

/**
 * Each request goes to the LocationService.aspx page with GET; lon and lat are sent under the
 * "longitude" and "latitude" keys, as WIFIModel does.
 */
public class LocationModel extends BaseModel {
    public LocationModel(Context context) {
        super(context);
    }

    /**
     * 获取周边商户列表
     */
    public void getLocationInfo(int pageIndex, int pageSize, String token, String lon, String lat, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetLocationInfo");
        // The paging values are sent as given; nothing here checks their range or whether the
        // first page is 0 or 1.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("token", token);
        params.put("longitude", lon);
        params.put("latitude", lat);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "LocationService.aspx", params, callback);
    }

    /**
     * 获取广告
     */
    public void getLocationAD(String token, int count, int adId, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetLocationAD");
        params.put("token", token);
        // count and adId are both ints, so a call that swaps them still compiles.
        params.put("count", count);
        params.put("adId", adId);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "LocationService.aspx", params, callback);
    }
}
