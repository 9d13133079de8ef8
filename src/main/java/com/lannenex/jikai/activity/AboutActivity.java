/*
 * Shows the about screen and routes its taps. initView fills in the logos through ViewUtil and the
 * version name from PackageUtil. onBtnClick sends each bound layout to back, a web-view activity,
 * or an update check. The update check needs a logged-in user. When AppUpdateManager reports an
 * update, storage permissions are requested, and on success files are prepared with AppInitManager
 * before the update dialog is shown.
 */
package com.lannenex.jikai.activity;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannenex.jikai.R;
import com.lannenex.jikai.base.BaseActivity;
import com.lannenex.jikai.manager.AppInitManager;
import com.lannenex.jikai.manager.AppUpdateManager;
import com.lannenex.jikai.manager.PermissionManager;
import com.lannenex.jikai.manager.UserManager;
import com.lannenex.jikai.util.PackageUtil;
import com.lannenex.jikai.util.UIUtil;
import com.lannenex.jikai.util.ViewUtil;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_logo1)
    ImageView iv_logo1;
    @BindView(R.id.iv_logocompany)
    ImageView iv_logocompany;
    @BindView(R.id.iv_logotext)
    ImageView iv_logotext;
    @BindView(R.id.tv_appversion)
    TextView tv_appversion;

    @Override
    protected int createView() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean isNotAddTitle() {
        return true;
    }

    @Override
    protected void initView() {
        ViewUtil.setLogoShow(iv_bg,iv_logo1);
        // The text is "V " followed by whatever PackageUtil.getVersionName returns.
        tv_appversion.setText("V " + PackageUtil.getVersionName());
    }

    @OnClick({R.id.ll_back, R.id.ll_info, R.id.ll_userprotocol, R.id.ll_privacy_policy, R.id.ll_appupdate})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_info:
                toActivity(WebviewInstructionActivity.class);
                break;
            case R.id.ll_userprotocol:
                toActivity(WebviewProtocolActivity.class);
                break;
            case R.id.ll_privacy_policy:
                toActivity(WebviewPrivacyPolicyActivity.class);
                break;
            case R.id.ll_appupdate:
                // A user who is not logged in is sent to LoginActivity and no check is made; the
                // tap is not replayed after login.
                if(!UserManager.getInstance().isLogin()) {
                    tologin();
                    return;
                }
                checkAppUpdate();
                break;
        }
    }

    private void tologin() {
        toActivity(LoginActivity.class);
    }

    private void checkAppUpdate() {
        // True means nothing newer is available: only a toast is shown and no permission is
        // requested.
        boolean isUpToDate = AppUpdateManager.getInstance().checkAppUpdate();
        if (isUpToDate) {
            UIUtil.showToast("当前已是最新版本");
        } else {
            // A one-element array lets the anonymous callback change the flag. Both success
            // callbacks run the same work, and the flag limits it to one run even if both are
            // called for this request.
            final boolean[] isHandled = {false};
            PermissionManager.getInstance().applyPermission(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, new PermissionManager.IpermissionCallback() {
                @Override
                public void onSucess(int requestCode, String permissName) {
                    // The flag is set before initFile and the dialog, so a callback arriving while
                    // this work runs does not repeat it.
                    if (!isHandled[0]) {
                        isHandled[0] = true;
                        AppInitManager.getInstance().initFile();
                        AppUpdateManager.getInstance().showAppUpdateDialog(AboutActivity.this);
                    }
                }


                @Override
                public void AllSuccess(int requestCode) {
                    if (!isHandled[0]) {
                        isHandled[0] = true;
                        AppInitManager.getInstance().initFile();
                        AppUpdateManager.getInstance().showAppUpdateDialog(AboutActivity.this);
                    }
                }


                // A refused permission ends the flow with no dialog and no message; isHandled
                // stays false.
                @Override
                public void onFail(int requestCode, String permissName) {
                }
            });
        }
    }

}
