/*
 * Fetches the user's two message lists, system and notice, for an IMineMessageView, with no
 * loading dialog and no paging. Both methods send the stored token to MineMessageModel and parse
 * the body as a TaskResult of an ArrayList of MineMessage. They call the succeed method when errno
 * is 0 and otherwise the failed method with the server message; a network failure sends a fixed
 * text. The two requests share no state in this presenter.
 */
package com.priretix.app.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.priretix.app.model.MineMessageModel;
import com.priretix.app.model.entity.MineMessage;
import com.priretix.app.model.entity.TaskResult;
import com.priretix.app.model.util.HttpCallback;
import com.priretix.app.ui.view.IMineMessageView;
import com.priretix.app.util.JsonUtil;
import com.priretix.app.util.SPUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * func:我的消息 Presenter
 */

public class MineMessagePresenter extends BasePresenter<IMineMessageView> {

    /**
     * Field initializers run after super(...) returns, so mContext is already assigned here; the
     * token is read only once.
     */
    MineMessageModel mModel = new MineMessageModel(mContext);
    SPUtil mSpUtil = SPUtil.getInstance(mContext);
    String mToken = mSpUtil.getString("USER_TOKEN");

    public MineMessagePresenter(Context context, IMineMessageView iView) {
        super(context, iView);
    }

    /**
     * 系统消息列表
     */
    public void getSysMsgList(){
        mModel.getSysMsgList(mToken, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getSysListFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                // A TypeToken is needed so Gson can build the nested generic
                // ArrayList<MineMessage> instead of untyped maps.
                TaskResult<ArrayList<MineMessage>> result = JsonUtil.getInstance().getGson()
                        .fromJson(bodyStr,new TypeToken<TaskResult<ArrayList<MineMessage>>>(){}.getType());
                if (result.getErrno()==0){
                    mView.getSysListSucceed(result.getData());
                }else {
                    mView.getSysListFailed(result.getMessage());
                }
            }
        });
    }

    /**
     * 通知消息列表
     */
    public void getNoticMsgList(){
        mModel.getNoticMsgList(mToken, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getNoticeListFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                // Parsed exactly like the system list; only the view callbacks differ.
                TaskResult<ArrayList<MineMessage>> result = JsonUtil.getInstance().getGson()
                        .fromJson(bodyStr,new TypeToken<TaskResult<ArrayList<MineMessage>>>(){}.getType());
                if (result.getErrno()==0){
                    mView.getNoticeListSucceed(result.getData());
                }else{
                    mView.getNoticeListFailed(result.getMessage());
                }
            }
        });
    }
}
