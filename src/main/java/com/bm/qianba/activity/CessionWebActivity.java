/*
 * Shows the bundled transfer agreement page, which is opened from the agreement link on
 * CessionActivity. All setup runs in init, and the other lifecycle hooks do nothing.
 */
package com.bm.qianba.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bm.qianba.R;

public class CessionWebActivity extends BaseActivity {
    private WebView webView;

    private void initSettings() {
        WebSettings settings = webView.getSettings();

        // JavaScript is enabled so scripts in the local protocol.html page can run.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM); // 设置默认为中等（可选）

    }

    @Override
    protected void init() {
        addContentView(R.layout.cession_web);
        webView = (WebView) findViewById(R.id.wb);
        initSettings();
        // The page is loaded from the app's assets folder, not from the network.
        String html_url = "file:///android_asset/protocol.html";
        webView.loadUrl(html_url);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {

    }
}
