package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's gcache constants. */
public final class fl {
    public static final int R = 1;

    private fl() {}
}
