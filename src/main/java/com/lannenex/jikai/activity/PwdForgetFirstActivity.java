/*
 * First step of a password reset. The user types a phone number, and the tv_code button asks the
 * server to send a verification code. On success a 60-second countdown disables that button and
 * shows the seconds left. tv_sure checks locally that both fields are filled and the number is
 * well formed, then opens PwdForgetSecondActivity with the phone and code as extras; the code
 * itself is not checked on this screen. The countdown is cancelled when the activity is destroyed.
 */
package com.lannenex.jikai.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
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
import com.lannenex.jikai.util.UIUtil;
import com.lannenex.jikai.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class PwdForgetFirstActivity extends BaseActivity {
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
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_code)
    TextView tv_code;
    /**
     * Countdown length and tick interval in milliseconds: 60000 ms with 1000 ms ticks gives about
     * 60 updates.
     */
    private int TOTAL_TIME=60000;
    private int ONECE_TIME=1000;
    /**
     * Created once with the activity and reused; start() on a new request restarts it from the
     * full 60 seconds.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(TOTAL_TIME, ONECE_TIME) {

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division turns milliseconds into whole seconds, so 42500 ms shows "(42)".
            String time = String.valueOf((int) (millisUntilFinished / 1000));
            tv_code.setText(ContextUtil.getString(R.string.login_code_gettime)+"(" + time + ")");

        }

        @Override
        public void onFinish() {
            tv_code.setText(ContextUtil.getString(R.string.login_code_get));
            // The button is re-enabled only when the countdown runs out.
            setCodeBtv(true);
        }
    };
    @Override
    protected boolean isNotAddTitle() {
        return true;
    }

    @Override
    protected int createView() {
        return R.layout.activity_pwd_forget_first;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls from updating tv_code after the activity is gone.
        stopCount();
    }

    @Override
    protected void initView() {
        ViewUtil.setLogoShow(iv_bg,iv_logo1);
    }

    @OnClick({R.id.ll_back,R.id.tv_code,R.id.tv_sure})
    public void onBtnClick(View view){
        switch (view.getId()){
            case R.id.tv_code:
                toGetCode();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_sure:
                toForgetPwd();
                break;
        }
    }

    /**
     * 首次忘记密码获取验证码
     */
    private void toGetCode() {
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            UIUtil.showToast(ContextUtil.getString(R.string.login_phone_input));
            return;
        }

        // The number must pass ViewUtil.isMobile before any request is sent.
        if (!ViewUtil.isMobile(phone)){
            UIUtil.showToast(ContextUtil.getString(R.string.login_phone_iserror));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone",phone);
        String url = HttpUrl.URL_BASE + HttpUrl.URL_PWD_RESET_CODE;
        showProgressDialog();
        // The phone number goes both into the URL path, followed by "/", and into the JSON body.
        HttpManager.getInstance().postJson(url +phone+"/", map, new HttpCallBack() {
            @Override
            public void onSuccess(Object model) {
                // Each of the three callbacks dismisses the progress dialog, so it never stays on
                // screen after a reply.
                dismissProgressDialog();
                // The countdown starts and the button is disabled only on success; after an error
                // or failure the button stays enabled for a retry.
                startCount();
                setCodeBtv(false);
                UIUtil.showToast(ContextUtil.getString(R.string.login_code_getsuccess));
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 设置获取验证码按钮是否可点
     * @param isEnable
     */
    private void setCodeBtv(boolean isEnable){
        tv_code.setEnabled(isEnable);
    }

    /**
     * 开始计时
     */
    private void startCount(){
        countDownTimer.start();
    }

    /**
     * 结束计时
     */
    private void stopCount(){
        countDownTimer.cancel();
    }

    /**
     * 第二个手机验证页面
     */
    private void toForgetPwd() {
        // Validation is repeated because the phone field may have been edited after the code was
        // requested.
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            UIUtil.showToast(ContextUtil.getString(R.string.login_phone_input));
            return;
        }
        if (!ViewUtil.isMobile(phone)){
            UIUtil.showToast(ContextUtil.getString(R.string.login_phone_iserror));
            return;
        }

        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)){
            UIUtil.showToast(ContextUtil.getString(R.string.login_code_input));
            return;
        }

        // The phone and code are passed on together, and no server request is made from this step.
        Intent intent = new Intent();
        intent.putExtra("phone",phone);
        intent.putExtra("code",code);
        intent.setClass(this, PwdForgetSecondActivity.class);
        startActivity(intent);
    }
}
