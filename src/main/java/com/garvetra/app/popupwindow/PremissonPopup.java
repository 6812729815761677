package com.garvetra.app.popupwindow;

import android.content.Context;
import android.view.View;

import com.garvetra.app.R;

/**
 * Tells what the app's permissions are for, on the first entry.
 */
public class PremissonPopup extends BasePopup {

    public interface AgreementUseCallBack {
        void onAffirm();
    }

    public PremissonPopup(Context context, View parent, AgreementUseCallBack callBack) {
        super(context, parent, R.layout.popup_premisson);
        onClick(R.id.tv_affirm, callBack::onAffirm);
    }
}
