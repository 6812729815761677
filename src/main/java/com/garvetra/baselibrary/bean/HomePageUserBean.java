/*
 * The user's info plus money, arrears, order and coupon totals; the totals are strings, so they go
 * straight into text.
 */
package com.garvetra.baselibrary.bean;

public class HomePageUserBean {

    private UserInfoBean info;
    private String moneyCount;
    private String arrears;
    private String orderCount;
    private String couponCount;

    public UserInfoBean getInfo() {
        return info;
    }

    public String getMoneyCount() {
        return moneyCount;
    }

    public String getArrears() {
        return arrears;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getCouponCount() {
        return couponCount;
    }
}
