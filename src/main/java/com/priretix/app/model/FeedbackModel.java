/*
 * Sends one feedback submission. The map names the SubmitFeedback operation and carries the token,
 * the text and the contact under fixed keys. It goes through doGetRequest, so the text is sent
 * with a GET, and the reply arrives only through the HttpCallback.
 */
package com.priretix.app.model;

import android.content.Context;

import com.priretix.app.model.util.HttpCallback;

import java.util.HashMap;

/**
 * Each request goes to the FeedbackService.aspx page with GET, built on the URL and auth parts held
 * by BaseModel.
 */
public class FeedbackModel extends BaseModel {
    public FeedbackModel(Context context) {
        super(context);
    }

    /**
     * 提交意见反馈
     */
    public void submitFeedback(String token, String content, String contact, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "SubmitFeedback");
        params.put("token", token);
        params.put("content", content);
        params.put("contact", contact);
        mOkHttpUtil.doGetRequest(mUrl + mAuth, "FeedbackService.aspx", params, callback);
    }
}
