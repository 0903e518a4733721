/*
 * Configures a WebView once in init and routes its page and chrome events through two field-held
 * clients to an optional BrowserListener. Every callback calls the framework default first and
 * then forwards to the listener only when one is set, so the view works without a listener. Link
 * navigation to web pages is kept inside the view by loading the URL again and cancelling the
 * original navigation.
 */
package com.priretix.app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with JavaScript and DOM storage enabled. Links to http/https pages open inside the view,
 * and loading progress, page start/finish and full-screen video are reported to the
 * BrowserListener, when one is set.
 */
public class BrowserWebView extends WebView {

    /**
     * Optional; null until set, and every forwarding call checks it.
     */
    BrowserListener mBrowserListener;

    public BrowserWebView(Context context) {
        super(context);
        // Both constructors end in init, so settings and clients apply however the view is
        // created.
        init();
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The client fields are initialized once the WebView constructor returns and before init
        // runs, so they are not null here.
        setWebViewClient(mWebViewClient);
        setWebChromeClient(mWebChromeClient);
    }

    public void setBrowserListener(BrowserListener browserListener) {
        mBrowserListener = browserListener;
    }

    /**
     * Lets the view behind show through, e.g. for HTML text on a coloured screen.
     */
    public void setBackgroundTransparent() {
        // 0 is fully transparent ARGB, so the parent's background shows behind the page.
        setBackgroundColor(0);
    }

    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Web pages stay in this view; other schemes get the default handling.
            if (url.startsWith("http")) {
                view.loadUrl(url);
                // Returning true cancels the original navigation, since the loadUrl above already
                // started it.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The framework default runs before the listener in every callback here.
            super.onPageStarted(view, url, favicon);
            if (mBrowserListener != null) {
                mBrowserListener.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mBrowserListener != null) {
                mBrowserListener.onPageFinished(url);
            }
        }
    };

    WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mBrowserListener != null) {
                // newProgress runs from 0 to 100 as the page loads.
                mBrowserListener.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The default handling runs before the listener is told, and the custom view and
            // callback are not passed on to it.
            super.onShowCustomView(view, callback);
            if (mBrowserListener != null) {
                mBrowserListener.onFullVideo();
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (mBrowserListener != null) {
                mBrowserListener.onOutFullVideo();
            }
        }
    };

    /**
     * Callbacks of the page being loaded.
     */
    public interface BrowserListener {
        void onProgressChanged(int newProgress);

        void onPageStarted(String url);

        void onPageFinished(String url);

        /**
         * A video entered full screen.
         */
        void onFullVideo();

        /**
         * A full-screen video left full screen.
         */
        void onOutFullVideo();
    }
}
