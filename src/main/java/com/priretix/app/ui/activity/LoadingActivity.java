/*
 * Startup screen that turns on encryption in the analytics config, asks LoadingPresenter for the
 * location and has it save the device id. On a location success it waits DateUtil.SECOND through
 * mHandler, then closes itself and opens ADActivity. On failure it either asks again or blocks on
 * a dialog that relaunches or closes this screen. Pending delayed work and presenter resources are
 * released in onDestroy.
 */
package com.priretix.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.umeng.analytics.AnalyticsConfig;
import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.presenter.LoadingPresenter;
import com.priretix.app.ui.view.ILoadingView;
import com.priretix.app.util.DateUtil;

public class LoadingActivity extends BaseActivity implements ILoadingView {

    LoadingPresenter mPresenter;
    /**
     * Created during construction on the main thread, so its delayed runnables run on the UI
     * thread.
     */
    Handler mHandler = new Handler();

    private static final int REQUEST_LOCATION = 1;

    @Override
    protected int getViewResId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        AnalyticsConfig.enableEncrypt(true);

        mPresenter = new LoadingPresenter(this, this);
        mPresenter.getLocationInfo();
        mPresenter.saveDeviceId();
    }

    @Override
    public void getLocationInfoSucceed(double latitude, double longitude) {
        // Latitude and longitude are not used here. Only the success signal matters for moving on.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                startActivity(new Intent(mContext, ADActivity.class));
            }
        }, DateUtil.SECOND);

    }

    @Override
    public void getLocationInfoFailed(int errorcode, String msg) {
        // Error code 10 re-requests the location at once with no dialog. Every other code goes to
        // the blocking dialog.
        if (errorcode == 10) {
            mPresenter.getLocationInfo();
        } else {
            // The dialog is not cancelable, so back or an outside tap cannot dismiss it, and the
            // user must choose one of the two buttons.
            new AlertDialog.Builder(mContext)
                    .setTitle("错误")
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("重新打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Restart finishes this instance and launches a new LoadingActivity,
                            // which reruns the whole startup sequence.
                            finish();
                            startActivity(new Intent(mContext, LoadingActivity.class));
                        }
                    })
                    .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void showDialog(String... msg) {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once the activity is destroyed, and drops the
        // pending switch to the ad screen.
        mPresenter.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
