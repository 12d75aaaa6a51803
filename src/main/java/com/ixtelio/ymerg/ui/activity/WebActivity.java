/*
 * Shows a full-screen WebView that loads the page named by the launching intent's "url" extra.
 */
package com.ixtelio.ymerg.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 打开 intent 中 "url" 指向的网页（隐私政策、用户协议等）
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // JavaScript is on for every loaded page, including pages reached through links.
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接继续在这里打开
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Callers must put a "url" string extra into the intent.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
