package com.google.android.gms.internal.ads;

import client.AdConfig;

/** Stand-in for the ads SDK's overlay presenter: d holds the ad configuration (a). */
public class Dy {
    public final Holder d = new Holder();

    public static class Holder {
        public AdConfig a;
    }
}
