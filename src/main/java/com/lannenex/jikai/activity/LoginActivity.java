/*
 * Lets a user log in with phone and password, and links to registration, password reset and two
 * policy pages. A login tap goes through tologin, which checks the inputs and the agreement box,
 * and then to loginHttp, which posts the phone and an MD5 hash of the password. On a reply that
 * parses, the user info is stored through UserManager, the logged-in flag is saved, a profile
 * fetch is started and the screen closes. Any other reply keeps the screen open.
 */
package com.lannenex.jikai.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannenex.jikai.R;
import com.lannenex.jikai.base.BaseActivity;
import com.lannenex.jikai.entity.UserInfo;
import com.lannenex.jikai.http.HttpCallBack;
import com.lannenex.jikai.http.HttpJsonUtil;
import com.lannenex.jikai.http.HttpManager;
import com.lannenex.jikai.http.HttpUrl;
import com.lannenex.jikai.manager.UserManager;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.LogUtil;
import com.lannenex.jikai.util.MD5Utils;
import com.lannenex.jikai.util.UIUtil;
import com.lannenex.jikai.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号登陆页
 */
public class LoginActivity extends BaseActivity {


    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_logo1)
    ImageView iv_logo1;
    @BindView(R.id.iv_logocompany)
    ImageView iv_logocompany;
    @BindView(R.id.iv_logotext)
    ImageView iv_logotext;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.cb_user_agree)
    CheckBox cb_user_agree;

    @Override
    protected int createView() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isNotAddTitle() {
        return true;
    }

    @Override
    protected void initView() {

        // 登陆手机账号默认填充
        et_phone.setText(UserManager.getInstance().getPhone());

        // logo相关的显示隐藏
        ViewUtil.setLogoShow(iv_bg, iv_logo1);

    }

    @OnClick({R.id.ll_back, R.id.tv_login, R.id.tv_register, R.id.tv_forget_pwd, R.id.tv_user_agree, R.id.tv_privacy_policy})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_login:
                tologin();
                break;
            case R.id.tv_register:
                toRegister();
                break;
            case R.id.tv_forget_pwd:
                toForgetPwd();
                break;
            case R.id.tv_user_agree:   // 用户协议
                toActivity(WebviewProtocolActivity.class);
                break;
            case R.id.tv_privacy_policy:   // 隐私政策
                toActivity(WebviewPrivacyPolicyActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 注册跳转
     */
    private void toRegister() {
        toActivity(RegisterActivity.class);
    }

    /**
     * 忘记密码跳转
     */
    private void toForgetPwd() {
        toActivity(PwdForgetFirstActivity.class);
    }

    /**
     * 登陆
     */
    private void tologin() {
        // The agreement check runs only after ViewUtil accepts the phone and password. No request
        // is sent unless both checks pass.
        if (ViewUtil.checkPhoneAndPwd(et_phone, et_pwd)) {
            if (!cb_user_agree.isChecked()) {
                UIUtil.showToast(ContextUtil.getString(R.string.login_user_agree_choose));
                return;
            }
            // 请求接口
            loginHttp();
        }
    }

    /**
     * 登录接口
     */
    private void loginHttp() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", et_phone.getText().toString().trim());
        // The request carries the trimmed phone as typed and only the MD5 hash of the trimmed
        // password.
        map.put("password", MD5Utils.stringToMD5(et_pwd.getText().toString().trim()));
        String url = HttpUrl.URL_BASE + HttpUrl.URL_LOGIN;
        HttpManager.getInstance().postJson(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(Object responseInfo) {
                dismissProgressDialog();
                UserInfo userInfo = null;
                try {
                    // A parse failure is swallowed and leaves userInfo null, which falls through
                    // to the login_fail toast below.
                    userInfo = (UserInfo) HttpJsonUtil.parseObj2Obj(responseInfo, UserInfo.class);
                } catch (Exception e) {
                }
                if (userInfo != null) {
                    // The phone and password are read from the fields, not from the reply, and
                    // attached to the user info before it is saved.
                    userInfo.setPhone(et_phone.getText().toString().trim());
                    userInfo.setPwd(et_pwd.getText().toString().trim());
                    // 保存登陆获取的用户信息
                    UserManager.getInstance().saveUserInfo(userInfo);
                    // 保存登陆成功的状态
                    UserManager.getInstance().saveIsloginSp(true);
                    // 获取用户信息
                    UserManager.getInstance().getUserInfoByService();
                    // The screen closes only on a parsed reply, after the user info and the
                    // logged-in flag have been saved.
                    finish();
                    LogUtil.d("httpResponseSuccess userInfo");
                } else {
                    UIUtil.showToast(ContextUtil.getString(R.string.login_fail));
                }
            }

            @Override
            public void onError(String msg) {
                // Errors and failures only close the dialog here. Any message is left to
                // HttpCallBack's own handling.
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
