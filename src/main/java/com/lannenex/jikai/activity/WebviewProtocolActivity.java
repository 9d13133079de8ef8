/*
 * Shows the page at the URL from PicLoadManager's getAppUseProtocolUrl, using the instruction
 * layout. initView sets up the background and logo images, makes the window translucent, wires the
 * X5WebView and progress bar through BaseWebActivity, loads the URL and enables full-screen video.
 * Pressing ll_back steps back through goBack.
 */
package com.lannenex.jikai.activity;

import android.graphics.PixelFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannenex.jikai.R;
import com.lannenex.jikai.base.BaseWebActivity;
import com.lannenex.jikai.manager.PicLoadManager;
import com.lannenex.jikai.util.LogUtil;
import com.lannenex.jikai.util.ViewUtil;
import com.lannenex.jikai.widget.X5WebView;

public class WebviewProtocolActivity extends BaseWebActivity {


    @BindView(R.id.webview)
    X5WebView webview;
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_logo1)
    ImageView iv_logo1;
    @BindView(R.id.iv_logocompany)
    ImageView iv_logocompany;
    @BindView(R.id.iv_logotext)
    ImageView iv_logotext;

    private String url="";

    @Override
    protected int createView() {
        // Reuses the instruction layout, so the bound ids match those of
        // WebviewInstructionActivity.
        return R.layout.activity_webview_instruction;
    }

    @Override
    protected boolean isNotAddTitle() {
        return true;
    }

    @Override
    protected void initView()
    {

        //设置icon图片
        ViewUtil.setLogoShow(iv_bg, iv_logo1);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        url=PicLoadManager.getInstance().getAppUseProtocolUrl();

        // The title view argument is null, because this activity binds no header title.
        initWebview(webview,myProgressBar,null);

        LogUtil.i(url);
        webview.loadUrl(url);

        setVideoFullScreen();

    }


    /**
     * Only ll_back is bound to this handler, so the switch has a single case and other ids do
     * nothing.
     */
    @OnClick({R.id.ll_back})
    public void onBtnClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_back:
                goBack();
                break;
        }
    }


}
