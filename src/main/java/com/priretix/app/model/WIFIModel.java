/*
 * Issues GET requests to "AjaxServiceForIOS.aspx" for four purposes: a device-owner check by
 * access point address, a router lookup by coordinates, and two identity checks. Each of these
 * builds a fresh map keyed by "method" plus its arguments and gets its answer only through the
 * callback. requestUrl sends a separate bare GET to any given URL.
 */
package com.priretix.app.model;

import android.content.Context;

import com.priretix.app.model.util.HttpCallback;

import java.util.HashMap;

public class WIFIModel extends BaseModel {
    public WIFIModel(Context context) {
        super(context);
    }

    public void verifyBSSID(String bssid,HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method","CheckDeviceOwer");
        // The BSSID is sent under the key "mac".
        params.put("mac",bssid);
        mOkHttpUtil.doGetRequest(mUrl+mAuth,"AjaxServiceForIOS.aspx",params,callback);
    }

    public void getWifi(String lon,String lat,HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method","GetApWifiRouter");
        // The coordinates are passed as strings, without parsing or range checks.
        params.put("longitude",lon);
        params.put("latitude",lat);
        mOkHttpUtil.doGetRequest(mUrl+mAuth,"AjaxServiceForIOS.aspx",params,callback);
    }

    public void intranetVerify(String uniqueId,String bssid,HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method","VerifyUserIdentity");
        params.put("uniqueId",uniqueId);
        // Unlike extranetVerify, this check also sends the BSSID, under "mac".
        params.put("mac",bssid);
        mOkHttpUtil.doGetRequest(mUrl+mAuth,"AjaxServiceForIOS.aspx",params,callback);
    }

    public void extranetVerify(String uniqueId,HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method","ExtrAuth");
        params.put("uniqueId",uniqueId);
        mOkHttpUtil.doGetRequest(mUrl+mAuth,"AjaxServiceForIOS.aspx",params,callback);
    }

    public void requestUrl(String url) {
        // The whole URL is passed as the base with an empty path. No parameters and no callback
        // are given, so the caller has no way to see the response.
        mOkHttpUtil.doGetRequest(url,"",null,null);
    }

}
