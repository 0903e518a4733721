/*
 * Six calls to the backend's tanmu page. getTanmu needs a TanmuLogin object to build its request,
 * while the other calls take gid as a plain argument. Each builds a new map named by "method",
 * adds the token and its arguments, and hands the map with the HttpCallback to OkHttpUtil. Replies
 * arrive only through that callback.
 */
package com.priretix.app.model;

import android.content.Context;

import com.priretix.app.model.entity.tanmu.TanmuLogin;
import com.priretix.app.model.util.HttpCallback;

import java.util.HashMap;

/**
 * Each request goes to the TanmuService.aspx page. Only uploadSpacePic, which carries a base64
 * image, is a POST; the others use GET.
 */
public class TanmuModel extends BaseModel {
    public TanmuModel(Context context) {
        super(context);
    }

    /**
     * 登录弹幕
     */
    public void loginTanmu(String token, String lon, String lat, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "LoginTanmu");
        params.put("token", token);
        // The position goes under the longitude and latitude keys, the same keys LocationModel
        // uses.
        params.put("longitude", lon);
        params.put("latitude", lat);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "TanmuService.aspx", params, callback);
    }

    /**
     * 获取弹幕
     */
    public void getTanmu(String token, TanmuLogin login, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetTanmu");
        params.put("token", token);
        // Only cid and gid are taken from the login; cnum is not sent.
        params.put("cid", login.getCid());
        params.put("gid", login.getGid());
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "TanmuService.aspx", params, callback);
    }

    /**
     * 举报主场图片
     */
    public void suspiciousImage(String token, String bgId, String reported, int gid, int kind, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "SuspiciousImage");
        params.put("token", token);
        // bgId and reported are both Strings, so swapping them compiles. gid and kind are both
        // ints and can be swapped the same way.
        params.put("bgId", bgId);
        params.put("reported", reported);
        params.put("gid", gid);
        params.put("kind", kind);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "TanmuService.aspx", params, callback);
    }

    /**
     * 上传主场图片
     */
    public void uploadSpacePic(String token, int gid, String base64, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "UploadSpacePic");
        params.put("token", token);
        params.put("gid", gid);
        // The image goes under the "base64" key here, while MessageModel and MineModel send their
        // images under "img".
        params.put("base64", base64);
        mOkHttpUtil.doPostRequest(mUrl + mAuth, "TanmuService.aspx", params, callback);
    }

    /**
     * 发送弹幕
     */
    public void sendTanmu(String token, int gid, String content, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "SendTanmu");
        params.put("token", token);
        params.put("gid", gid);
        // The text of the comment goes through doGetRequest, unlike the image upload, which is
        // sent as a POST.
        params.put("content", content);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "TanmuService.aspx", params, callback);
    }

    /**
     * 获取礼物列表
     */
    public void getGiftList(String token, int gid, int pageIndex, int pageSize, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetGiftList");
        params.put("token", token);
        params.put("gid", gid);
        // This method takes pageIndex before pageSize, the reverse of MessageModel's list calls;
        // both are ints, so the compiler cannot catch a swap.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "TanmuService.aspx", params, callback);
    }
}
