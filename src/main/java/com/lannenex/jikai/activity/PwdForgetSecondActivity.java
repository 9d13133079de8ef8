/*
 * Final step of the password reset: takes the phone number and SMS code from the launching Intent,
 * checks that the new password was typed twice the same, then posts phone, hashed password and
 * code to the reset endpoint. A tap on tv_sure runs toPwdUpdate, which validates and only then
 * calls pwdUpdateHttp. pwdUpdateHttp reads et_pwdnew again instead of receiving the checked value.
 * On success both this screen and PwdForgetFirstActivity are closed.
 */
package com.lannenex.jikai.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannenex.jikai.R;
import com.lannenex.jikai.base.BaseActivity;
import com.lannenex.jikai.http.HttpCallBack;
import com.lannenex.jikai.http.HttpManager;
import com.lannenex.jikai.http.HttpUrl;
import com.lannenex.jikai.manager.ActivitiesManager;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.MD5Utils;
import com.lannenex.jikai.util.UIUtil;
import com.lannenex.jikai.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class PwdForgetSecondActivity extends BaseActivity {


    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.iv_logo1)
    ImageView iv_logo1;

    @BindView(R.id.iv_logotext)
    ImageView iv_logotext;

    @BindView(R.id.iv_logocompany)
    ImageView iv_logocompany;

    @BindView(R.id.et_pwdnew)
    EditText et_pwdnew;

    @BindView(R.id.et_pwdnew_retry)
    EditText et_pwdnew_retry;
    /**
     * Both are set only in initView from the Intent extras "phone" and "code". If the launcher
     * omits an extra, getStringExtra gives null and that null is put into the request body.
     */
    private String phone;
    private String code;

    @Override
    protected int createView() {
        return R.layout.activity_pwd_forget_second;
    }

    @Override
    protected boolean isNotAddTitle() {
        return true;
    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        ViewUtil.setLogoShow(iv_bg, iv_logo1);
    }

    @OnClick({R.id.ll_back, R.id.tv_sure})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            case R.id.tv_sure://完成重置密码
                toPwdUpdate();
                break;
        }
    }

    /**
     * Stops at the first problem and shows one toast for it, in this order: empty password, empty
     * confirmation, mismatch. Both fields are trimmed before comparing, so "abc " and "abc" count
     * as equal.
     */
    private void toPwdUpdate() {
        String pwd = et_pwdnew.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            UIUtil.showToast(ContextUtil.getString(R.string.login_pwdnew_input));
            return;
        }

        String pwdRetry = et_pwdnew_retry.getText().toString().trim();
        if (TextUtils.isEmpty(pwdRetry)) {
            UIUtil.showToast(ContextUtil.getString(R.string.login_pwdnew_retry_input));
            return;
        }
        if (!pwd.equals(pwdRetry)) {
            UIUtil.showToast(ContextUtil.getString(R.string.login_pwdnew_is_error));
            return;
        }

        //调用修改api
        pwdUpdateHttp();
    }

    private void pwdUpdateHttp() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone",phone);
        // Trimmed the same way as in toPwdUpdate so the hashed value matches what was compared;
        // only the MD5 string of the password goes into the body.
        map.put("password", MD5Utils.stringToMD5(et_pwdnew.getText().toString().trim()));
        map.put("smsCode",code);
        String url = HttpUrl.URL_BASE + HttpUrl.URL_PWD_RESET ;
        // The dialog opened here is closed in each of the three callbacks below, so any new
        // outcome branch must also call dismissProgressDialog.
        showProgressDialog();
        HttpManager.getInstance().postJson(url, map, new HttpCallBack() {

            @Override
            public void onSuccess(Object obj) {
                dismissProgressDialog();
                UIUtil.showToast(ContextUtil.getString(R.string.login_pwdnew_reset_success));
                finish();
                // Also closes the earlier reset screen, so going back after a successful reset
                // does not land on it again.
                ActivitiesManager.getInstance().finishActivity(PwdForgetFirstActivity.class);

            }


            @Override
            public void onError(String msg) {
                // Base handling runs first, then the dialog is dismissed; the screen stays open
                // with its input so the user can retry.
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
