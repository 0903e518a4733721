/*
 * Loads the user's tickets as two lists, unused and used, for an IMyTicketView. Both methods call
 * MyTicketModel.getTicketList with the stored token and a flag, then parse the body as a Result of
 * an ArrayList of Ticket. State 200 sends the list to the matching succeed method. Other states
 * and network failures go to the matching failed method.
 */
package com.priretix.app.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.priretix.app.model.MyTicketModel;
import com.priretix.app.model.entity.Result;
import com.priretix.app.model.entity.Ticket;
import com.priretix.app.model.util.HttpCallback;
import com.priretix.app.ui.view.IMyTicketView;
import com.priretix.app.util.JsonUtil;
import com.priretix.app.util.SPUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * func:我的票据 Presenter
 */

public class MyTicketPresenter extends BasePresenter<IMyTicketView> {

    MyTicketModel mModel = new MyTicketModel(mContext);
    SPUtil mSpUtil = SPUtil.getInstance(mContext);
    /**
     * The token is read once, when the presenter is built.
     */
    String mToken = mSpUtil.getString("USER_TOKEN");

    public MyTicketPresenter(Context context, IMyTicketView iView) {
        super(context, iView);
    }

    /**
     * 获取未使用票据列表
     */
    public void getUnusedList(){
        // The second argument 0 selects the unused tickets.
        mModel.getTicketList(mToken, 0, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getUnusedListFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                Result<ArrayList<Ticket>> result = JsonUtil.getInstance().getGson()
                        .fromJson(bodyStr,new TypeToken<Result<ArrayList<Ticket>>>(){}.getType());
                if (result.getState()==200){
                    mView.getUnusedListSucceed(result.getData());
                }else{
                    mView.getUnusedListFailed(result.getMessage());
                }
            }
        });
    }

    /**
     * 获取已使用列表
     */
    public void getUsedList(){
        // Flag 1 selects the used tickets; everything else matches getUnusedList.
        mModel.getTicketList(mToken, 1, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getUsedListFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                Result<ArrayList<Ticket>> result = JsonUtil.getInstance().getGson()
                        .fromJson(bodyStr,new TypeToken<Result<ArrayList<Ticket>>>(){}.getType());
                if (result.getState()==200){
                    mView.getUsedListSucceed(result.getData());
                }else{
                    mView.getUsedListFailed(result.getMessage());
                }
            }
        });
    }

}
