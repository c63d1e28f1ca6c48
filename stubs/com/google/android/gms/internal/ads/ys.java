package com.google.android.gms.internal.ads;

import android.view.View;

/** Stand-in for the ads SDK's native ad: a ready attribution view (d), attribution data (L), and its web views. */
public class ys {
    public View d;
    public Object attribution;
    public tl videoWebView;
    public tl webView;

    public View F() {
        return d;
    }

    public Object L() {
        return attribution;
    }

    public tl R() {
        return videoWebView;
    }

    public tl P() {
        return webView;
    }
}
