package com.google.android.gms.internal.ads;

/** Stand-in for the native ad's media asset keys. */
public final class Js {
    public static final GK K = new GK("2011", "1009", "3010");

    private Js() {}
}
