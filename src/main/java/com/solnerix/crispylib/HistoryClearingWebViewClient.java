package com.solnerix.crispylib;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Clears the WebView back history once, after the first page finishes loading while the activity's
 * isReady flag is set.
 */
public final class HistoryClearingWebViewClient extends WebViewClient {
    public final LottoScreen lottoScreen;
    public final WebView webView;

    public HistoryClearingWebViewClient(LottoScreen lottoScreen, WebView webView) {
        super();
        this.lottoScreen = lottoScreen;
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // clear the back history once after a flagged load
        if (lottoScreen.isReady) {
            this.webView.clearHistory();
            lottoScreen.isReady = false;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // URLs accepted by isAllowedUrl get default handling, so this WebView loads them; all
        // others return true and are not loaded.
        return !LottoScreen.UrlAllowList.isAllowedUrl(String.valueOf(request != null ? request.getUrl() : null)) || super.shouldOverrideUrlLoading(view, request);
    }
}
