/*
 * Receives the results WeChat sends back and finishes right after handling them, so the activity
 * never stays on screen. Only a successful auth response is passed on: its code is posted on the
 * default EventBus as a weixinLogin EventBusMessage. Requests from WeChat are ignored.
 */
package com.garvetra.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.garvetra.app.utils.EventBusMessage;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands its results here; a granted login hands its code on as the "weixinLogin" event.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or denied login has a non-OK errCode, and so does any other failed response;
        // none of them posts an event.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new EventBusMessage("weixinLogin", ((SendAuth.Resp) resp).code));
        }
    }
}
