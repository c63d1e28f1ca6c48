package com.solnerix.crispylib;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Clears the WebView back history once, after the first page finishes loading while the activity's
 * isReady flag is set.
 */
public final class HistoryClearingWebViewClient extends WebViewClient {
    public final LottoScreen activity;
    public final WebView webView;

    public HistoryClearingWebViewClient(LottoScreen lottoScreen, WebView webView) {
        super();
        this.activity = lottoScreen;
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        LottoScreen lottoScreen = this.activity;
        // clear the back history once after a flagged load
        if (lottoScreen.isReady) {
            this.webView.clearHistory();
            lottoScreen.isReady = false;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returns true for URLs accepted by isAllowedUrl, so this WebView does not load them
        // itself; all others get default handling.
        return LottoScreen.UrlAllowList.isAllowedUrl(String.valueOf(request != null ? request.getUrl() : null)) || super.shouldOverrideUrlLoading(view, request);
    }
}
