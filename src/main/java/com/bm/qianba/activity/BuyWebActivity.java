/*
 * Shows one of three bundled agreement pages in a WebView with JavaScript enabled. The "xieyi"
 * intent extra chosen by the caller decides which page loads.
 */
package com.bm.qianba.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bm.qianba.R;

public class BuyWebActivity extends BaseActivity {
    private WebView webView;
    private String html_url;
    /**
     * 协议类型,决定加载哪个本地页面
     */
    private String agreementType;

    /**
     * Turns on JavaScript for the loaded asset pages and sets a medium default zoom.
     */
    private void initSettings() {
        // 获取webview参数配置接口对象
        WebSettings settings = webView.getSettings();
        // 是否支持javascript语言
        settings.setJavaScriptEnabled(true);

        // 支持不同焦距: 大, 中, 小
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void init() {
        // The layout and WebView are bound here rather than in initView, which is left empty.
        addContentView(R.layout.cession_web);
        webView = (WebView) findViewById(R.id.wb);
        initSettings();
        agreementType = getIntent().getStringExtra("xieyi");
        // "1" loads collateral.html, "jihua" loads plan.html, and any other value falls through to
        // loan.html.
        if (agreementType.equals("1")) {
            html_url = "file:///android_asset/collateral.html";
        } else if (agreementType.equals("jihua")){
            html_url = "file:///android_asset/plan.html";
        }else{
            html_url = "file:///android_asset/loan.html";
        }
        webView.loadUrl(html_url);

    }

    @Override
    protected void loadData() {
    }


    @Override
    protected void setEvent() {
        setTitleColorTop(getResources().getColor(R.color.blue_nn));
    }
}
