/*
 * Shows total paid, the arrears share in percent and the parking count, each from a string intent
 * extra.
 */
package com.garvetra.app.order;

import com.garvetra.app.base.TextPageActivity;

public class StatisticsActivity extends TextPageActivity {

    @Override
    protected void initData() {
        tv_content.setText("累计缴费：" + getIntent().getStringExtra("moneyCount") + "元\n欠费占比："
                + getIntent().getStringExtra("arrears") + "%\n停车次数：" + getIntent().getStringExtra("orderCount") + "次");
    }
}
