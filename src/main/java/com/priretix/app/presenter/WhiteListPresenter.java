/*
 * Fetches the Wi-Fi white list through AuthNetModel and passes it to IWhiteListView, with no
 * dialog shown. The request always sends the fixed pair "IOS" and "Mac". The reply is parsed into
 * WifiWhiteListResult, and only the items of its first entry reach the view.
 */
package com.priretix.app.presenter;

import android.content.Context;

import com.priretix.app.model.AuthNetModel;
import com.priretix.app.model.entity.WIFIWhiteList;
import com.priretix.app.model.entity.WifiWhiteListResult;
import com.priretix.app.model.util.HttpCallback;
import com.priretix.app.ui.view.IWhiteListView;
import com.priretix.app.util.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class WhiteListPresenter extends BasePresenter<IWhiteListView> {
    final AuthNetModel mModel;

    public WhiteListPresenter(Context context, IWhiteListView view) {
        super(context, view);
        mModel = new AuthNetModel(mContext);
    }

    public void getWhiteList() {
        // A transport failure and any state other than "Succ" both end in getWhiteListFailed, each
        // with its own message.
        mModel.getWhiteList("IOS", "Mac", new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getWhiteListFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                //使用了自己封装的JsonUtil
                WifiWhiteListResult result = JsonUtil.getInstance().getByClass(bodyStr, WifiWhiteListResult.class);
                // The state must equal "Succ" exactly, including case. On success only the items
                // of the first entry are passed on; with no entry at all the list is empty.
                if (result.getState().equals("Succ")) {
                    mView.getWhiteListSucceed(result.getItems().isEmpty() ? new ArrayList<WIFIWhiteList>()
                            : result.getItems().get(0).getItems());
                } else {
                    mView.getWhiteListFailed("获取失败");
                }
            }
        });
    }
}
