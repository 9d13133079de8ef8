/*
 * Shows a fixed URL in an X5WebView with a progress bar and header title, and exposes a JavaScript
 * object named "product" to the page. initView makes the window translucent, lets
 * BaseWebActivity's initWebview wire the web view, progress bar and title, loads the page and
 * enables full-screen video. The header's left view calls goBack, and the right view finishes the
 * activity.
 */
package com.lannenex.jikai.activity;

import android.graphics.PixelFormat;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannenex.jikai.R;
import com.lannenex.jikai.base.BaseWebActivity;
import com.lannenex.jikai.util.LogUtil;
import com.lannenex.jikai.widget.X5WebView;

public class WebviewActivity extends BaseWebActivity {
    
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.webview)
    X5WebView webview;
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;
    @BindView(R.id.header_left)
    TextView headerLeft;
    @BindView(R.id.header_right)
    TextView headerRight;

    private String url="";

    @Override
    protected int createView() {
        return R.layout.activity_webview;
    }

    @Override
    protected boolean isNotAddTitle() {
        return true;
    }

    @Override
    protected void initView()
    {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        url="https://test.example:8087/h5/Order/second.html?wj=2404";

        // Must run before loadUrl so the web view is already set up with the progress bar and
        // title view when loading starts.
        initWebview(webview,myProgressBar,headerTitle);

        LogUtil.i(url);
        webview.loadUrl(url);

        setVideoFullScreen();

        webview.addJavascriptInterface(new productDetail(), "product");

    }

    @OnClick({R.id.header_left, R.id.header_right})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.header_left:
                // 返回
                goBack();
                break;
            case R.id.header_right:
                finish();
                break;
            default:
                break;
        }
    }

    public class productDetail {

        @JavascriptInterface
        public void toProductInfo(String productId) {
            // The parsed number is discarded, and any exception is swallowed, so the log line
            // below runs for every input, including null and non-numeric strings.
            try{Integer.parseInt(productId);
            }catch(Exception e) { }
            LogUtil.i("productId---"+productId);
        }

        /**
         * Overload that lets script call toProductInfo with no id.
         */
        @JavascriptInterface
        public void toProductInfo() {
        }

        @JavascriptInterface
        public void toBigWheel(String opt) {
        }
    }
}
