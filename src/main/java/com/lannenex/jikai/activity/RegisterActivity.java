/*
 * Sign-up screen: the user enters a phone number, requests an SMS code, types a password and the
 * code, ticks the agreement box and submits. onBtnClick routes each tap. toGetCode checks the
 * number and posts it; on success it starts a 60-second countdown that keeps tv_code disabled and
 * shows the seconds left until onFinish enables it again. toRegister checks the inputs, then
 * registerHttp posts the phone, the MD5 of the password and the code, and closes the screen on
 * success. The single countdownTimer is shared by the code request, its own callbacks and
 * onDestroy, which cancels it.
 */
package com.lannenex.jikai.activity;

import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannenex.jikai.R;
import com.lannenex.jikai.base.BaseActivity;
import com.lannenex.jikai.http.HttpCallBack;
import com.lannenex.jikai.http.HttpManager;
import com.lannenex.jikai.http.HttpUrl;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.MD5Utils;
import com.lannenex.jikai.util.UIUtil;
import com.lannenex.jikai.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {


    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.iv_logo1)
    ImageView iv_logo1;

    @BindView(R.id.iv_logotext)
    ImageView iv_logotext;

    @BindView(R.id.iv_logocompany)
    ImageView iv_logocompany;

    @BindView(R.id.tv_login)
    TextView tv_login;

    @BindView(R.id.tv_code)
    TextView tv_code;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_pwd)
    EditText et_pwd;

    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.cb_user_agree)
    CheckBox cb_user_agree;


    @Override
    protected int createView() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean isNotAddTitle() {
        return true;
    }

    /**
     * 60 * 1000 = 60000 ms in total, ticking every 1000 ms. Both are declared above countDownTimer
     * so they are set before it is built. They are read only once, when the timer is built, so
     * changing them later does not affect it.
     */
    private int TOTAL_TIME = 60 * 1000;
    private int ONECE_TIME = 1 * 1000;//1000 即1秒

    private CountDownTimer countDownTimer=new CountDownTimer(TOTAL_TIME,ONECE_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division: 59400 ms left shows "59", and any fraction of a
            // second is dropped.
            String time = String.valueOf((int)(millisUntilFinished/1000));
            tv_code.setText(ContextUtil.getString(R.string.login_code_gettime)+"("+time+")");
        }

        @Override
        public void onFinish() {
            // Restores the normal label and enables the button again, so a new code can be
            // requested only after the full countdown.
            tv_code.setText(ContextUtil.getString(R.string.login_code_get));
            setCodeBtv(true);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so onTick and onFinish no longer update tv_code after the screen is
        // destroyed.
        stopCount();
    }



    @Override
    protected void initView() {
        // Underlines tv_login; setFlags replaces all of the paint's flags with this one rather
        // than adding it.
        tv_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        ViewUtil.setLogoShow(iv_bg, iv_logo1);
    }


    @OnClick({R.id.ll_back, R.id.tv_login, R.id.tv_register, R.id.tv_code, R.id.tv_user_agree, R.id.tv_privacy_policy})
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Login only closes this screen, going back to the screen that launched it.
            case R.id.tv_login://登录
                finish();
                break;
            case R.id.tv_register://注册
                toRegister();
                break;
            case R.id.tv_code://验证码
                toGetCode();
                break;
            case R.id.tv_user_agree://用户协议
                toActivity(WebviewProtocolActivity.class);
                break;
            case R.id.tv_privacy_policy://隐私政策
                toActivity(WebviewPrivacyPolicyActivity.class);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void toGetCode() {
        // Checks emptiness first, then ViewUtil.isMobile. Each failure shows its own toast, and no
        // request is sent.
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UIUtil.showToast(ContextUtil.getString(R.string.login_phone_input));
            return;
        }
        if(!ViewUtil.isMobile(phone)){
            UIUtil.showToast(ContextUtil.getString(R.string.login_phone_iserror));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // The phone number goes into the path, followed by "/", and also into the JSON body.
        String url = HttpUrl.URL_BASE + HttpUrl.URL_REGISTER_CODE + phone+ "/";
        showProgressDialog();
        HttpManager.getInstance().postJson(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(Object obj) {
                dismissProgressDialog();
                // The countdown starts and tv_code is disabled only after the server accepts the
                // request. On error or failure the button stays enabled for a retry.
                startCount();
                setCodeBtv(false);
                UIUtil.showToast(ContextUtil.getString(R.string.login_code_getsuccess));
            }


            @Override
            public void onError(String msg) {
                super.onError(msg);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                dismissProgressDialog();
            }
        });
    }

    private void setCodeBtv(boolean isEnable) {
        tv_code.setEnabled(isEnable);
    }

    private void startCount() {
        countDownTimer.start();
    }

    private void stopCount() {
        countDownTimer.cancel();
    }

    private void toRegister() {
        // If ViewUtil.checkPhoneAndPwd rejects the phone or password fields, nothing else is
        // checked.
        if (!ViewUtil.checkPhoneAndPwd(et_phone,et_pwd)) {
            return;
        }
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            UIUtil.showToast(ContextUtil.getString(R.string.login_code_input));
            return;
        }

        // The agreement box is checked last, so problems with the input fields are reported before
        // this one.
        if (!cb_user_agree.isChecked()) {
            UIUtil.showToast(ContextUtil.getString(R.string.login_user_agree_choose));
            return;
        }

        registerHttp();
    }

    private void registerHttp() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", et_phone.getText().toString().trim());
        // Only the MD5 of the trimmed password is sent; the phone and code are trimmed the same
        // way as in toRegister.
        map.put("password", MD5Utils.stringToMD5(et_pwd.getText().toString().trim()));
        map.put("smsCode", et_code.getText().toString().trim());
        String url = HttpUrl.URL_BASE + HttpUrl.URL_REISTER;
        showProgressDialog();
        HttpManager.getInstance().postJson(url, map, new HttpCallBack() {

            @Override
            public void onSuccess(Object obj) {
                // Success shows a toast and closes the screen. The error and failure branches only
                // dismiss the dialog, so the typed values stay for another try.
                dismissProgressDialog();
                UIUtil.showToast(ContextUtil.getString(R.string.login_register_success));
                finish();
            }


            @Override
            public void onError(String msg) {
                super.onError(msg);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                dismissProgressDialog();
            }
        });
    }

}
