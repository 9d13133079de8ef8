/*
 * Holds the server base address and the relative endpoint paths that callers pass to HttpManager.
 * No path starts with a slash, each ends with one, and the base also ends with a slash, so a path
 * resolves under the base without a doubled slash. The fields are static but not final, so code
 * may repoint them at run time.
 */
package com.lannenex.jikai.http;

public class HttpUrl {

    /**
     * 接口服务器
     */

    public static String URL_BASE = "https://www.api-host.example:443/";

    /**
     * 注册验证码
     */
    public static String URL_REGISTER_CODE =  "prod-api/app/sms/register/";

    /**
     * 用户注册
     */
    public static String URL_REISTER =  "prod-api/app/member/register/";

    /**
     * 用户登录
     */
    public static String URL_LOGIN =  "prod-api/app/member/login/";

    /**
     * 忘记密码验证码 / 重置密码
     */
    public static String URL_PWD_RESET_CODE =  "prod-api/app/sms/forgetPassword/";
    public static String URL_PWD_RESET =  "prod-api/app/member/reset/password/";


    /**
     * 用户信息
     */
    public static String URL_INFO =  "prod-api/app/member/info/";

    /**
     * 退出用户
     */
    public static String URL_EXIT =  "prod-api/app/member/logout/";


    /**
     * 授权锁管理
     */
    public static String LOCK_CHECK_AUTH =  "prod-api/app/nfclcok/authCheck/";
    public static String LOCK_POST =  "prod-api/app/nfclcok/record/";
    public static String LOCK_CHANGE =  "prod-api/app/nfclcok/change/";
    public static String LOCK_LIST =  "prod-api/app/nfclcok/list/";


    /**
     * 配置信息
     */
    public static String URL_GET_SETTING_INFO =  "prod-api/app/config/info/";

    /**
     * 上报产品信息
     */
    public static String URL_GET_PRODUCT_INFO =  "prod-api/app/product/record/";

}
