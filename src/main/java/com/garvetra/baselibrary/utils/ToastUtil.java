package com.garvetra.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garvetra.baselibrary.base.BaseApplication;

public class ToastUtil {

    /**
     * Shows the text at once on the main thread; from any other thread it is posted there.
     */
    public static void showToast(String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showToast(text));
        }
    }
}
