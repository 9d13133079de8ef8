package com.lannenex.jikai.base;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannenex.jikai.widget.X5WebView;

/**
 * Base of the web page screens. Subclasses bind their own views and hand them to initWebview;
 * no views are bound here, because ButterKnife only runs the subclass's binding.
 */
public abstract class BaseWebActivity extends BaseActivity {

    private X5WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;

    /**
     * Sets up the page: JavaScript and DOM storage on, links open in this view, the progress bar
     * follows the load (hidden at 100) and the page title goes to titleView when it is not null.
     */
    protected void initWebview(X5WebView webView, ProgressBar progressBar, TextView titleView) {
        this.webView = webView;
        this.progressBar = progressBar;
        this.titleView = titleView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // false: the web view loads the link itself instead of handing it to a browser.
                return false;
            }
        });
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * Lets page videos go full screen over the whole window. The client that does it keeps the
     * progress and title handling of initWebview.
     */
    protected void setVideoFullScreen() {
        if (webView == null) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        webView.setWebChromeClient(new FullScreenChromeClient());
    }

    /** Back in the page's history, or closes the screen when there is none. */
    protected void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar == null) {
                return;
            }
            if (newProgress >= 100) {
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    private class FullScreenChromeClient extends ProgressChromeClient {
        private View customView;
        private CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            customViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webView.setVisibility(View.GONE);
        }

        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            }
            ((FrameLayout) getWindow().getDecorView()).removeView(customView);
            customView = null;
            webView.setVisibility(View.VISIBLE);
            customViewCallback.onCustomViewHidden();
        }
    }
}
