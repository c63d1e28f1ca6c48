package com.solnerix.crispylib;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import backpress.BackPressCallback;

import compat.AppBar;
import compat.CompatActivity;
import compat.ToolbarAppBar;

public final class WebActivity extends CompatActivity {
    /**
     * Back press walks back through the WebView history first and only closes the screen once no
     * history is left.
     */
    public final BackPressCallback backPressedCallback = new BackPressCallback(true) {
        @Override
        public final void handleBackPress() {
            WebView lottoWebView = (WebView) findViewById(R.id.lottoWebView);
            boolean canGoBack = lottoWebView.canGoBack();
            if (canGoBack) {
                lottoWebView.goBack();
            } else {
                finish();
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // Registered with this activity as owner, so the callback is tied to its lifecycle.
        getBackDispatcher().addCallback(this, this.backPressedCallback);
        AppBar actionBar = getAppBar();
        if (actionBar != null) {
            // The app bar must be a ToolbarAppBar; any other AppBar type throws ClassCastException
            // here.
            ToolbarAppBar toolbarAppBar = (ToolbarAppBar) actionBar;
            // Other display option bits are kept; the expression always ends with bit 4 set.
            int displayOptions = toolbarAppBar.toolbar.getDisplayOptions();
            toolbarAppBar.homeAsUpSet = true;
            // show the home button as "up"
            toolbarAppBar.toolbar.setDisplayOptions(displayOptions & ~4 | 4);
        }
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            AppBar actionBar2 = getAppBar();
            if (actionBar2 != null) {
                ((ToolbarAppBar) actionBar2).toolbar.setTitle(title);
            }
        }
        WebView lottoWebView = (WebView) findViewById(R.id.lottoWebView);
        lottoWebView.getSettings().setDomStorageEnabled(true);
        // JavaScript is on by default; only a "notjava" extra exactly equal to "1" turns it off.
        lottoWebView.getSettings().setJavaScriptEnabled(true);
        String notJava = getIntent().getStringExtra("notjava");
        if (notJava != null && notJava.equals("1")) {
            lottoWebView.getSettings().setJavaScriptEnabled(false);
        }
        lottoWebView.setWebViewClient(new UrlOverrideClient());
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra nothing is loaded and the WebView stays blank.
        if (url != null) {
            lottoWebView.loadUrl(url);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up button mirrors the back behaviour, but the call still falls through to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            WebView lottoWebView = (WebView) findViewById(R.id.lottoWebView);
            if (lottoWebView.canGoBack()) {
                lottoWebView.goBack();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
