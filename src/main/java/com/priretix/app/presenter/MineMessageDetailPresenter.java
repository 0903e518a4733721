/*
 * Loads the detail of one notice message and of one user gift for an IMineMessageDetailView. Each
 * request is wrapped in a loading dialog that is dismissed before the body is parsed. The model,
 * SPUtil and token are set in field initializers, which run after the superclass constructor, so
 * they rely on mContext already holding the context passed to BasePresenter. Notice detail counts
 * as successful when errno is 0, and gift detail when errno is 200.
 */
package com.priretix.app.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.priretix.app.model.MineMessageModel;
import com.priretix.app.model.entity.MineMessageDetail;
import com.priretix.app.model.entity.TaskResult;
import com.priretix.app.model.entity.tanmu.UserGift;
import com.priretix.app.model.util.HttpCallback;
import com.priretix.app.ui.view.IMineMessageDetailView;
import com.priretix.app.util.JsonUtil;
import com.priretix.app.util.SPUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class MineMessageDetailPresenter extends BasePresenter<IMineMessageDetailView> {

    MineMessageModel mModel = new MineMessageModel(mContext);
    SPUtil mSpUtil = SPUtil.getInstance(mContext);
    /**
     * The token is fixed for the life of this presenter.
     */
    String mToken = mSpUtil.getString("USER_TOKEN");

    public MineMessageDetailPresenter(Context context, IMineMessageDetailView iView) {
        super(context, iView);
    }

    /**
     * 通知消息详情
     */
    public void getMsgDetail(int msgId){
        mView.showDialog();
        mModel.getMsgDetail(mToken, msgId, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.getMsgDetailFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                // The whole parsed MineMessageDetail goes to the view, not a nested data field.
                MineMessageDetail result = JsonUtil.getInstance().getByClass(bodyStr,MineMessageDetail.class);
                if (result.getErrno()==0){
                    mView.getMsgDetailSucceed(result);
                }else{
                    mView.getMsgDetailFailed(result.getMessage());
                }
            }
        });
    }

    /**
     * 获取礼品详情
     */
    public void getGiftDetail(int giftId){
        mView.showDialog();
        // Here the id comes before the token, the reverse of getMsgDetail's argument order.
        mModel.getGiftDetail(giftId, mToken, new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.dismissDialog();
                mView.getGiftDetailFailed("网络不给力");
            }

            @Override
            public void onResponse(Call call, Response response, String bodyStr) throws IOException {
                mView.dismissDialog();
                TaskResult<UserGift> result = JsonUtil.getInstance().getGson()
                        .fromJson(bodyStr,new TypeToken<TaskResult<UserGift>>(){}.getType());
                // Success here needs errno 200; any other value, including 0, goes to the failed
                // branch with the server message.
                if (result.getErrno()==200){
                    mView.getGiftDetailSucceed(result.getData());
                }else{
                    mView.getGiftDetailFailed(result.getMessage());
                }
            }
        });

    }
}
