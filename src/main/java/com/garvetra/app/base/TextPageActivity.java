/*
 * Base screen for the plain text pages. It inflates text_page_activity, finds the title and
 * content views, and sets the title to the activity's own title, which subclasses can overwrite in
 * initData.
 */
package com.garvetra.app.base;

import android.widget.TextView;

import com.garvetra.app.R;
import com.garvetra.baselibrary.base.BaseActivity;

/**
 * A screen that shows its title (the manifest label) and a text.
 **/
public class TextPageActivity extends BaseActivity {

    protected TextView tv_title;
    protected TextView tv_content;

    @Override
    protected int setLayout() {
        return R.layout.text_page_activity;
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_title.setText(getTitle());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }
}
