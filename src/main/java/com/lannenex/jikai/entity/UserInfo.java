package com.lannenex.jikai.entity;

/**
 * Logged-in user (login response; also kept as JSON in the preferences).
 */
public class UserInfo {
    private String phone;
    private String pwd;
    private String token;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getToken() {
        return token;
    }
}
