/*
 * Four reads of the backend's user-message page. The system and notice lists take only the token,
 * and the two detail calls add the id of a message or a gift. Each builds a new map with the
 * operation under "method" and passes it with the HttpCallback to doGetRequest, so every reply
 * arrives through that callback.
 */
package com.priretix.app.model;

import android.content.Context;

import com.priretix.app.model.util.HttpCallback;

import java.util.HashMap;

/**
 * Each request goes to the MineMessageService.aspx page with GET, built on the URL and auth parts
 * held by BaseModel.
 */
public class MineMessageModel extends BaseModel {
    public MineMessageModel(Context context) {
        super(context);
    }

    /**
     * 获取系统消息列表
     */
    public void getSysMsgList(String token, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetSysMsgList");
        params.put("token", token);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "MineMessageService.aspx", params, callback);
    }

    /**
     * 获取通知消息列表
     */
    public void getNoticMsgList(String token, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The operation name is spelled GetNoticMsgList; the server receives this exact string.
        params.put("method", "GetNoticMsgList");
        params.put("token", token);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "MineMessageService.aspx", params, callback);
    }

    /**
     * 获取消息详情
     */
    public void getMsgDetail(String token, int msgId, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetMsgDetail");
        params.put("token", token);
        params.put("msgId", msgId);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "MineMessageService.aspx", params, callback);
    }

    /**
     * 获取赠礼详情
     */
    public void getGiftDetail(int giftId, String token, HttpCallback callback) {
        // The signature takes the int id first, unlike getMsgDetail. A call written in
        // getMsgDetail's order therefore fails to compile rather than sending wrong values.
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetGiftDetail");
        // The gift id comes before the token here, the reverse of getMsgDetail.
        params.put("giftId", giftId);
        params.put("token", token);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "MineMessageService.aspx", params, callback);
    }
}
