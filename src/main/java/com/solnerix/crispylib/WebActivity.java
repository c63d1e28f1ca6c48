/*
 * Shows a single WebView whose address, action bar title and JavaScript setting come from intent
 * extras, and limits navigation to URLs accepted by UrlOverrideClient. Back presses and the action
 * bar's up button both step back through the WebView's history and close the activity once none is
 * left.
 */
package com.solnerix.crispylib;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public final class WebActivity extends AppCompatActivity {
    /**
     * Enabled from creation, so it handles every system back press while the activity is at least
     * started; the WebView is looked up again on each press.
     */
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public final void handleOnBackPressed() {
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

        getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // show the home button as "up"
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            ActionBar actionBar2 = getSupportActionBar();
            if (actionBar2 != null) {
                actionBar2.setTitle(title);
            }
        }
        WebView lottoWebView = (WebView) findViewById(R.id.lottoWebView);
        lottoWebView.getSettings().setDomStorageEnabled(true);
        lottoWebView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is on by default and turned off only when the extra equals the string "1";
        // any other value or a missing extra leaves it on.
        String notJava = getIntent().getStringExtra("notjava");
        if (notJava != null && notJava.equals("1")) {
            lottoWebView.getSettings().setJavaScriptEnabled(false);
        }
        lottoWebView.setWebViewClient(new UrlOverrideClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra nothing is loaded.
        if (url != null) {
            lottoWebView.loadUrl(url);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            WebView lottoWebView = (WebView) findViewById(R.id.lottoWebView);
            if (lottoWebView.canGoBack()) {
                lottoWebView.goBack();
            } else {
                finish();
            }
        }
        // The home item still reaches the superclass after navigating back or finishing, and the
        // superclass result is returned.
        return super.onOptionsItemSelected(item);
    }
}
