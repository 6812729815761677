package com.garvetra.baselibrary.utils;

import com.garvetra.baselibrary.base.BaseApplication;

public class Util {

    public static int dp2px(int dp) {
        float density = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isMoblieValid(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
