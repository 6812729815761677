/*
 * Wraps one UserInfoBean under the userInfo field.
 */
package com.garvetra.baselibrary.bean;

public class RegisterBean {

    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
