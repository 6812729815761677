/*
 * A centred popup that loads an ad image into iv_adv with Glide and then shows it. The close
 * button only dismisses the popup, because BasePopup.onClick dismisses before it runs the empty
 * action.
 */
package com.garvetra.app.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvetra.app.R;
import com.garvetra.baselibrary.bean.BannerBean;

/**
 * The home page's popup ad.
 */
public class AdvPopup extends BasePopup {

    private final Context context;

    public AdvPopup(Context context, View parent) {
        super(context, parent, R.layout.popup_adv);
        this.context = context;
        onClick(R.id.tv_close, () -> { });
    }

    public void showPopupWindow(BannerBean bannerBean) {
        // The image is loaded on every show, so one AdvPopup can display different ads.
        Glide.with(context).load(bannerBean.getImage()).into((ImageView) getContentView().findViewById(R.id.iv_adv));
        showPopupWindow();
    }
}
