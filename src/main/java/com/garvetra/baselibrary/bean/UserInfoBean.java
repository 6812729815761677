package com.garvetra.baselibrary.bean;

/**
 * The signed-in user as login, register, WeChat login and the home page return it.
 */
public class UserInfoBean {

    private String token;
    private String nickname;
    private String avatar;
    private String money;
    private int score;

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMoney() {
        return money;
    }

    public int getScore() {
        return score;
    }
}
