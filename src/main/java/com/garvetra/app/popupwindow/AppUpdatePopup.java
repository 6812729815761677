/*
 * A centred popup that offers an app update. setData puts the message into tv_text and stores the
 * download address. The update button dismisses the popup and opens that address with an
 * ACTION_VIEW intent; cancel dismisses it and calls onCancleUpdateApp.
 */
package com.garvetra.app.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.garvetra.app.R;

/**
 * Offers a new version: update opens its file address, cancel hands on to onCancleUpdateApp.
 */
public class AppUpdatePopup extends BasePopup {

    private String file;

    public interface UpdateAppCallBack {
        void onCancleUpdateApp();
    }

    public AppUpdatePopup(Context context, View parent, UpdateAppCallBack callBack) {
        super(context, parent, R.layout.popup_app_update);
        // file is read only at click time, so setData must run before the user taps update.
        onClick(R.id.tv_update, () -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(file))));
        onClick(R.id.tv_cancel, callBack::onCancleUpdateApp);
    }

    public void setData(String text, String file) {
        ((TextView) getContentView().findViewById(R.id.tv_text)).setText(text);
        this.file = file;
    }
}
