/*
 * Six calls to the backend's shake page, all keyed by an activityId passed as a String: the
 * activity's name, the remaining shake count, a shake, recording a shake, claiming a ticket, and a
 * ticket's details. Each builds a new map that names the operation under "method" and adds the
 * token when the call takes one. It hands the map with the HttpCallback to doGetRequest, and
 * replies come back only through that callback.
 */
package com.priretix.app.model;

import android.content.Context;

import com.priretix.app.model.util.HttpCallback;

import java.util.HashMap;

/**
 * Each request goes to the ShakeService.aspx page with GET, built on the URL and auth parts held by
 * BaseModel.
 */
public class ShakeModel extends BaseModel {
    public ShakeModel(Context context) {
        super(context);
    }

    /**
     * 获取活动名称
     */
    public void getActivityName(String activityId, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetActivityName");
        // No token is sent; getActivityName and getTicketDetail are the only calls here without
        // one.
        params.put("activityId", activityId);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "ShakeService.aspx", params, callback);
    }

    /**
     * 获取摇一摇次数
     */
    public void getShakeCount(String token, String activityId, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetShakeCount");
        params.put("token", token);
        // token and activityId are both Strings, so a call that swaps them compiles and sends the
        // wrong values.
        params.put("activityId", activityId);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "ShakeService.aspx", params, callback);
    }

    /**
     * 摇一摇
     */
    public void getShake(String token, String activityId, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // getShake and addShake send identical parameters and differ only in the method name, so
        // the server tells them apart by that name alone.
        params.put("method", "GetShake");
        params.put("token", token);
        params.put("activityId", activityId);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "ShakeService.aspx", params, callback);
    }

    /**
     * 领取优惠券
     */
    public void getTicket(String token, String activityId, int ticketId, String orderId, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetTicket");
        params.put("token", token);
        params.put("activityId", activityId);
        // token, activityId and orderId are all Strings, so a call that swaps them still compiles;
        // only ticketId's position is checked by its type.
        params.put("ticketId", ticketId);
        params.put("orderId", orderId);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "ShakeService.aspx", params, callback);
    }

    /**
     * 获取优惠券详情
     */
    public void getTicketDetail(String activityId, int ticketId, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetTicketDetail");
        // No token is sent for the detail request.
        params.put("activityId", activityId);
        // ticketId goes as an int beside the String activityId; this pair picks the ticket.
        params.put("ticketId", ticketId);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "ShakeService.aspx", params, callback);
    }

    /**
     * 记录摇一摇次数
     */
    public void addShake(String token, String activityId, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "AddShake");
        params.put("token", token);
        params.put("activityId", activityId);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "ShakeService.aspx", params, callback);
    }
}
