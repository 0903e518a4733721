/*
 * Two-step phone registration. Step one (switcher child 0) checks the typed phone number and asks
 * RegistPresenter to send an SMS code. On getVerifyCodeSucceed the screen moves to child 1, starts
 * a resend countdown and shows the number. Step two sends the typed code with the stored
 * phoneNumber to verifySMSCode, and success opens MainActivity and finishes this screen. An ad
 * banner is requested at start and auto-turns only while the activity is resumed. Back on step two
 * returns to step one instead of leaving.
 */
package com.priretix.app.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;
import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.model.entity.LocationAD;
import com.priretix.app.presenter.RegistPresenter;
import com.priretix.app.ui.activity.MainActivity;
import com.priretix.app.ui.activity.WebActivity;
import com.priretix.app.ui.view.IRegistView;
import com.priretix.app.util.TextUtil;
import com.priretix.app.util.DateUtil;

import java.util.List;

/**
 * 注册页面
 *
 * 1.输入手机号 -> 2.输入验证码
 */

public class RegistActivity extends BaseActivity implements IRegistView {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.cb_provision)
    CheckBox cbProvision;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_resend)
    TextView tvResend;
    @Bind(R.id.tv_complete)
    TextView tvComplete;
    @Bind(R.id.vs_regist)
    ViewSwitcher vsRegist;
    @Bind(R.id.cb_ad)
    ConvenientBanner cbAd;
    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    RegistPresenter mPresenter;
    /**
     * Created in initData and started in getVerifyCodeSucceed, so it runs again after each
     * successful code request, including resends.
     */
    CountDownTimer mCountDownTimer;

    /**
     * Set only by the tv_next branch. Resend and complete reuse this value even if etPhone is
     * edited later.
     */
    String phoneNumber;

    /**
     * Banner size in pixels: the full screen width and a 16:9 height. Also used to resize each ad
     * image.
     */
    private int adWidth;
    private int adHeight;

    @Override
    protected int getViewResId() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("注册 1.输入手机号");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);

        adWidth = getResources().getDisplayMetrics().widthPixels;
        // Integer division happens before the multiply: a width of 1080 gives 1080 / 16 = 67, then
        // 67 * 9 = 603, not 607.
        adHeight = adWidth / 16 * 9;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, adHeight);
        cbAd.setLayoutParams(params);

        mPresenter = new RegistPresenter(this, this);
        // The result comes back through getAdSucceed or getAdFailed.
        mPresenter.getAD();

        // "重新发送"倒计时
        mCountDownTimer = new CountDownTimer(DateUtil.MINUTE, DateUtil.SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time, so the label shows whole
                // DateUtil.SECOND units left.
                tvResend.setText(String.format("重新发送(%d)", millisUntilFinished / DateUtil.SECOND));
            }

            @Override
            public void onFinish() {
                tvResend.setText("重新发送");
                tvResend.setEnabled(true);
            }
        };
    }

    @OnClick({R.id.tv_next, R.id.tv_resend, R.id.tv_complete, R.id.tv_privacy, R.id.btn_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                phoneNumber = etPhone.getText().toString().trim();

                // An empty field is checked first so it gets its own message before the format
                // check runs.
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!TextUtil.isPhoneNumber(phoneNumber)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The page switch and the countdown start happen only in
                    // getVerifyCodeSucceed.
                    mPresenter.getVerifyCode(phoneNumber);
                }
                break;
            case R.id.tv_privacy:
                startActivity(new Intent(mContext, PrivacyActivity.class));
                break;
            case R.id.tv_resend:
                // Stays disabled until the countdown's onFinish, or until getVerifyCodeFailed
                // re-enables it.
                tvResend.setEnabled(false);
                mPresenter.getVerifyCode(phoneNumber);
                break;
            case R.id.tv_complete:
                String verifiableCode = etCode.getText().toString().trim();

                if (TextUtils.isEmpty(verifiableCode)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    // The code is sent with the phoneNumber stored in step one, not the current
                    // text of etPhone.
                    mPresenter.verifySMSCode(phoneNumber, verifiableCode);
                }
                break;
            case R.id.btn_left:
                onBackPressed();
                break;
        }
    }

    @OnCheckedChanged({R.id.cb_provision})
    public void onCheckedChanged(boolean isChecked) {
        // tv_next is usable only while the provision box is checked; the starting state comes from
        // the layout.
        if (isChecked) tvNext.setEnabled(true);
        else tvNext.setEnabled(false);
    }

    @Override
    public void showDialog(String... msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * The title, countdown and page change happen only here, so a failed request leaves the screen
     * on step one.
     */
    @Override
    public void getVerifyCodeSucceed() {
        tvTitle.setText("注册 2.输入验证码");
        mCountDownTimer.start();
        // Child 1 of the switcher is the code-entry step; onBackPressed returns to child 0.
        vsRegist.setDisplayedChild(1);
        tvPhone.setText(String.format("%s\n我们已经给您的手机号发送了一条验证码短信", phoneNumber));
    }

    @Override
    public void getVerifyCodeFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Re-enables the button that a resend tap disabled, so the user can try again without
        // waiting for the countdown.
        tvResend.setEnabled(true);
    }

    @Override
    public void verifySMSCodeSucceed() {
        Toast.makeText(this, "验证成功", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    public void verifySMSCodeFailed(String msg) {
        // Stays on step two so that the code can be typed again.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pages are built by LocalImageHolderView, and tapping a page opens WebActivity only when that
     * ad has a non-empty link.
     */
    @Override
    public void getAdSucceed(final List<LocationAD> locationADs) {
        cbAd.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, locationADs)
                //轮播图点点
                .setPageIndicator(new int[]{R.drawable.img_location_point_checked, R.drawable.img_location_point})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes the same list that was given to setPages.
                        LocationAD locationAD = locationADs.get(position);

                        if (!TextUtils.isEmpty(locationAD.getLinkUrl())) {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("URL", locationAD.getLinkUrl());
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Ignored; the banner stays without pages.
     */
    @Override
    public void getAdFailed(String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始自动翻页
        cbAd.startTurning(5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止翻页
        cbAd.stopTurning();
    }

    /**
     * The back button calls this too. On step two it only switches back to step one and resets the
     * title. The countdown is not cancelled.
     */
    @Override
    public void onBackPressed() {
        if (vsRegist.getDisplayedChild() == 0) {
            super.onBackPressed();
            return;
        }
        tvTitle.setText("注册 1.输入手机号");
        vsRegist.setDisplayedChild(0);
    }

    /**
     * 自定义holder
     */
    public class LocalImageHolderView implements Holder<LocationAD> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, LocationAD data) {
            // A material path without "/Upfiles/" gets "/Upfiles/old/source/" inserted after the
            // base; a path already containing it is appended as is. A null material path would
            // throw at contains.
            StringBuilder sbImg = new StringBuilder("http://photo.example/");

            if (!data.getMaterialUrl().contains("/Upfiles/")) {
                sbImg.append("/Upfiles/old/source/");
            }

            sbImg.append(data.getMaterialUrl());

            // Images are resized to the banner's pixel size, and a loading drawable shows until
            // the download finishes.
            Picasso.with(context)
                    .load(sbImg.toString())
                    .resize(adWidth, adHeight)
                    .placeholder(R.drawable.img_picasso_loading)
                    .into(imageView);
        }
    }
}
