/*
 * Text page that retitles itself for a password reset when the "tag" extra equals "resetpwd".
 */
package com.garvetra.app.login_register;

import com.garvetra.app.base.TextPageActivity;

public class ForgetPwdActivity extends TextPageActivity {

    @Override
    protected void initData() {
        if ("resetpwd".equals(getIntent().getStringExtra("tag"))) {
            tv_title.setText("重置密码");
        }
    }
}
