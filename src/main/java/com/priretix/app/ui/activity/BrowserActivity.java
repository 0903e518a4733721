/*
 * A simple in-app browser. It loads the URL from the "URL" extra into a BrowserWebView and shows
 * the current page address in an edit box. The user can type a new address, or go back, forward or
 * reload. The web view reports progress and page events through BrowserListener, which drives the
 * progress bar, the address box and whether the forward button is enabled.
 */
package com.priretix.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.priretix.app.R;
import com.priretix.app.base.BaseActivity;
import com.priretix.app.ui.widget.BrowserWebView;

public class BrowserActivity extends BaseActivity {
    public static final String KEY_URL = "URL";
    @Bind(R.id.bw_web)
    BrowserWebView bwWeb;
    @Bind(R.id.pb_progress)
    ProgressBar pbProgress;
    @Bind(R.id.et_url)
    EditText etUrl;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;

    /**
     * Returning false lets the edit box still perform its default action after the page load
     * starts.
     */
    TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // A typed address gets the scheme the start URL gets.
                String url = etUrl.getText().toString();
                bwWeb.loadUrl(url.startsWith("http") ? url : "http://" + url);
            }
            return false;
        }
    };

    BrowserWebView.BrowserListener mBrowserListener = new BrowserWebView.BrowserListener() {
        @Override
        public void onProgressChanged(int newProgress) {
            pbProgress.setProgress(newProgress);
            // The bar stays visible while a page loads and hides once progress reaches 100.
            if (newProgress < 100) {
                pbProgress.setVisibility(View.VISIBLE);
            } else {
                pbProgress.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(String url) {
            etUrl.setText(url);
        }

        @Override
        public void onPageFinished(String url) {
            // The forward button is enabled only when the history has a forward entry, checked
            // each time a page finishes.
            if (bwWeb.canGoForward()) {
                tvNext.setEnabled(true);
            } else {
                tvNext.setEnabled(false);
            }
        }

        // The full-screen video callbacks do nothing on this screen.
        @Override
        public void onFullVideo() {

        }

        @Override
        public void onOutFullVideo() {

        }
    };

    @Override
    protected int getViewResId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra(KEY_URL);
        // A missing or empty extra only shows a toast; the page stays blank, but the listeners
        // below are still attached.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                bwWeb.loadUrl(url);
            } else {
                bwWeb.loadUrl("http://" + url);
            }
        } else {
            Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
        }
        bwWeb.setBrowserListener(mBrowserListener);
        etUrl.setOnEditorActionListener(mOnEditorActionListener);
    }

    @OnClick({R.id.tv_back, R.id.tv_next, R.id.tv_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            // Goes back in the history, or closes the screen when there is none, the same as the
            // Back key below.
            case R.id.tv_back:
                if (bwWeb.canGoBack()) {
                    bwWeb.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tv_next:
                // Normally reached only when the button is enabled, meaning a forward entry
                // exists.
                bwWeb.goForward();
                break;
            case R.id.tv_refresh:
                bwWeb.reload();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (bwWeb.canGoBack()) {
            bwWeb.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed together with the screen so its resources are released.
        bwWeb.destroy();
    }
}
