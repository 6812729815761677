package com.garvetra.app.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup of one layout, shown in the middle of the parent's window.
 */
public class BasePopup extends PopupWindow {

    private final View parent;

    public BasePopup(Context context, View parent, int layout) {
        super(LayoutInflater.from(context).inflate(layout, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.parent = parent;
    }

    public void showPopupWindow() {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * A click on the view closes the popup, then runs the action.
     */
    protected void onClick(int id, Runnable action) {
        getContentView().findViewById(id).setOnClickListener(v -> {
            dismiss();
            action.run();
        });
    }
}
