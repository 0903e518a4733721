/*
 * Two calls to the backend's user page: updating the nickname and avatar, and counting unused
 * benefits. Both put the operation name under "method" and the token into a new map and pass it
 * with the HttpCallback. The only difference in how they are sent is POST versus GET.
 */
package com.priretix.app.model;

import android.content.Context;

import com.priretix.app.model.util.HttpCallback;

import java.util.HashMap;

/**
 * Each request goes to the MineService.aspx page. Only setNickNameHeadImage, which may carry a
 * base64 image, is a POST; getNoUseCount uses GET.
 */
public class MineModel extends BaseModel {
    public MineModel(Context context) {
        super(context);
    }

    /**
     * 修改昵称头像
     */
    public void setNickNameHeadImage(String token, String nickName, String img, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "SetNickNameHeadImage");
        params.put("token", token);
        params.put("nickName", nickName);
        // nickName and img go in the same request; either is put as given, including null.
        params.put("img", img);
        mOkHttpUtil.doPostRequest(mUrl + mAuth, "MineService.aspx", params, callback);
    }

    /**
     * 获取未使用福利个数
     */
    public void getNoUseCount(String token, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "GetNoUseCount");
        // Only the token is sent; the count comes back in the callback's reply.
        params.put("token", token);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "MineService.aspx", params, callback);
    }
}
