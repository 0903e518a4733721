/*
 * Loads gifts for one gid page by page, twenty entries per request, and every page uses the one
 * shared callback. getFirstGift stores the gid and restarts at page 1, and getNextGift moves one
 * page forward. Without an earlier getFirstGift, getNextGift sends gid 0 and page 1, since both
 * fields start at 0. Each result reaches the view tagged with the page number.
 */
package com.priretix.app.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.priretix.app.model.TanmuModel;
import com.priretix.app.model.entity.Result;
import com.priretix.app.model.entity.tanmu.UserGift;
import com.priretix.app.model.util.HttpCallback;
import com.priretix.app.ui.view.IGiftListView;
import com.priretix.app.util.JsonUtil;
import com.priretix.app.util.SPUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class GiftListPresenter extends BasePresenter<IGiftListView> {
    TanmuModel mModel;
    String mToken;
    SPUtil mSpUtil;
    int mGid;

    int mPageIndex = 0;
    int mPageSize = 20;

    public GiftListPresenter(Context context, IGiftListView view) {
        super(context, view);
        mModel = new TanmuModel(context);
        mSpUtil = SPUtil.getInstance(context);
        mToken = mSpUtil.getString("USER_TOKEN");
    }

    public void getFirstGift(int gid) {
        mGid = gid;
        // Pages count from 1 here: the first request sends index 1, the next one 2, and so on.
        mPageIndex = 1;
        mModel.getGiftList(mToken, mGid, mPageIndex, mPageSize, mCallback);
    }

    public void getNextGift() {
        // The index moves before the request, so the callback reports the page just asked for; a
        // failure steps it back.
        mPageIndex++;
        mModel.getGiftList(mToken, mGid, mPageIndex, mPageSize, mCallback);
    }

    /**
     * Reports mPageIndex so the view can tell a first page from a later one. A page lost on the
     * network is asked for again by the next getNextGift.
     */
    HttpCallback mCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, IOException e) {
            mView.getGiftFailed(mPageIndex, failedStr);
            mPageIndex--;
        }

        @Override
        public void onResponse(Call call, Response response, String bodyStr) throws IOException {
            Result<ArrayList<UserGift>> result = JsonUtil.getInstance().getGson().fromJson(bodyStr, new TypeToken<Result<ArrayList<UserGift>>>() {
            }.getType());
            // Success is state 200; any other state passes the server message on with the page
            // number.
            if (result.getState() == 200) {
                mView.getGiftSucceed(mPageIndex, result.getData());
            } else {
                mView.getGiftFailed(mPageIndex, result.getMessage());
            }
        }
    };
}
