/*
 * Four calls to one backend page. Each builds a new parameter map whose "method" entry names the
 * server operation, adds the call's arguments under fixed keys, and passes the map with the
 * callback to OkHttpUtil.doGetRequest. Nothing here waits for the reply; results reach only the
 * HttpCallback. getRecommendUrl sends nothing but the method name, and police is the only call
 * that sends a device id.
 */
package com.priretix.app.model;

import android.content.Context;

import com.priretix.app.model.util.HttpCallback;

import java.util.HashMap;

/**
 * Each request goes to the AuthNetService.aspx page with GET, built on the URL and auth parts held
 * by BaseModel.
 */
public class AuthNetModel extends BaseModel {
    public AuthNetModel(Context context) {
        super(context);
    }

    /**
     * 获取推荐网址
     */
    public void getRecommendUrl(HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetRecommendUrl");
        // No token is sent.
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "AuthNetService.aspx", params, callback);
    }

    /**
     * 网址验证
     */
    public void checkUrl(String url, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "CheckUrl");
        // The url is put into the map exactly as given; how it is encoded into the request is left
        // to doGetRequest.
        params.put("url", url);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "AuthNetService.aspx", params, callback);
    }

    /**
     * 网上举报
     */
    public void police(String deviceId, String siteName, String url, String ocurrTime, String alertType, String alertNature, String description, String contact, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "Police");
        params.put("deviceId", deviceId);
        params.put("siteName", siteName);
        params.put("url", url);
        // The key is spelled ocurrTime, and that exact spelling is what the server receives, so
        // renaming it changes the request.
        params.put("ocurrTime", ocurrTime);
        params.put("alertType", alertType);
        params.put("alertNature", alertNature);
        params.put("description", description);
        params.put("contact", contact);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "AuthNetService.aspx", params, callback);
    }

    /**
     * 获取WIFI白名单
     */
    public void getWhiteList(String os, String type, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetWhiteList");
        // os and type are sent as given and are not checked here.
        params.put("os", os);
        params.put("type", type);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "AuthNetService.aspx", params, callback);
    }
}
