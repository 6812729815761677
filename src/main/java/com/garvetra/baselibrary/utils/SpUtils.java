/*
 * Wraps one private SharedPreferences file. Each instance opens it through the given context, so
 * separate instances read and write the same values. Writes use apply, which updates the in-memory
 * copy at once and saves to disk later, so a read right after a put sees the new value. Beans are
 * stored as fastjson strings and read back with SupportNonPublicField, matching how the network
 * layer parses them.
 */
package com.garvetra.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.garvetra.baselibrary.bean.UniInfo;
import com.garvetra.baselibrary.bean.UserInfoBean;

/**
 * The app's stored settings and session (SharedPreferences "garvetra").
 */
public class SpUtils {

    private final SharedPreferences sp;

    public SpUtils(Context context) {
        sp = context.getSharedPreferences("garvetra", Context.MODE_PRIVATE);
    }

    public void putToken(String token) {
        sp.edit().putString("token", token).apply();
    }

    public String getToken() {
        return sp.getString("token", "");
    }

    public void putUserInfoBean(UserInfoBean userInfoBean) {
        sp.edit().putString("userInfo", JSON.toJSONString(userInfoBean)).apply();
    }

    public UserInfoBean getUserInfoBean() {
        return JSON.parseObject(sp.getString("userInfo", null), UserInfoBean.class, Feature.SupportNonPublicField);
    }

    /**
     * firstEnterMain and firstLaunch default to true and agree defaults to false, so a fresh
     * install reads as a first run without agreement.
     */
    public boolean isFirstEnterMain() {
        return sp.getBoolean("firstEnterMain", true);
    }

    public void putFirstEnterMain(boolean first) {
        sp.edit().putBoolean("firstEnterMain", first).apply();
    }

    public boolean isAgree() {
        return sp.getBoolean("agree", false);
    }

    public void putAgree(boolean agree) {
        sp.edit().putBoolean("agree", agree).apply();
    }

    public boolean isFirstLaunch() {
        return sp.getBoolean("firstLaunch", true);
    }

    public void putFirstLaunch(boolean first) {
        sp.edit().putBoolean("firstLaunch", first).apply();
    }

    /**
     * 0 downloading, 1 ready, 2 parse failed, 3 download failed, 4 no storage permission.
     */
    public void putUseUni(int useUni) {
        sp.edit().putInt("useUni", useUni).apply();
    }

    /**
     * The default of 0 makes an unset state read as downloading, using the codes listed on
     * putUseUni.
     */
    public int getUseUni() {
        return sp.getInt("useUni", 0);
    }

    public void putUniInfo(String key, UniInfo uniInfo) {
        sp.edit().putString(key, JSON.toJSONString(uniInfo)).apply();
    }

    public UniInfo getUniInfo(String key) {
        return JSON.parseObject(sp.getString(key, null), UniInfo.class, Feature.SupportNonPublicField);
    }

    /**
     * The caller chooses the key; the homepage tests read keys such as homepageid4 as the number
     * of times an ad has been shown.
     */
    public void putLunchGG(String key, int count) {
        sp.edit().putInt(key, count).apply();
    }

    public int getLunchGG(String key) {
        return sp.getInt(key, 0);
    }
}
