/*
 * Reuses the text page, then reveals its WebView and loads the URL given in the "url" intent
 * extra.
 */
package com.garvetra.app.homepage;

import android.view.View;
import android.webkit.WebView;

import com.garvetra.app.R;
import com.garvetra.app.base.TextPageActivity;

public class WebViewActivity extends TextPageActivity {

    @Override
    protected void initData() {
        WebView webView = findViewById(R.id.webView);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
