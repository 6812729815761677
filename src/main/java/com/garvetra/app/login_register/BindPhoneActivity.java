/*
 * Text page whose content says the account in the "openid" extra has no bound phone.
 */
package com.garvetra.app.login_register;

import com.garvetra.app.base.TextPageActivity;

public class BindPhoneActivity extends TextPageActivity {

    @Override
    protected void initData() {
        tv_content.setText("该微信账号（" + getIntent().getStringExtra("openid") + "）还未绑定手机号");
    }
}
