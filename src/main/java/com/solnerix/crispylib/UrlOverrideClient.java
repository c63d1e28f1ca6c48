package com.solnerix.crispylib;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlOverrideClient extends WebViewClient {
    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // URLs accepted by isAllowedUrl get default handling, so this WebView loads them; all
        // others return true and are not loaded. A null request is checked as the string "null".
        return !LottoScreen.UrlAllowList.isAllowedUrl(String.valueOf(request != null ? request.getUrl() : null)) || super.shouldOverrideUrlLoading(view, request);
    }
}
