package com.garvetra.baselibrary.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the helpers that have no screen of their own
 * (ToastUtil, Util, RetrofitFactory, SpUtils).
 */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
