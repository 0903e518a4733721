/*
 * Five calls to the backend's message page: report a user, send a private message, page through
 * private messages, delete one, and page through system messages. Each builds a new map with the
 * operation under "method", then adds the token and the call's arguments. It hands the map with
 * the HttpCallback to OkHttpUtil, and replies arrive only through that callback.
 */
package com.priretix.app.model;

import android.content.Context;

import com.priretix.app.model.util.HttpCallback;

import java.util.HashMap;

/**
 * Each request goes to the MessageService.aspx page. Only sendDirectMsg, which may carry a base64
 * image, is a POST; the others use GET.
 */
public class MessageModel extends BaseModel {
    public MessageModel(Context context) {
        super(context);
    }

    /**
     * 举报可疑用户
     */
    public void suspicioUser(String token, int gid, int kid, int userId, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "SuspicioUser");
        params.put("token", token);
        // gid, kid and userId are three ints in a row, so a call that mixes up their order
        // compiles without complaint.
        params.put("gid", gid);
        params.put("kid", kid);
        params.put("userId", userId);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "MessageService.aspx", params, callback);
    }

    /**
     * 发送私信
     */
    public void sendDirectMsg(String token, int gid, int userId, String content, int msgId, String img, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "SendDirectMsg");
        params.put("token", token);
        params.put("gid", gid);
        params.put("userId", userId);
        params.put("content", content);
        // msgId goes along with the new message; img is put as given, so it may be null when there
        // is no image.
        params.put("msgId", msgId);
        params.put("img", img);
        mOkHttpUtil.doPostRequest(mUrl + mAuth, "MessageService.aspx", params, callback);
    }

    /**
     * 获取私信列表
     */
    public void getMsgList(String token, int pageSize, int pageIndex, int gameId, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetMsgList");
        params.put("token", token);
        // This method takes pageSize before pageIndex, the reverse of LocationModel and
        // TanmuModel. Both are ints, so callers must keep this order themselves.
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        // The game id goes under "gameId" here, while the other calls on this page send "gid".
        params.put("gameId", gameId);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "MessageService.aspx", params, callback);
    }

    /**
     * 删除私信
     */
    public void delMsg(String token, int msgId, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "DelMsg");
        params.put("token", token);
        // Only the token and the message id are sent; the server decides which message is deleted.
        params.put("msgId", msgId);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "MessageService.aspx", params, callback);
    }

    /**
     * 获取系统消息列表
     */
    public void getSystemMsgList(String token, int pageSize, int pageIndex, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetSystemMsgList");
        params.put("token", token);
        // As in getMsgList, pageSize comes before pageIndex in the parameters.
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "MessageService.aspx", params, callback);
    }
}
