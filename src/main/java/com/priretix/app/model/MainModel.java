/*
 * Unlike the other models, this one skips doGetRequest and adds no page or parameters; it uses the
 * shared client directly. enqueue runs the call asynchronously, so the callback's methods run off
 * the main thread.
 */
package com.priretix.app.model;

import android.content.Context;

import okhttp3.Callback;
import okhttp3.Request;

/**
 * Model of MainPresenter: a plain GET of the backend's address, answered to the OkHttp callback.
 */
public class MainModel extends BaseModel {
    public MainModel(Context context) {
        super(context);
    }

    public void getData(Callback callback) {
        mOkHttpUtil.getClient().newCall(new Request.Builder().url(mUrl + mAuth).build()).enqueue(callback);
    }
}
