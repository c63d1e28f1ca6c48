package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's GMSG handler: b.w is its web view. */
public class Ml {
    public final Holder b = new Holder();

    public static class Holder {
        public Object w;
    }
}
