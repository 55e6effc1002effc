/*
 * Inflates a_web_view, finds its WebView and loads the "url" string extra into it. The plain
 * WebViewClient set first makes link taps load inside this view rather than open another app.
 */
package com.privirel.mlvch.ui.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privirel.mlvch.R;

/**
 * Shows the page named by the "url" extra.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_web_view);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
