package com.solnerix.crispylib;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlOverrideClient extends WebViewClient {
    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // URLs accepted by isAllowedUrl return true, so this WebView does not load them itself;
        // all others get default handling. A null request is checked as the string "null".
        return LottoScreen.UrlAllowList.isAllowedUrl(String.valueOf(request != null ? request.getUrl() : null)) || super.shouldOverrideUrlLoading(view, request);
    }
}
