package com.google.android.gms.internal.ads;

/** Stand-in for the clearcut stub's version. */
public final class h8 {
    public static final int v = 1;

    private h8() {}
}
