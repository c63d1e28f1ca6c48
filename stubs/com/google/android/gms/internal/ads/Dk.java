package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's video player adapter: its listener A. */
public class Dk {
    public ek A;
}
