/*
 * Shows the order number and the amount due, both taken from the billCode and money intent extras.
 */
package com.garvetra.app.order;

import com.garvetra.app.base.TextPageActivity;

public class AffirmPayActivity extends TextPageActivity {

    @Override
    protected void initData() {
        tv_content.setText("订单号：" + getIntent().getStringExtra("billCode") + "\n应付金额：" + getIntent().getStringExtra("money") + "元");
    }
}
