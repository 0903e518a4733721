/*
 * Base for screens. onCreate sets the layout, binds views and fills mContext and mApp before
 * calling the subclass's initData, so initData can already use all three. A single non-cancelable
 * ProgressDialog is made on first use and reused by every later call. onDestroy closes it before
 * the activity goes away.
 */
package com.priretix.app.base;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the screen's layout, binds its views, then hands over to initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Application mApp;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewResId());
        ButterKnife.bind(this);
        // Set after binding and before initData, so a subclass reading mContext in initData never
        // sees null.
        mContext = this;
        mApp = getApplication();
        initData(savedInstanceState);
    }

    protected abstract int getViewResId();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Shows the first text given, or a default one when there is none.
     */
    public void showLoadingDialog(String... msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(msg != null && msg.length > 0 ? msg[0] : "正在加载...");
        // Once the activity is finishing, the dialog is not shown, but its message is still
        // updated.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before super.onDestroy keeps a showing dialog from outliving its
        // window.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
