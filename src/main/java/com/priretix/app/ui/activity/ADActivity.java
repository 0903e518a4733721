/*
 * Splash screen that shows an ad for six seconds and then moves on. It requests a fresh ad through
 * ADPresenter and meanwhile shows the locally saved ad image, or a default. When the reply
 * arrives, it swaps in the new image, saves its address for the next launch and makes it open a
 * web page on tap. A CountDownTimer updates the skip label and opens the next screen when it ends;
 * tapping the label cancels the timer and moves on at once.
 */
package com.priretix.app.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.model.entity.LocationAD;
import com.priretix.app.presenter.ADPresenter;
import com.priretix.app.ui.view.IADView;
import com.priretix.app.util.DateUtil;

import java.util.List;

public class ADActivity extends BaseActivity implements IADView {
    @Bind(R.id.iv_ad)
    ImageView ivAd;
    @Bind(R.id.tv_countdown)
    TextView tvCountdown;

    ADPresenter mPresenter;
    CountDownTimer mCountDownTimer;

    @Override
    protected int getViewResId() {
        return R.layout.activity_ad;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter must exist before getAD and containsADPath are called below.
        mPresenter = new ADPresenter(this, this);

        //请求广告接口
        mPresenter.getAD();
        //显示本地广告，如果没有本地广告，显示默认图片
        if (mPresenter.containsADPath()) {
            Picasso.with(mContext).load(mPresenter.getAdPath()).into(ivAd);
        } else {
            ivAd.setImageResource(R.drawable.img_picasso_loading);
        }

        //等待6秒跳转到下一页
        mCountDownTimer = new CountDownTimer(6 * DateUtil.SECOND, DateUtil.SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountdown.setText(String.format("%d秒\n跳过", millisUntilFinished / DateUtil.SECOND));
            }

            @Override
            public void onFinish() {
                tvCountdown.setText("0秒\n跳过");
                nextActivity();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * The splash shows no dialog, so both dialog callbacks do nothing.
     */
    @Override
    public void showDialog(String... msg) {

    }

    @Override
    public void dismissDialog() {

    }

    /**
     * 请求广告接口成功
     */
    @Override
    public void getAdSucceed(List<LocationAD> locationADs) {
        // Only the first ad is used; an empty list keeps the local image and sets no tap handler.
        if (!locationADs.isEmpty()) {
            final LocationAD ad = locationADs.get(0);
            StringBuilder sbImg = new StringBuilder("http://img.example/");
            // A material path without "/Upfiles/" gets the old-source folder added, so "a.jpg"
            // becomes host + "/Upfiles/old/source/a.jpg".
            if (!ad.getMaterialUrl().contains("/Upfiles/")) {
                sbImg.append("/Upfiles/old/source/");
            }
            sbImg.append(ad.getMaterialUrl());
            //设置广告图片
            Drawable drawable = ivAd.getDrawable();
            Picasso.with(mContext).load(sbImg.toString()).placeholder(drawable).into(ivAd);
            //保存广告地址URL
            mPresenter.saveADPath(sbImg.toString());
            //点击广告跳去浏览器页面
            ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An ad without a link does nothing when tapped.
                    if (!TextUtils.isEmpty(ad.getLinkUrl())) {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("URL", ad.getLinkUrl());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void getAdFailed(String msg) {

    }

    @OnClick({R.id.tv_countdown})
    public void onClick() {
        // The timer is cancelled first, so its onFinish cannot open a second screen.
        mCountDownTimer.cancel();
        nextActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Left for the ad's page, another app or by Back: the countdown stops, so it never opens
        // the next screen over them.
        mCountDownTimer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back on this screen, the countdown starts again.
        mCountDownTimer.start();
    }

    /**
     * finish removes the splash, so Back from the next screen does not return to it; goGuide
     * chooses between the guide and the Wi-Fi screen.
     */
    public void nextActivity() {
        finish();
        if (mPresenter.goGuide()) {
            startActivity(new Intent(mContext, GuideActivity.class));
        } else {
            startActivity(new Intent(mContext, WIFIActivity.class));
        }
    }

}
