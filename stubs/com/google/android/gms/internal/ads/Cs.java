package com.google.android.gms.internal.ads;

/** Stand-in for a native ad's assets: whether it has the assets (e) or the alternative ones (d). */
public class Cs {
    public boolean hasAssets;
    public boolean hasAlternativeAssets;

    public boolean e() {
        return hasAssets;
    }

    public boolean d() {
        return hasAlternativeAssets;
    }
}
