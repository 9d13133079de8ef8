/*
 * Keeps the signed-in user's profile, token, phone, password and login flags in one process-wide
 * instance, and moves them to and from the "jikai_config" shared preferences. saveUserInfo and
 * saveIsloginSp write through to preferences, while getUserInfoBySp reads the stored login flag
 * first and then the stored profile. getUserInfoByService posts to the info endpoint and copies
 * only the returned phone into the cached profile before saving it again. The token comes only
 * from saveUserInfo or setToken, because the preference load never restores it.
 */
package com.lannenex.jikai.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lannenex.jikai.constants.Constant;
import com.lannenex.jikai.entity.UserInfo;
import com.lannenex.jikai.http.HttpCallBack;
import com.lannenex.jikai.http.HttpJsonUtil;
import com.lannenex.jikai.http.HttpManager;
import com.lannenex.jikai.http.HttpUrl;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.LogUtil;
import com.lannenex.jikai.util.SPUtil;

public class UserManager {

    private UserInfo userInfo;
    private String token;
    private String phone;
    private String pwd;
    private boolean isLogin;
    /**
     * Only getUserInfoBySp sets this to true, and only when phone, password and the stored login
     * flag are all present; apart from setCanLogin, nothing here sets it back to false.
     */
    private boolean isCanLogin ;

    private UserManager() {
    }

    /**
     * The JVM initializes the holder class once, on the first getInstance call, so every caller
     * shares this single instance.
     */
    private static class Holder {
        private final static UserManager SINGLETON = new UserManager();
    }

    public static UserManager getInstance() {
        return Holder.SINGLETON;
    }

    public String getToken() {
        // A missing value becomes an empty string and is kept, so callers never get null from this
        // getter or from the phone and password getters.
        if (token == null) token = "";
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        if (phone==null) phone="";
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        if (pwd ==null) pwd="";
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isCanLogin() {
        return isCanLogin;
    }

    public void setCanLogin(boolean canLogin) {
        isCanLogin = canLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * A null profile is ignored; otherwise the profile, phone, password and token are all replaced
     * from it, and the login flag is turned on.
     */
    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            this.isLogin=true;
            this.userInfo = userInfo;
            this.phone=userInfo.getPhone();
            this.pwd=userInfo.getPwd();
            this.token=userInfo.getToken();
            // Only the profile JSON is written here; the stored login flag stays as it was until
            // saveIsloginSp is called.
            SPUtil.savaToShared(ContextUtil.getContext(), "jikai_config", Constant.Sp.USER_INFO, new Gson().toJson(userInfo));
        }
    }


    public void saveIsloginSp(boolean saveIslogin) {
        this.isLogin=saveIslogin;
        SPUtil.savaToShared(ContextUtil.getContext(), "jikai_config", Constant.Sp.USER_IS_LOGIN, saveIslogin);
    }

    public void getIsloginSp() {
        this.isLogin= SPUtil.getShareBoolean(ContextUtil.getContext(), "jikai_config", Constant.Sp.USER_IS_LOGIN);
    }

    /**
     * Restores the profile and login flag at startup; if the stored string is empty or fails to
     * parse, the in-memory profile, phone and password keep their current values.
     */
    public void getUserInfoBySp() {
        String userInfoStr = SPUtil.getShareStr(ContextUtil.getContext(), "jikai_config", Constant.Sp.USER_INFO);
        // The flag is loaded before the profile so that the auto-login check further down uses the
        // persisted value.
        getIsloginSp();
        if (!TextUtils.isEmpty(userInfoStr)) {
            UserInfo userInfoSp=null;
            try {
                userInfoSp= (UserInfo) HttpJsonUtil.parseJson2Obj(userInfoStr, UserInfo.class);
            }catch (Exception e){

            }

            // A parse exception is swallowed above and leaves userInfoSp null, so bad JSON is
            // handled the same way as no saved profile.
            if (userInfoSp!=null){
                userInfo=userInfoSp;
                this.phone=userInfo.getPhone();
                this.pwd=userInfo.getPwd();
                if (!TextUtils.isEmpty(this.phone) && !TextUtils.isEmpty(this.pwd) && isLogin){
                    isCanLogin=true;
                }
            }
        }
    }

    /**
     * Clears the token and both the in-memory and stored login flags, but keeps the profile, phone
     * and password.
     */
    public void resetUserInfo() {
        token="";
        isLogin=false;
        this.getInstance().saveIsloginSp(false);
    }

    public void getUserInfoByService() {
        String httpurl= HttpUrl.URL_BASE+HttpUrl.URL_INFO;
        // The request is posted with no body; success depends on the HTTP layer attaching the
        // session.
        HttpManager.getInstance().postJson(httpurl,null,new HttpCallBack() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.d("httpResponseSuccess---"+ HttpJsonUtil.parseObj2Json(result));
                UserInfo serverInfo = null;
                try{
                    serverInfo = (UserInfo) HttpJsonUtil.parseObj2Obj(result,UserInfo.class);
                }catch (Exception e){

                }
                if (serverInfo !=null){
                    // Updates the cached profile in place, so userInfo must already be set; only
                    // the phone is taken from the server reply before the whole profile is
                    // re-saved.
                    userInfo.setPhone(serverInfo.getPhone());
                    UserManager.getInstance().saveUserInfo(userInfo);

                    LogUtil.d("httpResponseSuccess userInfo---"+ HttpJsonUtil.parseObj2Json(serverInfo));
                }
            }
        });
    }


}
