package com.garvetra.baselibrary.bean;

/**
 * Status 1: the WeChat account is bound and userinfo is filled; else openid goes on to phone binding.
 */
public class WeixinLoginBean {

    private int status;
    private String openid;
    private UserInfoBean userinfo;

    public int getStatus() {
        return status;
    }

    public String getOpenid() {
        return openid;
    }

    public UserInfoBean getUserinfo() {
        return userinfo;
    }
}
