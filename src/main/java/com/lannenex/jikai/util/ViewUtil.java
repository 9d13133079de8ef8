package com.lannenex.jikai.util;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.lannenex.jikai.R;
import com.lannenex.jikai.manager.PicLoadManager;

/**
 * View helpers shared by the secondary screens.
 */
public class ViewUtil {

    /**
     * Like BaseActivity.setLogoMain, with the sub logo: the server images when PicLoadManager has
     * them, else the bundled drawables. Does nothing if either view is null.
     */
    public static void setLogoShow(ImageView imgBg, ImageView imgLogo) {
        if (null == imgBg || null == imgLogo) {
            return;
        }
        String bg = PicLoadManager.getInstance().getBgPage();
        if (TextUtils.isEmpty(bg)) {
            imgBg.setImageResource(R.drawable.bg_main);
        } else {
            GlideUtil.glideImg(bg, imgBg, R.drawable.bg_main);
        }
        String logo = PicLoadManager.getInstance().getSubLogo();
        if (TextUtils.isEmpty(logo)) {
            imgLogo.setImageResource(R.drawable.logo_main);
        } else {
            GlideUtil.glideImg(logo, imgLogo, R.drawable.logo_main);
        }
    }

    /**
     * 手机号：11位数字，以1开头
     */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * Checks the phone and password fields; on a problem shows its toast and returns false.
     */
    public static boolean checkPhoneAndPwd(EditText etPhone, EditText etPwd) {
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UIUtil.showToast(ContextUtil.getString(R.string.login_phone_input));
            return false;
        }
        if (!isMobile(phone)) {
            UIUtil.showToast(ContextUtil.getString(R.string.login_phone_iserror));
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            UIUtil.showToast(ContextUtil.getString(R.string.login_pwd_input));
            return false;
        }
        return true;
    }
}
