/*
 * A centred popup with two share buttons; each one dismisses the popup and calls shareWeixin or
 * shareCircle on the callback, while cancel only dismisses it.
 */
package com.garvetra.app.popupwindow;

import android.content.Context;
import android.view.View;

import com.garvetra.app.R;

/**
 * Shares to a WeChat chat or to the timeline.
 */
public class SharePopup extends BasePopup {

    public interface ShareCallBack {
        void shareWeixin();

        void shareCircle();
    }

    public SharePopup(Context context, View parent, ShareCallBack callBack) {
        super(context, parent, R.layout.popup_share);
        onClick(R.id.tv_weixin, callBack::shareWeixin);
        onClick(R.id.tv_circle, callBack::shareCircle);
        // The action is empty because BasePopup.onClick already dismisses.
        onClick(R.id.tv_cancel, () -> { });
    }
}
