/*
 * Shows one product's details, passed in through the launching Intent as a serialized
 * "productInfo" extra: its image, name, number, a list of key/value attribute rows, and an HTML
 * description drawn in a WebView with JavaScript switched off. initView reads the extra, sets up
 * the WebView, installs its clients and only then fills the views, so the content is loaded with
 * the settings already in place. The WebView follows the activity's lifecycle. onPause and
 * onResume pause and resume it, using the isOnPause flag. onDestroy tears it down and wipes the
 * app's WebView cookies and web storage.
 */
package com.lannenex.jikai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannenex.jikai.R;
import com.lannenex.jikai.base.BaseActivity;
import com.lannenex.jikai.entity.ProductInfo;
import com.lannenex.jikai.entity.ProductItemInfo;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.GlideUtil;
import com.lannenex.jikai.util.LogUtil;
import com.lannenex.jikai.util.UIUtil;
import com.lannenex.jikai.util.ViewUtil;
import com.lannenex.jikai.widget.TouchyWebView;

public class ProductActivity extends BaseActivity {
    @Override
    protected boolean isNotAddTitle() {
        return true;
    }

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_logo1)
    ImageView iv_logo1;
    @BindView(R.id.iv_logocompany)
    ImageView iv_logocompany;
    @BindView(R.id.iv_logotext)
    ImageView iv_logotext;
    @BindView(R.id.tv_product_name)
    TextView tv_product_name;
    @BindView(R.id.tv_product_code)
    TextView tv_product_code;
    @BindView(R.id.tv_product_introduction)
    TextView tv_product_introduction;
    @BindView(R.id.iv_product_logo)
    ImageView iv_product_logo;

    @BindView(R.id.ll_product_info)
    LinearLayout ll_product_info;
    @BindView(R.id.tv_product_introduction_text)
    TextView tv_product_introduction_text;
    @BindView(R.id.tv_product_introduction_html)
    TouchyWebView tv_product_introduction_html;
    /**
     * Stays null when the extra is missing or is not a ProductInfo; setView then leaves every
     * product view unfilled.
     */
    private ProductInfo productInfo;

    @Override
    protected int createView() {
        return R.layout.activity_product;

    }

    @Override
    protected void initView() {
//        透明处理
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ViewUtil.setLogoShow(iv_bg, iv_logo1);
        // Any failure while reading or casting the extra is swallowed, so the screen still opens
        // with empty product views.
        try {
            productInfo = (ProductInfo) getIntent().getSerializableExtra("productInfo");
        } catch (Exception e) {
        }
        // Settings first, then the clients, then the content load. The page is therefore rendered
        // with JavaScript off and zoom on, and onPageFinished is already installed when the first
        // load completes.
        initWebView();
        setWebView();
        setView();
    }

    /**
     * 重新设置页面
     */
    private void setView() {
        if (productInfo != null) {
            GlideUtil.glideImg(iv_product_logo, productInfo.getProductImg());
            tv_product_name.setText(ContextUtil.getString(R.string.product_name) + productInfo.getProductName());
            tv_product_code.setText(ContextUtil.getString(R.string.product_code) + productInfo.getProductNo());
            tv_product_introduction.setText(ContextUtil.getString(R.string.product_introduce));
            // The raw description is wrapped with font and image rules so that it fits the screen
            // width.
            String webContent = getHtmlData(productInfo.getProductExtend());
            LogUtil.i("webContent = " + webContent);
            // A null base URL makes WebView use about:blank as the page origin, so relative links
            // and images in the description have nothing to resolve against.
            tv_product_introduction_html.loadDataWithBaseURL(null, webContent, "text/html", "utf-8", null);

            // Clears rows left from an earlier call so that attribute rows are not duplicated.
            ll_product_info.removeAllViews();
            if (productInfo.getProductAttrList() != null && productInfo.getProductAttrList().size() > 0) {
                View view;
                TextView tv_product_tip;
                // Each non-null attribute gets one inflated row. An empty or null list adds
                // nothing.
                for (ProductItemInfo item : productInfo.getProductAttrList()) {
                    if (item != null) {
                        view = UIUtil.inflate(R.layout.item_product);
                        tv_product_tip = view.findViewById(R.id.tv_product_tip);
                        // Uses a full-width colon. For key "Weight" and value "2kg" the row reads
                        // "Weight：2kg"; a null key or value prints as "null".
                        tv_product_tip.setText(item.getKey() + "：" + item.getValue());
                        ll_product_info.addView(view);
                    }
                }
            }
        }
    }

    /**
     * 获取适应屏幕的html内容
     *
     * @param bodyHTML
     * @return
     */
    private String getHtmlData(String bodyHTML) {
        // This style block is placed before the html tag. It sets all text to 12px and paragraph
        // text to grey.
        String head = "<style>" +
                "* {" +
                "font-size:12px;" + /*设置字体的大小 更改这里*/
                "}p {" +
                "color:#999999;" +
                "}" +
                "</style>";
        // The viewport meta tag pins the page to device width and blocks user scaling. The img
        // rule caps images at the page width, so a 1200px image on a 360px-wide page shrinks to
        // 360px.
        String html = "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>" + "</head><body>" + bodyHTML
                + "</body></html>";

        // Returns the style block followed by the full document. A null bodyHTML becomes the
        // literal text "null" in the body.
        return head + html;
    }

    /**
     * 设置WebView基本信息
     *
     * @param
     */
    private void initWebView() {
        // A WebView's setBackgroundColor colours the page only; getBackground is the layout's
        // background, which it must give. Both make the view transparent over the translucent window.
        tv_product_introduction_html.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        tv_product_introduction_html.getBackground().setAlpha(0);

        // 移除系统默认注入的JS接口
        tv_product_introduction_html.removeJavascriptInterface("searchBoxJavaBridge_");
        // These names are interfaces that some older platform WebViews inject by themselves;
        // removing them leaves no built-in bridge on the page.
        tv_product_introduction_html.removeJavascriptInterface("accessibility");
        tv_product_introduction_html.removeJavascriptInterface("accessibilityTraversal");

        // 禁用网页加载js功能
        tv_product_introduction_html.getSettings().setJavaScriptEnabled(false);
        // Zoom support together with the built-in controls lets users pinch to zoom the page.
        tv_product_introduction_html.getSettings().setSupportZoom(true);
        tv_product_introduction_html.getSettings().setSavePassword(false);
        /** 设置是否允许WebView使用File协议 */
        tv_product_introduction_html.getSettings().setAllowFileAccess(false);
        tv_product_introduction_html.getSettings().setBuiltInZoomControls(true);
        // 使图片适合webview大小
        tv_product_introduction_html.getSettings().setUseWideViewPort(true);
        // With the wide viewport and overview mode both on, a page wider than the view is first
        // shown zoomed out to fit its width.
        tv_product_introduction_html.getSettings().setLoadWithOverviewMode(true);

        // TEXT_AUTOSIZING exists only from API 19 (KITKAT), so older devices fall back to
        // SINGLE_COLUMN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// >=19
            tv_product_introduction_html.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            tv_product_introduction_html.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
    }

    private void setWebView() {
        tv_product_introduction_html.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // This WebResourceRequest overload is only called by the framework from API 24.
                String url = request.getUrl().toString();
                LogUtil.i(url);
                // Returning false lets the WebView itself load web links. Every other scheme, such
                // as tel: or mailto:, goes to the system instead.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Otherwise allow the OS to handle it
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 默认处理：证书错误时取消加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完成后通知App调整高度
                tv_product_introduction_html.loadUrl("javascript:App." +
                        "resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);

            }
        });
        tv_product_introduction_html.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    @JavascriptInterface
    public void resize(final float height) {
        // JavascriptInterface methods are called on a WebView background thread, so the layout
        // change is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The height arrives in CSS pixels and is scaled by screen density. For example
                // 300 × 2.0 gives 600 physical pixels, and the fraction is truncated by the int
                // cast. The width is set to the full screen width.
                tv_product_introduction_html.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                        (int) (height * getResources().getDisplayMetrics().density)));
            }
        });

    }

    @SuppressWarnings("unused")
    @OnClick({R.id.ll_back})
    public void onBtnClick(View view) {
        // Only ll_back is wired to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Set only after the WebView has really been paused, so onResume resumes only a WebView that
     * this activity paused.
     */
    boolean isOnPause;

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (isOnPause) {
                if (tv_product_introduction_html != null) {
                    tv_product_introduction_html.onResume();
                }
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // onDestroy sets the field to null, so a later lifecycle call must not touch it.
            if (tv_product_introduction_html != null) {
                tv_product_introduction_html.onPause();
                isOnPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("onPause");
    }

    @Override
    public void onDestroy() {
        if (tv_product_introduction_html != null) {
            // Clears the cache and history, hides the view, detaches children and destroys it,
            // then nulls the field so the null checks elsewhere skip it.
            tv_product_introduction_html.clearCache(true);
            tv_product_introduction_html.clearHistory();
            tv_product_introduction_html.setVisibility(View.GONE);
            tv_product_introduction_html.removeAllViews();
            tv_product_introduction_html.destroy();
            tv_product_introduction_html = null;
        }
        //清除掉WebView的cookie
        clearCookie();
        // Deletes web storage for every origin in the app, not only for this page.
        WebStorage.getInstance().deleteAllData();
        isOnPause = false;
        LogUtil.i("onDestroy");
        // The superclass teardown runs only after the WebView and web data have been released.
        super.onDestroy();
    }

    /**
     * 清除WebView的cookie
     */
    private void clearCookie() {
        // Creates the sync manager that the pre-Lollipop branch needs before it can call
        // CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(ContextUtil.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // From API 21, flush writes the cookie removal to storage; older versions sync through
        // CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A null callback means the caller is not told when session cookies are gone.
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }
}
