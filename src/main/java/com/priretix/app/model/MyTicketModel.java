/*
 * Two calls to the backend's ticket page: a list of the user's tickets filtered by state, and the
 * QR image of one ticket. Both build a new map named by "method" and hand it to doGetRequest; only
 * the type of callback changes how the reply is read.
 */
package com.priretix.app.model;

import android.content.Context;

import com.priretix.app.model.util.Http4byteCallback;
import com.priretix.app.model.util.HttpCallback;

import java.util.HashMap;

/**
 * Each request goes to the TicketService.aspx page with GET. getTicketQR hands its Http4byteCallback
 * to doGetRequest as is, and OkHttpUtil delivers the raw image bytes to it.
 */
public class MyTicketModel extends BaseModel {
    public MyTicketModel(Context context) {
        super(context);
    }

    /**
     * 获取优惠券列表
     */
    public void getTicketList(String token, int state, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetTicketList");
        params.put("token", token);
        // state is sent as a plain int; its allowed values are not checked here.
        params.put("state", state);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "TicketService.aspx", params, callback);
    }

    /**
     * 获取优惠券二维码
     */
    public void getTicketQR(int ticketId, String snCode, Http4byteCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetTicketQR");
        // No token is sent; the callback is an Http4byteCallback, so the body arrives as bytes.
        params.put("ticketId", ticketId);
        // The ticket is identified by ticketId together with snCode, without the user's token.
        params.put("snCode", snCode);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "TicketService.aspx", params, callback);
    }
}
