/*
 * Each constructor reads both string resources once, so mUrl and mAuth stay fixed for the model's
 * life, and every model shares the one OkHttpUtil from getInstance.
 */
package com.priretix.app.model;

import android.content.Context;

import com.priretix.app.R;
import com.priretix.app.model.util.OkHttpUtil;

/**
 * What every model sends through: the backend's address (mUrl + mAuth, from the server_url and
 * server_auth settings) and the HTTP helper.
 */
public class BaseModel {
    protected Context mContext;
    protected String mUrl;
    protected String mAuth;
    protected OkHttpUtil mOkHttpUtil;

    public BaseModel(Context context) {
        mContext = context;
        mUrl = context.getString(R.string.server_url);
        mAuth = context.getString(R.string.server_auth);
        mOkHttpUtil = OkHttpUtil.getInstance();
    }
}
