/*
 * Shows a web page in a WebView under the base activity's head bar, taking the page address and
 * the title from the starting Intent's extras. initData relies on webView having been found in
 * initView first.
 */
package com.je.zxl.collectioncartoon.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.BaseActivity;

/**
 * 网页: shows the "url" extra under the "title" extra.
 */
public class WebViewActivty extends BaseActivity {
    /**
     * Set in initView and used only in initData.
     */
    private WebView webView;

    @Override
    protected int setContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, getIntent().getStringExtra("title"), null, false);
        // JavaScript is switched on before the page loads, so pages that build their content with
        // scripts can display.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page address comes from the "url" extra at the moment initData runs.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onMessageHandle(Object id, Object param, String param1) {

    }
}
