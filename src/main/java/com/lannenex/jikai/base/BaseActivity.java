/*
 * Base screen that subclasses build on. onCreate registers the activity with ActivitiesManager,
 * sets slide transitions and a white full-screen status bar, installs the layout with or without a
 * HeadView title bar, binds ButterKnife views, and then calls the initView and initData hooks in
 * that order. onDestroy closes any progress dialog and removes the activity from the manager. The
 * class also hides the keyboard on each touch-down, sends navigation through JumpActivityManager,
 * shows one progress dialog at a time on the UI thread, and loads the main background and logo.
 */
package com.lannenex.jikai.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lannenex.jikai.R;
import com.lannenex.jikai.manager.ActivitiesManager;
import com.lannenex.jikai.manager.JumpActivityManager;
import com.lannenex.jikai.manager.KeyboardManager;
import com.lannenex.jikai.manager.PicLoadManager;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.GlideUtil;
import com.lannenex.jikai.util.StatusBarUtil;
import com.lannenex.jikai.util.ThreadUtil;
import com.lannenex.jikai.widget.CustomAlterProgressDialog;
import com.lannenex.jikai.widget.HeadView;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * 当前类的TAG
     */

    public String TAG = this.getClass().getSimpleName();
    /**
     * activity管理类
     */
    public ActivitiesManager appManager = ActivitiesManager.getInstance();
    protected HeadView headView;
    private CustomAlterProgressDialog progressDialog;

    /**
     * 子类需要实现此方法，用于实例化布局文件
     *
     * @return 布局资源id
     */
    protected abstract int createView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is synchronized on this activity, the same lock used for removal in
        // onDestroy.
        synchronized (BaseActivity.this) {
            appManager.addActivity(this);
        }
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
        StatusBarUtil.setColor(this, ContextUtil.getColor(R.color.white));
        StatusBarUtil.fullScreen(this);
        // The layout must be set here before ButterKnife.bind, because binding looks up views in
        // the content view; initView and initData run afterwards, so bound fields are ready.
        setHeader();
        ButterKnife.bind(this);
        setSwipeBackLayout();
        initView();
        initData();
    }

    private void setSwipeBackLayout() {
    }


    /**
     * 设置标题栏
     */
    private void setHeader() {
        // By default a HeadView wraps the layout from createView; a subclass whose isNotAddTitle
        // returns true sets the layout directly instead.
        if (!isNotAddTitle()) {
            headView = new HeadView(BaseActivity.this);
            headView.attachActivity(createView());
        } else {
            //全屏页面之类 不设置标题栏
            if (createView() != 0) {
                // A layout id of 0 sets no content here, leaving it to the subclass.
                this.setContentView(createView());
            }
        }

    }

    /**
     * 不需要设置标题栏-当标题栏为自定义标题栏时 直接设置为true
     *
     * @return 默认加载标题栏
     */
    protected boolean isNotAddTitle() {
        return false;
    }

    /**
     * 子类需要实现此方法，用于初始化布局中的控件等
     */
    protected void initView() {
    }

    /**
     * 子类需要实现此方法，用于初始赋值等操作
     */
    protected void initData() {
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void finish() {
        super.finish();
        // The same slide animation pair used on open is applied on close.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissal is posted to the UI thread, so it can run after onDestroy returns.
        dismissProgressDialog();
        synchronized (BaseActivity.this) {
            appManager.finishActivity(this);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touch-down events reach KeyboardManager; every event is still passed to super, so
        // views receive it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardManager.getInstance().hideKeyboard(event, BaseActivity.this);
        }
        return super.dispatchTouchEvent(event);
    }


    public void toActivity(Class<?> cls) {
        toActivity(cls, null,  null);
    }

    /**
     * key and value go to JumpActivityManager unchanged; the one-argument form passes null for
     * both.
     */
    public void toActivity(Class<?> cls, String key, Object value) {
        JumpActivityManager.getInstance().toActivity(this, cls, key, value);
    }



    public void showProgressDialog(boolean cancelable, final String msg) {
        // Posted to the UI thread, so it can be called from any thread. Each call builds and
        // stores a new dialog, closing one still showing, so dismissProgressDialog closes the
        // only one.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                progressDialog = new CustomAlterProgressDialog.Builder(BaseActivity.this).setCancelable(cancelable).setMsg(msg).build();
                if (null != progressDialog) {
                    progressDialog.show();
                }
            }
        });
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(false, msg);
    }

    public void showProgressDialog() {
        showProgressDialog(false, "");
    }

    /**
     * Does nothing if no dialog exists or the dialog is already closed; like showProgressDialog it
     * runs on the UI thread, so calls from other threads are queued.
     */
    public void dismissProgressDialog() {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void setLogoMain(ImageView imgBg, ImageView imgLogo) {
        // Null views are ignored. For each image, an empty value from PicLoadManager uses the
        // bundled drawable directly; otherwise GlideUtil loads the value and is also given that
        // drawable.
        if (null == imgBg || null == imgLogo) {
            return;
        }
        //设置背景图
        if (TextUtils.isEmpty(PicLoadManager.getInstance().getBgPage())) {
            imgBg.setImageResource(R.drawable.bg_main);
        } else {
            GlideUtil.glideImg(PicLoadManager.getInstance().getBgPage(), imgBg, R.drawable.bg_main);
        }
        //设置logo
        if (TextUtils.isEmpty(PicLoadManager.getInstance().getHomeLogo())) {
            imgLogo.setImageResource(R.drawable.logo_main);
        } else {
            GlideUtil.glideImg(PicLoadManager.getInstance().getHomeLogo(), imgLogo, R.drawable.logo_main);
        }

    }

}
