/*
 * Text page whose title is replaced by the caller's "title" extra.
 */
package com.garvetra.app.login_register;

import com.garvetra.app.base.TextPageActivity;

public class AgreementActivity extends TextPageActivity {

    @Override
    protected void initData() {
        tv_title.setText(getIntent().getStringExtra("title"));
    }
}
