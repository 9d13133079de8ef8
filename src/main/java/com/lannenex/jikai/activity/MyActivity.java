/*
 * Shows the account screen, switching between a logged-in and a logged-out layout and routing taps
 * to other screens. initView registers the activity with LockMainManager, and onDestroy clears
 * that registration, so the manager holds it only while the activity lives. onResume calls
 * resetLogin, which reads UserManager to choose which layouts to show and to fill in the phone
 * number. The lock list and wristband entries send users who are not logged in to the login screen
 * first. Logout asks for confirmation, posts to the exit endpoint, and on success clears the user
 * info and refreshes the layout.
 */
package com.lannenex.jikai.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannenex.jikai.R;
import com.lannenex.jikai.base.BaseActivity;
import com.lannenex.jikai.http.HttpCallBack;
import com.lannenex.jikai.http.HttpManager;
import com.lannenex.jikai.http.HttpUrl;
import com.lannenex.jikai.manager.LockMainManager;
import com.lannenex.jikai.manager.UserManager;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.ViewUtil;
import com.lannenex.jikai.widget.CustomAlterDialog;


public class MyActivity extends BaseActivity {

    @BindView(R.id.iv_logo1)
    ImageView iv_logo1;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_logocompany)
    ImageView iv_logocompany;
    @BindView(R.id.iv_logotext)
    ImageView iv_logotext;

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.ll_login_no)
    LinearLayout ll_login_no;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.ll_exit)
    RelativeLayout ll_exit;

    @Override
    protected void initView() {
        LockMainManager.getInstance().setMyActivity(this);
        //下划线
        tv_login.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);
        // The underline set just above uses setFlags, which replaces the whole flag set, so only
        // the underline flag remains on that paint.
        ViewUtil.setLogoShow(iv_bg, iv_logo1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a login made on LoginActivity once the user returns
        // here.
        resetLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LockMainManager.getInstance().setMyActivity(null);
    }

    /**
     * Logged in: the exit row, the logged-in block and the phone number are shown and the
     * logged-out prompt is hidden. Otherwise the reverse applies, and the phone text is left as it
     * was.
     */
    public void resetLogin() {
        if (UserManager.getInstance().isLogin()) {
            ll_exit.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.VISIBLE);
            ll_login_no.setVisibility(View.GONE);
            tv_phone.setText(UserManager.getInstance().getPhone());
        } else {
            ll_exit.setVisibility(View.GONE);
            ll_login.setVisibility(View.GONE);
            ll_login_no.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_login, R.id.ll_change, R.id.ll_info, R.id.ll_exit, R.id.ll_shouhuan})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_login:
                tologin();
                break;
            case R.id.ll_change://锁列表
                toChange();
                break;
            case R.id.ll_info://关于APP
                toInfo();
                break;
            case R.id.ll_exit://退出登录
                exitDialog();
                break;
            case R.id.ll_shouhuan://连接手环
                toShouhuan();
                break;
            default:
                break;
        }
    }


    /**
     * 锁列表
     */
    private void toChange() {
        // A user who is not logged in is sent to login instead; the lock list opens only when
        // UserManager reports a login.
        if (!UserManager.getInstance().isLogin()) {
            tologin();
        } else {
            toActivity(LockListActivity.class);
        }
    }

    /**
     * 连接手环
     */
    private void toShouhuan() {
        // Same login gate as toChange, leading to the device list.
        if (!UserManager.getInstance().isLogin()) {
            tologin();
        } else {
            toActivity(BleListActivity.class);
        }
    }

    /**
     * 关于APP
     */
    private void toInfo() {
        toActivity(AboutActivity.class);
    }

    /**
     * 跳转到登录界面
     */
    private void tologin() {
        toActivity(LoginActivity.class);
    }

    /**
     * 退出登录窗口
     */
    private void exitDialog() {
        // Confirm dismisses the dialog before exit starts the request; Cancel only dismisses it.
        new CustomAlterDialog.Builder(this)
                .setTitle(ContextUtil.getString(R.string.login_exit))
                .setMsg(ContextUtil.getString(R.string.login_exit_tip))
                .setSureButton(ContextUtil.getString(R.string.data_sure), new CustomAlterDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(View v, CustomAlterDialog dialog) {
                        dialog.dismiss();
                        exit();
                    }
                })
                .setCancelButton(ContextUtil.getString(R.string.data_cancel), new CustomAlterDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(View v, CustomAlterDialog dialog) {
                        dialog.dismiss();
                    }
                }).build().show();
    }

    /**
     * 退出登录
     */
    private void exit() {
        // Logout is posted with a null body to the base address plus the exit path.
        String mainUrl = HttpUrl.URL_BASE + HttpUrl.URL_EXIT;
        // The progress dialog opened here is closed in each of the three callback paths.
        showProgressDialog();
        HttpManager.getInstance().postJson(mainUrl, null, new HttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgressDialog();
                // Local user info is reset only after the server accepts the logout; on error or
                // failure the user stays logged in locally.
                UserManager.getInstance().resetUserInfo();
                // resetLogin changes views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetLogin();
                    }
                });
            }

            @Override
            public void onError(String msg) {
                // Both error paths call the base handler first, then hide the progress dialog.
                super.onError(msg);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String err) {
                super.onFailure(err);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected int createView() {
        return R.layout.activity_my;
    }

    @Override
    protected boolean isNotAddTitle() {
        return true;
    }
}
