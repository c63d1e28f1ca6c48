package com.google.android.gms.internal.ads;

import client.AdConfig;

/** Stand-in for an ad web view's overlay: the ad configuration it got. */
public class Kl {
    public AdConfig config;

    public void t4(AdConfig config) {
        this.config = config;
    }
}
