/*
 * Presents bullet-comment direct messages and system messages to an IMessageView. Each public
 * method forwards the stored user token and its arguments to MessageModel, then turns the HTTP
 * callback into a succeed or failed call on the view. A response counts as success only when its
 * state is 200, and a network failure reports a fixed text instead of the server message. The two
 * paged lists share state: getFirst* resets a page index field and getNext* increments it. The
 * shared callbacks msgCallback and sysCallback read that same field, so each page result is tagged
 * with the index the field holds when the response arrives.
 */
package com.priretix.app.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.priretix.app.model.MessageModel;
import com.priretix.app.model.entity.Result;
import com.priretix.app.model.entity.tanmu.MessageResult;
import com.priretix.app.model.entity.tanmu.SystemMsg;
import com.priretix.app.model.util.HttpCallback;
import com.priretix.app.ui.view.IMessageView;
import com.priretix.app.util.JsonUtil;
import com.priretix.app.util.SPUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * func:弹幕私信 Presenter
 */

public class MessagePresenter extends BasePresenter<IMessageView> {

    MessageModel mModel;
    String mToken;
    /**
     * Page index for the direct-message list; getFirstMsgList overwrites it with 0, so this
     * starting 1 only matters if getNextMsgList is called before any first load.
     */
    int mMsgPageIndex = 1;
    int mMsgPageSize = 20;
    /**
     * Page index for the system list; getFirstSysList sets it to 1 and each getNextSysList adds
     * one, so requests go 1, 2, 3.
     */
    int mSysPageIndex = 0;
    int mSysPageSize = 20;
    SPUtil mSpUtil;

    public MessagePresenter(Context context, IMessageView iView) {
        super(context, iView);
        mModel = new MessageModel(context);
        mSpUtil = SPUtil.getInstance(context);
        // The token is read once here; a token saved to SPUtil later is not seen by this
        // presenter.
        mToken = mSpUtil.getString("USER_TOKEN");
    }

    /**
     * 可疑用户处理
     */
    public void suspicioUser(int gid,int kid,int userId){
        // The dialog is shown before the request and dismissed first thing in both callback
        // branches, so it closes whether the call fails or answers.
        mView.showDialog();
        mModel.suspicioUser(mToken, gid, kid, userId, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.suspicioUserFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                // Parsed through a TypeToken so Gson keeps the generic Result<String> type; only
                // the state and message are used.
                Result<String>result = JsonUtil.getInstance().getGson().fromJson(bodyStr,new TypeToken<Result<String>>(){}.getType());
                if(result.getState()==200){
                    mView.suspicioUserSucceed();
                }else{
                    mView.suspicioUserFailed(result.getMessage());
                }
            }
        });
    }

    /**
     * 发送消息
     */
    public void sendDirectMsg(int gid,int userId,String content,int msgId,String img){
        mView.showDialog();
        mModel.sendDirectMsg(mToken, gid, userId, content, msgId, img,new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.sendMsgFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                Result<String>result = JsonUtil.getInstance().getGson().fromJson(bodyStr,new TypeToken<Result<String>>(){}.getType());
                if(result.getState()==200){
                    mView.sendMsgSucceed();
                }else{
                    mView.sendMsgFailed(result.getMessage());
                }
            }
        });
    }

    /**
     * 获取私信列表--下拉加载
     */
    HttpCallback msgCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // The view hears the failed index, then the field steps back by one. For example, if
            // getNextMsgList moves 2 to 3 and the network fails, the view gets 3 and the field
            // returns to 2.
            mView.getMsgListFailed(mMsgPageIndex,"网络不给力");
            mMsgPageIndex--;
        }

        @Override
        public void onResponse(Call call, Response response, String bodyStr) throws IOException {
            // On state 200 the items inside the data object are handed over together with the
            // current page index.
            MessageResult result = JsonUtil.getInstance().getByClass(bodyStr, MessageResult.class);
            if(result.getState()==200){
                mView.getMsgListSucceed(mMsgPageIndex,result.getData().getItems());
            }else {
                mView.getMsgListFailed(mMsgPageIndex,result.getMessage());
            }
        }
    };

    public void getFirstMsgList(int gameId){
        // A refresh restarts at page 0, so the next getNextMsgList requests page 1.
        mMsgPageIndex = 0;
        mModel.getMsgList(mToken,mMsgPageSize,mMsgPageIndex,gameId,msgCallback);
    }

    public void getNextMsgList(int gameId){
        // The index is raised before the request and lowered again when the request fails on the
        // network, so the next call asks for the failed page again.
        mMsgPageIndex++;
        mModel.getMsgList(mToken,mMsgPageSize,mMsgPageIndex,gameId,msgCallback);
    }

    /**
     * 删除私信
     */
    public void delMsg(int position,int msgId){
        mView.showDialog();
        mModel.delMsg(mToken, msgId, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.delMsgFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                Result<String>result = JsonUtil.getInstance().getGson().fromJson(bodyStr,new TypeToken<Result<String>>(){}.getType());
                if(result.getState() == 200){
                    // The position is never sent to the server; it is only handed back to the view
                    // when the delete succeeds.
                    mView.delMsgSucceed(position);
                }else{
                    mView.delMsgFailed(result.getMessage());
                }
            }
        });
    }

    /**
     * 获取系统消息列表
     */
    HttpCallback sysCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // Same rollback as the message callback: report the failed index, then subtract one.
            mView.getSysListFailed(mSysPageIndex,"网络不给力");
            mSysPageIndex--;
        }

        @Override
        public void onResponse(Call call, Response response, String bodyStr) throws IOException {
            // Here the data field is the list itself, not a wrapper with items.
            Result<List<SystemMsg>> result = JsonUtil.getInstance().getGson()
                    .fromJson(bodyStr,new TypeToken<Result<List<SystemMsg>>>(){}.getType());
            if (result.getState()==200){
                mView.getSysListSucceed(mSysPageIndex,result.getData());
            }else{
                mView.getSysListFailed(mSysPageIndex,result.getMessage());
            }
        }
    };

    public void getFirstSysList(){
        // System pages restart at 1, while the message list restarts at 0.
        mSysPageIndex = 1;
        mModel.getSystemMsgList(mToken,mSysPageSize,mSysPageIndex,sysCallback);
    }

    public void getNextSysList(){
        // Only a network failure lowers the index again; a server answer with a state other than
        // 200 leaves it raised.
        mSysPageIndex++;
        mModel.getSystemMsgList(mToken,mSysPageSize,mSysPageIndex,sysCallback);
    }

}
