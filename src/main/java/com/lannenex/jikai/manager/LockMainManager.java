/*
 * A process-wide singleton that holds the main and "my" screen objects and sends the lock-related
 * HTTP requests: automatic login, lock permission checks, product lookup and a report after each
 * lock operation. Each request builds a parameter map and posts it as JSON through HttpManager to
 * HttpUrl.URL_BASE plus an endpoint path. An anonymous HttpCallBack handles each reply, and view
 * work is handed to the UI thread with runOnUiThread. The activity fields are only set through the
 * setters and are never cleared here.
 */
package com.lannenex.jikai.manager;

import com.lannenex.jikai.MainActivity;
import com.lannenex.jikai.activity.MyActivity;
import com.lannenex.jikai.activity.ProductActivity;
import com.lannenex.jikai.base.BaseApplication;
import com.lannenex.jikai.entity.AddressInfo;
import com.lannenex.jikai.entity.ProductInfo;
import com.lannenex.jikai.entity.UserInfo;
import com.lannenex.jikai.http.HttpCallBack;
import com.lannenex.jikai.http.HttpJsonUtil;
import com.lannenex.jikai.http.HttpManager;
import com.lannenex.jikai.http.HttpUrl;
import com.lannenex.jikai.util.LogUtil;
import com.lannenex.jikai.util.MD5Utils;

import java.util.HashMap;
import java.util.Map;

public class LockMainManager {
    /**
     * Static flag that is neither read nor written anywhere in this class.
     */
    public static boolean isShow;
    public MainActivity mainActivity;//首页页面
    public MyActivity myActivity;//我的页面
    /**
     * Every method below takes its own nfcCode parameter, which shadows this field, so none of
     * them reads this default.
     */
    public String nfcCode = "04F6C7C2C84880";//应用调试代码

    /**
     * Holder idiom: the JVM builds SINGLETON on the first getInstance call, and class
     * initialization keeps that creation thread-safe without locking.
     */
    private static class Holder {
        private static final LockMainManager SINGLETON = new LockMainManager();
    }

    /**
     * Private constructor, so getInstance is the only way to get an instance.
     */
    private LockMainManager() {
    }

    public static LockMainManager getInstance() {
        return LockMainManager.Holder.SINGLETON;
    }

    /**
     * 设置首页页面
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * 设置我的页面
     */
    public void setMyActivity(MyActivity myActivity) {
        this.myActivity = myActivity;
    }

    /**
     * 获取首页页面
     */
    public MainActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * 获取我的页面
     */
    public MyActivity getMyActivity() {
        return myActivity;
    }

    /**
     * 自动登录
     */
    public void autoLogin(final MainActivity activity) {
        // UserManager's cached credentials are refreshed before isCanLogin is checked; when it
        // returns false no request is sent and the screen is left unchanged.
        UserManager.getInstance().getUserInfoBySp();
        if (UserManager.getInstance().isCanLogin()) {
            //参数
            Map<String, Object> map = new HashMap<>();
            map.put("phone", UserManager.getInstance().getPhone());
            map.put("password", MD5Utils.stringToMD5(UserManager.getInstance().getPwd()));
            //url
            String url = HttpUrl.URL_BASE + HttpUrl.URL_LOGIN;
            HttpManager.getInstance().postJson(url, map, new HttpCallBack() {
                @Override
                public void onSuccess(Object s) {
                    // A parse exception is swallowed and leaves userInfo null, so a bad reply
                    // saves nothing, sets no login flag and shows no error.
                    UserInfo userInfo = null;
                    try {
                        userInfo = (UserInfo) HttpJsonUtil.parseObj2Obj(s, UserInfo.class);
                    } catch (Exception e) {
                    }
                    if (userInfo != null) {
                        // Copies the phone and password used for this request onto the parsed
                        // object so the saved UserInfo carries them.
                        userInfo.setPhone(UserManager.getInstance().getPhone());
                        userInfo.setPwd(UserManager.getInstance().getPwd());
                        //保存用户信息
                        UserManager.getInstance().saveUserInfo(userInfo);
                        //保存登录标志位
                        UserManager.getInstance().saveIsloginSp(true);
                        // Runs only after the user info and login flag have been saved.
                        UserManager.getInstance().getUserInfoByService();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.resetLoginView();
                            }
                        });
                        // autoLogin overrides no onError or onFailure, so a failed login falls
                        // through to HttpCallBack's default handling.
                        LogUtil.d("httpResponseSuccess userInfo---" +
                                HttpJsonUtil.parseObj2Json(userInfo));
                    }
                }
            });
        }
    }

    /**
     * 校验锁权限
     *
     * @param activity
     * @param nfcCode  锁代码
     */
    public void checkLockAuthority(final MainActivity activity, String nfcCode) {
        //参数
        Map<String, Object> map = new HashMap<>();
        // Posts to the same LOCK_CHECK_AUTH endpoint as checkBleLockAuthority; the two differ only
        // in what they do on success.
        map.put("nfcCode", nfcCode);
        //url
        String url = HttpUrl.URL_BASE + HttpUrl.LOCK_CHECK_AUTH;
        HttpManager.getInstance().postJson(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(Object s) {
                // The activity is registered as the base handler's UI callback before sendLockInit
                // runs, so it is already the receiver when lock initialization starts.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //设置首页UI处理handler
                        BaseApplication.getBaseHandler().
                                setUIHandlerCallback(activity);
                        //发送蓝牙初始化
                        activity.sendLockInit();
                    }
                });
            }

            @Override
            public void onError(final String errorStr) {
                // onError and onFailure react the same way: they unlock the lock view with
                // setLockView(true) and show the server's text. The string is final so that the
                // Runnable can capture it.
                super.onError(errorStr);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.setLockView(true);
                        activity.showError(errorStr);
                    }
                });
            }

            @Override
            public void onFailure(final String errorStr) {
                // Same handling as onError for transport-level failures.
                super.onFailure(errorStr);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.setLockView(true);
                        activity.showError(errorStr);
                    }
                });
            }
        });
    }

    /**
     * 校验锁权限
     *
     * @param activity 主页面
     * @param nfcCode  nfc卡代码
     */
    public void checkBleLockAuthority(final MainActivity activity, String nfcCode) {
        //参数
        Map<String, Object> map = new HashMap<>();
        map.put("nfcCode", nfcCode);
        //url
        String url = HttpUrl.URL_BASE + HttpUrl.LOCK_CHECK_AUTH;
        HttpManager.getInstance().postJson(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(Object s) {
                // On success this continues the automatic card search through BleManager and does
                // not register the activity or call sendLockInit.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BleManager.getInstance().responseRfmAutoSearchCard();
                    }
                });
            }

            @Override
            public void onError(final String errorStr) {
                // Error paths match checkLockAuthority: the lock view is reset and the message is
                // shown on the UI thread.
                super.onError(errorStr);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.setLockView(true);
                        activity.showError(errorStr);
                    }
                });
            }

            @Override
            public void onFailure(final String errorStr) {
                // Same handling as onError.
                super.onFailure(errorStr);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.setLockView(true);
                        activity.showError(errorStr);
                    }
                });
            }

        });
    }

    /**
     * 得到产品信息
     *
     * @param activity 页面
     * @param nfcCode  nfc code
     */
    public void getProductInfo(final MainActivity activity, String nfcCode) {
        // The progress dialog opened here is dismissed in all three callbacks, so every outcome
        // closes it.
        activity.showProgressDialog();
        //参数
        Map<String, Object> map = new HashMap<>();
        map.put("nfcCode", nfcCode);
        //url
        String url = HttpUrl.URL_BASE + HttpUrl.URL_GET_PRODUCT_INFO;
        HttpManager.getInstance().postJson(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(Object s) {
                // The dialog is closed before parsing, so a reply that cannot be parsed only
                // closes the dialog and does not navigate.
                activity.dismissProgressDialog();
                ProductInfo productInfo = null;
                try {
                    productInfo = (ProductInfo) HttpJsonUtil.parseObj2Obj(s, ProductInfo.class);
                } catch (Exception e) {
                }
                if (productInfo != null) {
                    // Opens ProductActivity with the parsed object as an extra under the key
                    // "productInfo".
                    activity.toActivity(ProductActivity.class, "productInfo", productInfo);
                }
            }

            @Override
            public void onError(String errorStr) {
                super.onError(errorStr);
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailure(String errorStr) {
                super.onFailure(errorStr);
                activity.dismissProgressDialog();
            }
        });
    }

    /**
     * 锁操作后上发
     *
     * @param openStatus 开关状态
     * @param nfcCode    nfcCode
     */
    public void postLock(int openStatus, String nfcCode) {
        // Fire-and-forget report of the lock state after an operation: the success body is empty,
        // and errors go to HttpCallBack's defaults.
        Map<String, Object> map = new HashMap<>();
        map.put("nfcCode", nfcCode);
        map.put("openStatus", openStatus);
        AddressInfo addressInfo = AppLocationManager.getInstance().getAddressInfo();
        // Coordinates are added only when AppLocationManager has an address; otherwise the report
        // carries just nfcCode and openStatus.
        if (addressInfo != null) {
            map.put("latitude", addressInfo.getLatitude());
            map.put("longitude", addressInfo.getLongitude());
        }
        String url = HttpUrl.URL_BASE + HttpUrl.LOCK_POST;
        HttpManager.getInstance().postJson(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(Object s) {
            }
        });
    }

}
