/*
 * Read-only settings reply: image and page URLs for the screens, plus the latest APK link and
 * version. Fields come only from JSON parsing, so a missing string reads null.
 */
package com.lannenex.jikai.entity;

/**
 * App settings from the server: images, page URLs and the latest version.
 */
public class SettingInfo {
    private String appBackground;
    private String appHomeLogo;
    private String appSubLogo;
    private String appUseInfo;
    private String appUseInfoUrl;
    private String appUseProtocolUrl;
    private String privacyPolicyUrl;
    /** APK download URL */
    private String appUrl;
    /** latest version code, 0 when absent */
    private double appVersion;

    public String getAppBackground() {
        return appBackground;
    }

    public String getAppHomeLogo() {
        return appHomeLogo;
    }

    public String getAppSubLogo() {
        return appSubLogo;
    }

    public String getAppUseInfo() {
        return appUseInfo;
    }

    public String getAppUseInfoUrl() {
        return appUseInfoUrl;
    }

    public String getAppUseProtocolUrl() {
        return appUseProtocolUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    /**
     * A double holding a version code. A missing field reads 0, which is lower than any positive
     * version code, so a comparison against the installed code then finds nothing newer.
     */
    public double getAppVersion() {
        return appVersion;
    }
}
