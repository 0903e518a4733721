/*
 * Holds the context and view that every presenter shares, plus the message each one shows when a
 * request fails on the network.
 */
package com.priretix.app.presenter;

import android.content.Context;

import com.priretix.app.ui.view.IBaseView;

public abstract class BasePresenter<V extends IBaseView> {
    protected V mView;
    protected Context mContext;
    protected final String failedStr="网络不给力";

    public BasePresenter(Context context, V view) {
        mContext = context;
        mView = view;
    }
}
