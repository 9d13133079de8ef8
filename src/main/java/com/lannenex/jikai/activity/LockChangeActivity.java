/*
 * Lets the user submit a new phone number for a lock passed in as the "lockInfo" extra. The
 * confirm button runs toChange, which checks that the lock is present and that the trimmed input
 * is a non-empty valid mobile number, showing a toast and stopping at the first failed check.
 * toChangeHttp then posts the lock's nfcCode and the number as JSON and closes the screen on
 * success. A progress dialog covers the request and is dismissed in each of the three callbacks.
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
import com.lannenex.jikai.entity.LockInfo;
import com.lannenex.jikai.http.HttpCallBack;
import com.lannenex.jikai.http.HttpManager;
import com.lannenex.jikai.http.HttpUrl;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.UIUtil;
import com.lannenex.jikai.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class LockChangeActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.iv_logo1)
    ImageView iv_logo1;

    @BindView(R.id.iv_logocompany)
    ImageView iv_logocompany;

    @BindView(R.id.iv_logotext)
    ImageView iv_logotext;


    @BindView(R.id.et_change)
    EditText et_change;

    private LockInfo lockInfo;

    private String phone;

    @Override
    protected int createView() {
        return R.layout.activity_lock_change;
    }

    @Override
    protected boolean isNotAddTitle() {
        return true;
    }

    @Override
    protected void initView() {

        try {
            // A missing extra leaves lockInfo null, and so does a failing cast, since the
            // exception is caught; toChange then reports that no data is present.
            lockInfo = (LockInfo) getIntent().getSerializableExtra("lockInfo");
        } catch (Exception e) {

        }
        ViewUtil.setLogoShow(iv_bg, iv_logo1);
    }


    @OnClick({R.id.ll_back, R.id.tv_sure})
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.tv_sure:
                toChange();
                break;


        }
    }

    private void toChange() {

        if (lockInfo == null) {
            UIUtil.showToast(ContextUtil.getString(R.string.tip_no_data));
            return;
        }

        // Trimmed so that surrounding spaces neither fail the checks nor get sent.
        String phone = et_change.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            UIUtil.showToast(ContextUtil.getString(R.string.login_phone_input));
            return;
        }
        if (!ViewUtil.isMobile(phone)) {
            UIUtil.showToast(ContextUtil.getString(R.string.login_phone_iserror));
            return;
        }

        toChangeHttp();

    }

    private void toChangeHttp() {


        Map<String, Object> map = new HashMap<>();
        map.put("nfcCode", lockInfo.getNfcCode());
        // The field is read again and trimmed the same way, giving the value toChange just
        // validated.
        map.put("phone", et_change.getText().toString().trim());


        String url = HttpUrl.URL_BASE + HttpUrl.LOCK_CHANGE;
        showProgressDialog();
        HttpManager.getInstance().postJson(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(Object res) {
                dismissProgressDialog();

                UIUtil.showToast(ContextUtil.getString(R.string.lock_change_success));

                // The screen closes only on success; on error or failure the dialog is dismissed
                // and the typed number stays for another try.
                finish();

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String s) {
                super.onFailure(s);
                dismissProgressDialog();
            }
        });
    }
}
