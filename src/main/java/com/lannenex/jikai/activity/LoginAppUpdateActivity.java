/*
 * Downloads an app package as soon as the screen is built, then offers to install it. initView
 * reads the download address from PicLoadManager and fixes the local target path. downLoadAPK then
 * splits the address into a base and a file name and hands both to HttpManager. The HTTP callback
 * drives the UI: each progress update refreshes the bar and a percentage label, and success
 * reveals the install button. That button's click installs the file from the same filePath. Both
 * UI callbacks post their view changes with runOnUiThread and skip them once the activity is
 * finishing.
 */
package com.lannenex.jikai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannenex.jikai.R;
import com.lannenex.jikai.base.BaseActivity;
import com.lannenex.jikai.constants.DataConfig;
import com.lannenex.jikai.http.HttpCallBack;
import com.lannenex.jikai.http.HttpManager;
import com.lannenex.jikai.manager.PicLoadManager;
import com.lannenex.jikai.util.InstallUtil;
import com.lannenex.jikai.util.LogUtil;
import com.lannenex.jikai.util.ViewUtil;

import java.text.NumberFormat;

public class LoginAppUpdateActivity extends BaseActivity {

    @BindView(R.id.iv_logo1)
    ImageView iv_logo1;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_logocompany)
    ImageView iv_logocompany;
    @BindView(R.id.iv_logotext)
    ImageView iv_logotext;
    @BindView(R.id.tip_tv)
    TextView tip_tv;

    @BindView(R.id.install_tv)
    TextView install_tv;

    @BindView(R.id.download_pb)
    ProgressBar progressBar;
    @BindView(R.id.tip_progress_tv)
    TextView tip_progress_tv;

    /**
     * Set by downLoadAPK from the download address; both stay null if the address contains no
     * slash.
     */
    private String fileName;
    private String baseUrl;
    private String url = "";
    /**
     * Local destination of the package; the same path goes to the download and later to the
     * installer, so the two must agree.
     */
    private String filePath = "";

    @Override
    protected void initView() {
        ViewUtil.setLogoShow(iv_bg, iv_logo1);
        url = PicLoadManager.getInstance().getAppUrl();
        // Fixed file name, so each download lands in the same file whatever name the address ends
        // with.
        filePath = DataConfig.DOWNLOAD_PATH + "/jikai.apk";
        // Any exception thrown while starting the download is only logged, which leaves the screen
        // with no progress and no install button.
        try {
            downLoadAPK();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    //获取下载APP网址
    private void downLoadAPK() {
        // Splits at the last slash, keeping the slash in the base: "a/b/x.apk" gives base "a/b/"
        // and file name "x.apk".
        int slashIndex = url.lastIndexOf("/");
        if (slashIndex != -1) {
            fileName = url.substring(slashIndex + 1);
            baseUrl = url.substring(0, slashIndex + 1);
        }
        LogUtil.i(baseUrl);
        LogUtil.i(fileName);
        HttpManager.getInstance().downloadFile(baseUrl, fileName, filePath, new HttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                // View changes are posted with runOnUiThread and skipped once the activity is
                // finishing, so a closing screen is not updated.
                if (LoginAppUpdateActivity.this != null && !LoginAppUpdateActivity.this.isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            install_tv.setVisibility(View.VISIBLE);
                            tip_tv.setVisibility(View.GONE);
                            tip_progress_tv.setText("下载成功，点击安装");
                        }
                    });
                }

            }

            @Override
            public void onLoading(final long total, final long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                LogUtil.e("onLoading = " + total + "---" + current);
                if (LoginAppUpdateActivity.this != null && !LoginAppUpdateActivity.this.isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Bar maximum and progress are the raw byte counts cast to int.
                            progressBar.setMax((int) total);
                            progressBar.setProgress((int) current);
                            // Percentage with no fraction digits: 512 of 2048 bytes gives 25,
                            // shown as 25%.
                            NumberFormat numberFormat = NumberFormat.getInstance();
                            numberFormat.setMaximumFractionDigits(0);
                            String result = numberFormat.format((float) current / total * 100);
                            tip_progress_tv.setText("正在下载" + result + "%");
                        }
                    });
                }
            }

            @Override
            public void onFailure(String err) {
                // Failure is logged and passed to the base callback; the install button is not
                // shown.
                LogUtil.e("onFailure = " + err);
                super.onFailure(err);
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.install_tv})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.install_tv:
                // Installs from filePath; the button is made visible only in onSuccess.
                InstallUtil.installApkFromSD(filePath);
                break;
                default:
                    break;
        }
    }

    @Override
    protected int createView() {
        return R.layout.activity_login_app_update;
    }

    @Override
    protected boolean isNotAddTitle() {
        return true;
    }
}
