package com.google.android.gms.internal.ads;

import android.view.ViewGroup;

/** Stand-in for the media-view callback handed to an ad web view: the ad view and its media group. */
public class bs {
    public final Vs adView;
    public final int kind;
    public final ViewGroup mediaGroup;

    public bs(Vs adView, int kind, ViewGroup mediaGroup) {
        this.adView = adView;
        this.kind = kind;
        this.mediaGroup = mediaGroup;
    }
}
