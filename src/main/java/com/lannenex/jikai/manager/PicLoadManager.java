/*
 * Holds app settings fetched from the server and exposes their fields as strings. Each getter
 * returns "" when no settings have been loaded or the field is null, and getAppVersion returns 0.
 * getSettingInfoByService performs a GET, parses the result into SettingInfo, stores it and then
 * runs MainActivity.setLogo on the UI thread. setLogo also runs on failure or error, in which case
 * the getters keep returning the earlier values or the empty defaults. The logo1, logoText,
 * logoText2 and logoCompany fields are unrelated to the fetched settings and come only from their
 * setters.
 */
package com.lannenex.jikai.manager;

import com.lannenex.jikai.MainActivity;
import com.lannenex.jikai.entity.SettingInfo;
import com.lannenex.jikai.http.HttpCallBack;
import com.lannenex.jikai.http.HttpJsonUtil;
import com.lannenex.jikai.http.HttpManager;
import com.lannenex.jikai.http.HttpUrl;
import com.lannenex.jikai.util.LogUtil;

public class PicLoadManager {
    private String bgPage;
    private String logo1;
    private String logoText;
    private String logoText2;
    private String logoCompany;

    private String homeLogo;
    private String subLogo;
    private String appUseInfo;

    /**
     * Replaced only by a fetch that parses successfully. Otherwise it stays null or keeps the
     * previous settings.
     */
    private SettingInfo settingInfo;

    private PicLoadManager() {
    }

    private static class Holder {
        private static final PicLoadManager SINGLETON = new PicLoadManager();
    }

    public static PicLoadManager getInstance() {
        return PicLoadManager.Holder.SINGLETON;
    }


    /**
     * Never returns a value passed to setBgPage: without settings it returns "", and with settings
     * it overwrites bgPage with the server value. getHomeLogo and getSubLogo work the same way.
     */
    public String getBgPage() {
        if (settingInfo == null || settingInfo.getAppBackground() == null) {
            return "";
        }
        bgPage = settingInfo.getAppBackground();
        LogUtil.d("bgPage = " + bgPage);
        return bgPage;
    }
    public String getHomeLogo() {
        if (settingInfo == null || settingInfo.getAppHomeLogo() == null) {
            return "";
        }
        homeLogo = settingInfo.getAppHomeLogo();
        LogUtil.d("homeLogo = " + homeLogo);
        return homeLogo;
    }
    public String getSubLogo() {
        if (settingInfo == null || settingInfo.getAppSubLogo() == null) {
            return "";
        }
        subLogo = settingInfo.getAppSubLogo();
        LogUtil.d("subLogo = " + subLogo);
        return subLogo;
    }
    public String getAppUseInfo() {
        if (settingInfo == null || settingInfo.getAppUseInfo() == null) {
            return "";
        }
        appUseInfo = settingInfo.getAppUseInfo();
        return appUseInfo;
    }
    public String getAppUseInfoUrl() {
        if (settingInfo == null || settingInfo.getAppUseInfoUrl() == null) {
            return "";
        }
        LogUtil.d("getAppUseInfoUrl = " + settingInfo.getAppUseInfoUrl());
        return settingInfo.getAppUseInfoUrl();
    }
    public String getAppUseProtocolUrl() {
        if (settingInfo == null || settingInfo.getAppUseProtocolUrl() == null) {
            return "";
        }
        LogUtil.d("getAppUseProtocolUrl = " + settingInfo.getAppUseProtocolUrl());
        return settingInfo.getAppUseProtocolUrl();
    }
    public String getPrivacyPolicyUrl() {
        if (settingInfo == null || settingInfo.getPrivacyPolicyUrl() == null) {
            return "";
        }
        LogUtil.d("getPrivacyPolicyUrl = " + settingInfo.getPrivacyPolicyUrl());
        return settingInfo.getPrivacyPolicyUrl();
    }
    public String getAppUrl() {
        if (settingInfo == null || settingInfo.getAppUrl() == null) {
            return "";
        }
        LogUtil.d("getAppUrl = " + settingInfo.getAppUrl());
        return settingInfo.getAppUrl();
    }
    public String getLogo1() {
        return logo1;
    }

    public String getLogoCompany() {
        return logoCompany;
    }

    public String getLogoText() {
        return logoText;
    }

    public String getLogoText2() {
        return logoText2;
    }

    /**
     * Returns 0 when no settings are loaded, which is a value callers can tell apart from any
     * loaded version only if the server never sends 0.
     */
    public double getAppVersion() {

        if (settingInfo == null) {
            return 0;
        }

        double version = settingInfo.getAppVersion();
        LogUtil.d("setAppVersion = " + version);
        return version;

    }

    public void setBgPage(String bgPage) {
        this.bgPage = bgPage;
    }

    public void setLogo1(String logo1) {
        this.logo1 = logo1;
    }

    public void setLogoCompany(String logoCompany) {
        this.logoCompany = logoCompany;
    }

    public void setLogoText(String logoText) {
        this.logoText = logoText;
    }

    public void setLogoText2(String logoText2) {
        this.logoText2 = logoText2;
    }

    public void getSettingInfoByService(MainActivity activity) {
        String url = HttpUrl.URL_BASE + HttpUrl.URL_GET_SETTING_INFO;
        HttpManager.getInstance().get(url, "", new HttpCallBack() {
            @Override
            public void onSuccess(Object result) {
                // If parsing throws, the exception is swallowed and settingInfo stays null.
                // Nothing is stored and setLogo is not called, which differs from the failure and
                // error paths.
                SettingInfo settingInfo = null;
                try {
                    settingInfo = (SettingInfo) HttpJsonUtil.parseObj2Obj(result, SettingInfo.class);
                } catch (Exception e) {
                }
                if (settingInfo != null) {
                    // PicLoadManager.this is needed because the local settingInfo shadows the
                    // field.
                    PicLoadManager.this.settingInfo = settingInfo;

                    // The HTTP callback thread is not assumed to be the UI thread, so setLogo is
                    // posted with runOnUiThread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.setLogo();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.setLogo();
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.setLogo();
                    }
                });
            }
        });
    }

}
