/*
 * Shows a web page or a block of HTML in a BrowserWebView under the app's title bar, taking the
 * title, URL and HTML from intent extras. Page-load progress drives pbProgress through
 * mBrowserListener. For pages under one fixed host prefix, the page is swapped for a blank one on
 * pause and reloaded on resume from the URL kept in mUrl.
 */
package com.priretix.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.ui.widget.BrowserWebView;

public class WebActivity extends BaseActivity {

    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_URL = "URL";
    public static final String KEY_DATA = "DATA";

    @Bind(R.id.btn_left)
    Button btnLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_right)
    Button btnRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.bw_web)
    BrowserWebView bwWeb;
    @Bind(R.id.pb_progress)
    ProgressBar pbProgress;
    String mUrl;

    @Override
    protected int getViewResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_back, 0, 0, 0);

        String url = getIntent().getStringExtra(KEY_URL);
        String data = getIntent().getStringExtra(KEY_DATA);
        String title = getIntent().getStringExtra(KEY_TITLE);

        tvTitle.setText(title);
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http"))
                bwWeb.loadUrl(url);
            else
                bwWeb.loadUrl("http://" + url);
        } else if (!TextUtils.isEmpty(data))
            bwWeb.loadData(data, "text/html; charset=UTF-8", null);
        else
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();

        bwWeb.setBrowserListener(mBrowserListener);
    }

    @OnClick(R.id.btn_left)
    public void onClick() {
        finish();
    }

    BrowserWebView.BrowserListener mBrowserListener = new BrowserWebView.BrowserListener() {
        @Override
        public void onProgressChanged(int newProgress) {
            pbProgress.setProgress(newProgress);
            // The bar shows while progress is under 100, so at 45 it is visible at 45 percent, and
            // at 100 it is hidden.
            if (newProgress < 100)
                pbProgress.setVisibility(View.VISIBLE);
            else
                pbProgress.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(String url) {

        }

        @Override
        public void onPageFinished(String url) {

        }

        @Override
        public void onFullVideo() {

        }

        @Override
        public void onOutFullVideo() {

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // mUrl is refreshed only here, so onResume does nothing before the first pause, when it is
        // still null.
        mUrl = bwWeb.getUrl();
        if (!TextUtils.isEmpty(mUrl)) {
            // Loading about:blank replaces the matching page, so its content stops running while
            // the activity is paused; onResume reloads the saved URL.
            if (mUrl.startsWith("http://e.eqxiu.com"))
                bwWeb.loadUrl("about:blank");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mUrl)) {
            if (mUrl.startsWith("http://e.eqxiu.com"))
                bwWeb.loadUrl(mUrl);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        bwWeb.destroy();
    }
}
