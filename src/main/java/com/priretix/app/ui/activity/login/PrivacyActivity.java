/*
 * Shows the terms-of-use and privacy layout under a title bar. initData sets the title text and
 * the back icon, and the back button, wired by the generated binder, finishes the activity.
 */
package com.priretix.app.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;

/**
 * 使用条款和隐私政策页面
 */

public class PrivacyActivity extends BaseActivity {

    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getViewResId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("使用条款和隐私政策");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);
    }

    /**
     * Bound only to the back button, so it does not need the clicked view.
     */
    @OnClick(R.id.btn_left)
    public void onClick() {
        finish();
    }
}
